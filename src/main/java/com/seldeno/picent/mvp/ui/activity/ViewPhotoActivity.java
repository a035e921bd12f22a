/*
 * Reuses the photo picker as a plain album browser titled "照片": nothing is preselected and
 * choosing a photo triggers no action.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 页面：浏览照片（相册）
 */
public class ViewPhotoActivity extends SelectPhotoActivity {

    @Override
    public int getSourceType() {
        return 0;
    }

    @Override
    protected boolean shouldPreselectFirst() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "照片";
    }

    /**
     * Empty, so this class adds no action when a photo is chosen.
     */
    @Override
    protected void onPhotoChosen(String photoId) {
    }

    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, ViewPhotoActivity.class);
    }

}
