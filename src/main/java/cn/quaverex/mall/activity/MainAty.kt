/*
 * Hosts the main screen: a ViewPager filled by MainAtyFragPagerAdapter and linked to a TabLayout.
 * It extends LocationAty, whose onCreate runs first.
 */
package cn.quaverex.mall.activity

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import cn.quaverex.mall.R
import cn.quaverex.mall.adapter.MainAtyFragPagerAdapter

import com.google.android.material.tabs.TabLayout

class MainAty : LocationAty() {
    @BindView(R.id.main_pager)
    lateinit var viewpager: ViewPager
    @BindView(R.id.main_tab)
    lateinit var tab: TabLayout
    lateinit var adapter: MainAtyFragPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_aty)
        // Binding must follow setContentView because ButterKnife looks up main_pager and main_tab
        // in the inflated layout; the lateinit fields throw if read before this.
        ButterKnife.bind(this)
        adapter = MainAtyFragPagerAdapter(supportFragmentManager)
        // The adapter is set on the pager before init, so init is handed a pager that already has
        // this adapter.
        viewpager.adapter = adapter
        adapter.init(tab, viewpager)
    }
}
