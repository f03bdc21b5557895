/*
 * Base screen that shows one fragment under a back arrow: subclasses give the title and the
 * fragment, and onCreate adds it to the list_holder container.
 */
package cn.quaverex.mall.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.quaverex.mall.R

//空fragment过渡activity，用来运载fragment
abstract class FragHolderActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frag_holder_layout)
        showBackArrow()
        title = gotTitle()
        // gotFragment runs on every create, even when its result is not added.
        gotFragment().run {
            // After recreation the fragment manager restores the one added before.
            if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.list_holder, this).commit()
        }
    }

    abstract fun gotFragment(): Fragment
    abstract fun gotTitle(): String
}
