package com.seldeno.picent.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;

import com.seldeno.picent.app.service.LiveWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

/**
 * Job 19: on Huawei and vivo a picture becomes the wallpaper through the app's own live wallpaper, chosen in the
 * system picker. (WallpaperManager itself cannot run here: Robolectric 4.18.1's shadow of it needs an SDK 36 class.)
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHelperTest {

    @Test
    public void onlyHuaweiAndVivoGoThroughTheLiveWallpaper() {
        ShadowBuild.setManufacturer("HUAWEI");
        assertTrue(WallpaperHelper.needsWallpaperWorkaround());
        ShadowBuild.setManufacturer("vivo");
        assertTrue(WallpaperHelper.needsWallpaperWorkaround());
        ShadowBuild.setManufacturer("Xiaomi");
        assertFalse(WallpaperHelper.needsWallpaperWorkaround());
    }

    @Test
    public void pickerOpensOnTheAppsLiveWallpaper() {
        Activity wallpaperPage = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperHelper.startLiveWallpaperPicker(wallpaperPage.getApplication(), wallpaperPage, 7);

        ShadowActivity.IntentForResult picker = shadowOf(wallpaperPage).getNextStartedActivityForResult();
        assertEquals(7, picker.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.getAction());
        ComponentName service = picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName(wallpaperPage.getPackageName(), LiveWallpaperService.class.getName()), service);
    }
}
