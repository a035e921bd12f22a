/*
 * Builds a 1620×2880 JPEG that is red above and blue below, opens it in CommonPhotoDetailActivity,
 * taps set-wallpaper and follows the started intent to WallPaperActivity. On the default
 * manufacturer, confirming must set a 1080×1920 copy as both home and lock wallpaper and close the
 * page. For one manufacturer name the test instead expects the system live wallpaper picker aimed
 * at LiveWallpaperService, with the same bitmap held by LiveWallpaperView. NATIVE graphics mode
 * lets bitmaps be encoded, decoded and read pixel by pixel.
 */
package com.seldeno.picent.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.seldeno.picent.R;
import com.seldeno.picent.Taps;
import com.seldeno.picent.app.service.LiveWallpaperService;
import com.seldeno.picent.mvp.ui.widget.LiveWallpaperView;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.activity.CommonPhotoDetailActivity;
import com.seldeno.picent.mvp.ui.activity.WallPaperActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

/**
 * A photo's detail page sets it as the wallpaper, through the system's wallpaper (static) or, on Huawei and
 * vivo, the app's own live wallpaper chosen in the system picker. The photo is red above and blue below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperHelperTest {

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
    }

    @Test
    public void photoDetailSetsThePhotoAsHomeAndLockWallpaper() throws Exception {
        WallPaperActivity page = openWallpaperPage();
        Taps.tap(page.findViewById(R.id.ll_ok));

        ShadowWallpaperManager wallpapers = Shadow.extract(page.getSystemService(Context.WALLPAPER_SERVICE));
        // Polls up to 300 rounds of a 30 ms sleep plus 50 ms of idled looper; the page finishing
        // signals that setting the wallpaper ended.
        for (int i = 0; i < 300 && !page.isFinishing(); i++) {
            Thread.sleep(30); // the picture is loaded on io threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("the page closes once the wallpaper is set", page.isFinishing());
        // Both flags are checked, so a wallpaper set for only one screen fails the test.
        assertIsThePhotoAtScreenSize(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertIsThePhotoAtScreenSize(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void onHuaweiThePhotoBecomesTheAppsLiveWallpaper() throws Exception {
        // With this manufacturer name the confirm button goes to the live wallpaper instead of the
        // static one.
        ShadowBuild.setManufacturer("HUAWEI");
        WallPaperActivity page = openWallpaperPage();
        Taps.tap(page.findViewById(R.id.ll_ok));

        // Polls until a started-for-result intent appears that is neither the page's own plain
        // start nor a permission request.
        ShadowActivity.IntentForResult picker = null;
        for (int i = 0; i < 300 && picker == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            picker = shadowOf(page).getNextStartedActivityForResult();
            // requestCode -1 marks a plain startActivity, which the shadow's for-result queue also
            // returns.
            if (picker != null && (picker.requestCode == -1
                    || "android.content.pm.action.REQUEST_PERMISSIONS".equals(picker.intent.getAction()))) {
                picker = null; // the plain start of this page, or a permission request, which the host lists too
            }
        }
        assertNotNull("the system's live wallpaper picker opens", picker);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.getAction());
        // The picker must name the app's own LiveWallpaperService in this package.
        ComponentName service = picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName(page.getPackageName(), LiveWallpaperService.class.getName()), service);
        // The bitmap to draw is read from LiveWallpaperView's static model and must already be at
        // screen size once the picker has opened.
        assertIsThePhotoAtScreenSize(LiveWallpaperView.getWallpaperModel().getDrawBitmap());
    }

    @Test
    public void onlyHuaweiAndVivoGoThroughTheLiveWallpaper() {
        ShadowBuild.setManufacturer("HUAWEI");
        // Each name is checked on its own; a manufacturer outside the two gives false.
        assertTrue(WallpaperHelper.needsWallpaperWorkaround());
        ShadowBuild.setManufacturer("vivo");
        assertTrue(WallpaperHelper.needsWallpaperWorkaround());
        ShadowBuild.setManufacturer("Xiaomi");
        assertFalse(WallpaperHelper.needsWallpaperWorkaround());
    }

    /** The photo's detail page, as an album opens it, and its "设为壁纸". */
    private static WallPaperActivity openWallpaperPage() throws Exception {
        File jpg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        // 1620×2880 is a 1080×1920 screen at 1.5 times the size, so the red-blue border at y 1440
        // lands at y 960 after scaling.
        Bitmap picture = Bitmap.createBitmap(1620, 2880, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 1620, 1440, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(0, 1440, 1620, 2880, paint);
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            // JPEG at quality 95 alters colours slightly, which the tolerance in assertColor
            // absorbs.
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        PhotoEntity photo = new PhotoEntity();
        photo.setUrl(jpg.getAbsolutePath());
        Intent open = CommonPhotoDetailActivity.buildDefaultDetailIntent(RuntimeEnvironment.getApplication(),
                Collections.singletonList(photo), 0, "相机");
        CommonPhotoDetailActivity detail = Robolectric.buildActivity(CommonPhotoDetailActivity.class, open).setup().get();
        // Gives the detail page one simulated second to load the photo before its button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Taps.tap(detail.findViewById(R.id.tv_set_wallpaper));
        Intent wallpaper = shadowOf(detail).getNextStartedActivity();
        assertEquals(WallPaperActivity.class.getName(), wallpaper.getComponent().getClassName());
        return Robolectric.buildActivity(WallPaperActivity.class, wallpaper).setup().get();
    }

    private static void assertIsThePhotoAtScreenSize(Bitmap wallpaper) {
        assertNotNull("a wallpaper was set", wallpaper);
        // 360 dp × 640 dp at xxhdpi (3×) is 1080×1920 pixels, the screen the wallpaper must fit.
        assertEquals(1080, wallpaper.getWidth());
        assertEquals(1920, wallpaper.getHeight());
        // Rows 400 and 1500 lie well inside the red and blue halves, away from the border at 960.
        assertColor(Color.RED, wallpaper.getPixel(540, 400));
        assertColor(Color.BLUE, wallpaper.getPixel(540, 1500));
    }

    private static void assertColor(int expected, int actual) {
        // Each colour channel may differ by up to 23, which allows for JPEG loss and scaling;
        // alpha is not compared.
        assertTrue(String.format("#%08x is not #%08x", actual, expected),
                Math.abs(Color.red(expected) - Color.red(actual)) < 24
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }
}
