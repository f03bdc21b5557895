/*
 * Shows a fixed layout opened from YuerAty's ye_cash button; a click listener on the whole title
 * bar, not just its left control, closes it.
 */
package cn.quaverex.mall.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.quaverex.mall.R
import kotlinx.android.synthetic.main.activity_yuer_to_cash_aty.*

class YuerToCashAty : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yuer_to_cash_aty)
        title_bar.setOnClickListener { finish() }
    }
}
