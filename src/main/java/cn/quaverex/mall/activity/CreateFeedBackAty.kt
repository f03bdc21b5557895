/*
 * Collects a feedback title and detail text and sends them through FeedBackService. submit rejects
 * the form if either field is empty; otherwise it shows a loading dialog and posts
 * VerifyInfo.feedback. Every callback dismisses the dialog and toasts, and only success sets
 * RESULT_OK and closes the screen.
 */
package cn.quaverex.mall.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import cn.quaverex.mall.App
import cn.quaverex.mall.R
import cn.quaverex.mall.entity.VerifyInfo
import cn.quaverex.mall.entity.pojo.HttpResponse
import cn.quaverex.mall.retrofit.FeedBackService
import cn.quaverex.mall.rxjava.HttpResponseObserver
import cn.quaverex.mall.utils.Loading

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CreateFeedBackAty : BaseActivity() {

    @BindView(R.id.feed_title)
    lateinit var titleEdt: EditText
    @BindView(R.id.feed_info)
    lateinit var info: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_feed_back_aty)
        ButterKnife.bind(this)
        showBackArrow()
        setTitle("创建意见反馈")
    }

    @OnClick(R.id.btn_submit)
    fun submit(){
        // Only emptiness is checked, so a title of spaces passes and is sent as typed.
        if(titleEdt.text.toString().isEmpty() || info.text.toString().isEmpty()){
            Toast.makeText(applicationContext,"标题和详情都不能为空！",Toast.LENGTH_SHORT).show()
            return
        }
        // The modal dialog takes the taps until the reply arrives, so the feedback is sent once.
        val dialog = Loading.show(this, "提交中。。。")
        val service = App.retrofit(FeedBackService::class.java)
        service.create(VerifyInfo.feedback(titleEdt.text.toString(),info.text.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseObserver<Void?>(){
                override fun onSuccess(response: HttpResponse<Void?>) {
                    dialog.dismiss()
                    Toast.makeText(applicationContext,response.msg,Toast.LENGTH_SHORT).show()
                    // A caller that started this screen for a result sees RESULT_OK only here.
                    // Leaving by the back arrow or back key gives Android's default
                    // RESULT_CANCELED.
                    setResult(RESULT_OK)
                    finish()
                }

                // Fail and error keep the screen open with the typed text, so the user can submit
                // again after the dialog closes.
                override fun onFail(response: HttpResponse<Void?>) {
                    dialog.dismiss()
                    Toast.makeText(applicationContext,response.msg,Toast.LENGTH_SHORT).show()
                }

                override fun onError(e: Throwable) {
                    dialog.dismiss()
                    Toast.makeText(applicationContext,"网络异常，请稍后重试",Toast.LENGTH_SHORT).show()
                }

            })
    }
}
