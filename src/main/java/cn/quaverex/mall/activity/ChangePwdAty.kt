/*
 * Changes either the payment password or the login password, chosen by the "type" extra that the
 * companion start methods set. The user first requests an SMS verification code. This starts a
 * once-a-second countdown on a Timer, and the genable flag blocks new requests until the countdown
 * ends or the request fails. Submit then sends the new password and the code, parsed as an Int, to
 * PwdService with the same type. The Timer is shared by the send flow and onDestroy, which cancels
 * it so no countdown outlives the screen.
 */
package cn.quaverex.mall.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import cn.quaverex.mall.App
import cn.quaverex.mall.R
import cn.quaverex.mall.entity.VerifyInfo
import cn.quaverex.mall.entity.pojo.HttpResponse
import cn.quaverex.mall.retrofit.PwdService
import cn.quaverex.mall.retrofit.SmsService
import cn.quaverex.mall.rxjava.HttpResponseObserver
import cn.quaverex.mall.view.TitleBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.JvmStatic

class ChangePwdAty : BaseActivity()
{
    @BindView(R.id.cp_pwd)
    lateinit var pwd : EditText
    @BindView(R.id.cp_code)
    lateinit var code : EditText
    @BindView(R.id.cp_gen_code)
    lateinit var genTxt : TextView

    lateinit var type : String
    /**
     * True when a new code may be requested; it stays false through the request and the countdown,
     * and is set back when the countdown reaches zero or the request fails or errors.
     */
    var genable = true
    internal var timer = Timer()

    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_pwd_aty)
        ButterKnife.bind(this)
        showBackArrow()

        type = intent.getStringExtra("type")

        // Any type containing "pay" selects the payment title, so "pay" from startPay does and
        // "password" from startPwd does not.
        if (type.contains("pay"))
        {
            title = "修改支付密码"
            findViewById<TitleBar>(R.id.title_bar).setTitle("修改支付密码")
        }
        else
        {
            title = "修改登录密码"
            findViewById<TitleBar>(R.id.title_bar).setTitle("修改登录密码")
        }

        findViewById<TitleBar>(R.id.title_bar).setLeftOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    @OnClick(R.id.cp_gen_code)
    fun genCode()
    {
        if (genable)
        {
            // Cleared before the request goes out, so a second tap during the network call does
            // nothing.
            genable = false

            // A fresh Timer is created per send; the earlier one is cancelled so its countdown stops.
            timer.cancel()
            timer = Timer()
            App.retrofit(SmsService::class.java).send(null, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponseObserver<Void>()
                {
                    override fun onSuccess(response : HttpResponse<Void>)
                    {
                        Toast.makeText(applicationContext, response.msg, Toast.LENGTH_SHORT).show()

                        timer.schedule(object : TimerTask()
                        {
                            // Decremented before use, so the first run, at delay 0, shows 60, and
                            // the 61st run, about 60 seconds later, reaches 0 and ends the
                            // countdown.
                            internal var count = 61
                            override fun run()
                            {
                                count--
                                if (count > 0)
                                {
                                    // The task runs on the Timer's own thread, so the text change
                                    // is posted to run on the view's UI thread.
                                    genTxt.post(object : Runnable
                                    {
                                        override fun run()
                                        {
                                            genTxt.setText("${count}秒后可重发")
                                        }
                                    })
                                }
                                else
                                {
                                    // At zero the countdown ends: sending is enabled again and
                                    // the task stops.
                                    cancel()
                                    genable = true
                                    genTxt.post(object : Runnable
                                    {
                                        override fun run()
                                        {
                                            genTxt.setText("获取验证码")
                                        }
                                    })
                                }
                            }
                        }, 0, 1000)
                    }

                    // On failure or network error no countdown is started, and the flag is set
                    // back so the user can retry at once.
                    override fun onFail(response : HttpResponse<Void>)
                    {
                        genable = true
                        Toast.makeText(applicationContext, response.msg, Toast.LENGTH_SHORT).show()

                    }

                    override fun onError(e : Throwable)
                    {
                        genable = true
                        Toast.makeText(applicationContext, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show()
                    }
                })
        }
    }

    override fun onDestroy()
    {
        // Stops any running countdown so its task no longer posts to views after the screen is
        // gone.
        timer.cancel()
        super.onDestroy()
    }

    @OnClick(R.id.cp_sub)
    fun submit()
    {
        // Only emptiness is checked; the code field takes at most 9 digits, so toInt() can parse it.
        if (pwd.text.length > 0 && code.text.length > 0)
        {
            App.retrofit(PwdService::class.java)
                .change(type, VerifyInfo.changePwd(pwd.text.toString(), code.text.toString().toInt()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponseObserver<Void>()
                {
                    // On success the server message is shown and the screen closes; on failure or
                    // error the screen stays open with the entered values.
                    override fun onSuccess(response : HttpResponse<Void>)
                    {
                        Toast.makeText(applicationContext, response.msg, Toast.LENGTH_SHORT).show()
                        finish()
                    }

                    override fun onFail(response : HttpResponse<Void>)
                    {
                        genable = true
                        Toast.makeText(applicationContext, response.msg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onError(e : Throwable)
                    {
                        Toast.makeText(applicationContext, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show()
                    }
                })
        }
        else
        {
            Toast.makeText(applicationContext, "密码和验证码不能为空！", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The two shortcuts differ only in the type string they pass to start, which decides both the
     * title and the PwdService call.
     */
    companion object
    {

        @JvmStatic
        fun startPwd(context : Context)
        {
            start(context, "password")
        }

        @JvmStatic
        fun startPay(context : Context)
        {
            start(context, "pay")
        }

        @JvmStatic
        fun start(context : Context, type : String)
        {
            val intent = Intent(context, ChangePwdAty::class.java)
            intent.putExtra("type", type)
            // NEW_TASK lets these helpers start the screen from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

}
