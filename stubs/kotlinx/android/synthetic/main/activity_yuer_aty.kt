// Stand-in for Kotlin Android Extensions' synthetic views of layout activity_yuer_aty (a compiler plugin Maven cannot run).
package kotlinx.android.synthetic.main.activity_yuer_aty

import android.app.Activity
import android.view.View
import cn.quaverex.mall.R
import cn.quaverex.mall.view.TitleBar

/**
 * Each read calls findViewById; the plugin's synthetic views are cached.
 */
val Activity.title_bar: TitleBar get() = findViewById(R.id.title_bar)
val Activity.ye_charge: View get() = findViewById(R.id.ye_charge)
val Activity.ye_cash: View get() = findViewById(R.id.ye_cash)
val Activity.ye_transfer_discount: View get() = findViewById(R.id.ye_transfer_discount)
val Activity.ye_pay: View get() = findViewById(R.id.ye_pay)
val Activity.ye_detail: View get() = findViewById(R.id.ye_detail)
val Activity.ye_red: View get() = findViewById(R.id.ye_red)
