/*
 * Butter Knife binding for DistributionFragment: the constructor looks up three views by id in the
 * supplied root and assigns them to the fragment's list, refreshLayout and sumTxt fields, and
 * unbind sets those fields back to null. An instance can be unbound only once.
 */
package cn.quaverex.mall.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class DistributionFragment_ViewBinding implements Unbinder {
  private DistributionFragment target;

  @UiThread
  public DistributionFragment_ViewBinding(DistributionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used only in that error message.
    target.list = Utils.findRequiredViewAsType(source, R.id.frg_list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.frg_refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.sumTxt = Utils.findRequiredViewAsType(source, R.id.frg_sum, "field 'sumTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call fails the null check above
    // instead of touching the fragment again.
    this.target = null;

    target.list = null;
    target.refreshLayout = null;
    target.sumTxt = null;
  }
}
