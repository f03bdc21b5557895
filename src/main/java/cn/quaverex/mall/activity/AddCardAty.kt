/*
 * Card-entry screen. The title bar's left button closes it. Tapping the bank bar shows a
 * one-column wheel picker over the fixed bankList, and the chosen bank's name is written into the
 * add_card_bank text view.
 */
package cn.quaverex.mall.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.quaverex.mall.R
import cn.quaverex.mall.view.TitleBar

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

class AddCardAty : AppCompatActivity() {
    /**
     * The picker gets a single-level list, so only the first option index is meaningful; it
     * indexes straight into this list.
     */
    val bankList: List<String> = arrayListOf("北京银行","中国银行","招商银行","测试银行1","测试银行2","测试银行3","测试银行4","测试银行5","测试银行6")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_card_aty)

        val bar = findViewById<TitleBar>(R.id.title_bar)
        bar.setLeftOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<LinearLayout>(R.id.add_card_bank_bar).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // A new picker is built and shown on every tap of the bank bar, so no picker state
                // carries over between taps.
                val picker = OptionsPickerBuilder(this@AddCardAty,object : OnOptionsSelectListener{
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?){
                        val bank = bankList[options1]
                        val view = findViewById<TextView>(R.id.add_card_bank)
                        // The text is set through the view's message queue, so it is applied on
                        // the UI thread after the picker's select callback returns.
                        view.post {
                            view.text = bank
                        }
                    }
                }).setContentTextSize(25)
                    .setTitleText("选择银行")
                    .setItemVisibleCount(6)
                    .build<String>()
                picker.setPicker(bankList)
                picker.show()
            }
        })
    }
}
