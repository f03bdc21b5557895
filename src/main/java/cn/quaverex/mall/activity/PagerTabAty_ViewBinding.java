/*
 * Binds PagerTabAty's tab layout and view pager to the pager_tab and pager_pager ids, found in the
 * decor view or a given root. On unbind it sets both to null, and a second unbind throws. The
 * class is not final, unlike the other bindings here, so it can be extended.
 */
package cn.quaverex.mall.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

import com.google.android.material.tabs.TabLayout;

public class PagerTabAty_ViewBinding implements Unbinder {
  private PagerTabAty target;

  public PagerTabAty_ViewBinding(PagerTabAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public PagerTabAty_ViewBinding(PagerTabAty target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager_pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PagerTabAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.pager = null;
  }
}
