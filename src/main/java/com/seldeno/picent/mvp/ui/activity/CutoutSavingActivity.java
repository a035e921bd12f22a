package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;

/**
 * Full-screen ad shown after a cutout is saved. When the ad closes, it opens ImageDoneActivity
 * with the three values it was started with.
 */
public class CutoutSavingActivity extends FullscreenAdActivity {
    private static final String EXTRA_STRING_PARAM = "param1";
    private static final String EXTRA_ENTITY_PARAM = "param2";
    private static final String EXTRA_BOOLEAN_PARAM = "param3";

    private String mStringParam;
    private CutoutTemplateEntity mTemplateEntity;
    private boolean mBooleanParam;

    /**
     * A null context starts nothing. setClass points the ad intent at this activity, and the three
     * values ride along as extras.
     */
    public static void start(Context context, AdSlot2 adSlot, String param1, CutoutTemplateEntity param2, boolean param3) {
        if (context != null) {
            Intent intent = FullscreenAdActivity.buildIntentWithAd(context, adSlot);
            intent.setClass(context, CutoutSavingActivity.class);
            intent.putExtra(EXTRA_STRING_PARAM, param1);
            intent.putExtra(EXTRA_ENTITY_PARAM, param2);
            intent.putExtra(EXTRA_BOOLEAN_PARAM, param3);
            context.startActivity(intent);
        }
    }

    @Override
    protected void readAdFromIntent() {
        super.readAdFromIntent();
        // The extras are read after the base class reads the ad. Missing extras leave null, null
        // and false.
        if (getIntent() != null) {
            mStringParam = getIntent().getStringExtra(EXTRA_STRING_PARAM);
            mTemplateEntity = (CutoutTemplateEntity) getIntent().getSerializableExtra(EXTRA_ENTITY_PARAM);
            mBooleanParam = getIntent().getBooleanExtra(EXTRA_BOOLEAN_PARAM, false);
        }
    }

    @Override
    protected void closeAd() {
        // finish() follows the start, so Back from the next screen skips this ad.
        ImageDoneActivity.startForCutout(CutoutSavingActivity.this, mStringParam, mTemplateEntity, mBooleanParam);
        finish();
    }

    @Override
    protected int getAdLayoutRes() {
        return R.layout.ad_fullscreen1;
    }
}
