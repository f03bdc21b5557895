/*
 * Wires WebFragment's five view fields (the web view, the swipe refresh container, the ad holder,
 * the close image and the back layout) to views looked up by id in the root passed to the
 * constructor. unbind nulls all five fields and the stored target, and it may be called only once.
 */
package cn.quaverex.mall.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quaverex.mall.R;

public final class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  @UiThread
  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    // Lookups run in field order; if one view is missing or has the wrong type, that call throws
    // and the fields assigned before it keep their views.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.web_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.adHolder = Utils.findRequiredViewAsType(source, R.id.ad_holder, "field 'adHolder'", FrameLayout.class);
    target.adClose = Utils.findRequiredViewAsType(source, R.id.ad_close, "field 'adClose'", ImageView.class);
    target.adBack = Utils.findRequiredViewAsType(source, R.id.ad_back, "field 'adBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the fragment no longer holds references to its old views, the
    // WebView included.
    target.webView = null;
    target.swipeRefreshLayout = null;
    target.adHolder = null;
    target.adClose = null;
    target.adBack = null;
  }
}
