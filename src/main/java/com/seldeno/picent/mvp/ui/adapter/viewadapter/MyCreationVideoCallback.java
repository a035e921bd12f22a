/*
 * Media player callback for a video in a MyCreationHolder. It hides the thumbnail when rendering
 * starts and restores it on errors. When preparation finishes, it loops a single video, mutes
 * playback, and for longer lists starts a timer. That timer passes control to
 * MyCreationLoopConsumer on the main thread.
 */
package com.seldeno.picent.mvp.ui.adapter.viewadapter;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;

import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc   : 播放视频回调
 * </pre>
 */

class MyCreationVideoCallback implements TextureVideoView.MediaPlayerCallback {
    /**
     * Its size picks between looping and timed hand-off, and the loop consumer reposts it with the
     * next index.
     */
    final List datas;
    final int position;
    final PhotoEntity curr;
    final MyCreationHolder holder;

    MyCreationVideoCallback(MyCreationHolder holder, List datas, PhotoEntity curr, int position) {
        this.holder = holder;
        this.datas = datas;
        this.curr = curr;
        this.position = position;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // 当有视频渲染的时候，隐藏缩略图
        if ((what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)) {
            // Uses invisible rather than gone, so the thumbnail still takes up layout space behind
            // the video.
            ViewKt.makeInvisible(holder.photoView);
        }
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Looping is on only when the list has exactly one entry; otherwise the timer advances
        // playback.
        holder.videoView.setLooping(datas.size() == 1);
        // 静音播放
        holder.videoView.mute();
        // 如果有多于1个视频，程序控制每个视频只播放一定时间
        if (datas.size() > 1) {
            // The timer waits the smaller of 5000 ms and the entity's duration in milliseconds,
            // for example 2500 for a 2500 ms clip. It is observed on the main thread because the
            // consumer changes views.
            Observable.timer(Math.min(5 * 1000, curr.getDuration()), TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyCreationLoopConsumer(this));
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        lib.log.core.Logger.error("[HomeDayRvHolder:127-onError]:[播放错误]---> " + what + " " + extra);
        // On error the row reverts to its photo, and nothing here moves playback to the next
        // entry.
        holder.videoView.stop();
        ViewKt.makeGone(holder.videoView);
        ViewKt.setVisible(holder.photoView);
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

}
