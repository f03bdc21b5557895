/*
 * Builds the member screen as a fragment whose view is a fixed menu of tappable rows, each wired
 * to one navigation action. After the layout is inflated, onActivityCreated looks up every row by
 * id and attaches a click listener. Most listeners hand a fixed page address to WebActivity.start,
 * a few launch native activities through explicit intents, and two only show a short toast via
 * devTips. No state is kept between taps, so each listener acts on its own and the order in which
 * they are bound does not change behaviour.
 */
package cn.quaverex.mall.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import cn.quaverex.mall.R
import cn.quaverex.mall.activity.FrontSettingsAty
import cn.quaverex.mall.activity.ScoreAty
import cn.quaverex.mall.activity.WebActivity
import cn.quaverex.mall.activity.YubeiAty
import cn.quaverex.mall.activity.YuerAty

/**
 * Holds no fields; everything it does happens in click listeners created when its view is set up,
 * so all behaviour is tied to that view.
 */
class MemberFragment : Fragment() {
    companion object {
        /**
         * Creates the fragment with an empty argument bundle, so arguments is non-null afterwards
         * but carries no keys; nothing in this class reads from it.
         */
        fun newInstance(): MemberFragment {
            val fragment = MemberFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The apply block on arguments is empty, so whether arguments is null or the empty bundle from
     * newInstance, this method only forwards to the superclass.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {

        }
    }

    /**
     * Inflates fragment_member with attachToRoot set to false because the fragment manager adds
     * the returned view to the container itself; attaching it here as well would leave the view
     * with a parent already and make that later add fail.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_member, container, false)

    /**
     * Runs after onCreateView, so requireView returns the inflated layout; had onCreateView
     * returned null, requireView would throw instead. Every id looked up below must exist in
     * fragment_member, because findViewById returns null for an unknown id and the following
     * setOnClickListener call would then fail with a NullPointerException while the screen is
     * being set up.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Opens FrontSettingsAty with an explicit intent started from this fragment, which works
        // only while the fragment is attached to its host activity.
        requireView().findViewById<LinearLayout>(R.id.mm_settings).setOnClickListener {
            val intent =
                    Intent(context, FrontSettingsAty::class.java)
            startActivity(intent)
        }


        // From here on most rows follow one pattern: the listener passes a fixed page address and
        // the same second argument 2 to WebActivity.start, so changing what a row opens means
        // editing only its address string.
        requireView().findViewById<LinearLayout>(R.id.mm_msg).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Notice",
                    2
            )
        }

        requireView().findViewById<LinearLayout>(R.id.mm_profit).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Account/Profit",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_all_order).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Order",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_need_pay).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Order/Index/Default",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_need_delivery).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Order/Index/Delivery",
                    2
            )
        }

        // This row opens no page; it only calls devTips, so a tap shows the fixed toast and
        // nothing else happens.
        requireView().findViewById<TextView>(R.id.mm_client_service).setOnClickListener {
            devTips()
        }


        requireView().findViewById<TextView>(R.id.mm_store_online).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Business",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_store_offline).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Business/Register",
                    2
            )
        }

        // Like the customer-service row, the mm_qrcode row is bound to devTips rather than to a
        // page.
        requireView().findViewById<TextView>(R.id.mm_qrcode).setOnClickListener {
            devTips()
        }

        requireView().findViewById<TextView>(R.id.mm_my_member).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Team/List",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_true_store).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Merchant/LowStoresIndex",
                    2
            )
        }


        requireView().findViewById<TextView>(R.id.mm_visit_record).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Collection/Product/History",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_collection_record).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Collection/Product/Collection",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_my_discount).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Coupon",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_my_buy).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Bill",
                    2
            )
        }



        requireView().findViewById<TextView>(R.id.mm_my_detail).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Account",
                    2
            )
        }


        requireView().findViewById<TextView>(R.id.mm_red_pack_record).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Red/My",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_aquarium).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/GameHome",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_my_title).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/GameTitle",
                    2
            )
        }


        requireView().findViewById<TextView>(R.id.mm_share_record).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/GameShareDetail",
                    2
            )
        }


        requireView().findViewById<TextView>(R.id.mm_yule_class).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Post/Subject/FishRule",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_yuer_board).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Post/Subject/FishNotice",
                    2
            )
        }


        requireView().findViewById<TextView>(R.id.mm_buy_ad).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/GameShare/Create",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_city_master).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Master",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_new_school).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Post/Subject/Novice",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_teacher).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Post/Subject/Ranking",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_stars).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Post/Subject/Course",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_answer).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Post/Subject/Faq",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_class).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Post/Subject/Sale",
                    2
            )
        }

        requireView().findViewById<TextView>(R.id.mm_download).setOnClickListener {
            WebActivity.start(
                    "https://m.shop.example/yjyc/Download",
                    2
            )
        }


        //余额
        requireView().findViewById<LinearLayout>(R.id.mm_yuer_bar).setOnClickListener {
            // Native screens such as YuerAty are started with explicit intents built from the
            // fragment's context instead of going through WebActivity, so they open as the app's
            // own activities.
            val intent =
                    Intent(context, YuerAty::class.java)
            startActivity(intent)
        }

        //积分
        requireView().findViewById<LinearLayout>(R.id.mm_jifen_bar).setOnClickListener {
            val intent =
                    Intent(context, ScoreAty::class.java)
            startActivity(intent)
        }


        // Launches YubeiAty the same way; the settings row and these three bars are the only four
        // listeners that start an activity by explicit intent, while all other rows use
        // WebActivity.start or devTips.
        requireView().findViewById<LinearLayout>(R.id.mm_youbei_bar).setOnClickListener {
            val intent =
                    Intent(context, YubeiAty::class.java)
            startActivity(intent)
        }
    }

    /**
     * Declared public and stateless: it shows a short toast with a fixed message using the
     * fragment's context, which is non-null while the fragment is attached, as it is whenever a
     * tap reaches the listeners above.
     */
    fun devTips() {
        Toast.makeText(context, "正在开发", Toast.LENGTH_SHORT).show()
    }
}
