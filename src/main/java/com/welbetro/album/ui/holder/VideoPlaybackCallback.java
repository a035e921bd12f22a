/*
 * Media player callback that playVideo installs on a holder's video view. It keeps the holder, the
 * list from the event, the playing entity and its index. On an error it stops playback and brings
 * back the cover image. It hides the cover once the first frame renders. When prepared, it mutes
 * the video and loops it if it is the only one. With more videos, a timer hands over to
 * PlaybackLoopConsumer, which posts the next index.
 */
package com.welbetro.album.ui.holder;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;

import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

class VideoPlaybackCallback implements TextureVideoView.MediaPlayerCallback {
    final PhotoListHolder holder;
    /**
     * The PhotoEntity list from VideoData, kept so the next index can be computed modulo its size.
     */
    final List list;
    final PhotoEntity entity;
    final int position;

    VideoPlaybackCallback(PhotoListHolder holder, List list, PhotoEntity entity, int position) {
        this.holder = holder;
        this.list = list;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Logger.debugInfo("[HomeDayRvHolder:127-onError]:[播放错误]---> " + what + " " + extra);

        // Stopping and showing the cover leaves the row looking like an image cell after a failed
        // video.
        holder.mVvVideo.stop();
        ViewKt.makeGone(holder.mVvVideo);
        ViewKt.setVisible(holder.mIvPhoto);

        return true;//播放错误后显示封面，不显示系统dialog
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // The cover is only made invisible, not gone, once rendering starts, so it keeps its space
        // and covers the row until then.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // 播放器开始渲染
            ViewKt.makeInvisible(holder.mIvPhoto);
        }
        // Returns true for every info code, the rendering-start case included.
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        //视频准备后开启循环播放功能，多个视频循环播放5秒
        holder.mVvVideo.setLooping(list.size() == 1);
        holder.mVvVideo.mute();

        if (list.size() > 1) {
            // The delay is the shorter of 5 s and the clip length. A 3200 ms clip waits 3200 ms, a
            // 12 s clip waits 5000 ms, and a duration of 0 fires at once. Results are observed on
            // the main thread because the consumer changes views.
            Observable.timer(Math.min(5000, entity.getDuration()), TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PlaybackLoopConsumer(this));
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
    }

}
