/*
 * Shows WebActivity full screen, hiding the status and navigation bars with immersive sticky flags
 * on the web holder.
 */
package cn.quaverex.mall.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import cn.quaverex.mall.R

class FullScreenWebAty : WebActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the flag is already on the window when WebActivity sets up
        // its content.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        val holder=findViewById<FrameLayout>(R.id.web_holder)
        holder.systemUiVisibility=(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}
