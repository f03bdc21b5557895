/*
 * Receives the intents WeChat sends back and lets the WeChat SDK dispatch them to onReq or onResp.
 * The activity then finishes at once, because it shows nothing. Only a response is passed on: its
 * error code goes to ShareToWechatActivity.sendResult.
 */
package cn.quaverex.mall.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.quaverex.mall.App
import cn.quaverex.mall.activity.ShareToWechatActivity

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat's answer to a share comes back here (the manifest names it <package>.wxapi.WXEntryActivity
 * for WeChat) and is handed to ShareToWechatActivity.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, App.WX_APP_ID, true).handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This covers an intent delivered to an instance that already exists, instead of to a new
        // one.
        WXAPIFactory.createWXAPI(this, App.WX_APP_ID, true).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        ShareToWechatActivity.sendResult(resp.errCode)
        finish()
    }
}
