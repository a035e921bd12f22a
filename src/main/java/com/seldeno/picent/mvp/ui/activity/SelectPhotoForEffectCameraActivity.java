/*
 * Picks one portrait photo for a camera effect. start packs the effect entity and its
 * specified-data bean into the intent, and loadSelectedPhotos restores them after the superclass
 * step. onPhotoChosen then hands the picked URL, with both objects, on to
 * EffectCameraPreviewActivity. The camera entry only finishes this screen, and each resume logs an
 * album-source analytics event.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;

import java.io.Serializable;

/**
 * 特效页 - 选择图片
 */
public class SelectPhotoForEffectCameraActivity extends SelectPhotoActivity {

    public static void start(Context activity, EffectsEntity entity, EffectsEntity.SpecifiedDataBean data) {
        if (activity != null) {
            Intent intent = new Intent(activity, SelectPhotoForEffectCameraActivity.class);
            intent.putExtra(EXTRA_ENTITY, entity);
            intent.putExtra(EXTRA_BEAN, data);
            activity.startActivity(intent);
        }
    }

    private static final String EXTRA_ENTITY = "param1";
    private static final String EXTRA_BEAN = "param2";

    private EffectsEntity mEffect;
    private EffectsEntity.SpecifiedDataBean mSpecifiedData;

    @Override
    protected void loadSelectedPhotos() {
        super.loadSelectedPhotos();

        if (getIntent() != null) {
            // Both extras are type-checked before the cast, so a missing or mismatched extra
            // leaves its field null, and that null is passed on to the preview.
            Serializable serializableExtra = getIntent().getSerializableExtra(EXTRA_ENTITY);
            if (serializableExtra instanceof EffectsEntity) {
                mEffect = (EffectsEntity) serializableExtra;
            }
            serializableExtra = getIntent().getSerializableExtra(EXTRA_BEAN);
            if (serializableExtra instanceof EffectsEntity.SpecifiedDataBean) {
                mSpecifiedData = (EffectsEntity.SpecifiedDataBean) serializableExtra;
            }
        }
    }

    @Override
    protected void launchCamera() {
        // Finishing instead of opening a camera drops back to the activity below this one in the
        // back stack.
        this.finish();
    }

    @Override
    protected void onPhotoChosen(String url) {
        EffectCameraPreviewActivity.start(this, url, mEffect, mSpecifiedData, false);
    }

    @Override
    public int getSourceType() {
        return 6;
    }

    @Override
    protected String getTitleText() {
        return "请选择1张人像图";
    }

    @Override
    protected void onResume() {
        super.onResume();

        UmengAnalyticsProxy.trackCategoryEventPair("特效拍照页面展示", this, "take_photo_function_click", "相册");
    }
}
