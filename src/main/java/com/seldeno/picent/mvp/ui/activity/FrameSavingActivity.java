/*
 * Full-screen ad shown while a frame is being produced. startSaving adds the image path, template
 * and flag to an intent built with the ad, readAdFromIntent restores them after the base class
 * reads the ad, and closeAd passes them on to ImageDoneActivity and finishes this screen.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;

import java.io.Serializable;

/**
 * 相框制作过程中的广告页
 */
public class FrameSavingActivity extends FullscreenAdActivity {
    private static final String KEY_IMAGE_PATH = "param1";
    private static final String KEY_TEMPLATE = "param2";
    private static final String KEY_FLAG = "param3";

    private String imagePath;
    private FrameTemplateEntity template;
    private boolean extraFlag;

    /**
     * With a null context nothing is started and no error is raised.
     */
    public static void startSaving(Context context, AdSlot2 ad, String imagePath, FrameTemplateEntity template, boolean extraFlag) {
        if (context != null) {
            Intent intent = FullscreenAdActivity.buildIntentWithAd(context, ad);
            // setClass points the intent at this activity while keeping whatever extras the base
            // builder already added.
            intent.setClass(context, FrameSavingActivity.class);
            intent.putExtra(KEY_IMAGE_PATH, imagePath);
            intent.putExtra(KEY_TEMPLATE, template);
            intent.putExtra(KEY_FLAG, extraFlag);
            context.startActivity(intent);
        }
    }

    @Override
    protected void readAdFromIntent() {
        super.readAdFromIntent();

        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra(KEY_IMAGE_PATH);
            Serializable serializableExtra = getIntent().getSerializableExtra(KEY_TEMPLATE);
            // The instanceof check leaves template null when the extra is missing or of another
            // type.
            if (serializableExtra instanceof FrameTemplateEntity) {
                template = (FrameTemplateEntity) serializableExtra;
            }
            // A missing flag defaults to false.
            extraFlag = getIntent().getBooleanExtra(KEY_FLAG, false);
        }
    }

    @Override
    protected void closeAd() {
        // Closing the ad continues to the result screen with the same values, and finish removes
        // this ad screen from the back stack.
        ImageDoneActivity.startForFrame(this, imagePath, template, extraFlag);
        finish();
    }

    @Override
    protected int getAdLayoutRes() {
        return R.layout.ad_fullscreen1;
    }
}
