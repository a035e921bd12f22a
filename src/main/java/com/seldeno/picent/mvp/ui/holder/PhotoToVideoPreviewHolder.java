/*
 * Binds one photo thumbnail in the photo-to-video preview strip, loading it with Glide and giving
 * a blue shadow to the row whose position equals the adapter's current position.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.adapter.PhotoToVideoPreviewAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.base.BaseHolder;

import www.linwg.org.lib.LCardView;

public class PhotoToVideoPreviewHolder extends BaseHolder<PhotoEntity> {

    @BindView(R.id.iv_preview)
    ImageView mIvPreView;


    /**
     * Held only to read getPosition, the currently marked index, during each bind.
     */
    PhotoToVideoPreviewAdapter adapter;


    @BindView(R.id.cardView)
    LCardView mCardView;


    public PhotoToVideoPreviewHolder(PhotoToVideoPreviewAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

    }


    @Override
    public void setData(PhotoEntity data, int pos) {

        // Glide shows the damaged-image icon if the load fails.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_damage_small);
        Glide.with(mIvPreView.getContext())
                .load(data.getUrl())
                .apply(options)
                .into(mIvPreView);

        //为图片设置阴影
        mCardView.setShadowSize(5);
        mCardView.setShadowAlpha(255);
        // The color is chosen only when setData runs. With getPosition() at 2, row 2 gets the blue
        // shadow and every other row gets white, so a changed selection shows only once the
        // affected rows are bound again.
        if (adapter.getPosition() == pos) {
            mCardView.setShadowColor(Color.parseColor("#24A0FF"));
        } else {
            mCardView.setShadowColor(Color.WHITE);
        }

    }
}
