package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.EasyEffectsEntity;
import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseHolder;

public class EffectsHorizonHolder extends BaseHolder<EasyEffectsEntity.Horizontally> {

    @BindView(R.id.imageView)
    ImageView mImageView;

    public EffectsHorizonHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(EasyEffectsEntity.Horizontally item, int position) {
        // No null check here because the binding looks up the image view as required. The same
        // cover drawable is passed to both placeholder and error.
        Glide.with(mImageView.getContext()).load(item.getUrl()).placeholder(R.drawable.ic_home_effect_horizon_list_cover).error(R.drawable.ic_home_effect_horizon_list_cover).into(mImageView);
    }
}
