/*
 * Binds MainAty's view pager and tab layout fields to the main_pager and main_tab views, found in
 * the activity's decor view unless another root is given. On unbind it sets both fields back to
 * null, and a second unbind throws.
 */
package cn.quaverex.mall.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

import com.google.android.material.tabs.TabLayout;

public final class MainAty_ViewBinding implements Unbinder {
  private MainAty target;

  public MainAty_ViewBinding(MainAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainAty_ViewBinding(MainAty target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'viewpager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'tab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MainAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tab = null;
  }
}
