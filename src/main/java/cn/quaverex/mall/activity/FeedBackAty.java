/*
 * Supplies FragHolderActivity, through its two hooks, with a new FeedBackFragment and a fixed
 * screen title.
 */
package cn.quaverex.mall.activity;

import androidx.fragment.app.Fragment;

import cn.quaverex.mall.fragment.FeedBackFragment;

public class FeedBackAty extends FragHolderActivity {
    @Override
    public Fragment gotFragment() {
        return FeedBackFragment.newInstance();
    }

    @Override
    public String gotTitle() {
        return "意见反馈";
    }
}
