/*
 * Covers the member front, `MainAty`. `front()` logs in, grants the location permission, checks
 * that the launcher intent resolves to `MainAty`, and builds it. The tests check the five tabs and
 * their pages, and how location is set through the `baidu.location` system property and the
 * permission answers. Further tests cover the category list marking one row, every member hub
 * entry opening its screens, picking a shop logo and a card bank, and each layout screen's title
 * and close control. `tap` pops the next start recorded on `app`, so each call consumes one
 * recorded start.
 */
package cn.quaverex.mall;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import cn.quaverex.mall.activity.*;
import cn.quaverex.mall.entity.UserInfo;
import cn.quaverex.mall.fragment.GoodSortsFrag;
import cn.quaverex.mall.fragment.GoodsSortItemFrag;
import cn.quaverex.mall.fragment.MemberFragment;
import cn.quaverex.mall.fragment.ShopingCartFrag;
import cn.quaverex.mall.fragment.WebFragment;
import cn.quaverex.mall.view.BadgeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainAtyTest {
    /** App keeps the login in a static field, which outlives each test's App. */
    @After
    public void logOut() {
        App.setUserInfo(new UserInfo());
    }

    /**
     * The shadow of this application records started activities and holds the permission grants
     * used by the helpers below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The member front as its launcher entry opens it, with the location permission granted. */
    private MainAty front() throws Exception {
        Screens.login();
        // Granted before the activity is built, because `setup()` runs `onCreate`, where the
        // permission is checked.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent entry = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        boolean listed = app.getPackageManager().queryIntentActivities(entry, 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(MainAty.class.getName()));
        // The manifest must list `MainAty` as a launcher entry of this package.
        assertTrue(listed);
        MainAty main = Robolectric.buildActivity(MainAty.class, entry.setClass(app, MainAty.class)).setup().get();
        // Runs the work that `setup()` posted to the main looper, for example the location update,
        // before the test reads state.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** Taps the view id on host and checks what it started. */
    private Intent tap(Activity host, int id, Class<?> started) {
        host.findViewById(id).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Asserts only the class started, not the extras; callers check extras themselves.
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void frontHasItsTabsAndLocates() throws Exception {
        // Read as "latitude,longitude": 30.25 is the latitude asserted below.
        System.setProperty("baidu.location", "30.25,120.16");
        MainAty main = front();
        String[] titles = {"首页", "分类", "发现", "购物车", "会员中心"};
        Class<?>[] pages = {WebFragment.class, GoodSortsFrag.class, WebFragment.class, ShopingCartFrag.class, MemberFragment.class};
        for (int i = 0; i < 5; i++) {
            BadgeView badge = (BadgeView) main.tab.getTabAt(i).getCustomView();
            // Each tab's custom view is a `BadgeView` whose second child holds the title.
            assertTrue(titles[i], ((TextView) badge.getChildAt(1)).getText().toString().equals(titles[i]));
            assertEquals(pages[i], main.adapter.getItem(i).getClass());
        }
        main.tab.getTabAt(3).select();
        assertEquals(3, main.viewpager.getCurrentItem());
        // A delta of 0 demands the exact value parsed from the property.
        assertEquals(30.25, main.getBdLocation().getLatitude(), 0);
        // Leaving the front stops its location updates.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        assertFalse(main.getLocationClient().isStarted());
    }

    @Test
    public void noPositionOrPermissionLeavesLocationUnset() throws Exception {
        System.clearProperty("baidu.location");
        // With no position set, the front has no location even though the permission is granted.
        assertNull(front().getBdLocation());
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        // With the permission denied, `setup()` asks for fine location as the first permission in
        // the request.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        System.setProperty("baidu.location", "30.25,120.16");
        // An empty answer to request 100 grants nothing, so the location stays unset although a
        // position is now available.
        main.onRequestPermissionsResult(100, new String[0], new int[0]);
        shadowOf(getMainLooper()).idle();
        assertNull(main.getBdLocation());
        // When the system reports that a rationale should be shown, building the screen shows the
        // toast about location being disabled instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        Robolectric.buildActivity(MainAty.class).setup();
        assertEquals("您禁止了本应用的定位权限，定位将不可用！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryTapMovesPagerAndMarksOnlyItsRow() throws Exception {
        MainAty main = front();
        main.viewpager.setCurrentItem(1);
        GoodSortsFrag sorts = (GoodSortsFrag) main.adapter.getItem(1);
        // Waits for 13 categories and more than 3 bound rows, so that row 3 has a view holder to
        // click.
        Screens.waitFor(() -> sorts.pager.getAdapter().getItemCount() == 13 && sorts.recyclerView.getChildCount() > 3);
        // Row 3 and then row 1: the second pass proves the mark moves, rather than piling up.
        for (int row : new int[]{3, 1}) {
            sorts.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
            Screens.waitFor(() -> sorts.pager.getCurrentItem() == row
                    && sorts.getChildFragmentManager().findFragmentByTag("f" + row) instanceof GoodsSortItemFrag);
            for (int i = 0; i < sorts.recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = sorts.recyclerView.getChildViewHolder(sorts.recyclerView.getChildAt(i));
                int color = ((TextView) holder.itemView).getCurrentTextColor();
                // Only the tapped row is red; every other bound row must be black.
                assertEquals(holder.getAdapterPosition() == row ? Color.RED : Color.BLACK, color);
            }
        }
    }

    @Test
    public void memberEntriesOpenTheirScreens() throws Exception {
        MainAty main = front();
        main.viewpager.setCurrentItem(4);
        Screens.waitFor(() -> main.findViewById(R.id.mm_settings) != null);
        // Each entry lists the hub button on the member page, the hub screen, then flat pairs of
        // row id and the screen that row opens.
        Object[][] entries = {
                {R.id.mm_yuer_bar, YuerAty.class, new Object[]{R.id.ye_charge, ChargeAty.class, R.id.ye_cash, YuerToCashAty.class,
                        R.id.ye_transfer_discount, YuerTransferYoubeiAty.class, R.id.ye_pay, YuerTransferMoneyAty.class,
                        R.id.ye_detail, WebActivity.class, R.id.ye_red, YuerRedAty.class}},
                {R.id.mm_youbei_bar, YubeiAty.class, new Object[]{R.id.ye_buy, WebActivity.class, R.id.ye_exchange, WebActivity.class,
                        R.id.ye_transfer_discount, YuerTransferYoubeiAty.class, R.id.ye_discount, YoubeiDiscountAty.class,
                        R.id.ye_score, ScoreYoubeiToScoreAty.class, R.id.ye_detail, WebActivity.class, R.id.ye_red, YuerRedAty.class}},
                {R.id.mm_jifen_bar, ScoreAty.class, new Object[]{R.id.score_charge, ScoreYoubeiToScoreAty.class,
                        R.id.score_transfer_discount, YuerTransferYoubeiAty.class, R.id.score_detail, WebActivity.class,
                        R.id.score_red, YuerRedAty.class}},
                {R.id.mm_settings, FrontSettingsAty.class, new Object[]{R.id.set_nick_bar, SetNickAty.class,
                        R.id.set_alipay_bar, SetAlipayAty.class, R.id.set_reaL_verify, RealNameVerifyAty.class,
                        R.id.set_choose_source_area, AddrAreaChooserAty.class, R.id.set_my_addr, MyAddrListAty.class,
                        R.id.set_card_list, CardListAty.class, R.id.set_phone_verify, PhoneVerifyAty.class,
                        R.id.set_login_pwd, ChangePwdAty.class, R.id.set_pay_pwd, ChangePwdAty.class}},
        };
        for (Object[] entry : entries) {
            Intent hub = tap(main, (Integer) entry[0], (Class<?>) entry[1]);
            // Builds the hub with the intent the tap produced, so it gets the same extras as a
            // real start.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) entry[1], hub).setup().get();
            Object[] rows = (Object[]) entry[2];
            // Steps by 2 through the flat pairs: `rows[i]` is the id and `rows[i + 1]` is the
            // expected screen.
            for (int i = 0; i < rows.length; i += 2) {
                Intent opened = tap(screen, (Integer) rows[i], (Class<?>) rows[i + 1]);
                // The account's fund details load over https only.
                if (rows[i].equals(R.id.ye_detail) || rows[i].equals(R.id.score_detail)) {
                    assertTrue(opened.getStringExtra("url").startsWith("https://m.shop.example/yjyc/Account/Fund/"));
                }
            }
        }
        FrontSettingsAty settings = Robolectric.buildActivity(FrontSettingsAty.class).setup().get();
        settings.findViewById(R.id.set_logo_bar).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(app.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Writes a real 8×8 PNG, so the picked URI points at an image the screen can decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView logo = settings.findViewById(R.id.set_logo);
        Drawable before = logo.getDrawable();
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Succeeds once the logo view holds a different drawable instance from the one it had
        // before the result.
        Screens.waitFor(() -> logo.getDrawable() != before);
    }

    @Test
    public void cardBankIsChosen() throws Exception {
        Screens.login();
        AddCardAty card = Robolectric.buildActivity(AddCardAty.class).setup().get();
        card.findViewById(R.id.add_card_bank_bar).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The third bank in the picker must end up in the bank field.
        shadowOf(picker).clickOnItem(2);
        Screens.waitFor(() -> "招商银行".equals(((TextView) card.findViewById(R.id.add_card_bank)).getText().toString()));
    }

    @Test
    public void layoutScreensShowTitleAndClose() {
        Class<?>[] screens = {ChargeAty.class, YuerToCashAty.class, YuerTransferMoneyAty.class, YuerTransferYoubeiAty.class,
                YuerRedAty.class, ScoreYoubeiToScoreAty.class, SetAlipayAty.class, PhoneVerifyAty.class,
                RealNameVerifyAty.class, SetNickAty.class, MyAddrListAty.class, CardListAty.class, YoubeiDiscountAty.class};
        for (Class<?> cls : screens) {
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) cls).setup().get();
            ViewGroup bar = screen.findViewById(R.id.title_bar);
            // A screen without `title_bar` must carry the title "优贝折扣" and close on back.
            if (bar == null) {
                assertEquals("优贝折扣", screen.getTitle().toString());
                screen.onBackPressed();
            } else {
                assertEquals(cls.getSimpleName(), screen.getTitle().toString(), ((TextView) bar.getChildAt(1)).getText().toString());
                (cls == YuerToCashAty.class ? bar : bar.getChildAt(0)).performClick();
            }
            assertTrue(cls.getSimpleName(), screen.isFinishing());
        }
    }
}
