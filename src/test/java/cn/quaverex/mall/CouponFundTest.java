/*
 * Drives the merchant's coupon, fund, bill, earnings and marketing screens, each opened from the
 * home activity that `setUp` builds fresh for every test. Each test opens a screen through
 * `Screens.open` or a click, waits with `Screens.waitFor` until server data shows, and asserts on
 * the displayed text or toasts. `fill` types the five coupon fields and submits them; a test calls
 * it again on the same screen to check one validation rule after another. `logOut` clears the
 * login after each test so none leaks into the next.
 */
package cn.quaverex.mall;

import static cn.quaverex.mall.Screens.waitFor;
import static cn.quaverex.mall.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.quaverex.mall.activity.BackyardMainActivity;
import cn.quaverex.mall.activity.BillListActivity;
import cn.quaverex.mall.activity.CreateCouponAty;
import cn.quaverex.mall.activity.DistributionAty;
import cn.quaverex.mall.activity.FoundAty;
import cn.quaverex.mall.adapter.DistributionFragPagerAdapter;
import cn.quaverex.mall.entity.UserInfo;
import cn.quaverex.mall.fragment.DistributionFragment;
import cn.quaverex.mall.fragment.MarketingChartFrag;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Coupons, fund records, bills, earnings and the marketing chart, from the merchant's home. */
@RunWith(RobolectricTestRunner.class)
public class CouponFundTest {
    BackyardMainActivity home;

    @Before
    public void setUp() {
        home = Screens.home();
    }

    @After
    public void logOut() {
        App.setUserInfo(new UserInfo());
    }

    /**
     * Sets all five fields before clicking submit. Where a test asserts a toast right after this
     * call, that check has already run synchronously inside the click.
     */
    static void fill(CreateCouponAty cc, String day, String num, String cnd, String amount, String pwd) throws Exception {
        cc.day.setText(day);
        cc.num.setText(num);
        cc.cnd.setText(cnd);
        cc.amount.setText(amount);
        cc.pwd.setText(pwd);
        Screens.click(cc.findViewById(R.id.cc_submit));
    }

    /**
     * Counts the adapter items of the `frg_list` RecyclerView under `root`, so the list must
     * already exist there with an adapter set.
     */
    static int rows(View root) {
        return ((RecyclerView) root.findViewById(R.id.frg_list)).getAdapter().getItemCount();
    }

    @Test
    public void issuedCouponIsListed() throws Exception {
        CreateCouponAty cc = open(home, R.id.main_user_normal_cp);
        // Waits for the balance to load so the submit is checked against the real balance of
        // 5000.0.
        waitFor(() -> cc.balance.getText().toString().equals("5000.0元"));
        fill(cc, "30", "10", "100", "20", "654321");
        waitFor(() -> "发券成功".equals(ShadowToast.getTextOfLatestToast()));
        // Lets up to 300 ms of delayed main-thread work run, so a finish posted after the success
        // toast has happened before `isFinishing` is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(cc.isFinishing());

        View list = open(home, R.id.main_user_coupon).getWindow().getDecorView();
        // The list is expected to hold three coupons, with the newly issued one first, showing the
        // amount "20" typed above.
        waitFor(() -> rows(list) == 3);
        RecyclerView rv = list.findViewById(R.id.frg_list);
        assertEquals("20元", ((TextView) rv.getChildAt(0).findViewById(R.id.cp_num)).getText().toString());
    }

    @Test
    public void couponLimitsAndPayPassword() throws Exception {
        // Type 2, submitted while the balance request still waits: the server checks the pay password.
        TestScheduler io = new TestScheduler();
        // From here until the reset, IO-scheduled work is queued on `io` instead of running, which
        // holds the balance request back.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        CreateCouponAty cc = open(home, R.id.main_user_s_cp);
        // This coupon type hides the condition field, which is why every `fill` on this screen
        // passes "0" as the condition.
        assertEquals(View.GONE, cc.cndHolder.getVisibility());
        fill(cc, "30", "10", "0", "10", "000000");
        // The default handler is restored first, so later requests run normally. `triggerActions`
        // then runs only the work queued while `io` was installed.
        RxJavaPlugins.reset();
        io.triggerActions();
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // An amount of 12345678901 exceeds the 10000 limit. The toast is asserted without waiting,
        // so the check is local.
        fill(cc, "30", "10", "0", "12345678901", "654321");
        assertEquals("券金额不能超过10000元！", ShadowToast.getTextOfLatestToast());
        // 91 days is one past the 90-day limit.
        fill(cc, "91", "10", "0", "10", "654321");
        assertEquals("有效期不能超过90天！", ShadowToast.getTextOfLatestToast());
        // Once the balance reads 1200.0, 100 coupons × 13 = 1300 exceed it, and the balance toast
        // is expected.
        waitFor(() -> cc.balance.getText().toString().equals("1200.0元"));
        fill(cc, "30", "100", "0", "13", "654321");
        assertEquals("发券金额超过优贝金余额，请修改后重试！", ShadowToast.getTextOfLatestToast());

        CreateCouponAty normal = open(home, R.id.main_user_normal_cp);
        // An amount of 10 against a condition of 10 is already refused, so the amount must stay
        // below the condition.
        fill(normal, "30", "10", "10", "10", "654321");
        assertEquals("发券金额大于条件金额，请修改后重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fundRecordsAndErrorStopsIndicator() throws Exception {
        FoundAty found = open(home, R.id.main_user_found);
        // Four fund records are expected, with incoming and outgoing totals of 1347.00 and 500.00.
        waitFor(() -> found.adapter.getItemCount() == 4);
        assertEquals("收入：1347.00", found.inTxt.getText().toString());
        assertEquals("支出：500.00", found.outTxt.getText().toString());

        // The next request is sent with a token the server rejects. The wait below checks that the
        // error still ends the refresh spinner.
        App.getUserInfo().setToken("expired");
        found.refreshLayout.autoRefresh();
        // `refreshLayout` is cast here on the assumption that it is a `SwipeRefreshLayout`, so
        // that `isRefreshing` can be read.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) found.refreshLayout;
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void billList() throws Exception {
        Screens.click(home.findViewById(R.id.main_user_bill));
        BillListActivity aty = Screens.turned(shadowOf(home).getNextStartedActivity());
        assertEquals(1, Screens.lists(aty));
        View bills = aty.getWindow().getDecorView();
        waitFor(() -> rows(bills) == 4);
    }

    @Test
    public void earningsByState() throws Exception {
        DistributionAty aty = open(home, R.id.main_user_distribution);
        // The two arrays are indexed by tab: for example, tab 1 should list 2 rows totalling 5.60.
        String[] sums = {"14.40", "5.60", "8.80"};
        int[] counts = {5, 2, 3};
        for (int i = 0; i < 3; i++) {
            aty.tabLayout.getTabAt(i).select();
            DistributionFragment frag = (DistributionFragment) ((DistributionFragPagerAdapter) aty.pager.getAdapter()).getItem(i);
            // Copied into a local because the lambda needs an effectively final value, and `i`
            // changes with the loop.
            int n = counts[i];
            waitFor(() -> frag.adapter.getItemCount() == n);
            assertEquals(sums[i], frag.sumTxt.getText().toString());
        }
    }

    @Test
    public void marketingTabsAndFailure() throws Exception {
        // One pair per tab: `{actual, dream}` money as displayed.
        String[][] money = {{"186.50元", "210.00元"}, {"1280.00元", "1500.00元"}, {"5230.00元", "6180.00元"}};
        for (int i = 0; i < 3; i++) {
            home.tabLayout.getTabAt(i).select();
            MarketingChartFrag frag = (MarketingChartFrag) home.adapter.getItem(i);
            String[] m = money[i];
            // Waits on the dream value, then checks the actual value, on the expectation that one
            // load sets both.
            waitFor(() -> frag.dreamMoney.getText().toString().equals(m[1]));
            assertEquals(m[0], frag.actualMoney.getText().toString());
        }
        // Index 9 is given no data, so the fragment must show its failure text. `commitNow` runs
        // the transaction at once, so its views exist before the wait starts.
        MarketingChartFrag bad = MarketingChartFrag.newInstance(9);
        home.getSupportFragmentManager().beginTransaction().add(bad, "bad").commitNow();
        waitFor(() -> bad.actualMoney.getText().toString().equals("获取数据失败"));
    }
}
