/*
 * Score account hub with a white-styled title bar that finishes the screen and four rows, each
 * opening another screen: ScoreYoubeiToScoreAty, YuerTransferYoubeiAty, a WebActivity page and
 * YuerRedAty. None of them returns data, and this screen stays open beneath them.
 */
package cn.quaverex.mall.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import cn.quaverex.mall.R
import cn.quaverex.mall.view.TitleBar

class ScoreAty : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_score_aty)
        // The title bar is looked up anew for each of the three settings; all three act on the
        // same view.
        findViewById<TitleBar>(R.id.title_bar).setTitleColor(Color.WHITE)
        findViewById<TitleBar>(R.id.title_bar).setLeftImageResouce(R.drawable.ic_chevron_left_white_24dp)
        findViewById<TitleBar>(R.id.title_bar)
            .setLeftOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    finish()
                }

            })
        // Each row starts its target from the application context with no extras, except
        // score_detail, which passes a url.
        findViewById<LinearLayout>(R.id.score_charge)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val intent = Intent(applicationContext, ScoreYoubeiToScoreAty::class.java)
                    startActivity(intent)
                }

            })
        findViewById<LinearLayout>(R.id.score_transfer_discount).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val intent = Intent(applicationContext,YuerTransferYoubeiAty::class.java)
                startActivity(intent)
            }

        })
        findViewById<LinearLayout>(R.id.score_detail).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // WebActivity gets a fixed address under the url key, the same key PostActivity
                // fills from the server.
                val intent = Intent(applicationContext, WebActivity::class.java)
                intent.putExtra("url", "https://m.shop.example/yjyc/Account/Fund/Integration")
                startActivity(intent)
            }

        })
        findViewById<LinearLayout>(R.id.score_red).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val intent = Intent(applicationContext,YuerRedAty::class.java)
                startActivity(intent)
            }

        })
    }
}
