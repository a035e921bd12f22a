/*
 * Runs when the timer started in VideoPlaybackCallback.onPrepared fires. If the holder still shows
 * the entry the callback was made for, it stops the video, shows the cover, and posts
 * VIDEO_DISPLAY with the next index.
 */
package com.welbetro.album.ui.holder;

import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.fragment.photoviews.VideoData;

import io.reactivex.functions.Consumer;

import org.simple.eventbus.EventBus;

class PlaybackLoopConsumer implements Consumer<Long> {
    final VideoPlaybackCallback callback;

    PlaybackLoopConsumer(VideoPlaybackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        // If the holder was rebound to another URL in the meantime, the tick does nothing. The
        // cast expects the bound item to be a PhotoEntity.
        if (callback.entity.getUrl().equalsIgnoreCase(((PhotoEntity) callback.holder.getItem()).getUrl())) {
            //当前视频在播放，则播放下一个
            callback.holder.mVvVideo.stop();
            ViewKt.makeGone(callback.holder.mVvVideo);
            ViewKt.setVisible(callback.holder.mIvPhoto);
            //循环通知播放下一个
            if (callback.list.size() > 0) {
                // The index wraps around. For position 2 in a list of 3, (2 + 1) % 3 gives 0, so
                // playback returns to the first video.
                EventBus.getDefault().post(new VideoData((callback.position + 1) % callback.list.size(), callback.list), PhotoListHolder.VIDEO_DISPLAY);
            }
        }
    }
}
