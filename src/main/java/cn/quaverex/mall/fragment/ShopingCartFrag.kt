package cn.quaverex.mall.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * The shopping-cart tab of the shop front. The mall backend offers no cart service, so it shows
 * an empty cart.
 */
class ShopingCartFrag : Fragment() {
    /**
     * The view is built in code, so no layout or binding is needed. The text says the cart is
     * empty.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            text = "购物车是空的"
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ShopingCartFrag()
    }
}
