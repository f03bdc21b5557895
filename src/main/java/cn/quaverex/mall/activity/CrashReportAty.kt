/*
 * Displays a crash description passed in the "error" extra. The text is logged at error level
 * under the tag "====" and shown in the error_detail TextView, under a fixed title.
 */
package cn.quaverex.mall.activity

import android.os.Bundle
import android.util.Log
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import cn.quaverex.mall.R

class CrashReportAty : BaseActivity()
{

    @BindView(R.id.error_detail)
    lateinit var errorDetail : TextView

    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crash_report_aty)
        ButterKnife.bind(this)
        title = "发生异常"

        val data = intent.getStringExtra("error")
        Log.e("====", data)
        errorDetail.setText(data)
    }
}
