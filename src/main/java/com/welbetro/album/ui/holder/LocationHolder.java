/*
 * Binds one location album entry to a cell. "fake" hides both texts, and "more" hides them and
 * shows the location-more icon. Other titles show the name and a count capped at "999+张", with a
 * cover that Glide loads from the first cached photo.
 */
package com.welbetro.album.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseHolder;

public class LocationHolder extends BaseHolder<AlbumExt> {
    @BindView(R.id.iv_icon)
    AppCompatImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_count)
    TextView tvCount;

    public LocationHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(AlbumExt data, int position) {
        if (data == null)
            return;
        // The title match ignores case, the same as for the more check.
        if (data.getTitle().equalsIgnoreCase("fake")) {
            tvCount.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        } else if (data.getTitle().equalsIgnoreCase("more")) {
            tvCount.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            ivIcon.setImageResource(R.mipmap.ic_location_more);
        } else {
            // Reused holders get both texts back after a fake or more entry was bound.
            tvCount.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);

            // Without cached photos, the cover, name and count keep the values from an earlier
            // bind.
            if (data.getCachedPhotos() != null && data.getCachedPhotos().size() > 0) {
                PhotoEntity photoEntity = data.getCachedPhotos().get(0);
                Glide.with(ivIcon)
                        .load(photoEntity.getUrl())
                        .centerCrop()
                        .into(ivIcon);

                tvName.setText(data.getTitle());
                long size = data.getTotalCount();
                // 999 shows as "999张"; 1000 and above show "999+张".
                if (data.getTotalCount() < 1000) {
                    tvCount.setText(String.format("%s张", size));
                } else {
                    tvCount.setText("999+张");
                }
            }
        }
    }
}
