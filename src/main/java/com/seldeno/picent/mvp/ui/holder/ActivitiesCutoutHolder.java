/*
 * Binds one cutout template to a list item: a thumbnail with a placeholder cover, the title, a
 * selection overlay, a free/VIP lock badge and a marker for dynamic templates. setBorderColor only
 * stores a colour, which reaches the optional border view on the next bind, so the colour must be
 * set before bindCutoutTemplate. The bound template is kept so that events tagged
 * tag_cutout_lock_state_update can refresh the badge of the matching item without a full rebind.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.ImageLoadUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.ui.widget.CommonView;

import org.simple.eventbus.Subscriber;

public class ActivitiesCutoutHolder extends BaseRvHolder {
    @BindView(R.id.iv_item_activities_cutout_image)
    ImageView mIvImage;
    @BindView(R.id.iv_item_activities_cutout_image_selected)
    ViewGroup mIvImageSelected;
    @BindView(R.id.tv_item_activities_cutout_name)
    TextView mTvName;
    @BindView(R.id.iv_item_activities_cutout_lock)
    ImageView mIvLock;
    @Nullable
    @BindView(R.id.cv_item_activities_cutout_border)
    CommonView mCvBorder;
    /**
     * Last template bound. It stays null until the first bind, and the event handler matches
     * incoming updates against its id.
     */
    private CutoutTemplateEntity template;

    @Nullable
    @BindView(R.id.tv_item_cetl_dynamic_icon)
    View mTvDynamicIcon;

    /**
     * Colour for the border view at bind time. It is 0 (fully transparent) until setBorderColor is
     * called.
     */
    private int borderColor;

    public ActivitiesCutoutHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
    }

    public void bindCutoutTemplate(CutoutTemplateEntity template) {
        this.template = template;
        if (mCvBorder != null) {
            mCvBorder.setBackgroundColor(borderColor);
        }
        ImageLoadUtils.showImageWithPlaceholder(context, template.getThumbImage(), R.drawable.ic_activities_gallery_cover, mIvImage);
        mTvName.setText(template.getTitle());
        // Selection only toggles the overlay's visibility; the thumbnail and title are the same
        // either way.
        if (template.isSelected()) {
            ViewKt.setVisible(mIvImageSelected);
        } else {
            ViewKt.makeInvisible(mIvImageSelected);
        }
        if (mIvLock != null) {
            ViewKt.setVisible(mIvLock);
            // Badge rule: a free template shows the free icon. A paid one shows no image while the
            // pass switch is on, and the VIP icon otherwise. The event handler below repeats this
            // rule.
            if (template.isFree()) {
                mIvLock.setImageResource(R.mipmap.ic_free);
            } else {
                if (AlbumUtils.isPassOnSwitchOn()) {
                    mIvLock.setImageBitmap(null);
                } else {
                    mIvLock.setImageResource(R.mipmap.ic_vip);
                }
            }
        }
        if (template.isDynamicTemplate()) {
            ViewKt.setVisible(mTvDynamicIcon);
        } else {
            ViewKt.makeInvisible(mTvDynamicIcon);
        }


    }

    @Subscriber(tag = "tag_cutout_lock_state_update")
    public void onCutoutLockedStateUpdate(CutoutTemplateEntity updateCutoutTemplate) {
        // Events that arrive before any bind are ignored.
        if (template == null) {
            return;
        }
        // Ids are compared ignoring case, and updates for other templates are dropped. The badge
        // is then chosen from the update's free flag, not from the stored template.
        if (!template.getTemplateId().equalsIgnoreCase(updateCutoutTemplate.getTemplateId())) {
            return;
        }
        if (mIvLock != null) {
            ViewKt.setVisible(mIvLock);
            if (updateCutoutTemplate.isFree()) {
                mIvLock.setImageResource(R.mipmap.ic_free);
            } else {
                if (AlbumUtils.isPassOnSwitchOn()) {
                    mIvLock.setImageBitmap(null);
                } else {
                    mIvLock.setImageResource(R.mipmap.ic_vip);
                }
            }
        }
    }
}
