/*
 * Shows a menu of buttons that each start another screen. ChargeAty, YuerToCashAty,
 * YuerTransferYoubeiAty, YuerTransferMoneyAty and YuerRedAty open directly, and the detail view
 * opens as a WebActivity page. The title bar has white text and a white back chevron that closes
 * this screen.
 */
package cn.quaverex.mall.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.quaverex.mall.R
import kotlinx.android.synthetic.main.activity_yuer_aty.*

class YuerAty : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yuer_aty)
        title_bar.setTitleColor(Color.WHITE)
        title_bar.setLeftImageResouce(R.drawable.ic_chevron_left_white_24dp)
        title_bar.setLeftOnClickListener { finish() }
        ye_charge.setOnClickListener {
            val i = Intent(applicationContext, ChargeAty::class.java)
            startActivity(i)
        }
        ye_cash.setOnClickListener {
            val i = Intent(applicationContext, YuerToCashAty::class.java)
            startActivity(i)
        }
        ye_transfer_discount.setOnClickListener {
            val i = Intent(applicationContext, YuerTransferYoubeiAty::class.java)
            startActivity(i)
        }
        ye_pay.setOnClickListener {
            val i = Intent(applicationContext, YuerTransferMoneyAty::class.java)
            startActivity(i)
        }
        ye_detail.setOnClickListener {
            // Started from an activity, so no new-task flag is needed; with no mode extra,
            // WebActivity keeps its action bar.
            val i = Intent(applicationContext, WebActivity::class.java)
            i.putExtra("url", "https://m.shop.example/yjyc/Account/Fund/Cash")
            startActivity(i)
        }
        ye_red.setOnClickListener {
            val i = Intent(applicationContext, YuerRedAty::class.java)
            startActivity(i)
        }
    }
}
