package cn.quaverex.mall.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

/**
 * Binds the feedback form's title and text inputs and its submit button.
 */
public final class CreateFeedBackAty_ViewBinding implements Unbinder {
  private CreateFeedBackAty target;

  private View btnSubmitView;

  public CreateFeedBackAty_ViewBinding(CreateFeedBackAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateFeedBackAty_ViewBinding(final CreateFeedBackAty target, View source) {
    this.target = target;

    View view;
    // Both inputs must be EditTexts, or binding throws.
    target.titleEdt = Utils.findRequiredViewAsType(source, R.id.feed_title, "field 'titleEdt'", EditText.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.feed_info, "field 'info'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    CreateFeedBackAty target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleEdt = null;
    target.info = null;

    // The submit listener holds the activity, so it is removed here.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
