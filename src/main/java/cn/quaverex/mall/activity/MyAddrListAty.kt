/*
 * Wires only two clicks on its layout: the title bar's left button finishes the screen, and
 * addr_add opens AddAddressAty.
 */
package cn.quaverex.mall.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import cn.quaverex.mall.R
import cn.quaverex.mall.view.TitleBar

class MyAddrListAty : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_addr_list_aty)
        findViewById<TitleBar>(R.id.title_bar)
            .setLeftOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    finish()
                }

            })
        findViewById<Button>(R.id.addr_add).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Started from the application context with no extras; this screen is not
                // finished, so going back returns here.
                val intent = Intent(applicationContext,AddAddressAty::class.java)
                startActivity(intent)
            }

        })
    }
}
