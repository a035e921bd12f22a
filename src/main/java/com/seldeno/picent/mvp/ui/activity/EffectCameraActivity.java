package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.seldeno.picent.mvp.model.entity.EffectsEntity;

import java.io.Serializable;

/**
 * 特效拍照页: the camera of CameraActivity (front camera, face region shown) for one effect. A
 * taken photo goes to EffectCameraPreviewActivity and the gallery button to
 * SelectPhotoForEffectCameraActivity, both with the effect and its chosen set.
 */
public class EffectCameraActivity extends CameraActivity {

    private static final String EXTRA_EFFECT = "param1";
    private static final String EXTRA_SPECIFIED_DATA = "param2";

    private EffectsEntity mEffect;
    private EffectsEntity.SpecifiedDataBean mSpecifiedData;

    /**
     * Either object may be null; both are forwarded unchanged.
     */
    public static void start(Context context, EffectsEntity effect, EffectsEntity.SpecifiedDataBean specifiedData) {
        if (context != null) {
            Intent intent = new Intent(context, EffectCameraActivity.class);
            intent.putExtra(EXTRA_EFFECT, effect);
            intent.putExtra(EXTRA_SPECIFIED_DATA, specifiedData);
            context.startActivity(intent);
        }
    }

    public static void launch(Context context, EffectsEntity effect, EffectsEntity.SpecifiedDataBean specifiedData) {
        start(context, effect, specifiedData);
    }

    @Override
    void readArguments() {
        super.readArguments();
        Serializable effect = getIntent().getSerializableExtra(EXTRA_EFFECT);
        if (effect instanceof EffectsEntity) {
            mEffect = (EffectsEntity) effect;
        }
        Serializable data = getIntent().getSerializableExtra(EXTRA_SPECIFIED_DATA);
        if (data instanceof EffectsEntity.SpecifiedDataBean) {
            mSpecifiedData = (EffectsEntity.SpecifiedDataBean) data;
        }
    }

    @Override
    protected void openPreview(String path) {
        EffectCameraPreviewActivity.start(this, path, mEffect, mSpecifiedData, facingBack);
    }

    @Override
    public void onGalleyClick() {
        SelectPhotoForEffectCameraActivity.start(this, mEffect, mSpecifiedData);
    }
}
