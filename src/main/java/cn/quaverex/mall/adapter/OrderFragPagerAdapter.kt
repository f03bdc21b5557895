/*
 * Serves five OrderFragment pages, one built with null and four with 0 to 3, and binds them to a
 * TabLayout of text tabs. getItem and getCount only read fragmentList, whose order matches titles
 * index for index. init is called once the views exist, and because it clears listeners it can run
 * again.
 */
package cn.quaverex.mall.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.quaverex.mall.fragment.OrderFragment

import com.google.android.material.tabs.TabLayout

class OrderFragPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private val titles = arrayOf("全部", "待付款", "待发货", "待收货", "待评价")

    var fragmentList: MutableList<Fragment> = mutableListOf()

    init {
        // Pages are created eagerly in the constructor, and getItem hands out these same instances
        // rather than new ones.
        fragmentList.add(OrderFragment.newInstance(null))
        fragmentList.add(OrderFragment.newInstance(0))
        fragmentList.add(OrderFragment.newInstance(1))
        fragmentList.add(OrderFragment.newInstance(2))
        fragmentList.add(OrderFragment.newInstance(3))
    }

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size


    /**
     * Removes old tabs and listeners first so that repeated calls leave exactly five tabs and one
     * listener each way, then syncs the pager and tabs both ways.
     */
    fun init(tablayout: TabLayout, viewpager: ViewPager) {
        tablayout.removeAllTabs()
        for (i in titles.indices) {
            tablayout.addTab(tablayout.newTab().setText(titles[i]))
        }
        viewpager.adapter = this
        viewpager.clearOnPageChangeListeners()
        tablayout.clearOnTabSelectedListeners()
        viewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tablayout))
        tablayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewpager))
    }
}
