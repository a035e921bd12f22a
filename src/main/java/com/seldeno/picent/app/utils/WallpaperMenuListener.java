/*
 * Sets up the wallpaper menu popup. A tap on the menu's root view closes it, and each of the three
 * option views found in the layout gets its own click listener that reads this object's presenter
 * and image path.
 */
package com.seldeno.picent.app.utils;

import android.view.View;
import android.widget.TextView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.presenter.WallPaperPresenter;
import com.seldeno.picent.mvp.ui.widget.AlbumCustomPopupWindow;

class WallpaperMenuListener implements AlbumCustomPopupWindow.CustomPopupWindowListener {

    /**
     * Read directly by the option click listeners; when it is null, they ignore clicks.
     */
    final WallPaperPresenter presenter;
    final String imagePath;

    WallpaperMenuListener(WallPaperPresenter presenter, String imagePath) {
        this.presenter = presenter;
        this.imagePath = imagePath;
    }

    @Override
    public void initPopupView(View view, AlbumCustomPopupWindow window) {
        // Taps on the root outside the options dismiss the menu without setting any wallpaper.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        TextView tv_desktop = (TextView) view.findViewById(R.id.tv_desktop);
        TextView tv_lock_screen = (TextView) view.findViewById(R.id.tv_lock_screen);
        TextView tv_all = (TextView) view.findViewById(R.id.tv_all);

        if (tv_desktop != null) {
            tv_desktop.setOnClickListener(new DesktopClickListener(this, window));
        }
        if (tv_lock_screen != null) {
            tv_lock_screen.setOnClickListener(new LockScreenClickListener(this, window));
        }
        if (tv_all != null) {
            tv_all.setOnClickListener(new AllClickListener(this, window));
        }
    }
}
