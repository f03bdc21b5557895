// Stand-in for the payment (billing) service: every payment answers unpaid.
package cn.quaverex.mall.activity

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import cn.quaverex.mall.App
import cn.quaverex.mall.entity.PayRequestInfo
import cn.quaverex.mall.entity.PayResult

/**
 * Takes a web page's payment request ("request") and leaves its outcome in App.getPayResult()
 * for the page's JS bridge.
 */
class PaymentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when no "request" extra is given. The request is kept even though the
        // outcome is fixed.
        App.payRequestInfo = intent.getSerializableExtra("request") as PayRequestInfo?
        App.setPayResult(PayResult(-1, "未支付"))
        // The caller always sees RESULT_CANCELED. The page reads code -1 from App.getPayResult().
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
