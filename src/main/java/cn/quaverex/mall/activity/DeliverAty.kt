/*
 * Lets a seller mark an order as shipped: it loads the list of logistics company names when
 * created, and lets the user pick one from a dialog on the company field. On submit it sends the
 * tracking number and the chosen name for the order id passed in the intent. The company list, the
 * chosen name and the order id are fields shared by the async callbacks and the click handlers. A
 * request is sent only while the number field is non-empty.
 */
package cn.quaverex.mall.activity

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import cn.quaverex.mall.App
import cn.quaverex.mall.R
import cn.quaverex.mall.entity.VerifyInfo
import cn.quaverex.mall.entity.pojo.HttpResponse
import cn.quaverex.mall.retrofit.LogisticService
import cn.quaverex.mall.retrofit.OrderService
import cn.quaverex.mall.rxjava.HttpResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeliverAty : BaseActivity() {
    /**
     * Read from the "id" intent extra in onCreate; stays 0 when the extra is missing.
     */
    var orderId = 0L
    /**
     * Empty until a company is picked in the dialog, and sent as is by submit.
     */
    var name = ""
    @BindView(R.id.deliver_num)
    lateinit var num: EditText

    @BindView(R.id.deliver_name)
    lateinit var deliverName: TextView

    /**
     * Filled by the companys request. Until that returns, or if it fails or returns null data, the
     * picker dialog lists whatever this already holds, which may be nothing.
     */
    var deliverNames = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deliver_aty)
        ButterKnife.bind(this)
        showBackArrow()
        title = "订单发货"
        orderId = intent.getLongExtra("id", 0)

        App.retrofit(LogisticService::class.java).companys()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseObserver<List<String>>() {
                override fun onSuccess(response: HttpResponse<List<String>>) {
                    if (response.data != null) {
                        deliverNames.clear()
                        deliverNames.addAll(response.data!!)
                    }
                }

                override fun onFail(response: HttpResponse<List<String>>) {
                    Toast.makeText(applicationContext, "获取物流公司列表失败！", Toast.LENGTH_SHORT).show()
                }

                override fun onError(e: Throwable) {
                    Toast.makeText(applicationContext, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show()
                }
            })
        deliverName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val builder = AlertDialog.Builder(this@DeliverAty)
                builder.setTitle("选择物流公司")
                    .setItems(deliverNames.toTypedArray(), object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            deliverName.text = deliverNames[which]
                            name = deliverNames[which]
                            dialog.dismiss()
                        }
                    })
                val dialog = builder.create()
                dialog.show()
            }
        })
    }

    @OnClick(R.id.deliver_submit)
    fun submit() {
        // Only the tracking number is checked before sending.
        if (num.text.isNotEmpty()) {
            val service = App.retrofit(OrderService::class.java)
            service.deliver(orderId, VerifyInfo.deliver(num.text.toString(), name))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponseObserver<Void?>() {
                    override fun onSuccess(response: HttpResponse<Void?>) {
                        Toast.makeText(applicationContext, response.msg, Toast.LENGTH_SHORT).show()
                        // Closes the screen 300 ms after the success toast, posted through the
                        // number field's view.
                        num.postDelayed(object : Runnable {
                            override fun run() {
                                finish()
                            }
                        }, 300)
                    }

                    override fun onFail(response: HttpResponse<Void?>) {
                        Toast.makeText(applicationContext, response.msg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onError(e: Throwable) {
                        Toast.makeText(applicationContext, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show()
                    }
                })
        } else {
            Toast.makeText(applicationContext, "物流单号与备注都不能为空", Toast.LENGTH_SHORT).show()
        }
    }

}
