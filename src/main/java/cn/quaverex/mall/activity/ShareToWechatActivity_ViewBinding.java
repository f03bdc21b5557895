package cn.quaverex.mall.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

/**
 * Wires ShareToWechatActivity's three share buttons to its handlers; unbind() releases them again.
 */
public final class ShareToWechatActivity_ViewBinding implements Unbinder {
  private ShareToWechatActivity target;

  private View shareFriendView;

  private View shareMomentsView;

  private View shareCancelView;

  public ShareToWechatActivity_ViewBinding(ShareToWechatActivity target) {
    // Looks the buttons up in the activity's decor view, so all three ids must be in its layout.
    this(target, target.getWindow().getDecorView());
  }

  public ShareToWechatActivity_ViewBinding(final ShareToWechatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if share_friend is missing, and names 'shareFriend' in the message.
    view = Utils.findRequiredView(source, R.id.share_friend, "method 'shareFriend'");
    shareFriendView = view;
    // A debouncing listener, so a quick double tap runs the handler once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_moments, "method 'shareMoments'");
    shareMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareMoments();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cancel, "method 'shareCancel'");
    shareCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ShareToWechatActivity target = this.target;
    // A second unbind() throws instead of touching views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold the
    // activity.
    shareFriendView.setOnClickListener(null);
    shareFriendView = null;
    shareMomentsView.setOnClickListener(null);
    shareMomentsView = null;
    shareCancelView.setOnClickListener(null);
    shareCancelView = null;
  }
}
