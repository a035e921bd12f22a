package com.seldeno.picent.app.base;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * A dialog that covers the whole screen. A subclass names its layout, sets up its views once they
 * are bound (ButterKnife, as in BaseAlbumDialogFragment) and receives the values it was shown with
 * (showWithParams: slot 0, 1, … in the order given).
 */
public abstract class BaseFullscreenDialogFragment extends BaseAlbumDialogFragment<com.jess.arms.mvp.IPresenter> {

    public abstract int getDialogLayoutId();

    public abstract void setupViews(View rootView);

    /**
     * The values the dialog was shown with, by position; nothing by default.
     */
    public void receiveParams(HashMap<Integer, Object> args) {
    }

    @Override
    protected int getLayoutId() {
        return getDialogLayoutId();
    }

    @Override
    protected void initViews(View root) {
        setupViews(root);
    }

    @Override
    protected void onRestoreParams(@NonNull HashMap<Integer, Object> params) {
        receiveParams(params);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
