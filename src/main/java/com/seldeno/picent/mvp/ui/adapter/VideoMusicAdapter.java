/*
 * Shows music choices in a horizontal strip padded by 11dp blank spacers. Each cell's look depends
 * on its adapter position. Position 1 gets a fixed icon with no extras, position 2 a fixed icon
 * that can show a checked state, and later positions a loaded cover with download state. The click
 * handler reports the position minus one, removing the leading spacer.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.seldeno.picent.mvp.ui.holder.VideoMusicHolder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class VideoMusicAdapter extends BaseQuickAdapter<OnlineMusicEntity, VideoMusicHolder> {
    public VideoMusicAdapter(Context mContext, List<OnlineMusicEntity> data) {
        super(R.layout.item_video_music, data);
        // One LayoutParams object, 11dp wide, is shared by the header and footer spacers.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                (int) DeviceUtils.dpToPixel(mContext, 11), ViewGroup.LayoutParams.WRAP_CONTENT);
        Space horizontalHeaderView = new Space(mContext);
        horizontalHeaderView.setLayoutParams(layoutParams);
        addHeaderView(horizontalHeaderView, -1, LinearLayout.HORIZONTAL);

        Space horizontalFooterView = new Space(mContext);
        horizontalFooterView.setLayoutParams(layoutParams);
        addFooterView(horizontalFooterView, -1, LinearLayout.HORIZONTAL);
    }

    @Override
    protected void convert(VideoMusicHolder helper, OnlineMusicEntity item) {
        helper.setMusic(item);
        helper.mTvName.setText(item.getName());
        // The click handler captures this bind-time value, so a row reports the position it had
        // when last bound.
        int position = helper.getAdapterPosition();
        // The mask is reset to transparent first so a recycled cell does not keep a tint from
        // another state.
        helper.mIvImage.setMaskColor(ContextCompat.getColor(mContext, R.color.transparent));
        if (position == 1) {//本地音乐
            helper.mIvImage.setImageResource(R.mipmap.ic_tab_local_music);
            ViewKt.makeInvisible(helper.mIvChecked);
            ViewKt.makeInvisible(helper.mIvDownloadIcon);
            ViewKt.makeInvisible(helper.mPbDownload);
        } else if (position == 2) {
            helper.mIvImage.setImageResource(R.mipmap.ic_music_local_default);
            ViewKt.makeInvisible(helper.mIvDownloadIcon);
            ViewKt.makeInvisible(helper.mPbDownload);
            if (item.isSelected()) {
                ViewKt.setVisible(helper.mIvChecked);
                helper.mIvImage.setMaskColor(ContextCompat.getColor(mContext, R.color.blue_6024a0ff));
            } else {
                ViewKt.makeInvisible(helper.mIvChecked);
                helper.mIvImage.setMaskColor(ContextCompat.getColor(mContext, R.color.transparent));
            }
        } else {
            // Later rows load the cover with a default placeholder, and the check mark stays
            // hidden unless the download is complete.
            Glide.with(mContext).load(item.getAlbumCoverUrl()).placeholder(R.mipmap.select_music_ic_default).into(helper.mIvImage);
            ViewKt.makeInvisible(helper.mIvChecked);
            // A value of 0 or less shows the download icon. Above 0 and under 100 shows the
            // progress bar under a white mask, for example 45. A value of 100 or more counts as
            // downloaded and shows selection like position 2.
            double downloadingPercent = item.getDownloadingPercent();
            if (downloadingPercent <= 0) {
                ViewKt.setVisible(helper.mIvDownloadIcon);
                ViewKt.makeInvisible(helper.mPbDownload);
            } else if (downloadingPercent < 100) {
                ViewKt.makeInvisible(helper.mIvDownloadIcon);
                ViewKt.setVisible(helper.mPbDownload);
                helper.mIvImage.setMaskColor(ContextCompat.getColor(mContext, R.color.white_60ffffff));
            } else {
                ViewKt.makeInvisible(helper.mIvDownloadIcon);
                ViewKt.makeInvisible(helper.mPbDownload);
                if (item.isSelected()) {
                    ViewKt.setVisible(helper.mIvChecked);
                    helper.mIvImage.setMaskColor(ContextCompat.getColor(mContext, R.color.blue_6024a0ff));
                } else {
                    ViewKt.makeInvisible(helper.mIvChecked);
                    helper.mIvImage.setMaskColor(ContextCompat.getColor(mContext, R.color.transparent));
                }
            }
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (getOnItemClickListener() != null) {
                    // Subtracting one removes the header spacer, so the cell at adapter position 3
                    // reports 2.
                    getOnItemClickListener().onItemClick(VideoMusicAdapter.this, v, position - 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
