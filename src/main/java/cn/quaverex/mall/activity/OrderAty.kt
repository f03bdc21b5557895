/*
 * Fills the pager and tabs of PagerTabAty with OrderFragPagerAdapter pages, then adds a back arrow
 * and a fixed title.
 */
package cn.quaverex.mall.activity

import androidx.viewpager.widget.ViewPager

import cn.quaverex.mall.adapter.OrderFragPagerAdapter

import com.google.android.material.tabs.TabLayout

class OrderAty :PagerTabAty(){
    override fun init(pager: ViewPager, tabLayout: TabLayout) {
        val adapter = OrderFragPagerAdapter(supportFragmentManager)
        adapter.init(tabLayout, pager)
        showBackArrow()
        title = "我的订单"
    }

}
