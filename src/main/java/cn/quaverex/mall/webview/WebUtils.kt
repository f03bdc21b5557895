/*
 * Prepares a WebView for script-driven pages by switching on JavaScript, DOM storage, file access,
 * geolocation, multiple windows and an app cache kept in the application's cache directory. It
 * also uses a wide viewport with zoom turned off and picks a text layout by API level. It ends by
 * rewriting the user agent. Call it before loading a page so the first request already carries the
 * changed user agent.
 */
package cn.quaverex.mall.webview

import android.annotation.SuppressLint
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

import cn.quaverex.mall.App

@SuppressLint("SetJavaScriptEnabled")
object WebUtils {
    fun init(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.allowFileAccess = true
        webView.settings.domStorageEnabled = true
        // Every WebView set up here shares the one application-wide cache directory.
        val appCachePath = App.getInstance().cacheDir
        webView.settings.setAppCachePath(appCachePath.absolutePath)
        // TEXT_AUTOSIZING only exists from API 19, so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        } else {
            webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }
        webView.settings.setSupportZoom(false)
        webView.settings.builtInZoomControls = false
        webView.settings.useWideViewPort = true
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.setAppCacheEnabled(true)
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.setGeolocationEnabled(true)
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.blockNetworkImage = false
        if (Build.VERSION.SDK_INT >= 21) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        var userAgentString = webView.settings.userAgentString
        // 将UA中的android/Android替换为buddha_droid
        userAgentString = userAgentString.replace("android", "buddha_droid").replace("Android", "buddha_droid")
        webView.settings.userAgentString = userAgentString
    }
}
