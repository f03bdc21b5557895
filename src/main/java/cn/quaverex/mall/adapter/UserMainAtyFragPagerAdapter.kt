/*
 * Pairs three MarketingChartFrag pages, created with 1, 2 and 3, with three text tabs and binds
 * them to a ViewPager. getItem and getCount read fragmentList. init rebuilds the tabs, sets this
 * adapter and adds one listener in each direction, so swipes select tabs and tab taps turn pages.
 */
package cn.quaverex.mall.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.quaverex.mall.fragment.MarketingChartFrag

import com.google.android.material.tabs.TabLayout

class UserMainAtyFragPagerAdapter (fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private val titles = arrayOf("今天", "昨天", "近7天")

    var fragmentList: MutableList<Fragment> = mutableListOf()

    init {
        fragmentList.add(MarketingChartFrag.newInstance(1))
        fragmentList.add(MarketingChartFrag.newInstance(2))
        fragmentList.add(MarketingChartFrag.newInstance(3))
    }

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size


    fun init(tablayout: TabLayout, viewpager: ViewPager) {
        // Only the tabs are cleared here; listeners from an earlier call stay attached.
        tablayout.removeAllTabs()
        for (i in 0 until titles.size) {
            val tab = tablayout.newTab()
            tab.text = titles[i]
            tablayout.addTab(tab)
        }
        viewpager.adapter = this
        viewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tablayout))
        tablayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewpager))
    }
}
