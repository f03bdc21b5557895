/*
 * Scans codes through a ZXingView and returns the first decoded text to the caller. The camera
 * follows the activity's visibility: it starts in onStart, stops in onStop and is released in
 * onDestroy. On a decode, the text goes back in the result extra with RESULT_OK and the screen
 * closes, so callers start it for a result.
 */
package cn.quaverex.mall.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import cn.quaverex.mall.R
import cn.quaverex.mall.view.TitleBar

class QrScanAty : BaseActivity(), QRCodeView.Delegate {
    private lateinit var mZXingView: ZXingView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_scan_aty)
        mZXingView = findViewById(R.id.zxingview)
        // The delegate must be set, or the scan callbacks below never reach this activity.
        mZXingView.setDelegate(this)
        findViewById<TitleBar>(R.id.title_bar)
            .setLeftOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    finish()
                }

            })
        // Asks for permissions through BaseActivity; the reply arrives in
        // onRequestPermissionsResult.
        super.requestBasicPermission();

    }

    override fun onStart() {
        super.onStart()
        mZXingView.startCamera() // 打开摄像头开始预览
        mZXingView.startSpotAndShowRect() // 显示扫描框并开始识别
    }

    /**
     * A camera that could not open before the permission was granted starts now.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks the current permission rather than requestCode or grantResults, so any permission
        // reply restarts scanning while camera access is held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mZXingView.startCamera()
            mZXingView.startSpotAndShowRect()
        }
    }

    override fun onStop() {
        mZXingView.stopCamera() // 关闭摄像头预览
        super.onStop()
    }

    override fun onDestroy() {
        mZXingView.onDestroy() // 销毁二维码扫描控件
        super.onDestroy()
    }

    override fun onScanQRCodeSuccess(result: String) {
        val intent = Intent()
        intent.putExtra("result",result)
        // Leaving by the title bar instead keeps the default RESULT_CANCELED with no data.
        setResult(RESULT_OK,intent)
        finish()
    }

    override fun onScanQRCodeOpenCameraError() {

    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }
}
