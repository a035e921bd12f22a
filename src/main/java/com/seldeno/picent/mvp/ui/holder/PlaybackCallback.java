/*
 * Listens to a CreationHolder's video player and updates the item's views. On error it stops and
 * hides the video. On the first rendered frame it hides the cover. On prepare it sets looping, and
 * for more than one video it starts a timer whose PlayLoopConsumer moves to the next entry.
 */
package com.seldeno.picent.mvp.ui.holder;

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

class PlaybackCallback implements TextureVideoView.MediaPlayerCallback {

    final CreationHolder holder;
    /**
     * The whole video list and the index of entity within it; PlayLoopConsumer uses both to
     * compute the next index.
     */
    final List list;
    final PhotoEntity entity;
    final int position;

    PlaybackCallback(CreationHolder holder, List list, PhotoEntity entity, int position) {
        this.holder = holder;
        this.list = list;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.log("[HomeDayRvHolder:127-onError]:[播放错误]---> " + what + " " + extra);
        holder.videoView.stop();
        ViewKt.makeGone(holder.videoView);
        ViewKt.setVisible(holder.mImageView);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // The cover stays visible until the first frame has rendered.
            ViewKt.makeInvisible(holder.mImageView);
        }
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPrepared(MediaPlayer mp) {
        // A single video loops with no timer; with several, looping is off and the timer moves on.
        holder.videoView.setLooping(list.size() == 1);
        holder.videoView.mute();

        // The delay is the smaller of 5000 ms and the entity's taken timestamp: a value of 3000
        // gives 3000 ms, and anything above 5000 gives 5000 ms.
        if (list.size() > 1) {
            // 多个视频时 定时切换到下一个
            Observable.timer(Math.min(5000L, entity.getTakenTimestamp()), TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PlayLoopConsumer(this));
        }
    }
}
