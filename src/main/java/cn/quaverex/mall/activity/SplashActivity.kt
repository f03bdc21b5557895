package cn.quaverex.mall.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import cn.quaverex.mall.entity.PushMsg

/**
 * The launcher: opens the back office, handing on a tapped notification's "msg", and closes.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val main = Intent(this, BackyardMainActivity::class.java)
        // Only a PushMsg under "msg" is passed on; without one the back office opens with no
        // message.
        intent.getParcelableExtra<PushMsg>("msg")?.let { main.putExtra("msg", it) }
        startActivity(main)
        // Finishing here means Back from the back office leaves the app instead of coming back to
        // this screen.
        finish()
    }
}
