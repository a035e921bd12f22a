/*
 * Picks one photo for beautifying. It turns on person-album mode and asks the superclass to
 * preselect the first photo. On a pick it opens BeautyActivity with the URL and then finishes, so
 * this picker does not stay in the back stack.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.welbetro.album.ui.activity.BeautyActivity;

/**
 * 选择美颜的照片
 */
public class SelectPhotoForFilterActivity extends SelectPhotoActivity {

    /**
     * Returns null for a null context, so callers must check the result before starting it.
     */
    public static Intent createIntent(Context context) {
        if (context != null) {
            return new Intent(context, SelectPhotoForFilterActivity.class);
        }
        return null;
    }

    @Override
    protected boolean isPersonAlbumMode() {
        return true;
    }

    @Override
    protected boolean shouldPreselectFirst() {
        return true;
    }

    @Override
    protected void onPhotoChosen(String url) {
        BeautyActivity.start(this, url, null);
        this.finish();
    }

    @Override
    public int getSourceType() {
        return 4;
    }

    @Override
    protected String getTitleText() {
        return "请选择1张照片";
    }
}
