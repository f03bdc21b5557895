/*
 * Shows the charge screen layout; its only behaviour is wiring the title bar's left button to
 * finish(), which closes this screen.
 */
package cn.quaverex.mall.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.quaverex.mall.R
import cn.quaverex.mall.view.TitleBar

class ChargeAty : AppCompatActivity()
{
    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_aty)

        findViewById<TitleBar>(R.id.title_bar).setLeftOnClickListener (object  : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }
}
