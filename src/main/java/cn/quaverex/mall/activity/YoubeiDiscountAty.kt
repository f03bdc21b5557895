/*
 * Shows a fixed layout with no listeners set in code; YubeiAty's ye_discount button opens it.
 */
package cn.quaverex.mall.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.quaverex.mall.R

class YoubeiDiscountAty : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youbei_discount_aty)
    }
}
