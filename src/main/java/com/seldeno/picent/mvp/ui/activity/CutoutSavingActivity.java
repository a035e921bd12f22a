/*
 * Shows a full-screen ad between saving a cutout and showing the finished result. start packs the
 * image path, template and portrait flag into the ad intent. readAdFromIntent restores them when
 * the parent reads its ad data, and closeAd hands them to ImageDoneActivity before finishing.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;

public class CutoutSavingActivity extends FullscreenAdActivity {
    /**
     * The keys are private, so only start writes these extras and only readAdFromIntent reads
     * them.
     */
    private static final String EXTRA_IMAGE_PATH = "param1";
    private static final String EXTRA_TEMPLATE_ENTITY = "param2";
    private static final String EXTRA_HAS_PORTRAIT = "param3";

    private String mImagePath;
    private CutoutTemplateEntity mTemplateEntity;
    private boolean mHasPortrait;

    /**
     * Does nothing when context is null. The template entity goes in as a Serializable extra,
     * which is why it is cast back on read.
     */
    public static void start(Context context, AdSlot2 adSlot, String imagePath, CutoutTemplateEntity entity, boolean hasPortrait) {
        if (context != null) {
            Intent intent = FullscreenAdActivity.buildIntentWithAd(context, adSlot);
            intent.setClass(context, CutoutSavingActivity.class);
            intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
            intent.putExtra(EXTRA_TEMPLATE_ENTITY, entity);
            intent.putExtra(EXTRA_HAS_PORTRAIT, hasPortrait);
            context.startActivity(intent);
        }
    }

    @Override
    protected void readAdFromIntent() {
        // The parent reads its ad data first. Without an intent the fields keep their defaults: a
        // null path and template, and false.
        super.readAdFromIntent();
        if (getIntent() != null) {
            mImagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
            mTemplateEntity = (CutoutTemplateEntity) getIntent().getSerializableExtra(EXTRA_TEMPLATE_ENTITY);
            mHasPortrait = getIntent().getBooleanExtra(EXTRA_HAS_PORTRAIT, false);
        }
    }

    @Override
    protected void closeAd() {
        // Closing the ad always continues to the done screen. finish removes this activity so
        // going back does not return to the ad.
        ImageDoneActivity.startForCutout(CutoutSavingActivity.this, mImagePath, mTemplateEntity, mHasPortrait);
        finish();
    }

    @Override
    protected int getAdLayoutRes() {
        return R.layout.ad_fullscreen1;
    }
}
