/*
 * Fetches a code string from QrCodeService and has CodeUtils.createCode turn it into a bitmap
 * shown in qr_img. A server-side failure shows the response message and a network error shows a
 * fixed text; neither one closes the screen, so it stays open without an image.
 */
package cn.quaverex.mall.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast

import cn.quaverex.mall.App
import cn.quaverex.mall.R
import cn.quaverex.mall.entity.pojo.HttpResponse
import cn.quaverex.mall.retrofit.QrCodeService
import cn.quaverex.mall.rxjava.HttpResponseObserver
import cn.quaverex.mall.utils.CodeUtils

import com.google.zxing.WriterException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class QrCodeActivity :BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackArrow()
        title = "买单收款"
        setContentView(R.layout.activity_qr_code)
        // The work runs on the IO scheduler and the results arrive on the main thread, so the
        // ImageView and the Toasts can be touched directly.
        App.retrofit(QrCodeService::class.java)
            .getQrCode()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseObserver<String>(){
                override fun onSuccess(response: HttpResponse<String>) {
                    try {
                        // createCode can throw zxing's WriterException when encoding fails; it is
                        // caught and logged, which leaves qr_img unchanged.
                        val bitmap = CodeUtils.createCode(applicationContext, response.getData())
                        findViewById<ImageView>(R.id.qr_img).setImageBitmap(bitmap)
                    } catch (e: WriterException) {
                        e.printStackTrace()
                    }
                }

                override fun onFail(response: HttpResponse<String>) {
                    Toast.makeText(applicationContext,response.getMsg(),Toast.LENGTH_SHORT).show()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Toast.makeText(applicationContext,"网络异常",Toast.LENGTH_SHORT).show()
                }

            })

    }
}
