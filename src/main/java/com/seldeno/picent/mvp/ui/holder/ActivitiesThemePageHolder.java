/*
 * Shows one frame template as a theme-page item by loading its cover picture, with a placeholder,
 * into a bordered image view. setBorderColor only stores the colour, which reaches the view on the
 * next bindFrameTemplate call, so set the colour first and then bind.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.ImageLoadUtils;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;

public class ActivitiesThemePageHolder extends BaseRvHolder {
    @BindView(R.id.iv_item_activities_theme_page_image)
    public NiceImageView mIvImage;

    private int borderColor;

    public ActivitiesThemePageHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
    }

    public void bindFrameTemplate(FrameTemplateEntity frameTemplate) {
        mIvImage.setBorderColor(borderColor);
        ImageLoadUtils.showImageWithPlaceholder(context, frameTemplate.getCoverPic(), R.drawable.ic_activities_theme_page_cover, mIvImage);
    }
}
