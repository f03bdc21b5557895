/*
 * Receives Aliyun push callbacks and acts on data messages in onMessage. The message body is
 * parsed as JSON into a PushMsg, its tts text may be spoken through an iFlytek SpeechSynthesizer,
 * a notification is posted that opens SplashActivity with the message attached, and the message
 * goes to PushMsgHandler when BackyardMainActivity resolves. The synthesizer is created when the
 * service object is constructed, and setParam runs only from its init callback on success. The
 * other callbacks only log what they receive.
 */
package cn.quaverex.mall.service

import android.app.ActivityManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log

import androidx.core.app.NotificationCompat

import cn.quaverex.mall.App
import cn.quaverex.mall.PushMsgHandler
import cn.quaverex.mall.R
import cn.quaverex.mall.activity.BackyardMainActivity
import cn.quaverex.mall.activity.SplashActivity
import cn.quaverex.mall.entity.PushMsg

import com.alibaba.sdk.android.push.AliyunMessageIntentService
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.iflytek.cloud.ErrorCode
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener

import org.joda.time.DateTime

class MyMessageIntentService : AliyunMessageIntentService() {

    /**
     * 提供了一系列的回调方法，来方便您自己添加自己的逻辑
     */

    private val TAG = "CPush Service"

    /**
     * Only index 0 is read, in setParam, as the cloud voice name.
     */
    private val voicers =
        arrayOf("xiaoyan", "aisjiuxu", "aisxping", "aisjinger", "aisbabyxu")

    /**
     * Fixed value that setParam compares with SpeechConstant.TYPE_CLOUD to choose between the
     * cloud and local parameter branches.
     */
    private val mEngineType = "cloud";
    /**
     * Fetched once from the App instance at construction and used by onMessage to post each
     * notification.
     */
    var manager: NotificationManager =
        App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * This starting value defaults to false, but onMessage reads the same key again before every
     * use, with a default of true, so the starting value never decides whether speech plays.
     */
    private var voiceSwitch: Boolean = App.getInstance().getSharedPreferences("config",
        Context.MODE_PRIVATE
    ).getBoolean("voice", false)

    /**
     * Assigned in init before any callback can run, so onMessage can dereference it.
     */
    private var mTts: SpeechSynthesizer

    init {
        // 云端语音合成
        mTts = SpeechSynthesizer.createSynthesizer(
            App.getInstance().applicationContext,
            InitListener { code ->
                Log.d("MPS:MessageReceiver", "InitListener init() code = $code")
                // On failure the code only logs, so setParam is never called and none of the
                // parameters below are applied.
                if (code != ErrorCode.SUCCESS) {
                    Log.d(
                        "MPS:MessageReceiver",
                        "初始化失败,错误码：$code,请点击网址https://www.xfyun.cn/document/error-code查询解决方案"
                    )
                } else {
                    // 初始化成功，之后可以调用startSpeaking方法
                    setParam()
                }
            })
    }

    /**
     * Parameters are set on the shared mTts instance and apply to every later startSpeaking call;
     * clearing PARAMS first drops any earlier settings.
     */
    private fun setParam() {
        // 空 采用默认音色
        mTts?.setParameter(SpeechConstant.PARAMS, null)

        // 根据合成引擎设置相应参数
        if (mEngineType == SpeechConstant.TYPE_CLOUD) {
            // Cloud branch: sets the voice, speed, pitch and volume values that startSpeaking will
            // use.
            mTts?.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD)
            // 设置在线合成发音人
            mTts?.setParameter(SpeechConstant.VOICE_NAME, this.voicers!![0])
            // 设置合成语速
            mTts?.setParameter(SpeechConstant.SPEED, "50")
            // 设置合成音调
            mTts?.setParameter(SpeechConstant.PITCH, "50")
            // 设置合成音量
            mTts?.setParameter(SpeechConstant.VOLUME, "100")
        } else {
            // Local branch: the voice name is set to an empty string.
            mTts?.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL)
            // 设置本地合成发音人 voice_name。
            mTts?.setParameter(SpeechConstant.VOICE_NAME, "")
        }
        // 设置播放器音频流类型
        mTts?.setParameter(SpeechConstant.STREAM_TYPE, "3")
        // 设置播放合成音频打断音乐播放
        mTts?.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true")

        // 设置音频格式和保存路径
        mTts?.setParameter(
            SpeechConstant.AUDIO_FORMAT,
            "pcm"
        )

        // Synthesized audio is saved under the app's external files dir at tts/msc/tts.pcm, and
        // every synthesis uses this one path.
        mTts?.setParameter(
            SpeechConstant.TTS_AUDIO_PATH,
            App.getInstance().getExternalFilesDir("tts")!!.absolutePath + "/msc/tts.pcm"
        )
    }

    /**
     * 推送通知的回调方法
     *
     * @param title
     * @param summary
     * @param extraMap
     */
    override fun onNotification(context: Context, title: String, summary: String, extraMap: Map<String, String>) {
        // Logs only; the notifications this class shows are built in onMessage instead.
        Log.i(TAG, "收到一条推送通知 ： " + title + ", summary:" + summary)

    }
    /**
     * 应用处于前台时通知到达回调。
     *
     * @param title 收到的通知标题
     * @param summary 消息内容
     * @param extraMap 额外参数
     * @param openType 点击通知后动作
     * @param openActivity 打开activity
     * @param openUrl 打开url
     */
    override fun onNotificationReceivedInApp(
        context: Context,
        title: String,
        summary: String,
        extraMap: Map<String, String>,
        openType: Int,
        openActivity: String,
        openUrl: String
    ) {
        Log.i(
            TAG, "onNotificationReceivedInApp ： "
                    + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl
        )
    }

    /**
     * The steps run in order: parse, speak, notify, then hand off. A message that fails to parse
     * stops before any of them, and each later step checks its own condition independently.
     */
    override fun onMessage(context: Context, cPushMessage: CPushMessage) {
        Log.i(TAG, "收到一条推送消息 ： " + cPushMessage.title + ", content:" + cPushMessage.content)
        // Content that is empty or not a JSON object carries no message and is dropped.
        val msg = try { Gson().fromJson(cPushMessage.content, PushMsg::class.java) } catch (e: JsonParseException) { null } ?: return
        // Read again on every message so a changed voice setting takes effect without recreating
        // the service; when the key is absent, speech is on.
        voiceSwitch = App.getInstance().getSharedPreferences(
            "config",
            Context.MODE_PRIVATE
        ).getBoolean("voice", true)
        // Speech needs non-empty tts text and the switch on. Every listener callback is empty, so
        // completion and errors are not acted on.
        if (!msg.tts.isNullOrEmpty() && voiceSwitch) {
            mTts!!.startSpeaking(msg.tts, object : SynthesizerListener {
                override fun onSpeakBegin() {
                }

                override fun onSpeakPaused() {
                }

                override fun onSpeakResumed() {
                }

                override fun onBufferProgress(p0: Int, p1: Int, p2: Int, p3: String?) {
                }

                override fun onSpeakProgress(p0: Int, p1: Int, p2: Int) {
                }

                override fun onCompleted(p0: SpeechError?) {
                }

                override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {
                }

            })
        }
        //发送通知
        if (!msg.title.isNullOrEmpty() && !msg.content.isNullOrEmpty()) {
            // Built only when both title and content are non-empty. Channel id "1" is used, and on
            // Android 8 and later a channel with that id must exist for the notification to show.
            val builder = NotificationCompat.Builder(context, "1")
                .setColor(context.resources.getColor(R.color.colorAccent))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.ic_launcher
                    )
                )
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                .setContentTitle(msg.title)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setWhen(DateTime.now().millis)
                .setContentText(msg.content)
            //点击事件
            val intent = Intent(context, SplashActivity::class.java)
            // putExtra with this object requires PushMsg to be Serializable or Parcelable;
            // SplashActivity reads it back under the key "msg".
            intent.putExtra("msg", msg)
            // The current time truncated to Int is used as the request code, so notifications
            // posted at different moments get separate PendingIntents. FLAG_UPDATE_CURRENT
            // replaces the extras if a code repeats.
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    System.currentTimeMillis().toInt(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            //发送通知
            manager.notify(System.currentTimeMillis().toInt(), builder.build())
        }
        // Runs whether or not a notification was posted or speech started.
        if (isMainActivityDeclared()) {
            PushMsgHandler.handle(msg, App.getInstance().applicationContext)
        }
    }

    /**
     * 检查应用是否运行
     */
    fun isAppAlive(context: Context, packageName: String): Boolean {
        // Matches the given name against the process names of running app processes and returns
        // true on the first match.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfos = activityManager.runningAppProcesses
        for (i in processInfos.indices) {
            if (processInfos[i].processName == packageName) {
                return true
            }
        }
        // Also returned when the running-process list is empty.
        return false
    }

    /**
     * 检查 BackyardMainActivity 能否被解析
     */
    private fun isMainActivityDeclared(): Boolean {
        // An explicit intent to BackyardMainActivity resolves only if the package manager finds a
        // matching declared activity.
        val intent = Intent(
            applicationContext, BackyardMainActivity::class.java
        )
        // resolveActivity returns null when nothing matches, which makes this method return false.
        val result = intent.resolveActivity(packageManager)
        return result != null
    }



    /**
     * 从通知栏打开通知的扩展处理
     *
     * @param title
     * @param summary
     * @param extraMap
     */
    override fun onNotificationOpened(context: Context, title: String, summary: String, extraMap: String) {
        // Logs only; clicks on the notifications built in onMessage go through their PendingIntent
        // instead.
        Log.i(TAG, "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap)
    }

    /**
     * 无动作通知点击回调。
     *
     * @param title
     * @param summary
     * @param extraMap
     */
    override fun onNotificationClickedWithNoAction(
        context: Context,
        title: String, summary: String, extraMap: String
    ) {
        // Logs only; no navigation happens here.
        Log.i(TAG, "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary + " : " + extraMap)
    }

    /**
     * 通知删除回调
     *
     * @param messageId
     */
    override fun onNotificationRemoved(context: Context, messageId: String) {
        // Logs the removed message id; nothing else is cleaned up.
        Log.i(TAG, "onNotificationRemoved ： " + messageId)
    }
}
