/*
 * Supplies FragHolderActivity with a new StoreImageFrag and a fixed title for the screen.
 */
package cn.quaverex.mall.activity

import androidx.fragment.app.Fragment

import cn.quaverex.mall.fragment.StoreImageFrag

class StoreImageAty : FragHolderActivity() {

    override fun gotFragment(): Fragment {
        return StoreImageFrag.newInstance()
    }

    override fun gotTitle(): String = "店铺相册"
}
