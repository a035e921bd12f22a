/*
 * Shows a second-level category tile: the title plus a rounded cover taken from the first cached
 * photo of the AlbumExt.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.utils.DeviceUtils;

import java.util.List;

/**
 * <pre>
 *     desc   :二级分类Holder
 * </pre>
 */
public class SecondSortHolder extends BaseHolder<AlbumExt> {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;


    public SecondSortHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(AlbumExt data, int pos) {
        // CenterCrop runs before RoundedCorners, so the image is cropped to the view and then
        // rounded. The corner radius is the float from dpToPixel, truncated by the int cast.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners((int) DeviceUtils.dpToPixel(tvName.getContext(), 5.0F)))
                .error(R.mipmap.ic_damage_small);

        List<PhotoEntity> photos = data.getCachedPhotos();
        PhotoEntity entity = null;
        // A null or empty photo list leaves entity null, so no Glide load starts and the ImageView
        // keeps whatever it showed before.
        if (photos != null && photos.size() > 0) {
            entity = photos.get(0);
        }

        if (entity != null) {
            Glide.with(ivIcon.getContext())
                    .load(entity.getUrl())
                    .apply(options)
                    .into(ivIcon);
        }

        tvName.setText(data.getTitle());
    }
}
