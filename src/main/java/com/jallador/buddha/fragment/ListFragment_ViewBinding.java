/*
 * ButterKnife binding for ListFragment. The constructor finds the list and refresh views by id and
 * assigns them to the target's fields, and unbind clears them again. If either view is missing
 * from the layout, findRequiredViewAsType throws.
 */
package com.jallador.buddha.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.frg_list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.frg_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the check above and throws instead of
    // clearing the fields again.
    this.target = null;

    target.list = null;
    target.refreshLayout = null;
  }
}
