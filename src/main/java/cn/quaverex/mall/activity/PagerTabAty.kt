/*
 * Base for screens built from a ViewPager with a TabLayout: it inflates a shared layout, binds
 * both views, then hands them to the subclass's init to fill.
 */
package cn.quaverex.mall.activity

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import cn.quaverex.mall.R

import com.google.android.material.tabs.TabLayout

abstract class PagerTabAty : BaseActivity() {
    @BindView(R.id.pager_pager)
    lateinit var pager: ViewPager
    @BindView(R.id.pager_tab)
    lateinit var tabLayout: TabLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_tab_aty)
        ButterKnife.bind(this)
        // Runs only after binding, so subclasses always receive bound views.
        init(pager,tabLayout)
    }

    abstract fun init(pager: ViewPager, tabLayout: TabLayout)
}
