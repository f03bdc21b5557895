/*
 * Lets a member issue coupons in one of two modes, picked by the "type" intent extra. Mode 1 keeps
 * a minimum-spend condition and shows detail.amount as the balance. Mode 2 fixes the condition at
 * 0, hides it and shows detail.excellent. onCreate binds the views, then fetches MemberDetail in
 * the background to fill detail and the balance line. submit checks the fields in a fixed order
 * and stops at the first broken rule with a toast. Otherwise it posts VerifyInfo.coupon behind a
 * loading dialog and closes the screen only on success.
 */
package cn.quaverex.mall.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import cn.quaverex.mall.App
import cn.quaverex.mall.R
import cn.quaverex.mall.entity.MemberDetail
import cn.quaverex.mall.entity.VerifyInfo
import cn.quaverex.mall.entity.pojo.HttpResponse
import cn.quaverex.mall.retrofit.CouponService
import cn.quaverex.mall.rxjava.HttpResponseObserver
import cn.quaverex.mall.utils.Loading

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CreateCouponAty : BaseActivity() {

    @BindView(R.id.cc_cnd)
    lateinit var cnd: EditText

    @BindView(R.id.cc_day)
    lateinit var day: EditText

    @BindView(R.id.cc_amount)
    lateinit var amount: EditText

    @BindView(R.id.cc_num)
    lateinit var num: EditText

    @BindView(R.id.cc_pwd)
    lateinit var pwd: EditText

    @BindView(R.id.cc_cnd_holder)
    lateinit var cndHolder: View

    @BindView(R.id.cc_balance)
    lateinit var balance: TextView

    @BindView(R.id.cc_balance_title)
    lateinit var balanceTitle: TextView

    /**
     * Set from the extra in onCreate, with 1 when the extra is absent. The value 2 hides the
     * condition field. Any value other than 1 takes the else branches in the balance display and
     * in submit, but only 2 hides the condition field.
     */
    internal var type = 1

    lateinit var detail: MemberDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_coupon_aty)
        ButterKnife.bind(this)

        type = intent.getIntExtra("type", 1)

        showBackArrow()
        setTitle("发券")

        // Writing "0" lets the hidden field pass submit's emptiness and 10000 checks, and sends 0
        // as the condition.
        if (type == 2) {
            cnd.setText("0")
            cndHolder.visibility = View.GONE
        }

        // Fetched once per onCreate. A fail or error only toasts, leaving detail unset and the
        // balance text as the layout has it.
        App.retrofit(CouponService::class.java)
            .detail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseObserver<MemberDetail>() {
                override fun onSuccess(response: HttpResponse<MemberDetail>) {
                    // "detail" stays uninitialized until this callback runs; until then submit
                    // in type 2 leaves the balance check to the server.
                    detail = response.data
                    // Type 1 shows detail.amount and every other type shows detail.excellent, each
                    // with the yuan suffix.
                    if (type == 1) {
                        balanceTitle.text = "现金余额:"
                        balance.text = "${detail.amount}元"
                    } else {
                        balanceTitle.text = "优贝金余额:"
                        balance.text = "${detail.excellent}元"
                    }
                }

                override fun onFail(response: HttpResponse<MemberDetail>) {
                    Toast.makeText(applicationContext, response.msg, Toast.LENGTH_SHORT).show()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Toast.makeText(applicationContext, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show()
                }

            })

    }

    @OnClick(R.id.cc_submit)
    fun submit() {
        // Only emptiness is checked here; the number fields take at most 9 digits, so the toInt
        // calls below stay within Int range.
        if (day.text.isEmpty() || num.text.isEmpty() || cnd.text.isEmpty() || amount.text.isEmpty() || pwd.text.isEmpty()) {
            Toast.makeText(applicationContext, "输入不能为空！", Toast.LENGTH_SHORT)
                .show()
            return
        }

        // Each limit check returns on its own, so the user sees only the first broken rule, in the
        // order condition, days, amount, count.
        if (cnd.text.toString().toInt() > 10000) {
            Toast.makeText(applicationContext, "条件金额不能超过10000元！", Toast.LENGTH_SHORT).show()
            return
        }

        if (day.text.toString().toInt() > 90) {
            Toast.makeText(applicationContext, "有效期不能超过90天！", Toast.LENGTH_SHORT).show()
            return
        }

        if (amount.text.toString().toInt() > 10000) {
            Toast.makeText(applicationContext, "券金额不能超过10000元！", Toast.LENGTH_SHORT).show()
            return
        }

        if (num.text.toString().toInt() > 100) {
            Toast.makeText(applicationContext, "券数量不能超过100！", Toast.LENGTH_SHORT).show()
            return
        }

        if (type == 1) {
            val condition = cnd.text.toString().toInt()
            val couponAmount = amount.text.toString().toInt()
            // The condition must be strictly above the coupon amount. Condition 100 with amount 50
            // passes, while 100 with 100 or 100 with 120 is rejected.
            if (condition <= couponAmount) {
                Toast.makeText(applicationContext, "发券金额大于条件金额，请修改后重试！", Toast.LENGTH_SHORT).show()
                return
            }
        } else {
            val couponAmount = amount.text.toString().toInt()
            val couponCount = num.text.toString().toInt()
            // The total cost is amount times count, multiplied as Int and then widened. At the
            // limits the product is 10000 × 100 = 1,000,000, which fits in Int. For example, 50 ×
            // 3 = 150.0 is then compared with the excellent balance.
            val used = (couponAmount * couponCount).toDouble()
            if (::detail.isInitialized && used > detail.excellent) {
                Toast.makeText(applicationContext, "发券金额超过优贝金余额，请修改后重试！", Toast.LENGTH_SHORT).show()
                return
            }
        }

        // Each of the three callbacks below dismisses this dialog, so every outcome releases it.
        val dialog = Loading.show(this, "提交中。。。")

        val service = App.retrofit(CouponService::class.java)
        // The fields are parsed again at send time. The password goes as raw text and the other
        // four go as Ints.
        service.create(
            VerifyInfo.coupon(
                day.text.toString().toInt(),
                num.text.toString().toInt(),
                cnd.text.toString().toInt(),
                amount.text.toString().toInt(),
                pwd.text.toString(),
                type
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseObserver<Void?>() {
                override fun onSuccess(response: HttpResponse<Void?>) {
                    dialog.dismiss()
                    Toast.makeText(applicationContext, response.msg, Toast.LENGTH_SHORT)
                        .show()
                    // Closing waits 300 ms on a view's queue. On fail or error the activity stays
                    // open with the form intact for another try.
                    day.postDelayed({ finish() }, 300)
                }

                override fun onFail(response: HttpResponse<Void?>) {
                    dialog.dismiss()
                    Toast.makeText(applicationContext, response.msg, Toast.LENGTH_SHORT)
                        .show()
                }

                override fun onError(e: Throwable) {
                    dialog.dismiss()
                    Toast.makeText(
                        applicationContext,
                        "网络异常，请稍后重试！",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

            })
    }
}
