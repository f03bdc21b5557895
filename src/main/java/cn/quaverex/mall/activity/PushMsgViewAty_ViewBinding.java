/*
 * Binds PushMsgViewAty's title and content text views and sends clicks on the msg_confirm view to
 * confirm. The confirm view has no matching field on the activity and is looked up only for its
 * click handler. The binding therefore keeps its own reference in confirmView so that unbind can
 * remove the listener.
 */
package cn.quaverex.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

public final class PushMsgViewAty_ViewBinding implements Unbinder {
  private PushMsgViewAty target;

  private View confirmView;

  public PushMsgViewAty_ViewBinding(PushMsgViewAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushMsgViewAty_ViewBinding(final PushMsgViewAty target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.msg_confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    PushMsgViewAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitle = null;
    target.content = null;

    // The text fields are nulled first, then the listener is detached. confirmView cannot be null
    // here, because the constructor either set it or threw.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
