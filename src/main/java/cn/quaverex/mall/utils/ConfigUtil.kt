/*
 * Stores and reads two URL strings in the private SharedPreferences file "config", under the keys
 * "url" and "apiUrl". Each getter returns an empty string when nothing has been stored.
 */
package cn.quaverex.mall.utils

import android.content.Context

import cn.quaverex.mall.App

object ConfigUtil {
    @JvmStatic
    fun setUrl(url: String) {
        val config = App.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE)
        val editor = config.edit()
        editor.putString("url", url)
        // apply writes to disk in the background, but the new value is visible to getUrl at once.
        editor.apply()
    }

    @JvmStatic
    fun getUrl(): String? {
        val config = App.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE)
        return config.getString("url", "")
    }

    @JvmStatic
    fun setApiUrl(url: String) {
        val config = App.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE)
        val editor = config.edit()
        editor.putString("apiUrl", url)
        // As in setUrl, the value can be read through getApiUrl straight away.
        editor.apply()
    }

    @JvmStatic
    fun getApiUrl(): String? {
        val config = App.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE)
        return config.getString("apiUrl", "")
    }
}
