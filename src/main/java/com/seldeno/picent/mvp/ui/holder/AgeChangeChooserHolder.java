/*
 * Binds one age template to a chooser item and highlights it when it equals the currently chosen
 * template. A highlighted item gets the same blue on its image border and its title. Other items
 * get a transparent border and white text. The item also shows a preview image, the age label, a
 * lock badge driven by the unlock type and a marker for cached templates.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;
import com.bumptech.glide.Glide;

public class AgeChangeChooserHolder extends BaseRvHolder {
    @BindView(R.id.iv_item_acc_image)
    NiceImageView mIvImage;
    @BindView(R.id.tv_item_acc_title)
    TextView mTvTitle;
    @BindView(R.id.iv_item_acc_lock)
    ImageView mIvLock;
    @BindView(R.id.iv_item_acc_cached)
    ImageView mIvCached;

    public AgeChangeChooserHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bindAgeTemplate(EffectsEntity.AgeTemplate ageTemplate, EffectsEntity.AgeTemplate currentTemplate) {
        int backgroundColor;
        int textColor;
        // A null current template means nothing is selected, so every item gets the plain style.
        // Whether an item is selected depends on AgeTemplate.equals.
        if (currentTemplate != null && currentTemplate.equals(ageTemplate)) {
            backgroundColor = ContextCompat.getColor(context, R.color.blue_24a0ff);
            textColor = ContextCompat.getColor(context, R.color.blue_24a0ff);
        } else {
            backgroundColor = ContextCompat.getColor(context, R.color.transparent);
            textColor = ContextCompat.getColor(context, R.color.white);
        }
        mIvImage.setBorderColor(backgroundColor);
        mTvTitle.setTextColor(textColor);

        // The list cover shows while loading and also replaces a preview that fails to load.
        Glide.with(context).load(ageTemplate.getPreviewUrl()).placeholder(R.drawable.ic_effect_list_cover).error(R.drawable.ic_effect_list_cover).into(mIvImage);
        mTvTitle.setText(ageTemplate.getAge());
        // Unlock type 0 hides the badge. Any other value shows it: empty while the pass switch is
        // on, and the VIP icon otherwise.
        if (ageTemplate.getUnlockType() == 0) {
            ViewKt.makeInvisible(mIvLock);
        } else {
            ViewKt.setVisible(mIvLock);
            if (mIvLock != null) {
                if (AlbumUtils.isPassOnSwitchOn()) {
                    mIvLock.setImageBitmap(null);
                } else {
                    mIvLock.setImageResource(R.mipmap.ic_vip);
                }
            }
        }
        // The cached marker is shown only for templates that report themselves as cached.
        if (ageTemplate.isCached()) {
            ViewKt.setVisible(mIvCached);
        } else {
            ViewKt.makeInvisible(mIvCached);
        }
    }
}
