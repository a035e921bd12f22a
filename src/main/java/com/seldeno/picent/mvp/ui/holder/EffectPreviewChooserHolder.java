/*
 * Binds one entry of an effect chooser: a preview image, a title, a lock or free badge and a
 * cached marker. The selected entry gets a blue border and blue title, and all others get a
 * transparent border and white title.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;
import com.bumptech.glide.Glide;

/**
 * Its views are bound as required, so they are non-null after binding.
 */
public class EffectPreviewChooserHolder extends BaseRvHolder {

    public EffectPreviewChooserHolder(View itemView) {
        super(itemView);
    }

    //<editor-fold desc="View Bind">

    @BindView(R.id.iv_item_epc_image)
    NiceImageView mIvImage;
    @BindView(R.id.tv_item_epc_title)
    TextView mTvTitle;
    @BindView(R.id.iv_item_epc_lock)
    ImageView mIvLock;
    @BindView(R.id.iv_item_epc_cached)
    ImageView mIvCached;

    //</editor-fold>


    public void bindEffect(EffectsEntity.SpecifiedDataBean.EffectTemplateBean e, EffectsEntity.SpecifiedDataBean.EffectTemplateBean currentDisp) {
        // 更新选中状态的颜色
        int borderColor, textColor;
        // 判断当前图片是否已经被选中
        if (currentDisp.equals(e)) {
            // Both border and title take the same blue when the entry is selected.
            borderColor = textColor = ContextCompat.getColor(context, R.color.blue_24a0ff);
        } else {
            borderColor = ContextCompat.getColor(context, R.color.transparent);
            textColor = ContextCompat.getColor(context, R.color.white);
        }
        mIvImage.setBorderColor(borderColor);
        mTvTitle.setTextColor(textColor);

        // The cover drawable serves as both placeholder and error image.
        Glide.with(context).load(e.getPreviewUrl()).placeholder(R.drawable.ic_effect_list_cover).error(R.drawable.ic_effect_list_cover).into(mIvImage);

        mTvTitle.setText(e.getTitle());

        if (mIvLock != null) {
            // The lock view is made visible on every bind, and the image set below decides what it
            // shows.
            ViewKt.setVisible(mIvLock);
            if (e.isFree()) {
                // A free effect shows the free badge whatever the switch state.
                mIvLock.setImageResource(R.mipmap.ic_free);
            } else {
                if (AlbumUtils.isPassOnSwitchOn()) {
                    // With the pass-on switch on, a paid effect shows no badge: the image is
                    // cleared while the view stays visible.
                    mIvLock.setImageBitmap(null);
                }else {
                    if (AlbumUtils.isPassOnSwitchOn()) {
                        mIvLock.setImageBitmap(null);
                    }else {
                        mIvLock.setImageResource(R.mipmap.ic_vip);
                    }
                }
            }
        }

        // Invisible rather than gone keeps the marker's space, so cached and uncached entries line
        // up.
        if (e.isCached()) {
            ViewKt.setVisible(mIvCached);
        } else {
            ViewKt.makeInvisible(mIvCached);
        }
    }
}
