/*
 * Fills the tab-and-pager screen inherited from PagerTabAty with a DistributionFragPagerAdapter,
 * which gets both the tab strip and the pager, then shows a back arrow and a fixed title.
 */
package cn.quaverex.mall.activity;

import androidx.viewpager.widget.ViewPager;

import cn.quaverex.mall.adapter.DistributionFragPagerAdapter;

import com.google.android.material.tabs.TabLayout;

public class DistributionAty extends PagerTabAty{
    DistributionFragPagerAdapter adapter;
    @Override
    public void init(ViewPager pager, TabLayout tabLayout) {
        adapter = new DistributionFragPagerAdapter(getSupportFragmentManager());
        adapter.init(tabLayout,pager);
        showBackArrow();
        setTitle("我的收益");
    }
}
