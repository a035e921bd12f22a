/*
 * Popup listener for the loading popup. Its setup hook does nothing, so the inflated loading
 * layout is shown as it is, with no views wired.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;

import com.seldeno.picent.mvp.ui.widget.AlbumCustomPopupWindow;

class LoadingPopupListener implements AlbumCustomPopupWindow.CustomPopupWindowListener {

    @Override
    public void initPopupView(View resultView, final AlbumCustomPopupWindow albumCustomPopupWindow) {

    }

    private final UpdateView updateView;

    LoadingPopupListener(UpdateView updateView) {
        this.updateView = updateView;
    }
}
