/*
 * Drives the merchant's store screens from a logged-in home, with native graphics so bitmaps
 * really encode and decode. A picker is opened by tapping a view and taking the intent it started
 * for a result (pick), and its answer is handed back through onActivityResult with RESULT_OK
 * (answer). Multi-level choosers are walked by choose, which recurses one level per row index.
 * Images are PNG files written into the app's cache directory. The home comes from a restarted,
 * freshly seeded backend before each test, and the user is cleared after it.
 */
package cn.quaverex.mall;

import static cn.quaverex.mall.Screens.waitFor;
import static cn.quaverex.mall.Screens.click;
import static cn.quaverex.mall.Screens.open;
import static cn.quaverex.mall.Screens.start;
import static cn.quaverex.mall.Screens.turned;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quaverex.mall.activity.AddAddressAty;
import cn.quaverex.mall.activity.AddrAreaChooserAty;
import cn.quaverex.mall.activity.BackyardMainActivity;
import cn.quaverex.mall.activity.BaiduMapActivity;
import cn.quaverex.mall.activity.StoreDetailAty;
import cn.quaverex.mall.entity.StoreInfo;
import cn.quaverex.mall.entity.UserInfo;
import cn.quaverex.mall.retrofit.StoreService;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Store details with its pickers, the album and the QR code, from the merchant's home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {
    /**
     * Built anew before every test, so no test sees another's screens.
     */
    BackyardMainActivity home;

    @Before
    public void setUp() {
        // Screens.home stops and restarts the backend replacement, logs the seeded merchant in and
        // opens the home the way the launcher does, so each test starts from the seeded store
        // data.
        home = Screens.home();
    }

    @After
    public void logOut() {
        // An empty UserInfo replaces the logged-in one, so a later test that skips the login
        // cannot reuse this token.
        App.setUserInfo(new UserInfo());
    }

    /**
     * Chooser levels and the album both show their rows in the RecyclerView with id frg_list.
     */
    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.frg_list);
    }

    /** Taps the given row on each level of a chooser and returns the result it hands back. */
    static Intent choose(Activity chooser, int... rows) throws Exception {
        // A tap either finishes this chooser with a result (the last level) or starts the next
        // level for a result, which is handled by a recursive call on the rows that remain; the
        // loop body therefore ends in its first pass. Example with rows 0, 0, 1: the tap on row 0
        // starts level two, choose(level two, 0, 1) taps row 0 and starts level three, and
        // choose(level three, 1) taps row 1, which finishes and returns its result. That result
        // answers level two, whose result answers level one. Fewer rows than levels throws
        // ArrayIndexOutOfBoundsException.
        for (int level = 0; ; level++) {
            RecyclerView rv = list(chooser);
            // Rows arrive from the backend off the main thread, so a tap before the first row is
            // bound would find no child.
            waitFor(() -> rv.getChildCount() > 0);
            rv.getChildAt(rows[level]).performClick();
            if (chooser.isFinishing()) break;
            Activity parent = chooser;
            IntentForResult next = shadowOf(parent).getNextStartedActivityForResult();
            // The child's result is fed to the parent, which must then set its own result before
            // finishing.
            answer(parent, next, choose(start(next.intent), Arrays.copyOfRange(rows, level + 1, rows.length)));
            return shadowOf(parent).getResultIntent();
        }
        return shadowOf(chooser).getResultIntent();
    }

    /**
     * Taps the view and returns the activity it started for a result, with its request code.
     */
    static IntentForResult pick(Activity from, int viewId) throws Exception {
        click(from.findViewById(viewId));
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /**
     * The request code must be the one the screen asked with, or the screen will not match the
     * result to its picker.
     */
    static void answer(Activity to, IntentForResult asked, Intent data) {
        shadowOf(to).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, data);
    }

    /**
     * A blank 40 by 30 bitmap is enough for the upload paths; the PNG is stored at quality 100 and
     * handed over as a file URI, as a gallery pick would give.
     */
    static Uri png(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    @Test
    public void storeDetailsPickedAndSaved() throws Exception {
        StoreDetailAty sd = open(home, R.id.main_user_store_set);
        TextView title = sd.findViewById(R.id.sd_title);
        // The title field is filled only once the store detail has come back from the backend.
        waitFor(() -> title.getText().toString().equals("星河便利店"));

        IntentForResult area = pick(sd, R.id.sd_area);
        // Rows 0, 0, 1 down the three levels yield area 330105, as the assertion on the saved
        // store checks.
        answer(sd, area, choose(start(area.intent), 0, 0, 1));
        IntentForResult cate = pick(sd, R.id.sd_category);
        // Rows 1, then 0, yield category 21.
        answer(sd, cate, choose(start(cate.intent), 1, 0));

        // The property holds latitude first; the location field and the saved store are expected
        // to show 30.2741 as latitude and 120.1551 as longitude, printed longitude first.
        System.setProperty("baidu.location", "30.2741,120.1551");
        // Fine location is granted before the map screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        IntentForResult map = pick(sd, R.id.sd_location);
        ActivityController<BaiduMapActivity> mapping = Robolectric.buildActivity(BaiduMapActivity.class, map.intent).setup();
        BaiduMapActivity mapAty = mapping.get();
        // Runs the work that the map screen posted to the main looper during setup, before the
        // long press.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The long press sets the map screen's result, which is then handed to the store detail as
        // the location pick.
        mapAty.mMapView.performLongClick();
        answer(sd, map, shadowOf(mapAty).getResultIntent());
        // The map that answered is gone, and its location updates with it.
        mapping.pause().stop().destroy();
        assertFalse(mapAty.getLocationClient().isStarted());
        assertEquals("120.1551, 30.2741", ((TextView) sd.findViewById(R.id.sd_location)).getText().toString());

        // The logo pick is answered with a freshly written PNG, which the screen uploads at once.
        answer(sd, pick(sd, R.id.sd_logo), new Intent().setData(png("logo.png")));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // The title is edited after the pickers so the submit carries both the typed text and the
        // picked values.
        title.setText("星河超市");
        click(sd.findViewById(R.id.sd_submit));
        // The screen finishes only after the save succeeds, so the detail fetched next is the
        // saved one.
        waitFor(sd::isFinishing);
        StoreInfo s = App.retrofit(StoreService.class).storeDetail().blockingFirst().getData();
        assertEquals("星河超市", s.getTitle());
        assertEquals("330105 浙江省 杭州市 拱墅区", s.getAreaId() + " " + s.getAreaDisplay());
        assertEquals("21 餐饮美食 面馆", s.getCategoryNo() + " " + s.getCategoryDisplay());
        assertEquals(30.2741, s.getLatitude(), 1e-9);
        // The stored logo is a .png path that does not end in the picked file's name.
        assertTrue(s.getLogo().endsWith(".png") && !s.getLogo().endsWith("/logo.png"));
    }

    @Test
    public void areaChooserAnswersTheAddressScreenAndUnwindsOnCancel() throws Exception {
        // The address screen is started on its own, not from the home, to show that the chooser
        // answers any caller.
        AddAddressAty addr = start(new Intent(RuntimeEnvironment.getApplication(), AddAddressAty.class));
        IntentForResult area = pick(addr, R.id.add_addr_area_bar);
        // Rows 1 then 0 give a two-level area, shown as the assertion below expects.
        answer(addr, area, choose(start(area.intent), 1, 0));
        assertEquals("上海市 徐汇区", ((TextView) addr.findViewById(R.id.add_addr_area)).getText().toString());

        // turned starts the chooser and recreates it as a rotation would; exactly one fragment
        // must then sit in the list holder.
        AddrAreaChooserAty top = turned(area.intent);
        assertEquals(1, Screens.lists(top));
        RecyclerView rv = list(top);
        waitFor(() -> rv.getChildCount() > 0);
        // Tapping a row starts the next level for a result; that level is then answered with
        // RESULT_CANCELED and no data.
        rv.getChildAt(0).performClick();
        shadowOf(top).callOnActivityResult(shadowOf(top).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
        // A cancelled level makes the top chooser finish with RESULT_CANCELED as well, so the
        // whole chooser stack unwinds.
        assertTrue(top.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(top).getResultCode());
    }

    @Test
    public void albumTogglesDeletesAndUploads() throws Exception {
        Activity album = open(home, R.id.main_user_store_banner_set);
        RecyclerView rv = list(album);
        // The seeded store starts with two album images.
        waitFor(() -> rv.getChildCount() == 2);
        rv.getChildAt(0).performClick();
        // Lets the row's selection state reach its view before the check mark is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, rv.getChildAt(0).findViewById(R.id.store_img_checked).getVisibility());
        // Deletes the selected images after the confirmation dialog's positive button, leaving one
        // row.
        shadowOf(album).clickMenuItem(R.id.menu_delete_choose);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rv.getChildCount() == 1);

        shadowOf(album).clickMenuItem(R.id.menu_upload);
        // Without the storage permission the upload stops at this toast and starts no picker.
        assertEquals("请为应用开启外部存储权限后再试！", ShadowToast.getTextOfLatestToast());
        // storage as granted when BaseActivity asked for it at start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Camera is marked as needing a rationale; the upload must still reach the picker below.
        shadowOf(album.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        shadowOf(album).clickMenuItem(R.id.menu_upload);
        // The pick is answered with a new PNG, which is uploaded and brings the album back to two
        // rows.
        answer(album, shadowOf(album).getNextStartedActivityForResult(), new Intent().setData(png("new.png")));
        waitFor(() -> rv.getChildCount() == 2);
        // a picked file that is no image: compression fails, the user is told and the dialog goes
        File notImage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.png");
        // A file named like a PNG but holding plain text.
        try (FileOutputStream out = new FileOutputStream(notImage)) {
            out.write("text".getBytes());
        }
        shadowOf(album).clickMenuItem(R.id.menu_upload);
        answer(album, shadowOf(album).getNextStartedActivityForResult(), new Intent().setData(Uri.fromFile(notImage)));
        // Compression fails, the toast tells the user, the progress dialog is closed and the album
        // keeps its two rows.
        waitFor(() -> Screens.toast("图片压缩失败，请重新选择"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, rv.getChildCount());
    }

    @Test
    public void qrCodeCarriesTheServersPayString() throws Exception {
        Activity qr = open(home, R.id.main_user_qr);
        ImageView img = qr.findViewById(R.id.qr_img);
        // The QR image is set only after the pay string has come back from the backend.
        waitFor(() -> img.getDrawable() != null);
        Bitmap bmp = ((BitmapDrawable) img.getDrawable()).getBitmap();
        // All pixels are copied out row by row so ZXing can binarize them and read the code.
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
        // The decoded text must equal what the backend answers for the QR code.
        assertEquals(App.retrofit(cn.quaverex.mall.retrofit.QrCodeService.class).getQrCode().blockingFirst().getData(), text);
    }
}
