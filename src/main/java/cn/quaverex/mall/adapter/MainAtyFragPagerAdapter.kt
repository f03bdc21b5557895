/*
 * Holds the five top-level pages of the main screen: two web pages, a category list, a shopping
 * cart and a member area. It wires them to a TabLayout whose tabs are BadgeView custom views, each
 * with an icon and a title. titles, icons and fragmentList are paired by index. init must run
 * after construction to build the tabs and link pager and tab selection both ways.
 */
package cn.quaverex.mall.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.quaverex.mall.App
import cn.quaverex.mall.R
import cn.quaverex.mall.fragment.GoodSortsFrag
import cn.quaverex.mall.fragment.MemberFragment
import cn.quaverex.mall.fragment.ShopingCartFrag
import cn.quaverex.mall.fragment.WebFragment
import cn.quaverex.mall.view.BadgeView

import com.google.android.material.tabs.TabLayout

class MainAtyFragPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private val titles = arrayOf("首页", "分类", "发现", "购物车", "会员中心")

    /**
     * Needs at least as many entries as titles, because init reads icons[i] for every title index.
     */
    private val icons = arrayListOf(R.mipmap.sy, R.mipmap.fl, R.mipmap.fx, R.mipmap.gwc, R.mipmap.hyzx)


    var fragmentList: MutableList<Fragment> = mutableListOf()


    init {
        fragmentList.add(WebFragment.newInstance("http://shop.example/yjyc/"))
        fragmentList.add(GoodSortsFrag.newInstance())
        fragmentList.add(WebFragment.newInstance("http://shop.example/yjyc/Chat"))
        fragmentList.add(ShopingCartFrag.newInstance())
        fragmentList.add(MemberFragment.newInstance())
    }

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size


    fun init(tablayout: TabLayout, viewpager: ViewPager) {
        tablayout.removeAllTabs()
        for (i in 0 until titles.size) {
            val tab = tablayout.newTab()
            // Built with the application instance as its context rather than the tab layout's own
            // context.
            val view = BadgeView(App.getInstance())
            view.setImage(icons[i])
            view.setTitle(titles[i])
            tab.customView = view
            tablayout.addTab(tab)
        }
        viewpager.adapter = this
        viewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tablayout))
        tablayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewpager))
    }

}
