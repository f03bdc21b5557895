/*
 * Displays a pushed message passed as the Parcelable msg extra: its title goes in msg_title and
 * the whole object, serialised to JSON by Gson, goes in msg_content. The confirm button closes the
 * screen.
 */
package cn.quaverex.mall.activity

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import cn.quaverex.mall.R
import cn.quaverex.mall.entity.PushMsg

import com.google.gson.Gson

class PushMsgViewAty : AppCompatActivity() {
    @BindView(R.id.msg_title)
    lateinit var msgTitle: TextView
    @BindView(R.id.msg_content)
    lateinit var content: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_msg_view_aty)
        ButterKnife.bind(this)
        var msg = intent.getParcelableExtra<PushMsg>("msg")

        // With no msg extra, both text views keep their layout text.
        msg?.let {

            msgTitle.text = it.title
            content.text = Gson().toJson(it)
        }
    }

    @OnClick(R.id.msg_confirm)
    fun confirm(){
        finish()
    }

}
