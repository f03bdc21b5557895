package cn.quaverex.mall.activity

import android.os.Bundle
import cn.quaverex.mall.R
import cn.quaverex.mall.fragment.BillListFragment

class BillListActivity : BaseActivity()
{
    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_list)
        showBackArrow()
        title = "买单记录"

        val fragment = BillListFragment.newInstance()
        // After a configuration change the fragment manager restores the one added before.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.list_holder, fragment).commit()
    }

}
