/*
 * Inflates a page holding a WebView inside a pull-to-refresh layout and an ad overlay, binds those
 * views with ButterKnife, then sets up the WebView and exposes two bridge objects to the page's
 * script. Pulling down reloads the page, and the spinner stops once a page finishes loading. The
 * close button hides the overlay, empties its holder and tells the ad bridge. The URL comes from
 * the "url" argument that newInstance stores, and activity results are passed on to the AppUtil
 * bridge.
 */
package cn.quaverex.mall.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife

import cn.quaverex.mall.R
import cn.quaverex.mall.activity.LocationAty
import cn.quaverex.mall.webview.AdUtilJSInterface
import cn.quaverex.mall.webview.AppUtilJSInterface
import cn.quaverex.mall.webview.WebUtils

/**
 * A web page with the app's JS bridges (AppUtil, AdUtil), pull-to-reload and the ad overlay. Its
 * host must be a LocationAty.
 */
class WebFragment : LazyFragment() {
    @BindView(R.id.webView)
    lateinit var webView: WebView
    @BindView(R.id.web_swipe)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.ad_holder)
    lateinit var adHolder: FrameLayout
    @BindView(R.id.ad_close)
    lateinit var adClose: ImageView
    @BindView(R.id.ad_back)
    lateinit var adBack: RelativeLayout

    lateinit var appUtil: AppUtilJSInterface
    lateinit var adUtil: AdUtilJSInterface

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web, container, false).apply {
            // Binding has to come first: every view field used below is lateinit and gets its
            // value only here.
            ButterKnife.bind(this@WebFragment, this)
            WebUtils.init(webView)
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // Ends the spinner that a pull started, once the reloaded page has finished.
                    swipeRefreshLayout.isRefreshing = false
                }
            }
            // appUtil is assigned only here, so onActivityResult depends on the view having been
            // created first.
            appUtil = AppUtilJSInterface(activity as LocationAty, this@WebFragment, webView)
            adUtil = AdUtilJSInterface(requireActivity(), this@WebFragment, webView)
            webView.addJavascriptInterface(appUtil, "AppUtil")
            webView.addJavascriptInterface(adUtil, "AdUtil")
            swipeRefreshLayout.setOnRefreshListener { webView.reload() }
            adClose.setOnClickListener {
                adBack.visibility = View.GONE
                adHolder.removeAllViews()
                adUtil.onAdClose()
            }
            // With no arguments, or a null url given to newInstance, nothing is loaded and the
            // WebView stays blank.
            arguments?.getString("url")?.let { webView.loadUrl(it) }
        }
    }

    /**
     * Turns pull-to-reload on or off; called from the page's JS thread.
     */
    fun setRefreshStatus(enable: Boolean) {
        // post moves the change onto the UI thread, because views may only be changed there.
        swipeRefreshLayout.post { swipeRefreshLayout.isEnabled = enable }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        appUtil.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String?) = WebFragment().apply {
            // The url is kept in the arguments bundle so it survives the fragment being
            // re-created, and onCreateView reads it back under the same key.
            arguments = Bundle().apply { putString("url", url) }
        }
    }
}
