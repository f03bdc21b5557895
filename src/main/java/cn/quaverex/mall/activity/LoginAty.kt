/*
 * Logs a user in with a username and password. onCreate clears the cached user, both the App-level
 * UserInfo and the stored user row, so the screen starts signed out. submit sends the credentials
 * through UserService on an io thread and handles the reply on the main thread. On success it
 * stores the returned user in App and the database, binds the push account to the user's phone
 * number, sets RESULT_OK and finishes; on a failed reply or an error it dismisses the loading
 * dialog and shows a toast.
 */
package cn.quaverex.mall.activity

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import cn.quaverex.mall.App
import cn.quaverex.mall.R
import cn.quaverex.mall.entity.UserInfo
import cn.quaverex.mall.entity.VerifyInfo
import cn.quaverex.mall.entity.pojo.HttpResponse
import cn.quaverex.mall.retrofit.UserService
import cn.quaverex.mall.room.MallDb
import cn.quaverex.mall.rxjava.HttpResponseObserver
import cn.quaverex.mall.utils.Loading

import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginAty:BaseActivity() {
    @BindView(R.id.lg_pwd)
    lateinit var pwd: EditText
    @BindView(R.id.lg_usr)
    lateinit var usr:EditText
    @BindView(R.id.lg_pwd_type)
    lateinit var pwdType:ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_aty)
        showBackArrow()
        title="用户登录"
        ButterKnife.bind(this)
        // The empty UserInfo and the delete run each time this screen opens, before any login
        // attempt.
        App.setUserInfo(UserInfo())
        // Both subscribe callbacks are empty, so a failed delete goes unnoticed.
        MallDb.getInstance().userDao().cleanUser()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({}){}
    }

    @OnClick(R.id.lg_pwd_type)
    fun changeType(){
        // The field toggles between the visible and the web password variation, and the check
        // keys on the visible one. Any other starting type is treated as hidden, so the first tap
        // reveals the text.
        if(pwd.inputType!=InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
            pwd.inputType=InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            pwdType.setImageResource(R.drawable.ic_remove_eye_dark)
            pwd.transformationMethod=HideReturnsTransformationMethod.getInstance()
        }else{
            pwd.inputType=InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
            pwdType.setImageResource(R.drawable.ic_remove_eye)
            pwd.transformationMethod=PasswordTransformationMethod.getInstance()
        }
        // Redraws with the new transformation, then puts the caret back at the end of the text.
        pwd.postInvalidate()
        val text=pwd.text
        if(text is Spannable){
            Selection.setSelection(text,text.length)
        }
    }

    @OnClick(R.id.lg_submit)
    fun submit(){
        if(usr.length()<=0&&pwd.length()<=0)return
        // Each of the three callbacks dismisses this dialog, so every outcome closes it.
        val dialog=Loading.show(this@LoginAty,"登录中。。。")
        val service=App.getRetrofit().create(UserService::class.java)
        service.login(VerifyInfo.login(usr.text.toString(),pwd.text.toString())).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseObserver<UserInfo>(){
                override fun onSuccess(response: HttpResponse<UserInfo>) {
                    dialog.dismiss()
                    Toast.makeText(applicationContext,response.msg,Toast.LENGTH_SHORT).show()
                    App.setUserInfo(response.data)

                    // The push account is the user's telephone; the bind result is only logged, so
                    // a failed bind does not stop the login.
                    PushServiceFactory.getCloudPushService().bindAccount(response.data.telephone,
                        object : CommonCallback {
                            override fun onSuccess(s: String?) {
                                Log.e("====","注册账号成功")
                            }

                            override fun onFailed(errorCode: String?, errorMessage: String?) {
                                Log.e("====","注册账号失败！：$errorCode--$errorMessage")
                            }
                        })
                    // Saving runs on an io thread without waiting, so finish may run before the
                    // row is written.
                    MallDb.getInstance().userDao().saveUser(response.data).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({}){}
                    // RESULT_OK tells a caller that started this screen for a result that login
                    // succeeded; leaving by the back arrow keeps the default cancelled result.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                // onFail shows the server's own message for a rejected login, while onError shows
                // a fixed network-error toast.
                override fun onFail(response: HttpResponse<UserInfo>) {
                    dialog.dismiss()
                    Toast.makeText(applicationContext,response.msg,Toast.LENGTH_SHORT).show()
                }

                override fun onError(e: Throwable) {
                    dialog.dismiss()
                    Toast.makeText(applicationContext,"网络异常，请稍后重试！！",Toast.LENGTH_SHORT)
                        .show()
                }

            })
    }

}
