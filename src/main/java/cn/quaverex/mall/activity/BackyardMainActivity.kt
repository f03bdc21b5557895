/*
 * The main screen for a signed-in merchant. It binds the views and runs the login check, then
 * builds the tab pager. The login check runs at creation and again on every later intent: with no
 * member id it opens login, otherwise it fills the header. A successful login result refreshes the
 * header and reloads every pager fragment; any other login result closes the screen. Menu clicks
 * each open another screen, and a push message carried in an intent is passed to PushMsgHandler.
 */
package cn.quaverex.mall.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import cn.quaverex.mall.App
import cn.quaverex.mall.PushMsgHandler
import cn.quaverex.mall.R
import cn.quaverex.mall.adapter.UserMainAtyFragPagerAdapter
import cn.quaverex.mall.entity.PushMsg
import cn.quaverex.mall.fragment.LazyFragment
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import de.hdodenhof.circleimageview.CircleImageView

class BackyardMainActivity : BaseActivity() {

    @BindView(R.id.user_head)
    lateinit var userHead: CircleImageView
    @BindView(R.id.user_title)
    lateinit var userTitle: TextView
    @BindView(R.id.user_phone)
    lateinit var userPhone: TextView

    @BindView(R.id.main_tab)
    lateinit var tabLayout: TabLayout
    @BindView(R.id.main_viewpager)
    lateinit var viewPager: ViewPager

    @BindView(R.id.main_user_buy_menu)
    lateinit var buyMenu: View
    @BindView(R.id.main_user_buy_title)
    lateinit var buyTxt: View
    @BindView(R.id.main_user_mall_menu)
    lateinit var mallMenu: View
    @BindView(R.id.main_user_mall_title)
    lateinit var mallTxt: View

    /**
     * Request code for the login screen, matched in onActivityResult to tell its result apart from
     * others.
     */
    val RST_LOGIN = 23

    lateinit var adapter: UserMainAtyFragPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Binding must come before the onNewIntent call below, because updateUserInfo writes to
        // these bound views.
        ButterKnife.bind(this)
        // Called by hand so the first launch gets the same login check and push handling as later
        // intents. It runs before the adapter exists, which works because onNewIntent never
        // touches the adapter.
        onNewIntent(intent)
        adapter = UserMainAtyFragPagerAdapter(supportFragmentManager)
        adapter.init(tabLayout, viewPager)
        // Set after setContentView so the colour applies to the window that now shows the layout.
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, Color.parseColor("#fb0036"))
    }


    @OnClick(R.id.main_user_qr, R.id.main_user_qr2)
    fun clickQr() {
        startActivity(Intent(applicationContext, QrCodeActivity::class.java))
    }
    @OnClick(R.id.main_user_bill)
    fun billList() {
        startActivity(Intent(applicationContext, BillListActivity::class.java))
    }

    @OnClick(R.id.main_user_distribution)
    fun distribution() {
        startActivity(Intent(applicationContext, DistributionAty::class.java))
    }

    @OnClick(R.id.main_user_order ,R.id.main_user_order2)
    fun order() {
        startActivity(Intent(applicationContext, OrderAty::class.java))
    }

    @OnClick(R.id.main_user_msg)
    fun clickMsg() {
        startActivity(Intent(applicationContext, MsgAty::class.java))
    }

    @OnClick(R.id.main_user_coupon)
    fun clickCoupon() {
        startActivity(Intent(applicationContext, CouponAty::class.java))
    }

    @OnClick(R.id.main_user_found)
    fun clickFound() {
        startActivity(Intent(applicationContext, FoundAty::class.java))
    }


    @OnClick(R.id.main_user_normal_cp)
    fun clickNormalCp() {
        jumpCP(1)
    }

    @OnClick(R.id.main_user_s_cp)
    fun clickSCp() {
        jumpCP(2)
    }
    /**
     * The two coupon buttons share one screen and differ only in the "type" extra: 1 from
     * main_user_normal_cp, 2 from main_user_s_cp.
     */
    fun jumpCP(type:Int) {
        val intent = Intent(applicationContext, CreateCouponAty::class.java)
        intent.putExtra("type", type)
        startActivity(intent)
    }

    @OnClick(R.id.main_user_store_set)
    fun store() {
        startActivity(Intent(applicationContext, StoreDetailAty::class.java))
    }

    @OnClick(R.id.main_user_store_banner_set)
    fun storeImage() {
        startActivity(Intent(applicationContext, StoreImageAty::class.java))
    }


    // The view's tag carries the id of the post to open
    @OnClick(R.id.main_user_post1, R.id.main_user_post2, R.id.main_user_post3, R.id.main_user_post4, R.id.main_user_post5, R.id.main_user_post6)
    fun jumpPost(view: View) {
        val intent = Intent(applicationContext, PostActivity::class.java)
        // Each post view needs a String tag in the layout; the cast throws on a null or non-String
        // tag.
        intent.putExtra("id", view.tag as String)
        startActivity(intent)
    }

    @OnClick(R.id.main_user_setting)
    fun jumpSetting() {
        startActivity(Intent(applicationContext, SettingAty::class.java))
    }

    @OnClick(R.id.main_user_fb)
    fun feedback() {

        startActivity(Intent(applicationContext, FeedBackAty::class.java))
    }

    @OnClick(R.id.user_head)
    fun clickHead(){
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val memberId = App.getUserInfo().memberId
        // An empty member id counts as no signed-in user, so the login screen opens and its result
        // comes back with RST_LOGIN.
        if (memberId.isEmpty()) {
            startActivityForResult(Intent(applicationContext, LoginAty::class.java), RST_LOGIN)
        } else {
            updateUserInfo()
        }

        // The message extra is optional and is handled whether or not a user is signed in.
        val msg = intent.getParcelableExtra<PushMsg>("msg")
        msg?.also {
            PushMsgHandler.handle(it, applicationContext)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (RST_LOGIN == requestCode) {
            // Any other result, including back out of login, closes this screen, so it never
            // stays open without a user.
            if (RESULT_OK == resultCode) {
                updateUserInfo()
                // The statistics pages asked before this login: they ask again with its token.
                adapter.fragmentList.forEach { (it as LazyFragment).reload() }
            } else {
                finish()
            }
        }

        // The super call runs for every request code, including RST_LOGIN.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reads the cached user each time. Merchant type 2 shows the mall menu and hides the buy menu.
     * Type 3 does the reverse and also hides the mall divider. Any other type leaves these views
     * as the layout set them. The head image shows the launcher icon until Glide finishes loading.
     */
    fun updateUserInfo() {
        if (App.getUserInfo().merchantType == 2) {
            buyTxt.visibility = View.GONE
            buyMenu.visibility = View.GONE

            mallTxt.visibility = View.VISIBLE
            mallMenu.visibility = View.VISIBLE
        } else if (App.getUserInfo().merchantType == 3) {
            buyTxt.visibility = View.VISIBLE
            buyMenu.visibility = View.VISIBLE

            mallTxt.visibility = View.GONE
            mallMenu.visibility = View.GONE
            val view = findViewById<View>(R.id.main_user_mall_hr)
            view.visibility = View.GONE

        }
        Glide.with(this).load(App.getUserInfo().headSrc).placeholder(R.mipmap.ic_launcher).into(userHead)
        userTitle.text = App.getUserInfo().title
        userPhone.text = App.getUserInfo().telephone
    }


    /**
     * Shows a short fixed notice in place of a screen; nothing in this class calls it.
     */
    fun sayDev() {
        Toast.makeText(applicationContext, "功能开发中", Toast.LENGTH_SHORT).show()
    }


}
