/*
 * Address-entry screen. The title bar's left button closes it, and tapping the area bar opens
 * AddrAreaChooserAty for a result. When the chooser returns RESULT_OK under RST_CHOOSE_AREA, its
 * "result" string is shown in the add_addr_area text view.
 */
package cn.quaverex.mall.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.quaverex.mall.R
import cn.quaverex.mall.view.TitleBar

class AddAddressAty : AppCompatActivity() {
    /**
     * Request code that links the area chooser launch to its branch in onActivityResult.
     */
    private val RST_CHOOSE_AREA = 123

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_address_aty)

        val bar = findViewById<TitleBar>(R.id.title_bar)
        bar.setLeftOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        val addrBar = findViewById<LinearLayout>(R.id.add_addr_area_bar)
        addrBar.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(applicationContext, AddrAreaChooserAty::class.java)
                startActivityForResult(intent,RST_CHOOSE_AREA)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode == RST_CHOOSE_AREA){
            // A cancelled chooser under this code is ignored, leaving the area text unchanged;
            // results for other request codes go to super.
            if(Activity.RESULT_OK == resultCode ){
                val rst = data!!.getStringExtra("result")
                val tvAreaInfo = findViewById<TextView>(R.id.add_addr_area)
                tvAreaInfo.text = rst
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
