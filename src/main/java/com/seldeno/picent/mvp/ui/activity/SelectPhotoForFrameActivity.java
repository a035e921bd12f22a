/*
 * Picks photos for a frame template. start passes the template, loadSelectedPhotos restores it
 * after the superclass step, and each pick opens FrameEditActivity with that template.
 * Multi-select is on, and isTitleVisible returns false even though a title text is supplied.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;

import java.io.Serializable;

/**
 * 选择相框模板的照片
 */
public class SelectPhotoForFrameActivity extends SelectPhotoActivity {

    /**
     * The intent carries no template, so a screen opened this way passes a null mTemplate on to
     * FrameEditActivity.
     */
    public static Intent createIntent(Context context) {
        if (context != null) {
            return new Intent(context, SelectPhotoForFrameActivity.class);
        }
        return null;
    }

    public static void start(Context activity, FrameTemplateEntity template) {
        if (activity != null) {
            Intent intent = new Intent(activity, SelectPhotoForFrameActivity.class);
            intent.putExtra(EXTRA_TEMPLATE, template);
            activity.startActivity(intent);
        }
    }

    private static final String EXTRA_TEMPLATE = "param1";

    private FrameTemplateEntity mTemplate;

    @Override
    protected void loadSelectedPhotos() {
        super.loadSelectedPhotos();

        if (getIntent() != null) {
            Serializable serializableExtra = getIntent().getSerializableExtra(EXTRA_TEMPLATE);
            // A missing or mismatched extra leaves mTemplate null instead of throwing on the cast.
            if (serializableExtra instanceof FrameTemplateEntity) {
                mTemplate = (FrameTemplateEntity) serializableExtra;
            }
        }
    }

    @Override
    protected boolean isMultiSelectEnabled() {
        return true;
    }

    @Override
    protected void onPhotoChosen(String url) {
        FrameEditActivity.start(this, url, mTemplate, false);
    }

    @Override
    public int getSourceType() {
        return 5;
    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "请选择1张照片";
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onEventInternal("相框的照片选择页展示统计", this, "frame_photo_select_page_show");
    }
}
