/*
 * Picks a front-face photo for the hairstyle sticker feature. A pick opens StickerEditActivity
 * with its URL. The camera entry opens StickerCameraActivity, tagged with this page's tag, instead
 * of finishing. No extras are read, so start sends nothing but the target class.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.seldeno.picent.app.utils.EventTracker;

/**
 * 选择发型的照片
 */
public class SelectPhotoForStickerActivity extends SelectPhotoActivity {

    public static void start(Context activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, SelectPhotoForStickerActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void launchCamera() {
        StickerCameraActivity.launch(this, getPageTag());
    }

    @Override
    protected void onPhotoChosen(String url) {
        StickerEditActivity.start(this, url);
    }

    @Override
    public int getSourceType() {
        return 7;
    }

    @Override
    protected String getTitleText() {
        return "请选择1张正脸照";
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onEventInternal("换发型照片选择页展示",this,"hairstyle_photo_select_page_show");
    }
}
