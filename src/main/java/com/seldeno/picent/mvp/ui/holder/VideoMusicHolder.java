/*
 * Shows one online-music item and keeps its download indicators in step with download events.
 * setMusic records the entity. onDownloadStateUpdate receives tasks posted under the music
 * download tag, drops any whose URL is not this item's audio URL, and passes matches to
 * refreshDownloadState. That method maps the task status to the icon, progress ring, check mark
 * and mask. Until setMusic is called, or while the music has no audio URL, events are ignored.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.seldeno.picent.mvp.ui.widget.CircleProgressBar;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;

import org.simple.eventbus.Subscriber;

public class VideoMusicHolder extends BaseRvHolder {

    @BindView(R.id.iv_music_image)
    public NiceImageView mIvImage;
    @BindView(R.id.pb_music_download)
    public CircleProgressBar mPbDownload;
    @BindView(R.id.iv_music_checked)
    public ImageView mIvChecked;
    @BindView(R.id.iv_music_download_icon)
    public ImageView mIvDownloadIcon;
    @BindView(R.id.tv_music_name)
    public TextView mTvName;

    /**
     * Set through setMusic; while it is null, download events leave this holder unchanged.
     */
    private OnlineMusicEntity music;

    public VideoMusicHolder(View itemView) {
        super(itemView);
    }

    public void setMusic(OnlineMusicEntity music) {
        this.music = music;
    }

    /**
     * Every holder subscribed to this tag receives every broadcast task, so the URL match below is
     * what ties a task to one row.
     */
    @Subscriber(tag = "tag_online_music_download_state_update")
    public void onDownloadStateUpdate(DownloadTask<OnlineMusicEntity> downloadTask) {
        if (music == null) {
            return;
        }
        String url = music.getAudioUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // URLs are compared case-insensitively, so an address that differs only in letter case
        // still counts as this item's download.
        if (downloadTask != null && !downloadTask.getUrl().equalsIgnoreCase(url)) {
            return;
        }

        refreshDownloadState(downloadTask);
    }

    private void refreshDownloadState(DownloadTask<OnlineMusicEntity> downloadTask) {
        // Status 0 shows the idle download icon, 1 shows live progress and 2 shows the finished
        // state. Any other status leaves the views unchanged.
        switch (downloadTask.getStatus()) {
            case 0:
                ViewKt.setVisible(mIvDownloadIcon);
                ViewKt.makeInvisible(mPbDownload);
                mPbDownload.setStatue(0);
                mIvImage.setMaskColor(ContextCompat.getColor(context, R.color.transparent));
                break;
            case 2:
                // Finished: both download indicators are hidden, and the blue mask and check mark
                // appear only if the music is currently selected.
                ViewKt.makeInvisible(mIvDownloadIcon);
                ViewKt.makeInvisible(mPbDownload);
                mPbDownload.setStatue(3);
                if (music.isSelected()) {
                    mIvImage.setMaskColor(ContextCompat.getColor(context, R.color.blue_6024a0ff));
                    ViewKt.setVisible(mIvChecked);
                } else {
                    mIvImage.setMaskColor(ContextCompat.getColor(context, R.color.transparent));
                    ViewKt.makeInvisible(mIvChecked);
                }
                break;
            case 1:
                ViewKt.makeInvisible(mIvDownloadIcon);
                ViewKt.setVisible(mPbDownload);
                mPbDownload.setStatue(2);
                // Percent is narrowed to int for the ring, and the white mask marks the item while
                // it downloads.
                mPbDownload.setProgress((int) downloadTask.getProgress().getPercent());
                mIvImage.setMaskColor(ContextCompat.getColor(context, R.color.white_60ffffff));
                break;
        }
    }
}
