/*
 * Shows a menu whose buttons each start another screen. Three open WebActivity on fixed addresses;
 * the rest open YuerTransferYoubeiAty, YoubeiDiscountAty, ScoreYoubeiToScoreAty and YuerRedAty.
 * The title bar has white text and a white back chevron that closes this screen.
 */
package cn.quaverex.mall.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.quaverex.mall.R
import kotlinx.android.synthetic.main.activity_yubei_aty.*

class YubeiAty : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yubei_aty)
        title_bar.setTitleColor(Color.WHITE)
        title_bar.setLeftImageResouce(R.drawable.ic_chevron_left_white_24dp)
        title_bar.setLeftOnClickListener { finish() }
        ye_buy.setOnClickListener {
            // Only the url extra is passed, so WebActivity uses mode 1 and does not hide its
            // action bar.
            val i = Intent(applicationContext, WebActivity::class.java)
            i.putExtra("url", "http://m.shop.example/yjyc/Store")
            startActivity(i)
        }

        ye_exchange.setOnClickListener {
            val i = Intent(applicationContext, WebActivity::class.java)
            i.putExtra("url", "http://m.shop.example/yjyc/Product?ProductType=Three")
            startActivity(i)
        }
        ye_transfer_discount.setOnClickListener {
            // YuerAty opens this same transfer screen from its own button with the same id.
            val i = Intent(applicationContext, YuerTransferYoubeiAty::class.java)
            startActivity(i)
        }
        ye_discount.setOnClickListener {
            val i = Intent(applicationContext, YoubeiDiscountAty::class.java)
            startActivity(i)
        }
        ye_score.setOnClickListener {
            val i = Intent(applicationContext, ScoreYoubeiToScoreAty::class.java)
            startActivity(i)
        }
        ye_detail.setOnClickListener {
            val i = Intent(applicationContext, WebActivity::class.java)
            i.putExtra("url", "https://m.shop.example/yjyc/Account/Fund/Excellent")
            startActivity(i)
        }
        ye_red.setOnClickListener {
            val i = Intent(applicationContext, YuerRedAty::class.java)
            startActivity(i)
        }
    }
}
