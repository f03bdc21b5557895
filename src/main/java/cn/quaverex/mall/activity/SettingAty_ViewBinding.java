/*
 * Routes clicks on three SettingAty views to activity methods. Both password rows call changePwd
 * with the clicked view, and that view is the only thing that tells the two apart. The logout row
 * calls logout. No activity fields are bound, so unbind only detaches the three listeners.
 */
package cn.quaverex.mall.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

public final class SettingAty_ViewBinding implements Unbinder {
  private SettingAty target;

  private View pwdView;

  private View pwdPayView;

  private View logoutView;

  public SettingAty_ViewBinding(SettingAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingAty_ViewBinding(final SettingAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.st_pwd, "method 'changePwd'");
    pwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePwd(p0);
      }
    });
    // This is the same handler as the row above, but here p0 is the st_pwd_pay view, not st_pwd.
    view = Utils.findRequiredView(source, R.id.st_pwd_pay, "method 'changePwd'");
    pwdPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    // There are no activity fields to null, so target is checked and cleared directly on the
    // field, without a local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    pwdView.setOnClickListener(null);
    pwdView = null;
    pwdPayView.setOnClickListener(null);
    pwdPayView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
