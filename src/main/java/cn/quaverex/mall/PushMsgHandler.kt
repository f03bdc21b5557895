/*
 * Opens PushMsgViewAty with the message as its "msg" extra only when the message type is 0; any
 * other type is ignored.
 */
package cn.quaverex.mall

import android.content.Context
import android.content.Intent

import cn.quaverex.mall.activity.PushMsgViewAty
import cn.quaverex.mall.entity.PushMsg

import kotlin.jvm.JvmStatic

object PushMsgHandler {
    @JvmStatic
    fun handle(msg: PushMsg, context: Context) {
        if (msg.type == 0) {
            val intent = Intent(context, PushMsgViewAty::class.java)
            intent.putExtra("msg", msg)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
