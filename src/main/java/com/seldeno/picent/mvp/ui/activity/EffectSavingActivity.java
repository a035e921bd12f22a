/*
 * Full-screen ad page shown while an effect result is saved. It carries the saved image path,
 * title and age template through the ad Intent and reads them back after the base class has read
 * the ad. When the ad closes, it opens ImageDoneActivity with those values and finishes.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;

import java.io.Serializable;

/**
 * des:特效保存界面，带全屏广告
 */
public class EffectSavingActivity extends FullscreenAdActivity {

    /**
     * These keys must match between start() and readAdFromIntent().
     */
    private static final String EXTRA_PATH = "param1";
    private static final String EXTRA_TITLE = "param2";
    private static final String EXTRA_TEMPLATE = "param3";

    private String                       mPath;
    /**
     * Null when the extra was missing or of another type; it is passed on to ImageDoneActivity
     * either way.
     */
    EffectsEntity.AgeTemplate mTemplate;
    String                               mTitle;

    public static void start(Context context, AdSlot2 adSlot, String path, String title, EffectsEntity.AgeTemplate template) {
        if (context == null) {
            return;
        }
        // The Intent comes pre-filled with the ad data, and only its target class is changed here.
        Intent starter = FullscreenAdActivity.buildIntentWithAd(context, adSlot);
        starter.setClass(context, EffectSavingActivity.class);
        starter.putExtra(EXTRA_PATH, path);
        starter.putExtra(EXTRA_TITLE, title);
        starter.putExtra(EXTRA_TEMPLATE, template);
        context.startActivity(starter);
    }

    @Override
    protected int getAdLayoutRes() {
        return R.layout.ad_fullscreen1;
    }

    @Override
    protected void readAdFromIntent() {
        // The base class reads its ad data first; this page's own extras are read afterwards.
        super.readAdFromIntent();

        if (getIntent() != null) {
            mPath = getIntent().getStringExtra(EXTRA_PATH);
            mTitle = getIntent().getStringExtra(EXTRA_TITLE);
            Serializable templateSer = getIntent().getSerializableExtra(EXTRA_TEMPLATE);
            if (templateSer instanceof EffectsEntity.AgeTemplate) {
                mTemplate = (EffectsEntity.AgeTemplate) templateSer;
            }
        }
    }

    @Override
    protected void closeAd() {
        // Finishing after the start means Back from the done page skips this ad page.
        ImageDoneActivity.startForEffects(this, mPath, mTitle, mTemplate);
        finish();
    }
}
