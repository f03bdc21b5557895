/*
 * Pass-through screen: it asks PostService for a URL keyed by the id extra, then opens WebActivity
 * with it. Each of the three callbacks finishes this activity, so it does not stay on the back
 * stack.
 */
package cn.quaverex.mall.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import cn.quaverex.mall.App
import cn.quaverex.mall.R
import cn.quaverex.mall.entity.pojo.HttpResponse
import cn.quaverex.mall.retrofit.PostService
import cn.quaverex.mall.rxjava.HttpResponseObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PostActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id extra may be absent; it is passed to url as it is.
        var id: String? = intent.getStringExtra("id")
        setContentView(R.layout.activity_post)
        // The request runs on the IO scheduler and its callbacks are delivered on the main thread,
        // which the Toasts and startActivity need.
        App.retrofit(PostService::class.java)
            .url(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseObserver<String>() {
                override fun onSuccess(response: HttpResponse<String>) {
                    val intent = Intent(applicationContext, WebActivity::class.java)
                    // The returned data goes under the url key, the same key ScoreAty uses when it
                    // opens WebActivity.
                    intent.putExtra("url", response.getData())
                    startActivity(intent)
                    finish()
                }

                // onFail shows the server's message and onError a fixed network text; both then
                // close the screen.
                override fun onFail(response: HttpResponse<String>) {
                    Toast.makeText(applicationContext, response.getMsg(), Toast.LENGTH_SHORT).show()
                    finish()
                }

                override fun onError(e: Throwable) {
                    Toast.makeText(applicationContext, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show()
                    finish()
                }
            })
    }
}
