/*
 * Reads the current wallpaper and works with the app's own live wallpaper service. Bitmap access
 * casts the WallpaperManager drawable to BitmapDrawable; one variant lets failures throw and the
 * other returns null. The other helpers check whether any live wallpaper is set, open the system
 * picker with LiveWallpaperService preselected, and check whether that service is the active
 * wallpaper.
 */
package com.seldeno.picent.app.utils;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.seldeno.picent.app.service.LiveWallpaperService;

public class WallpaperHelper {

    public static boolean liveWallpaperFlag;

    public static Bitmap getWallpaperBitmap(Context context) {
        hasWallpaperInfo(context);
        // A drawable that is not a BitmapDrawable throws ClassCastException to the caller here;
        // getWallpaperBitmapSafely returns null instead.
        return ((BitmapDrawable) WallpaperManager.getInstance(context).getDrawable()).getBitmap();
    }

    public static Bitmap getWallpaperBitmapSafely(Context context) {
        try {
            return ((BitmapDrawable) WallpaperManager.getInstance(context).getDrawable()).getBitmap();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public static boolean needsWallpaperWorkaround(){
        String manufacturer= android.os.Build.MANUFACTURER;
        // True only for the two manufacturer names, compared ignoring case, on API 24 or later.
        return (("huawei".equalsIgnoreCase(manufacturer)
                ||"vivo".equalsIgnoreCase(manufacturer))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
    }

    /**
     * 检查是否存在动态壁纸
     */
    public static boolean hasWallpaperInfo(Context context){
        WallpaperManager wm = WallpaperManager.getInstance(context);
        // Non-null info means a live wallpaper from any package is set; a static image wallpaper
        // gives false.
        boolean hasWallpaperInfo = wm.getWallpaperInfo() != null;
        return hasWallpaperInfo;
    }

    public static void startLiveWallpaperPicker(Context context, Activity activity, int code) {
        try {
            Intent intent = new Intent();
            // API 15 and below get only the generic live wallpaper chooser. Later versions open
            // the change screen with this app's service preselected, built from the application
            // package name and the service's canonical class name.
            if (Build.VERSION.SDK_INT <= 15) {
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            } else {
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context.getApplicationContext().getPackageName(),
                        LiveWallpaperService.class.getCanonicalName()));
            }
            // The outcome arrives in the activity's onActivityResult under code. Failures such as
            // no matching activity are logged and swallowed.
            activity.startActivityForResult(intent, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证动态壁纸是否是激活
     */
    public static boolean isLiveWallpaperActive(Context context){
        WallpaperManager wm = WallpaperManager.getInstance(context);
        WallpaperInfo wi = wm.getWallpaperInfo();
        // Both the package and the service class must match this app's LiveWallpaperService, so a
        // live wallpaper from another app gives false.
        return wi!=null&&
                wi.getPackageName() .equals(context.getPackageName())&&
                wi.getServiceName().equals(LiveWallpaperService.class.getCanonicalName());
    }
}
