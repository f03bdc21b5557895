package cn.quaverex.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

/**
 * Binds the delivery form: the number input, the name text and the submit button.
 */
public final class DeliverAty_ViewBinding implements Unbinder {
  private DeliverAty target;

  private View deliverSubmitView;

  public DeliverAty_ViewBinding(DeliverAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliverAty_ViewBinding(final DeliverAty target, View source) {
    this.target = target;

    View view;
    // Binding throws if either id is missing or has another view type.
    target.num = Utils.findRequiredViewAsType(source, R.id.deliver_num, "field 'num'", EditText.class);
    target.deliverName = Utils.findRequiredViewAsType(source, R.id.deliver_name, "field 'deliverName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deliver_submit, "method 'submit'");
    deliverSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    DeliverAty target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.num = null;
    target.deliverName = null;

    // The submit listener holds the activity, so it is removed here.
    deliverSubmitView.setOnClickListener(null);
    deliverSubmitView = null;
  }
}
