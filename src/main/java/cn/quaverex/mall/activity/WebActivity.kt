/*
 * Shows a web page in a WebFragment, using the URL and display mode from the intent extras.
 * start() builds that intent from the application context. onCreate adds the fragment, and later
 * activity results and close requests pass through to it. finish() steps back through the web
 * view's history first, so the Up button and any other finish call close the activity only when
 * there is no earlier page.
 */
package cn.quaverex.mall.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import butterknife.ButterKnife

import cn.quaverex.mall.App
import cn.quaverex.mall.R
import cn.quaverex.mall.fragment.WebFragment

open class WebActivity : LocationAty() {

    companion object {
        @JvmStatic
        fun start(url: String, mode: Int) {
            val context = App.getInstance().applicationContext
            val i = Intent(context, WebActivity::class.java)
            i.putExtra("url", url)
            i.putExtra("mode", mode)
            // Required because the activity is started from the application context, not from an
            // activity.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            App.getInstance().applicationContext.startActivity(i)
        }
    }

    /**
     * Assigned in onCreate; onActivityResult and finish read it, so they throw if they run before
     * the assignment.
     */
    lateinit var fragment: WebFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        requestBasicPermission()

        ButterKnife.bind(this)

        if (!isTaskRoot)
            showBackArrow()

        traceBack = true
        val url = intent.getStringExtra("url")
        // Defaults to 1 when the extra is absent; only 2 changes the layout below.
        val mode = intent.getIntExtra("mode", 1)
        val refresh = intent.getBooleanExtra("refresh", false);

        //3> 全屏模式
        if (mode == 2 && supportActionBar != null) {
            supportActionBar!!.hide()
        }

        fragment = WebFragment.newInstance(url)
        supportFragmentManager.beginTransaction().add(R.id.fl_container, fragment).commit()
    }

    /**
     * The page's JS bridge starts payment from this activity; its result goes to the bridge.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }
    }

    override fun finish() {
        if (fragment.webView.canGoBack()) {
            fragment.webView.goBack()
        } else {
            super.finish()
        }
    }
}
