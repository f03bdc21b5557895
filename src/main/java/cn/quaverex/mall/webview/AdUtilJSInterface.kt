/*
 * Lets page JavaScript request rewarded-video, interstitial and native image ads from two ad SDKs,
 * and sends each ad event back to the page. Every show method first stores the name of a
 * JavaScript callback in the shared adPlayCallback field. It then shows or hides the fragment's
 * overlay views through webView.post and starts an SDK load. SDK listener events go through
 * excuteBack, which builds a JSON object {event, userId, extra} and calls the stored callback by
 * way of excuteJs. A later show call replaces adPlayCallback, so events from an ad that is still
 * running reach the newest callback.
 */
package cn.quaverex.mall.webview

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast

import cn.quaverex.mall.fragment.WebFragment

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.hubcloud.adhubsdk.AdHub
import com.hubcloud.adhubsdk.AdListener
import com.hubcloud.adhubsdk.AdRequest
import com.hubcloud.adhubsdk.InterstitialAd
import com.hubcloud.adhubsdk.RewardItem
import com.hubcloud.adhubsdk.RewardedVideoAd
import com.hubcloud.adhubsdk.RewardedVideoAdListener
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnNativeModelAdListener
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnVideoAdListener
import com.renlefen.adsdk.tpadmobsdk.ad.nativemodel.AdcdnNativeModelView
import com.renlefen.adsdk.tpadmobsdk.ad.video.AdcdnVideoView
import com.renlefen.adsdk.tpadmobsdk.entity.AdVideoSlot
import com.renlefen.adsdk.tpadmobsdk.entity.MyADSize
import com.renlefen.adsdk.tpadmobsdk.entity.NativeModelADDatas

/**
 * The fragment supplies the adBack, adClose and adHolder views that the methods toggle. The
 * webView is used both to post UI work and to run the callback scripts.
 */
class AdUtilJSInterface(private var activity: Activity, private var fragment: WebFragment, private var webView: WebView) {

    private val TAG = "ADCDN_Log"
    /**
     * This holds the JavaScript function name that excuteBack calls. Each show method overwrites
     * it before loading.
     */
    var adPlayCallback = ""
    /**
     * Only showVideoAd and showImageAd set userId and extra, and only onAdClose() reads them.
     * Listener callbacks use the values captured from their own call instead.
     */
    var userId = ""
    var extra = ""

    /**
     * WebView runs JavascriptInterface methods on a background thread, so the view changes and the
     * SDK view's creation and load are posted to the view's thread. The back overlay is shown and
     * the close button hidden. adBack is hidden again only in onAdClose or onAdFailed.
     */
    @JavascriptInterface
    fun  showVideoAd(plcId:String,rewardName: String,rewardAmount: Int,userID: String,extra: String,orientation: Int,callback:String){
        adPlayCallback = callback
        userId = userID
        this.extra = extra
        webView.post(object:Runnable{
            override fun run() {
                fragment.adBack.visibility = View.VISIBLE
                fragment.adClose.visibility = View.GONE

                val adParam = AdVideoSlot.Builder()
                    .setCodeId(plcId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName(rewardName) //奖励的名称
                    .setRewardAmount(rewardAmount)   //奖励的数量
                    .setUserID(userID)     //用户id
                    .setMediaExtra(extra) //附加参数
                    .setOrientation(orientation) //期望视频的播放方向
                    .build()
                val adcdnVideoView = AdcdnVideoView(activity, adParam)
                // showAd is called from onVideoDownloadSuccess, so playback starts as soon as the
                // download finishes. Every listener event is forwarded to the page under its own
                // event name.
                adcdnVideoView.setListener(object : AdcdnVideoAdListener {
                    override fun onVideoDownloadSuccess() {
                        Log.e(TAG, "广告下载完成了 ::::: ")
                        adcdnVideoView.showAd()
                        Toast.makeText(activity, "广告下载成功", Toast.LENGTH_SHORT).show()
                        excuteBack("onVideoDownloadSuccess",userID,extra)
                    }

                    override fun onVideoDownloadFailed() {
                        Log.e(TAG, "广告下载失败了 ::::: ")
                        excuteBack("onVideoDownloadFailed",userID,extra)
                    }

                    override fun playCompletion() {
                        Log.e(TAG, "广告播放完成 ::::: ")
                        excuteBack("playCompletion",userID,extra)
                    }

                    // The event is sent whatever b holds, so the page receives no verification
                    // flag.
                    override fun onRewardVerify(b: Boolean, adVideoSlot: AdVideoSlot) {
                        Log.e(TAG, " amount:"+adVideoSlot.rewardAmount+" name:"+adVideoSlot.rewardName+" userId:"+adVideoSlot.userID)
                        excuteBack("onRewardVerify",userID,extra)
                    }

                    override fun onAdShow() {
                        Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ")
                        excuteBack("onAdShow",userID,extra)
                    }

                    override fun onAdClick() {
                        Log.e(TAG, "广告被点击了 ::::: ")
                        excuteBack("onAdClick",userID,extra)
                    }

                    override fun onAdClose() {
                        Log.e(TAG, "广告被关闭了，该回调不一定会有 ::::: ")
                        // Only hiding adBack is posted to the view's thread. The callback script
                        // is sent directly from the listener's thread, as in onAdFailed.
                        webView.post(object:Runnable{
                            override fun run() {
                                fragment.adBack.visibility = View.GONE
                            }

                        })
                        excuteBack("onAdClose",userID,extra)
                    }

                    override fun onAdFailed(s: String) {
                        Log.e(TAG, "广告加载失败了 ::::: $s")
                        webView.post { fragment.adBack.visibility = View.GONE }
                        excuteBack("onAdFailed",userID,extra)
                    }
                })
                adcdnVideoView.loadAd()
            }

        })
    }

    @JavascriptInterface
    fun  showVideoAd2(plcId:String,userID: String,extra: String,callback:String){
        adPlayCallback = callback
        val rewardedVideoAd: RewardedVideoAd = AdHub.getRewardedVideoAdInstance(fragment.context)
        rewardedVideoAd.setRewardedVideoAdListener(object : RewardedVideoAdListener {
            override fun onRewarded(rewardItem: RewardItem) {
                Log.d("mira", "onRewarded:${rewardItem.type}==${rewardItem.amount}")
                excuteBack("onRewardVerify",userID,extra)
            }

            override fun onRewardedVideoAdClosed() {
                Log.d("mira", "onRewardedVideoAdClosed")
            }

            override fun onRewardedVideoAdShown() {
                Log.d("mira", "onRewardedVideoAdShown")
            }

            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                Log.d("mira", "onRewardedVideoAdFailedToLoad:$errorCode")
            }

            override fun onRewardedVideoAdLeftApplication() {
                Log.d("mira", "onRewardedVideoAdLeftApplication")
            }

            override fun onRewardedVideoAdLoaded() {
                Log.d("mira", "onRewardedVideoAdLoaded")
                // The ad is shown from the load callback. If the shared instance already reports
                // loaded when this method runs, it is neither loaded nor shown here.
                if (rewardedVideoAd.isLoaded){
                    rewardedVideoAd.show()
                }
            }

            override fun onRewardedVideoAdOpened() {
                Log.d("mira", "onRewardedVideoAdOpened")
            }

            override fun onRewardedVideoStarted() {
                Log.d("mira", "onRewardedVideoStarted")
            }
        })
        if (!rewardedVideoAd.isLoaded) {
            rewardedVideoAd.loadAd(plcId, AdRequest.Builder().build())
        }

    }

    @JavascriptInterface
    fun  showImageAd2(plcId:String,userID: String,extra: String,callback: String){
        adPlayCallback = callback
        val interstitialAd = InterstitialAd(fragment.context,false)
        interstitialAd.adUnitId=plcId
        interstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                Log.i("mira", "onAdClosed")
                excuteBack("onAdClose",userID,extra)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                Log.i("mira", "onAdClicked")
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                Log.i("mira", "onAdFailedToLoad")
            }

            override fun onAdShown() {
                super.onAdShown()
                Log.i("mira", "onAdShown")
                excuteBack("onAdShow",userID,extra)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.i("mira", "onAdLoaded")
                interstitialAd?.let {
                    if (it.isLoaded) {
                        it.show()
                    }
                }
            }
        }
        if (!interstitialAd.isLoading && !interstitialAd.isLoaded) {
            interstitialAd.loadAd(AdRequest.Builder().build())
        }
    }

    @JavascriptInterface
    fun  showImageAd(plcId:String,userID: String,extra: String,callback: String){
        adPlayCallback = callback
        userId = userID
        this.extra = extra
        // View changes and the native view's creation and load are posted to the UI thread.
        webView.post(object :Runnable{
            override fun run() {
                fragment.adBack.visibility = View.VISIBLE
                fragment.adClose.visibility = View.VISIBLE
                fragment.adHolder.visibility = View.VISIBLE
                loadImageAd(plcId, userID, extra)
            }

        })
    }

    /**
     * This is called only from the runnable posted in showImageAd, so the view is created on the
     * WebView's thread.
     */
    private fun loadImageAd(plcId:String,userID: String,extra: String){
        val view = AdcdnNativeModelView(activity, plcId)
        view.setADSize(MyADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        view.loadAd(object : AdcdnNativeModelAdListener {
            override fun onADReceiv(info: NativeModelADDatas) {
                // Clearing the holder first means a repeated showImageAd replaces the previous ad
                // view instead of stacking a second one.
                fragment.adHolder.removeAllViews()
                fragment.adHolder.addView(info.getADView())
                // Exposure is reported against adHolder, the container the ad view was just added
                // to.
                info.onExposured(fragment.adHolder)
                Log.e(TAG, "广告下载成功 ::::: ")
                excuteBack("onADReceiv",userID,extra)
            }

            override fun onADError(error: String) {
                Toast.makeText(activity, "广告下载失败$error", Toast.LENGTH_SHORT).show()
                excuteBack("onADError",userID,extra)
            }

            override fun onExposured() {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ")
                excuteBack("onAdShow",userID,extra)
            }

            override fun onClicked() {
                Log.e(TAG, "广告被点击了 ::::: ")
                excuteBack("onClicked",userID,extra)
            }

            override fun onAdClose() {
                excuteBack("onAdClose",userID,extra)
            }
        })
    }

    /**
     * This is not exposed to JavaScript, so it is meant for native callers. It uses the userId and
     * extra stored by the most recent showVideoAd or showImageAd call.
     */
    fun onAdClose(){
        excuteBack("onAdClose",userId,extra)
    }

    @JavascriptInterface
    fun closeImageAd(){
        webView.post {
            fragment.adHolder.removeAllViews()
            fragment.adHolder.visibility = View.GONE
            fragment.adBack.visibility = View.GONE
        }
    }

    /**
     * For example, with callback "cb", event "onAdShow", userID "u1" and extra "x", the script
     * becomes javascript:cb("{\"event\":\"onAdShow\",\"userId\":\"u1\",\"extra\":\"x\"}"). The
     * page therefore receives one string argument and must parse it as JSON.
     */
    fun  excuteBack(event: String,userID: String,extra: String){
        val jsonObject = JsonObject()
        jsonObject.addProperty("event",event)
        jsonObject.addProperty("userId",userID)
        jsonObject.addProperty("extra",extra)
        // the JSON text is passed as an escaped JS string literal
        excuteJs("javascript:$adPlayCallback(${JsonPrimitive(jsonObject.toString())})")
    }


    /**
     * evaluateJavascript exists from API 19 (KITKAT) on. Older versions fall back to loadUrl,
     * which needs the javascript: prefix. Under evaluateJavascript that prefix parses as a
     * JavaScript statement label, so the same script works on both paths, and the null callback
     * discards the result.
     */
    fun excuteJs(script: String){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            webView.evaluateJavascript(script,null)
        }else{
            webView.loadUrl(script)
        }
    }
}
