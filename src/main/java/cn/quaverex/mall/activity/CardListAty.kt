/*
 * Shows the card list screen and wires its two buttons: the add button opens AddCardAty on top of
 * this screen, and the title bar's left button calls finish() to close this one.
 */
package cn.quaverex.mall.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import cn.quaverex.mall.R
import cn.quaverex.mall.view.TitleBar

class CardListAty : AppCompatActivity()
{


    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_list_aty)
        findViewById<Button>(R.id.cl_add).setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Nothing is put in the intent, so AddCardAty opens with no card data.
                var intent = Intent(applicationContext,AddCardAty::class.java)
                startActivity(intent)
            }

        })

        findViewById<TitleBar>(R.id.title_bar).setLeftOnClickListener (object  :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }


}
