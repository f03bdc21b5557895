/*
 * Has no layout: onCreate does all its work and finishes in the same pass. It registers with the
 * WeChat SDK under the appId extra, builds a launch request from the id and path extras, and sets
 * RESULT_OK only when sendReq accepts it. When WeChat is not installed it toasts and finishes with
 * no result set, which the caller receives as RESULT_CANCELED.
 */
package cn.quaverex.mall.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Opens a WeChat mini program (its original id and page path) and answers RESULT_OK when WeChat
 * took the request.
 */
class WxMiniProgramAty : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api = WXAPIFactory.createWXAPI(this, intent.getStringExtra("appId"), true)
        if (!api.isWXAppInstalled) {
            Toast.makeText(this, "未安装微信！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = intent.getStringExtra("id")
        req.path = intent.getStringExtra("path")
        // The release build of the mini program is opened every time.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        setResult(if (api.sendReq(req)) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        @JvmStatic
        fun start(fragment: Fragment, appId: String, id: String, path: String, requestCode: Int) {
            val intent = Intent(fragment.context, WxMiniProgramAty::class.java)
            intent.putExtra("appId", appId)
            intent.putExtra("id", id)
            intent.putExtra("path", path)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
