/*
 * Shows a fixed layout whose title bar's left control closes it; both YubeiAty and YuerAty open it
 * from their ye_red buttons.
 */
package cn.quaverex.mall.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.quaverex.mall.R
import kotlinx.android.synthetic.main.activity_yuer_red_aty.*

class YuerRedAty : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yuer_red_aty)
        title_bar.setLeftOnClickListener { finish() }
    }
}
