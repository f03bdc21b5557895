package cn.quaverex.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

/**
 * Binds the coupon form fields. Submit is the only click handler.
 */
public final class CreateCouponAty_ViewBinding implements Unbinder {
  private CreateCouponAty target;

  private View ccSubmitView;

  public CreateCouponAty_ViewBinding(CreateCouponAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateCouponAty_ViewBinding(final CreateCouponAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or has another view type, so layout
    // mismatches fail here and not at first use.
    target.cnd = Utils.findRequiredViewAsType(source, R.id.cc_cnd, "field 'cnd'", EditText.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.cc_day, "field 'day'", EditText.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.cc_amount, "field 'amount'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.cc_num, "field 'num'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.cc_pwd, "field 'pwd'", EditText.class);
    // cndHolder is a plain View, so any container type fits.
    target.cndHolder = Utils.findRequiredViewAsType(source, R.id.cc_cnd_holder, "field 'cndHolder'", View.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.cc_balance, "field 'balance'", TextView.class);
    target.balanceTitle = Utils.findRequiredViewAsType(source, R.id.cc_balance_title, "field 'balanceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cc_submit, "method 'submit'");
    ccSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    CreateCouponAty target = this.target;
    // A second unbind() throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cnd = null;
    target.day = null;
    target.amount = null;
    target.num = null;
    target.pwd = null;
    target.cndHolder = null;
    target.balance = null;
    target.balanceTitle = null;

    // Removing the listener releases the activity that it calls.
    ccSubmitView.setOnClickListener(null);
    ccSubmitView = null;
  }
}
