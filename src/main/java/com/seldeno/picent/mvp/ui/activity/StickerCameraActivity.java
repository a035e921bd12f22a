/*
 * Starts the sticker camera screen, which adds no behaviour to CameraActivity, for a result under
 * request code 1604; a null activity is ignored.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * 拍照页面
 */
public class StickerCameraActivity extends CameraActivity {
    /**
     * 启动子页面
     *
     * @param activity 源页面
     */
    public static void launch(Activity activity, String clipId) {
        if (activity == null) return;

        // 跳转页面
        Intent intent = new Intent(activity, StickerCameraActivity.class);
        activity.startActivityForResult(intent, 1604);
    }
}
