/*
 * Supplies three DistributionFragment pages, built with null, 0 and 1, to a ViewPager and shows
 * them as text tabs in a TabLayout. getItem and getCount read fragmentList, while init builds the
 * tabs from titles, sets this adapter and links page swipes and tab taps both ways.
 */
package cn.quaverex.mall.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.quaverex.mall.fragment.DistributionFragment

import com.google.android.material.tabs.TabLayout

class DistributionFragPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Entry i labels fragmentList[i], so the two lists must keep the same order and length.
     */
    private val titles = arrayOf("全部", "预估收益", "到账收益")
    var fragmentList: MutableList<Fragment> = mutableListOf()

    init {
        fragmentList.add(DistributionFragment.newInstance(null))
        fragmentList.add(DistributionFragment.newInstance(0))
        fragmentList.add(DistributionFragment.newInstance(1))
    }

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size


    fun init(tablayout: TabLayout, viewpager: ViewPager) {
        tablayout.removeAllTabs()
        for (i in titles.indices) {
            tablayout.addTab(tablayout.newTab().setText(titles[i]))
        }
        viewpager.adapter = this
        viewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tablayout))
        tablayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewpager))
    }
}
