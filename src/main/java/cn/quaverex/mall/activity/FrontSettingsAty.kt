/*
 * Shows the account settings screen, where each row in the layout opens its own activity and two
 * rows wait for a result. The source-area row starts a chooser under request code 123 and writes
 * the returned "result" extra into the area text view. The logo row opens a one-image Matisse
 * picker under code 124 and loads the picked path into the circular avatar with Glide.
 * onActivityResult tells the two apart by request code and passes any other code to the
 * superclass.
 */
package cn.quaverex.mall.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import cn.quaverex.mall.R
import cn.quaverex.mall.matisse.Glide4Engine
import cn.quaverex.mall.view.TitleBar

import com.bumptech.glide.Glide
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import de.hdodenhof.circleimageview.CircleImageView

class FrontSettingsAty:AppCompatActivity(){
    /**
     * Request code for the area chooser; RST_IMG is derived from it, so the two codes stay
     * distinct (123 and 124).
     */
    val RST_CHOOSE_SOURCE_AREA=123
    val RST_IMG=RST_CHOOSE_SOURCE_AREA+1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_front_settings_aty)
        val bar=findViewById<TitleBar>(R.id.title_bar)
        val nick=findViewById<LinearLayout>(R.id.set_nick_bar)
        val alipay=findViewById<LinearLayout>(R.id.set_alipay_bar)
        val logo=findViewById<LinearLayout>(R.id.set_logo_bar)
        val chooseSourceArea=findViewById<LinearLayout>(R.id.set_choose_source_area)
        val card=findViewById<LinearLayout>(R.id.set_card_list)
        val phone=findViewById<LinearLayout>(R.id.set_phone_verify)
        val pwdLogin=findViewById<LinearLayout>(R.id.set_login_pwd)
        val pwdPay=findViewById<LinearLayout>(R.id.set_pay_pwd)
        val addr=findViewById<LinearLayout>(R.id.set_my_addr)
        val authen=findViewById<LinearLayout>(R.id.set_reaL_verify)
        bar.setLeftOnClickListener { finish() }
        nick.setOnClickListener {
            val i=Intent(applicationContext, SetNickAty::class.java)
            startActivity(i)
        }
        alipay.setOnClickListener {
            val i=Intent(applicationContext, SetAlipayAty::class.java)
            startActivity(i)
        }
        logo.setOnClickListener {
            // The camera permission is checked but not requested here; it only decides whether the
            // picker offers a capture entry.
            val result = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.CAMERA)
            val hasCamera=result== PackageManager.PERMISSION_GRANTED

            // Picker setup: images only, at most one selected, so onActivityResult reads only the
            // first path; the result comes back under RST_IMG.
            Matisse.from(this@FrontSettingsAty)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(Glide4Engine())
                .theme(R.style.Matisse_Dracula)
                .apply {
                    // Capture is switched on only when the camera permission is already granted;
                    // the capture strategy names the FileProvider authority Matisse uses for the
                    // captured photo.
                    if(hasCamera) capture(true).captureStrategy(CaptureStrategy(true,"com.quaverex.mall.fileprovider"))
                }
                .forResult(RST_IMG)
        }
        authen.setOnClickListener{
            val i=Intent(applicationContext, RealNameVerifyAty::class.java)
            startActivity(i)
        }
        chooseSourceArea.setOnClickListener {
            val i=Intent(applicationContext, AddrAreaChooserAty::class.java)
            // Started for a result so onActivityResult can show the chosen area; the other rows
            // use plain startActivity and get nothing back.
            startActivityForResult(i,RST_CHOOSE_SOURCE_AREA)
        }
        addr.setOnClickListener{
            val i=Intent(applicationContext,MyAddrListAty::class.java)
            startActivity(i)
        }
        pwdPay.setOnClickListener{
            // The pay and login password rows share ChangePwdAty through two entry points on it
            // instead of an Intent built here.
            ChangePwdAty.startPay(applicationContext)
        }
        pwdLogin.setOnClickListener {
            ChangePwdAty.startPwd(applicationContext)
        }
        phone.setOnClickListener {
            val i=Intent(applicationContext,PhoneVerifyAty::class.java)
            startActivity(i)
        }
        card.setOnClickListener{
            val i=Intent(applicationContext,CardListAty::class.java)
            startActivity(i)
        }
    }

    /**
     * Only RESULT_OK changes the screen; a cancelled area choice or picker leaves the current text
     * and avatar as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode==RST_CHOOSE_SOURCE_AREA){
            if(resultCode== Activity.RESULT_OK){
                val txt=findViewById<TextView>(R.id.set_source_area)
                txt.text=data!!.getStringExtra("result")
            }
        }else if(requestCode==RST_IMG){
            if(resultCode== Activity.RESULT_OK){
                val paths=Matisse.obtainPathResult(data)
                // The picked path is only displayed: Glide loads it into the avatar view in this
                // activity.
                Glide.with(this).load(paths[0]).into(findViewById<CircleImageView>(R.id.set_logo))
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
