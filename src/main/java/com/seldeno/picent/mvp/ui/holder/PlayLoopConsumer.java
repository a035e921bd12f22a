/*
 * Runs when PlaybackCallback's timer fires. If the holder still shows the started video, it stops
 * playback, shows the cover and posts the next index under CreationHolder.playVideoTag.
 */
package com.seldeno.picent.mvp.ui.holder;

import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.ui.fragment.photoviews.VideoData;

import io.reactivex.functions.Consumer;

import org.simple.eventbus.EventBus;

class PlayLoopConsumer implements Consumer<Long> {
    final PlaybackCallback callback;

    PlayLoopConsumer(PlaybackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        // If the holder was rebound during the delay and its path no longer matches, nothing
        // happens.
        if (callback.entity.getUrl().equalsIgnoreCase(callback.holder.creationEntity.getFilePath())) {
            callback.holder.videoView.stop();
            ViewKt.makeGone(callback.holder.videoView);
            ViewKt.setVisible(callback.holder.mImageView);

            // The index wraps: position 2 in a list of 3 gives (2 + 1) % 3 = 0, the first video.
            if (callback.list.size() > 0) {
                // 传递当前要播放的所有video和position
                EventBus.getDefault().post(new VideoData((callback.position + 1) % callback.list.size(), callback.list), CreationHolder.playVideoTag);
            }
        }
    }
}
