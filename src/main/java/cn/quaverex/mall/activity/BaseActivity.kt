package cn.quaverex.mall.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import cn.quaverex.mall.R

/**
 * Base of the screens with an action bar: the title is shown in a centred custom view of the bar,
 * and its back arrow closes the screen.
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * When true, Back goes through finish(), which a subclass may override to step back first.
     */
    var traceBack = false

    private var titleView: TextView? = null

    /**
     * This runs after the subclass's onCreate, so the action bar and title are already set.
     * Screens without a bar skip the custom title.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val bar = supportActionBar ?: return
        titleView = TextView(bar.themedContext).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_AppCompat_Widget_ActionBar_Title)
            // This takes the title as it is now. Later changes arrive through onTitleChanged.
            text = title
            // A title colour of 0 means none was set, so the theme's colour stays.
            if (titleColor != 0) setTextColor(titleColor)
        }
        // The bar's own title is hidden so the text does not show twice.
        bar.setDisplayShowTitleEnabled(false)
        bar.setDisplayShowCustomEnabled(true)
        bar.setCustomView(titleView, ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // Before onPostCreate, titleView is null and this does nothing. The title is picked up
        // when the view is made.
        titleView?.text = title
        if (color != 0) titleView?.setTextColor(color)
    }

    fun setTitleSize(size: Int) {
        // Posted to the UI thread so that any thread may call it. It has no effect before the
        // title view exists.
        runOnUiThread { titleView?.textSize = size.toFloat() }
    }

    fun showBackArrow() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (traceBack) finish() else super.onBackPressed()
    }

    /**
     * Asks for the camera and storage permissions that scanning and picking pictures need.
     */
    open fun requestBasicPermission() {
        val missing = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE).filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        // Only permissions not yet granted are asked for, with request code 1. When all are
        // granted, nothing is shown.
        if (missing.isNotEmpty()) ActivityCompat.requestPermissions(this, missing.toTypedArray(), 1)
    }
}
