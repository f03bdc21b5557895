// Stand-in for Kotlin Android Extensions' synthetic views of layout activity_yuer_transfer_youbei_aty (a compiler plugin Maven cannot run).
package kotlinx.android.synthetic.main.activity_yuer_transfer_youbei_aty

import android.app.Activity
import cn.quaverex.mall.R
import cn.quaverex.mall.view.TitleBar

/**
 * Looks up the view on every access, unlike the plugin, which caches it.
 */
val Activity.title_bar: TitleBar get() = findViewById(R.id.title_bar)
