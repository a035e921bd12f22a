/*
 * Binds one effect entry to a list row's image, choosing a bundled picture when the entry's type
 * identification equals one fixed label and a remote picture for every other entry, then calling
 * an overridable completion hook.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.bumptech.glide.Glide;

public class EffectsHolder extends BaseRvHolder {

    @Nullable
    @BindView(R.id.imageView)
    ImageView mImageView;

    EffectsEntity entity;


    public EffectsHolder(View itemView) {
        super(itemView);
    }

    public void bind(EffectsEntity item) {
        // The image view is bound optionally, so a layout without it skips the whole bind, leaving
        // entity unchanged and onBindComplete uncalled.
        if (mImageView == null)
            return;
        entity = item;

        // The match ignores case; an empty or null label goes to the URL branch.
        if(!TextUtils.isEmpty(entity.getTypeIdentification()) && entity.getTypeIdentification().equalsIgnoreCase("换发型")){
            Glide.with(mImageView.getContext())
                    .load(R.mipmap.special_effects_hair_item)
                    .placeholder(R.drawable.ic_home_effect_list_cover)
                    .error(R.drawable.ic_home_effect_list_cover)
                    .into(mImageView);
        }else {
            Glide.with(mImageView.getContext())
                    .load(entity.getFunctionPictureUrl())
                    .placeholder(R.drawable.ic_home_effect_list_cover)
                    .error(R.drawable.ic_home_effect_list_cover)
                    .into(mImageView);
        }

        // Empty hook run after the image load is queued; subclasses can override it.
        onBindComplete();
    }

    public void onBindComplete() {

    }
}
