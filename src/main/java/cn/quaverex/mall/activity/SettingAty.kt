package cn.quaverex.mall.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import butterknife.ButterKnife

import cn.quaverex.mall.App
import cn.quaverex.mall.R
import cn.quaverex.mall.entity.UserInfo

/**
 * Merchant settings: change the login or pay password, or log out.
 */
class SettingAty : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_aty)
        ButterKnife.bind(this)
        showBackArrow()
        title = "设置"
    }

    fun changePwd(view: View) {
        // Only st_pwd_pay opens the pay-password change; any other view opens the login-password
        // change.
        if (view.id == R.id.st_pwd_pay) ChangePwdAty.startPay(this) else ChangePwdAty.startPwd(this)
    }

    /**
     * Forgets the user and goes back to the back office, which then asks for a login (the login
     * screen also clears the saved user).
     */
    fun logout() {
        // A fresh UserInfo has an empty memberId and token, which is what marks the app as logged
        // out.
        App.setUserInfo(UserInfo())
        // CLEAR_TOP with SINGLE_TOP reuses the running back office and drops the screens above it,
        // instead of stacking a new copy.
        startActivity(Intent(this, BackyardMainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }
}
