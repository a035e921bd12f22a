/*
 * Click handler for the wallpaper menu's lock-screen option: it reads the presenter and image path
 * from the owning menu listener, calls setLockWallpaper, then closes the menu.
 */
package com.seldeno.picent.app.utils;

import android.view.View;

import com.seldeno.picent.mvp.ui.widget.AlbumCustomPopupWindow;

class LockScreenClickListener implements View.OnClickListener {
    final AlbumCustomPopupWindow popupWindow;
    final WallpaperMenuListener outer;

    LockScreenClickListener(WallpaperMenuListener outer, AlbumCustomPopupWindow popupWindow) {
        this.outer = outer;
        this.popupWindow = popupWindow;
    }

    public void onClick(View v) {
        // No presenter means no call and no dismissal.
        if (outer.presenter == null) {
            return;
        }
        outer.presenter.setLockWallpaper(outer.imagePath);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
