package cn.quaverex.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

/**
 * Binds the password form: two inputs, the code button and the submit button.
 */
public final class ChangePwdAty_ViewBinding implements Unbinder {
  private ChangePwdAty target;

  private View genTxtView;

  private View cpSubView;

  public ChangePwdAty_ViewBinding(ChangePwdAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdAty_ViewBinding(final ChangePwdAty target, View source) {
    this.target = target;

    View view;
    target.pwd = Utils.findRequiredViewAsType(source, R.id.cp_pwd, "field 'pwd'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.cp_code, "field 'code'", EditText.class);
    // cp_gen_code is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.cp_gen_code, "field 'genTxt' and method 'genCode'");
    target.genTxt = Utils.castView(view, R.id.cp_gen_code, "field 'genTxt'", TextView.class);
    genTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.cp_sub, "method 'submit'");
    cpSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdAty target = this.target;
    // A second unbind() throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwd = null;
    target.code = null;
    target.genTxt = null;

    // The listeners hold the activity, so they are removed as the views are released.
    genTxtView.setOnClickListener(null);
    genTxtView = null;
    cpSubView.setOnClickListener(null);
    cpSubView = null;
  }
}
