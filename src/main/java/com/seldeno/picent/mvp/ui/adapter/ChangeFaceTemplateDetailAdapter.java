/*
 * Template detail list with two item types, 0 for the content layout and 1 for the ad layout. The
 * showAd flag is only stored and returned, and nothing in this adapter reads it while binding.
 */
package com.seldeno.picent.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.ui.holder.ChangeFaceTemplateDetailHolder;

import java.util.List;

public class ChangeFaceTemplateDetailAdapter extends BaseRvMultiAdapter<BaseTemplateEntity, ChangeFaceTemplateDetailHolder> {

    /**
     * Defaults to false.
     */
    private boolean showAd;

    public ChangeFaceTemplateDetailAdapter(@Nullable List<BaseTemplateEntity> data) {
        super(data);
    }

    @Override
    protected void initItemTypes() {
        addItemType(0, R.layout.item_change_face_template_detail_content);
        addItemType(1, R.layout.item_template_detail_ad);
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }
}
