package com.seldeno.picent.mvp.ui.widget;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;

import com.seldeno.picent.mvp.model.entity.WallpaperModel;

/**
 * What the app's live wallpaper (app.service.LiveWallpaperService) shows: the model chosen last,
 * kept for the service to draw, and whether that live wallpaper is the one now set.
 */
public class LiveWallpaperView {

    private static volatile WallpaperModel wallpaperModel;

    public static WallpaperModel getWallpaperModel() {
        return wallpaperModel;
    }

    public static void setWallpaperModel(WallpaperModel model) {
        wallpaperModel = model;
    }

    public static boolean isLiveWallpaperRunning(Context context) {
        if (context == null) return false;
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName())
                && "com.seldeno.picent.app.service.LiveWallpaperService".equals(info.getServiceName());
    }
}
