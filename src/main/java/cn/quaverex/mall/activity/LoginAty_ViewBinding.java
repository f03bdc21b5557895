/*
 * Connects LoginAty's user and password inputs and the password-type toggle image to its layout.
 * It routes clicks on the toggle to changeType and clicks on the submit button to submit. The two
 * clicked views are kept in fields only so that unbind can later detach their listeners, and with
 * them the activity that those listeners capture.
 */
package cn.quaverex.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

public final class LoginAty_ViewBinding implements Unbinder {
  private LoginAty target;

  private View pwdTypeView;

  private View submitView;

  public LoginAty_ViewBinding(LoginAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginAty_ViewBinding(final LoginAty target, View source) {
    this.target = target;

    View view;
    target.usr = Utils.findRequiredViewAsType(source, R.id.lg_usr, "field 'usr'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.lg_pwd, "field 'pwd'", EditText.class);
    // One lookup serves both the pwdType field and the click handler, so the same view is cast
    // into the field and also gets the listener.
    view = Utils.findRequiredView(source, R.id.lg_pwd_type, "field 'pwdType' and method 'changeType'");
    target.pwdType = Utils.castView(view, R.id.lg_pwd_type, "field 'pwdType'", ImageView.class);
    pwdTypeView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one, so a quick double tap
    // does not run changeType twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeType();
      }
    });
    view = Utils.findRequiredView(source, R.id.lg_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    LoginAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usr = null;
    target.pwd = null;
    target.pwdType = null;

    // Listeners are removed before the view references are dropped; otherwise the views would keep
    // listeners that still reference the activity.
    pwdTypeView.setOnClickListener(null);
    pwdTypeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
