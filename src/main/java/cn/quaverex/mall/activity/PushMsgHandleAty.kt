package cn.quaverex.mall.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.quaverex.mall.R
import cn.quaverex.mall.entity.PushMsg

// Nothing starts this screen: PushMsgHandler opens PushMsgViewAty for type 0 and has no other route.
class PushMsgHandleAty : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_msg_handle_aty)
        // The message is read but not used, and the activity finishes at once.
        var msg = intent.getParcelableExtra<PushMsg>("msg")
        finish()

    }
}
