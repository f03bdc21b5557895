/*
 * Shows the real-name verification layout; its title bar's left button finishes the activity, and
 * nothing else is wired here.
 */
package cn.quaverex.mall.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import cn.quaverex.mall.R
import cn.quaverex.mall.view.TitleBar

class RealNameVerifyAty : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name_verify_aty)
        // The lookup works only after setContentView has inflated the layout that holds title_bar.
        findViewById<TitleBar>(R.id.title_bar)
            .setLeftOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    finish()
                }

            })
    }
}
