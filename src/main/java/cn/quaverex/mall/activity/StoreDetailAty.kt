package cn.quaverex.mall.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import cn.quaverex.mall.App
import cn.quaverex.mall.R
import cn.quaverex.mall.entity.StoreInfo
import cn.quaverex.mall.entity.pojo.HttpResponse
import cn.quaverex.mall.retrofit.StoreService
import cn.quaverex.mall.rxjava.HttpResponseObserver
import cn.quaverex.mall.utils.Loading

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Store settings (店铺设置): loads the store, lets its texts, area, category, position and parking
 * be changed, and saves it.
 */
class StoreDetailAty : BaseActivity() {
    private val RST_AREA = 1
    private val RST_CATE = 2
    private val RST_MAP = 3
    var store: StoreInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_detail_aty)
        showBackArrow()
        title = "店铺设置"
        findViewById<View>(R.id.sd_area).setOnClickListener {
            startActivityForResult(Intent(this, AddrAreaChooserAty::class.java), RST_AREA)
        }
        findViewById<View>(R.id.sd_category).setOnClickListener {
            // Type 1 is the store categories (2 is goods).
            startActivityForResult(Intent(this, CateAty::class.java).putExtra("id", "0").putExtra("type", 1), RST_CATE)
        }
        findViewById<View>(R.id.sd_location).setOnClickListener {
            startActivityForResult(Intent(this, BaiduMapActivity::class.java), RST_MAP)
        }
        findViewById<View>(R.id.sd_submit).setOnClickListener { submit() }
        App.retrofit(StoreService::class.java).storeDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseObserver<StoreInfo>() {
                override fun onSuccess(response: HttpResponse<StoreInfo>) {
                    val s = response.data
                    store = s
                    text(R.id.sd_title).text = s.title
                    text(R.id.sd_manager).text = s.manager
                    text(R.id.sd_telephone).text = s.telephone
                    text(R.id.sd_address).text = s.address
                    text(R.id.sd_keyword).text = s.keyword
                    text(R.id.sd_summary).text = s.summary
                    text(R.id.sd_area).text = s.areaDisplay
                    text(R.id.sd_category).text = s.categoryDisplay
                    showLocation(s)
                    findViewById<CheckBox>(R.id.sd_parking).isChecked = s.isParking
                }

                override fun onFail(response: HttpResponse<StoreInfo>) {
                    Toast.makeText(applicationContext, response.msg, Toast.LENGTH_SHORT).show()
                }

                override fun onError(e: Throwable) {
                    Toast.makeText(applicationContext, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun text(id: Int) = findViewById<TextView>(id)

    private fun showLocation(s: StoreInfo) {
        text(R.id.sd_location).text = "${s.longitude}, ${s.latitude}"
    }

    private fun submit() {
        val s = store ?: return
        s.title = text(R.id.sd_title).text.toString()
        s.manager = text(R.id.sd_manager).text.toString()
        s.telephone = text(R.id.sd_telephone).text.toString()
        s.address = text(R.id.sd_address).text.toString()
        s.keyword = text(R.id.sd_keyword).text.toString()
        s.summary = text(R.id.sd_summary).text.toString()
        s.isParking = findViewById<CheckBox>(R.id.sd_parking).isChecked
        val dialog = Loading.show(this, "提交中。。。")
        App.retrofit(StoreService::class.java).edit(s)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseObserver<Void?>() {
                override fun onSuccess(response: HttpResponse<Void?>) {
                    dialog.dismiss()
                    Toast.makeText(applicationContext, response.msg, Toast.LENGTH_SHORT).show()
                    finish()
                }

                override fun onFail(response: HttpResponse<Void?>) {
                    dialog.dismiss()
                    Toast.makeText(applicationContext, response.msg, Toast.LENGTH_SHORT).show()
                }

                override fun onError(e: Throwable) {
                    dialog.dismiss()
                    Toast.makeText(applicationContext, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val s = store
        if (resultCode != Activity.RESULT_OK || data == null || s == null) return
        when (requestCode) {
            RST_AREA -> {
                s.areaId = data.getStringExtra("id")
                s.areaDisplay = data.getStringExtra("name")
                text(R.id.sd_area).text = s.areaDisplay
            }
            RST_CATE -> {
                s.categoryNo = data.getStringExtra("id")
                s.categoryDisplay = data.getStringExtra("name")
                text(R.id.sd_category).text = s.categoryDisplay
            }
            RST_MAP -> {
                s.latitude = data.getDoubleExtra("lat", s.latitude)
                s.longitude = data.getDoubleExtra("lon", s.longitude)
                showLocation(s)
            }
        }
    }
}
