package cn.quaverex.mall.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import cn.quaverex.mall.backend.MallServer;
import cn.quaverex.mall.utils.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the mall app the way a launcher does (each launcher entry of the manifest), against the
 * local backend replacement, and prints the screen that shows (title and visible texts); a picture
 * of it goes to target/screenshots/mall_start_<screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MallStart {

    @Test
    public void start() throws Exception {
        // The address must be set before the first launch so the screens started below reach the
        // local backend replacement.
        ConfigUtil.setApiUrl(MallServer.start());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest has two launcher entries: the back office (SplashActivity) and the shop front.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            // The explicit component makes each launcher entry start its own activity. launch()
            // only follows intents that name a component.
            Activity top = launch(new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name));
            String name = top.getClass().getSimpleName();
            System.out.println("Launcher " + info.activityInfo.name + " shows " + name + " \"" + top.getTitle() + "\":");
            print(top.getWindow().getDecorView());
            View decor = top.getWindow().getDecorView();
            // With the qualifiers above (360x640 dp at xhdpi, 2 px per dp), a full-screen decor is
            // 720x1280 px. createBitmap throws if either side is 0.
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            // Files are named by the activity on top. Two launchers that end on the same screen
            // write one file, and the later one wins.
            File png = new File("target/screenshots/mall_start_" + name + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        }
    }

    /**
     * Starts an activity, then each activity of this app that the one on top starts, and returns
     * the last one.
     */
    @SuppressWarnings("unchecked")
    private static Activity launch(Intent next) throws Exception {
        Activity top = null;
        while (next != null) {
            // Only intents that name a component get here, so the class is one of this app's
            // activities.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            top = Robolectric.buildActivity(cls, next).setup().get();
            // Runs what the new activity posted to the main thread, so any start it makes from
            // there is seen below.
            shadowOf(Looper.getMainLooper()).idle();
            // System intents, such as a permission request, are passed over.
            do {
                // Each call removes the intent it returns from the queue.
                next = shadowOf(top).getNextStartedActivity();
            } while (next != null && next.getComponent() == null);
        }
        return top;
    }

    private static void print(View view) {
        // isShown is false if the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) return;
        // EditText is checked first because it is also a TextView. An empty field prints its hint
        // in brackets.
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
