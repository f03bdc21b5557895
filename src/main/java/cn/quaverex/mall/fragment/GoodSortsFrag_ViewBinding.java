/*
 * Binds the RecyclerView with id sort_list into the target fragment's recyclerView field when
 * constructed, throwing at once if that view is missing or of another type. unbind clears the
 * field and drops the target, so only the first call works and any second call throws
 * IllegalStateException.
 */
package cn.quaverex.mall.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

public final class GoodSortsFrag_ViewBinding implements Unbinder {
  private GoodSortsFrag target;

  public GoodSortsFrag_ViewBinding(GoodSortsFrag target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sort_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodSortsFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
