/*
 * Binds and releases the three views of an express row holder for ButterKnife. The constructor
 * looks each view up by id in the row and stores it on the holder, and unbind clears them.
 */
package cn.quaverex.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

public class ExpressAdapter$DeliverVH_ViewBinding implements Unbinder {
  private ExpressAdapter.DeliverVH target;

  public ExpressAdapter$DeliverVH_ViewBinding(ExpressAdapter.DeliverVH target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or of the wrong type, and the quoted text
    // names the field in that error.
    target.info = Utils.findRequiredViewAsType(source, R.id.idd_info, "field 'info'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.idd_time, "field 'time'", TextView.class);
    target.dot = Utils.findRequiredViewAsType(source, R.id.idd_img, "field 'dot'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpressAdapter.DeliverVH target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.time = null;
    target.dot = null;
  }
}
