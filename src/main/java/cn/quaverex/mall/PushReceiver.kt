/*
 * Handles messages from the Alibaba push SDK. Each message's JSON content is parsed into a
 * PushMsg, and any tts text in it is spoken by an iFlytek synthesizer. BackyardMainActivity is
 * then opened with the message. The synthesizer is created when the receiver is constructed, and
 * its parameters are set only after its init callback reports success. The notification callbacks
 * just log what they receive.
 */
package cn.quaverex.mall

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import cn.quaverex.mall.activity.BackyardMainActivity
import cn.quaverex.mall.entity.PushMsg

import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.iflytek.cloud.ErrorCode
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener

class PushReceiver: MessageReceiver() {
    private val REC_TAG = "CPush Receiver"

    /**
     * setParam compares mEngineType with SpeechConstant.TYPE_CLOUD to pick the engine branch;
     * voicer is used only in the cloud branch.
     */
    private val voicer = "xiaoyan";
    private val mEngineType = "cloud";
    /**
     * Assigned in init, so it is set before any callback runs; setParam works on this same
     * instance.
     */
    private var mTts: SpeechSynthesizer

    init {
        // Built from the application context because it is created at construction, before any
        // callback supplies a context.
        mTts = SpeechSynthesizer.createSynthesizer(App.getInstance().applicationContext,{
                Log.d("MPS:MessageReceiver", "InitListener init() code = " + it);
            if (it != ErrorCode.SUCCESS) {
                Log.d("MPS:MessageReceiver","初始化失败,错误码："+it+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            } else {
                // Parameters are applied only when init returns SUCCESS; on failure the code is
                // logged and the synthesizer keeps its defaults.
                setParam();
            }
            })
    }

    private fun setParam() {
        //2.合成参数设置
        //2.1 清空参数
        this.mTts.setParameter(SpeechConstant.PARAMS, null);
        //2.2 设置发音人

        if (this.mEngineType == SpeechConstant.TYPE_CLOUD) {
            this.mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            this.mTts.setParameter(SpeechConstant.VOICE_NAME,voicer);// 设置发音人
            this.mTts.setParameter(SpeechConstant.SPEED,"50");// 设置语速
            this.mTts. setParameter(SpeechConstant.PITCH,"50");// 设置音调
            this.mTts.setParameter(SpeechConstant.VOLUME,"100");// 设置音量
        }else {
            this.mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
            this.mTts.setParameter(SpeechConstant.VOICE_NAME,"");
        }
        //2.3 设置播放器音频流类型
        this.mTts.setParameter(SpeechConstant.STREAM_TYPE,"3");
        // 设置播放合成音频打断音乐播放
        this.mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

        //2.4 audio_format
        this.mTts.setParameter(SpeechConstant.AUDIO_FORMAT,"pcm");

        // 设置音频保存路径
        this.mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, App.getInstance().getExternalFilesDir("tts")!!.absolutePath + "/msc/" + "tts.pcm");
    }

    /**
     * The message content must be JSON that maps to PushMsg; empty or malformed content is dropped.
     */
    override fun onMessage(context: Context, cPushMessage: CPushMessage) {
        Log.i(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent())
        // Gson gives null for empty content and throws JsonParseException, or its syntax subclass,
        // for malformed JSON; both cases become null, and the elvis return ends the call before
        // anything is spoken or opened.
        val pmsg = try { Gson().fromJson(cPushMessage.getContent(), PushMsg::class.java) } catch (e: JsonParseException) { null } ?: return
        if(!pmsg.tts.isNullOrEmpty()) {
            // Speaking is started without waiting: the listener ignores every event, so the
            // activity below opens while the text is still being synthesized.
            mTts.startSpeaking(pmsg.tts,object:SynthesizerListener{
                override fun onSpeakBegin() {}
                override fun onSpeakPaused() {}
                override fun onSpeakResumed() {}
                override fun onBufferProgress(percent: Int, begin: Int, end: Int, info: String?) {}
                override fun onCompleted(p0: SpeechError?) {}
                override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {}
                override fun onSpeakProgress(progress: Int, begin: Int, end: Int) {}
            });
        }
        val intent = Intent(context, BackyardMainActivity::class.java)
        // The whole PushMsg goes in the "msg" extra, the same key PushMsgHandler uses for
        // PushMsgViewAty.
        intent.putExtra("msg", pmsg )
        // The receiver's context is not an activity, so a new task is needed to start one from it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onNotification(context: Context?, title: String?, summary: String?, extraMap: Map<String, String>?) {
        if (extraMap != null) {
            // Each custom key/value pair sent with the notification is logged on its own line.
            for (entry in extraMap.entries) {
                val key = entry.key
                val value = entry.value
                Log.i(REC_TAG, "@Get diy param : Key=" + key + " , Value=" + value)
            }
        } else {
            Log.i(REC_TAG, "@收到通知 && 自定义消息为空")
        }
        Log.i(REC_TAG, "收到一条推送通知 ： " + title + ", summary:" + summary)
    }

    override fun onNotificationReceivedInApp(context: Context?, title: String?, summary: String?, extraMap: Map<String?, String?>?,
                                             openType: Int, openActivity: String?, openUrl: String?) {
        Log.i(REC_TAG, "onNotificationReceivedInApp ： "+" : " + title + " : " + summary
                + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl)
    }

    override fun onNotificationOpened(context: Context?, title: String?, summary: String?, extraMap: String?) {
        Log.i(REC_TAG, "onNotificationOpened ： "+" : " + title + " : " + summary+ " : " + extraMap)
    }

    override fun onNotificationClickedWithNoAction(context: Context?, title: String?, summary: String?, extraMap: String?) {
        Log.i(REC_TAG, "onNotificationClickedWithNoAction ： "+" : " + title + " : " + summary + " : " + extraMap)
    }

    override fun onNotificationRemoved(context: Context?, messageId: String?) {
        Log.i(REC_TAG, "onNotificationRemoved ： " + messageId!!)
    }
}
