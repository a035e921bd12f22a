/*
 * Binds one album entry: a cover image, the title and a photo count. The cover is the first cached
 * photo, loaded with Glide. An empty album, a missing first photo or URL, and a RecentlyAlbum each
 * get a fixed image instead.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.RecentlyAlbum;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.base.BaseHolder;

import java.util.List;

public class SortHolder extends BaseHolder<AlbumExt> {

    @BindView(R.id.iv_sort_image)
    ImageView ivIcon;
    @BindView(R.id.tv_sort_title)
    TextView tvName;
    @BindView(R.id.tv_sort_number)
    TextView tvNumber;

    public SortHolder(View view) {
        super(view);
    }

    @Override
    public void setData(AlbumExt item, int num) {
        // Glide center-crops the loaded cover and shows the big damage image if loading fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.mipmap.ic_damage_big);
        List<PhotoEntity> cachedPhotos = item.getCachedPhotos();
        if (cachedPhotos == null || cachedPhotos.size() == 0) {
            ivIcon.setImageResource(R.mipmap.sort_bg_item);
        } else {
            PhotoEntity entity = cachedPhotos.get(0);
            // A null first photo or an empty URL falls back to the same background as an album
            // with no cached photos.
            if (entity == null || TextUtils.isEmpty(entity.getUrl())) {
                ivIcon.setImageResource(R.mipmap.sort_bg_item);
            } else if (item instanceof RecentlyAlbum) {
                //对最近图片进行特殊处理
                ivIcon.setImageResource(R.mipmap.sort_ic_recently_default);
            } else {
                Glide.with(tvName.getContext())
                        .load(entity.getUrl())
                        .apply(options)
                        .into(ivIcon);
            }
        }
        tvName.setText(item.getTitle());
        // The count label is the total count followed by a fixed suffix, e.g. 12 gives "12张".
        tvNumber.setText(item.getTotalCount() + "张");
    }

}
