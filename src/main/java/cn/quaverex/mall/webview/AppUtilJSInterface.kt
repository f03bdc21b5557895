/*
 * Bridges a WebView page to native Android features: the page calls the @JavascriptInterface
 * methods, which open screens, restyle the host activity's title and status bars, or save the name
 * of a JavaScript function to call back later. Those methods run off the main thread, so UI work
 * is posted to the WebView. Screens started for a result use the RST_* request codes, and the host
 * must forward their results to onActivityResult, which invokes the saved callback through
 * excuteJs. Location comes from the activity's cached bdLocation and from onLocationChange, which
 * the first init block subscribes to.
 */
package cn.quaverex.mall.webview

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleEventObserver
import cn.quaverex.mall.App
import cn.quaverex.mall.activity.BackyardMainActivity
import cn.quaverex.mall.activity.FullScreenWebAty
import cn.quaverex.mall.activity.LocationAty
import cn.quaverex.mall.activity.PaymentActivity
import cn.quaverex.mall.activity.QrScanAty
import cn.quaverex.mall.activity.ShareToWechatActivity
import cn.quaverex.mall.activity.WebActivity
import cn.quaverex.mall.activity.WxMiniProgramAty
import cn.quaverex.mall.entity.PayRequestInfo
import cn.quaverex.mall.fragment.WebFragment
import cn.quaverex.mall.listenner.LocationListener
import cn.quaverex.mall.utils.ConfigUtil
import com.baidu.location.BDLocation
import com.githang.statusbar.StatusBarCompat
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import org.apache.commons.io.IOUtils

class AppUtilJSInterface(private var activity: LocationAty, private var fragment: WebFragment, private var webView: WebView) : LocationListener {

    /**
     * Authority passed to FileProvider.getUriForFile; it must match a provider declared as the
     * package name plus ".fileprovider".
     */
    private val FILE_PROVIDER_AUTHORITY: String

    init {
        // Subscribes to the activity's location updates, so onLocationChange receives each new
        // BDLocation.
        activity.registerLocationListener(this)
        FILE_PROVIDER_AUTHORITY = activity.packageName + ".fileprovider"
    }

    @JavascriptInterface
    fun setUrl(url: String) {
        ConfigUtil.setUrl(url)
    }
    @JavascriptInterface
    fun setApiUrl(url: String) {
        ConfigUtil.setApiUrl(url)
    }

    private var request: PayRequestInfo? = null

    /**
     * Request codes run consecutively from 10000: photo 10000, share 10001, pay 10002, QR scan
     * 10003, mini program 10004. onActivityResult tells the results apart by these values.
     */
    val RST_TAKE_PHOTO_CODE = 10000

    val RST_SHARE = RST_TAKE_PHOTO_CODE + 1

    val RST_PAY = RST_SHARE + 1

    val RST_QR_SCAN = RST_PAY + 1

    val RST_OPEN_MINI = RST_QR_SCAN + 1

    /**
     * Callback fields hold JavaScript function names and stay "" until the page supplies one; only
     * the lifecycle and location paths check for "" before calling.
     */
    var qrScanCallback: String = ""

    var lifecycleCallbacks: String = ""

    var captureCallback: String = ""

    var locationCallback: String = ""

    var locationListener: String = ""

    var wxShareCallback: String = ""

    var openMiniCallback: String = ""

    /**
     * Set by capture and read back in onActivityResult, because the camera app writes the photo to
     * this URI and does not return it in the Intent.
     */
    private var mImageUri: Uri? = null

    /**
     * Comes after the property initializers, so lifecycleCallbacks already holds "" if addObserver
     * replays the current lifecycle state to the observer at once.
     */
    init {
        // The page registered by registerLifeCycle hears each lifecycle event of the activity.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (lifecycleCallbacks.isNotEmpty()) excuteJs("javascript:" + lifecycleCallbacks + "('" + event.name + "')")
        })
    }

    @JavascriptInterface
    fun qrScan(callbackName: String) {
        // Saved before launching so the RST_QR_SCAN branch of onActivityResult knows which
        // function receives the scanned text.
        this.qrScanCallback = callbackName
        val scanIntent = Intent(fragment.context, QrScanAty::class.java)
        fragment!!.startActivityForResult(scanIntent, RST_QR_SCAN)
    }


    @JavascriptInterface
    fun pay(payInfo: String) {
        // Kept in a field because the RST_PAY branch later reads its returnUrl; nothing is
        // launched when type is empty.
        request = Gson().fromJson(payInfo, PayRequestInfo::class.java)
        if (request!!.type.isNotEmpty()) {
            val intent = Intent(activity.applicationContext, PaymentActivity::class.java)
            intent.putExtra("request", request)
            // Started from the activity rather than the fragment, so this result arrives through
            // the activity's onActivityResult.
            activity.startActivityForResult(intent, RST_PAY)
        }
    }

    @JavascriptInterface
    fun setTitle(title: String) {
        webView.post { activity.setTitle(title) }
    }

    @JavascriptInterface
    fun registerLifeCycle(callbackName: String) {
        this.lifecycleCallbacks = callbackName
    }

    @JavascriptInterface
    fun loadUrl(url: String, fullScreen: Boolean) {
        if (fullScreen) {
            val intent = Intent(fragment.context, FullScreenWebAty::class.java)
            intent.putExtra("url", url)
            fragment.startActivity(intent)
        } else {
            val intent = Intent(fragment.context, WebActivity::class.java)
            intent.putExtra("url", url)
            fragment.startActivity(intent)
        }
    }

    @JavascriptInterface
    fun openUrl(url: String, mode: Int) {
        // Mode 0 opens FullScreenWebAty with no mode extra; any other value, such as 1 or -1,
        // opens WebActivity and passes the mode on.
        when (mode) {
            0 -> {
                val intent = Intent(fragment.context, FullScreenWebAty::class.java)
                intent.putExtra("url", url)
                fragment.startActivity(intent)
            }
            else -> {
                val intent = Intent(fragment.context, WebActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("mode", mode)
                fragment.startActivity(intent)
            }
        }
    }

    @JavascriptInterface
    fun setStatusBarColor(color: String) {
        webView.post {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws on
            // strings it does not recognise.
            StatusBarCompat.setStatusBarColor(activity, Color.parseColor(color))
        }
    }

    @JavascriptInterface
    fun setRereshable(refresh: Boolean) {
        fragment.setRefreshStatus(refresh)
    }

    @JavascriptInterface
    fun capture(callbackName: String) {
        captureCallback = callbackName
        // Without the camera permission, this only asks the activity to request permissions and
        // returns; no callback fires, so the page has to call capture again.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            webView.post { activity.requestBasicPermission() }
            return
        }
        val intentPhotograph = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app handles ACTION_IMAGE_CAPTURE, or the file cannot be created, nothing is
        // launched and the callback is never called.
        if (intentPhotograph.resolveActivity(activity.packageManager) != null) {
            val photoFile = createImageFile()
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    mImageUri = FileProvider.getUriForFile(activity.applicationContext, FILE_PROVIDER_AUTHORITY, photoFile)
                } else {
                    mImageUri = Uri.fromFile(photoFile)
                }
                intentPhotograph.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri)
                fragment.startActivityForResult(intentPhotograph, RST_TAKE_PHOTO_CODE)
            }
        }
    }

    @JavascriptInterface
    fun location(callbackName: String) {
        locationCallback = callbackName
        // Answers from the last cached fix and does not wait for a new one. For lat 31.2 and lng
        // 121.5, the callback gets '{"lat":31.2,"lng":121.5}', or 'null' when there is no fix yet.
        if (activity.bdLocation != null) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("lat", activity.bdLocation!!.latitude)
            jsonObject.addProperty("lng", activity.bdLocation!!.longitude)
            callbackLocation(jsonObject.toString())
        } else {
            callbackLocation("null")
        }
    }


    @JavascriptInterface
    fun setTitleBackgroundColor(color: String) {
        if (activity.supportActionBar != null) {
            val parsed = Color.parseColor(color)
            webView.post {
                // Expects the action bar's custom view to sit directly inside a Toolbar and paints
                // both, so the whole bar takes the colour.
                val toolbar = (activity.supportActionBar!!.customView.parent as Toolbar)
                activity.supportActionBar!!.customView.setBackgroundColor(parsed)
                toolbar.setBackgroundColor(parsed)
            }
        }
    }

    @JavascriptInterface
    fun goback() {
        webView.post {
            // Steps back through the WebView's own history first and closes the activity only when
            // there is nothing left to go back to.
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                activity.finish()
            }
        }
    }

    @JavascriptInterface
    fun hideTitleBar() {
        if (activity.supportActionBar != null) {
            webView.post { activity.supportActionBar!!.hide() }
        }
    }

    @JavascriptInterface
    fun showTitleBar() {
        if (activity.supportActionBar != null) {
            webView.post { activity.supportActionBar!!.show() }
        }
    }

    @JavascriptInterface
    fun setTitleColor(color: String) {
        val parsed = Color.parseColor(color)
        webView.post { activity.titleColor = parsed }
    }

    @JavascriptInterface
    fun setTitleSize(size: Int) {
        activity.setTitleSize(size)
    }

    @JavascriptInterface
    fun registerLocationListener(callbackName: String) {
        locationListener = callbackName
        // Sends the current fix at once; later fixes arrive through onLocationChange to the same
        // function.
        if (activity.bdLocation != null) {
            webView.post {
                val jsonObject = JsonObject()
                jsonObject.addProperty("lat", activity.bdLocation!!.latitude)
                jsonObject.addProperty("lng", activity.bdLocation!!.longitude)
                excuteJs("javascript:" + locationListener + "('" + jsonObject.toString() + "')")
            }
        } else {
            webView.post { excuteJs("javascript:" + locationListener + "('null')") }
        }
    }

    @JavascriptInterface
    fun shareWx(appId: String, title: String, desc: String, url: String, callbackName: String) {
        wxShareCallback = callbackName
        // The outcome comes back under ShareToWechatActivity.RST_SHARE_TO_WECHAT and is reported
        // through wxShareCallback.
        ShareToWechatActivity.ShareWeb(fragment, appId, title, desc, null, url)
    }

    fun callbackLocation(loc: String) {
        if (locationCallback.length > 0) {
            webView.post { excuteJs("javascript:" + locationCallback + "('" + loc + "')") }
        }
    }

    override fun onLocationChange(loc: BDLocation) {
        if (locationListener.length > 0) {
            webView.post {
                val jsonObject = JsonObject()
                jsonObject.addProperty("lat", loc.latitude)
                jsonObject.addProperty("lng", loc.longitude)
                excuteJs("javascript:" + locationListener + "('" + jsonObject.toString() + "')")
            }

        }
    }

    fun excuteJs(script: String) {
        // evaluateJavascript exists from API 19; older devices run the script by loading it as a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(script, null)
        } else {
            webView.loadUrl(script)
        }
    }

    @JavascriptInterface
    fun openMini(id: String, appId: String, path: String, openMiniCallback: String) {
        this.openMiniCallback = openMiniCallback
        webView.post {
            // The result returns with RST_OPEN_MINI, and onActivityResult reports it as 0 or -1.
            WxMiniProgramAty.start(fragment, appId, id, path, RST_OPEN_MINI)
        }
    }

    @JavascriptInterface
    fun open(name: String,data: String) {
        // "yjyc_merchant" is the only name this method handles; any other name just shows a short
        // toast that quotes it.
        if (name == "yjyc_merchant") {
            val intent = Intent()
            // The back-office home reads no "data" extra; it is put as the page gave it.
            intent.putExtra("data", data)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setClass(activity.applicationContext, BackyardMainActivity::class.java)
            activity.startActivity(intent)
        } else {
            webView.post { Toast.makeText(activity.applicationContext, "未知的业务名称：$name", Toast.LENGTH_SHORT).show() }
        }
    }


    private fun createImageFile(): File? {
        // createTempFile adds random characters after the prefix, so two captures in the same
        // second still get different files. An IOException yields null, and capture then launches
        // nothing.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        var image: File? = null
        try {
            image = File.createTempFile(
                    imageFileName, /* prefix */
                    ".jpg", /* suffix */
                    storageDir  /* directory */
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return image
    }

    // Escapes text for use inside a single-quoted JavaScript string literal
    private fun escapeJs(text: String): String {
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again. For example, it's becomes it\'s.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
    }


    /**
     * The host must call this with every forwarded result; each branch matches one request code
     * and calls the JavaScript function saved for it.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RST_QR_SCAN) {
            if (resultCode == RESULT_OK) {
                // A cancelled scan calls nothing. A missing "result" extra makes the string
                // concatenation produce 'null'.
                val result = data!!.getStringExtra("result")?.let { escapeJs(it) }
                excuteJs("javascript:" + qrScanCallback + "('" + result + "')")
            }
        } else if (requestCode == RST_TAKE_PHOTO_CODE) {
            // The page gets 'null' on cancel or on any read failure, and a JPEG data URL on
            // success. NO_WRAP keeps the Base64 on one line so the single-quoted literal stays
            // intact.
            var base64Photo = "null"
            try {
                if (resultCode == RESULT_OK) {
                    if (mImageUri != null) {
                        val photo = activity.contentResolver.openInputStream(mImageUri!!).use { IOUtils.toByteArray(it) }
                        base64Photo = "data:image/jpeg;base64," + Base64.encodeToString(photo, Base64.NO_WRAP)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            excuteJs("javascript:" + captureCallback + "('" + base64Photo + "')")
        } else if (requestCode == RST_PAY) {
            // When App holds a pay result, the page is sent to returnUrl with code and msg added,
            // so a returnUrl ending "?id=7" becomes "?id=7&code=0&msg=ok" for code 0 and msg ok.
            // Both App fields are then cleared so the result is not applied twice.
            val payResult = App.getPayResult()
            if (payResult != null) {
                webView.loadUrl(Uri.parse(request!!.returnUrl).buildUpon().appendQueryParameter("code", payResult.code.toString())
                        .appendQueryParameter("msg", payResult.msg).build().toString())
                App.setPayResult(null)
                App.payRequestInfo = null
            }
        } else if (requestCode == ShareToWechatActivity.RST_SHARE_TO_WECHAT) {
            // Success calls back with 0 and a fixed message. Failure calls back with -1 and the
            // "msg" extra, which is replaced by a default text when empty, or by "" when there is
            // no Intent.
            if (resultCode == RESULT_OK) {
                webView.post {
                    excuteJs("javascript:" + wxShareCallback + "(0,'分享成功')")
                }
            } else {
                webView.post {
                    val msg: String?
                    if (data != null) {
                        val extra = data.getStringExtra("msg")
                        if (extra.isNullOrEmpty()) {
                            msg = "操作失败或者被取消"
                        } else {
                            msg = extra
                        }
                    } else {
                        msg = ""
                    }
                    excuteJs("javascript:" + wxShareCallback + "(-1,'" + escapeJs(msg) + "')")
                }
            }
        } else if (requestCode == RST_OPEN_MINI) {
            // Reports 0 for RESULT_OK and -1 for any other result code, cancellation included.
            var code = 0
            if (resultCode != RESULT_OK) {
                code = -1
            }
            webView.post { excuteJs("javascript:" + openMiniCallback + "(" + code + ")") }
        }
    }
}
