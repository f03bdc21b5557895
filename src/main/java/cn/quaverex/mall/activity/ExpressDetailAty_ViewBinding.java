/*
 * Wires an ExpressDetailAty's name, number, list and refresh-layout fields to views in its layout,
 * and clears them on unbind. The one-argument constructor searches the activity's window decor
 * view, so it has to run after the content view is set. Each lookup throws an exception naming the
 * field if its id is missing or the view has the wrong type.
 */
package cn.quaverex.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class ExpressDetailAty_ViewBinding implements Unbinder {
  private ExpressDetailAty target;

  public ExpressDetailAty_ViewBinding(ExpressDetailAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpressDetailAty_ViewBinding(ExpressDetailAty target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.ex_name, "field 'name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.ex_num, "field 'num'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.ex_list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ex_refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExpressDetailAty target = this.target;
    // The target reference is the only sign of a live binding, so a second unbind throws here
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.num = null;
    target.list = null;
    target.refreshLayout = null;
  }
}
