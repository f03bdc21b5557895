// Stand-in for Kotlin Android Extensions' synthetic views of layout activity_yubei_aty (a compiler plugin Maven cannot run).
package kotlinx.android.synthetic.main.activity_yubei_aty

import android.app.Activity
import android.view.View
import cn.quaverex.mall.R
import cn.quaverex.mall.view.TitleBar

/**
 * Each read calls findViewById; the plugin's synthetic views are cached.
 */
val Activity.title_bar: TitleBar get() = findViewById(R.id.title_bar)
val Activity.ye_buy: View get() = findViewById(R.id.ye_buy)
val Activity.ye_exchange: View get() = findViewById(R.id.ye_exchange)
val Activity.ye_transfer_discount: View get() = findViewById(R.id.ye_transfer_discount)
val Activity.ye_discount: View get() = findViewById(R.id.ye_discount)
val Activity.ye_score: View get() = findViewById(R.id.ye_score)
val Activity.ye_detail: View get() = findViewById(R.id.ye_detail)
val Activity.ye_red: View get() = findViewById(R.id.ye_red)
