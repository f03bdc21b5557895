package cn.quaverex.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

/**
 * Binds the crash screen's single text view for the error detail.
 */
public final class CrashReportAty_ViewBinding implements Unbinder {
  private CrashReportAty target;

  public CrashReportAty_ViewBinding(CrashReportAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public CrashReportAty_ViewBinding(CrashReportAty target, View source) {
    this.target = target;

    // This throws at binding if error_detail is missing or is not a TextView.
    target.errorDetail = Utils.findRequiredViewAsType(source, R.id.error_detail, "field 'errorDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    CrashReportAty target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorDetail = null;
  }
}
