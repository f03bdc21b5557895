/*
 * Binds FoundAty's two text views, refresh layout and list to the fd_ ids, found in the activity's
 * decor view unless another root is given. On unbind it nulls those fields, so the activity holds
 * no view references afterwards.
 */
package cn.quaverex.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class FoundAty_ViewBinding implements Unbinder {
  private FoundAty target;

  public FoundAty_ViewBinding(FoundAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public FoundAty_ViewBinding(FoundAty target, View source) {
    this.target = target;

    target.inTxt = Utils.findRequiredViewAsType(source, R.id.fd_in, "field 'inTxt'", TextView.class);
    target.outTxt = Utils.findRequiredViewAsType(source, R.id.fd_out, "field 'outTxt'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fd_refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.fd_list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FoundAty target = this.target;
    // The target is checked and cleared before the fields are touched, so a repeated unbind fails
    // at once and clears nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inTxt = null;
    target.outTxt = null;
    target.refreshLayout = null;
    target.list = null;
  }
}
