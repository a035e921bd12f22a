/*
 * Binds one album entry to a cell with an icon, a name and a photo count. The title picks the
 * look: "fake" shows only the name on a #EBEFF2 background with 9dp side margins, and "more" hides
 * both texts and shows the ai-more icon. Any other title shows the name and the count and loads a
 * cover from the first cached photo with Glide.
 */
package com.welbetro.album.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.utils.DeviceUtils;

public class AIHolder extends BaseHolder<AlbumExt> {
    @BindView(R.id.iv_icon)
    AppCompatImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_count)
    TextView tvCount;

    public AIHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(AlbumExt data, int position) {
        if (data == null)
            return;

        // Titles are compared without regard to case, so "Fake" and "MORE" take the same branches.
        if (data.getTitle().equalsIgnoreCase("fake")) {
            tvCount.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            tvName.setBackgroundColor(Color.parseColor("#EBEFF2"));
            if (tvName.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvName.getLayoutParams();
                // 9 dp is turned into pixels for the screen density, and the int cast drops the
                // fraction. For example, at density 2.75 this gives 24.75, which becomes 24.
                int margin = (int) DeviceUtils.dpToPixel(tvName.getContext(), (float) 9);
                layoutParams.setMargins(margin, 0, margin, 0);
                tvName.setLayoutParams(layoutParams);
            }
        } else if (data.getTitle().equalsIgnoreCase("more")) {
            tvCount.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            ivIcon.setImageResource(R.mipmap.ic_ai_more);
        } else {
            // Holders are reused, so this branch undoes the fake look: both texts are visible
            // again, the background is transparent and the margins are zero.
            tvName.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.VISIBLE);
            tvName.setBackgroundColor(ContextCompat.getColor(tvName.getContext(), R.color.transparanet));
            if (tvName.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvName.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                tvName.setLayoutParams(layoutParams);
            }

            // With no cached photos, the cover, name and count keep whatever an earlier bind left.
            if (data.getCachedPhotos() != null && data.getCachedPhotos().size() > 0) {
                PhotoEntity photoEntity = data.getCachedPhotos().get(0);
                Glide.with(ivIcon)
                        .load(photoEntity.getUrl())
                        .centerCrop()
                        .into(ivIcon);

                tvName.setText(data.getTitle());
                long size = data.getTotalCount();
                // Counts below 1000 appear in full before 张, so 42 gives "42张". A count of 1000 or
                // more shows the fixed text "999+张".
                if (data.getTotalCount() < 1000) {
                    tvCount.setText(String.format("%s张", size));
                } else {
                    tvCount.setText("999+张");
                }
            }
        }
    }
}
