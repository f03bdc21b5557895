package cn.quaverex.mall.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

import cn.quaverex.mall.R
import cn.quaverex.mall.view.TitleBar

/**
 * The nickname form of the member settings; like its sibling forms it has no service to send to.
 */
class SetNickAty : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_nick_aty)
        // The title bar's left button only closes the form. Nothing entered is kept.
        findViewById<TitleBar>(R.id.title_bar)
            .setLeftOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    finish()
                }
            })
    }
}
