/*
 * Click handler for the wallpaper menu's desktop option: it passes the menu's image path to the
 * presenter's setLauncherWallpaper, then dismisses the menu if one was supplied.
 */
package com.seldeno.picent.app.utils;

import android.view.View;

import com.seldeno.picent.mvp.ui.widget.AlbumCustomPopupWindow;

class DesktopClickListener implements View.OnClickListener {
    final AlbumCustomPopupWindow popupWindow;
    final WallpaperMenuListener outer;
    DesktopClickListener(WallpaperMenuListener outer, AlbumCustomPopupWindow popupWindow) {
        this.outer = outer;
        this.popupWindow = popupWindow;
    }

    public void onClick(View v) {
        // Without a presenter the click is ignored and the menu stays open.
        if (outer.presenter == null) {
            return;
        }
        outer.presenter.setLauncherWallpaper(outer.imagePath);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
