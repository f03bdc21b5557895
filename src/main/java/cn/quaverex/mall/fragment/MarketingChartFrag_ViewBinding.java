/*
 * Connects MarketingChartFrag's actualMoney and dreamMoney fields to the TextViews with ids
 * actual_money and dream_money in the root passed in, then releases both references in unbind.
 */
package cn.quaverex.mall.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

public final class MarketingChartFrag_ViewBinding implements Unbinder {
  private MarketingChartFrag target;

  @UiThread
  public MarketingChartFrag_ViewBinding(MarketingChartFrag target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or is not a TextView, and the call must run on the
    // UI thread.
    target.actualMoney = Utils.findRequiredViewAsType(source, R.id.actual_money, "field 'actualMoney'", TextView.class);
    target.dreamMoney = Utils.findRequiredViewAsType(source, R.id.dream_money, "field 'dreamMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketingChartFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes this binding single-use: any later unbind throws IllegalStateException.
    this.target = null;

    target.actualMoney = null;
    target.dreamMoney = null;
  }
}
