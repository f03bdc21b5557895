/*
 * Message list screen: a back arrow, a fixed title and a MsgFragment placed into list_holder.
 */
package cn.quaverex.mall.activity

import android.os.Bundle

import cn.quaverex.mall.R
import cn.quaverex.mall.fragment.MsgFragment

class MsgAty : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_list)
        showBackArrow()
        title = "我的消息"
        val fragment = MsgFragment.newInstance()
        // Added only on a fresh start; after recreation the fragment manager restores the earlier
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.list_holder,fragment).commit()
    }
}
