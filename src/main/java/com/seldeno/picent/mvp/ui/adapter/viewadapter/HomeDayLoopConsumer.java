/*
 * Fires when a video's time slot ends and moves playback to the next entry in the list. It acts
 * only if the holder is still bound to the video that started the timer. It then stops the video,
 * shows the photo again, and posts the next index on the HomeDayRvHolder tag.
 */
package com.seldeno.picent.mvp.ui.adapter.viewadapter;

import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.ui.fragment.photoviews.VideoData;

import io.reactivex.functions.Consumer;

import org.simple.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 播放下一个视频
 * </pre>
 */

class HomeDayLoopConsumer implements Consumer<Long> {
    /**
     * Source of the holder, list, current entity and index captured when playback was prepared.
     */
    final HomeDayVideoCallback callback;

    HomeDayLoopConsumer(HomeDayVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        // 判断滚动的时候是否已经切换了
        if (callback.curr.getUrl().equalsIgnoreCase(callback.holder.currentPhoto.getUrl())) {
            // Skipped when a scroll has rebound the holder to another URL, so a recycled row is
            // not stopped for a video it no longer shows.
            callback.holder.videoView.stop();
            ViewKt.makeGone(callback.holder.videoView);
            ViewKt.setVisible(callback.holder.photoView);
            if (callback.datas.size() > 0) {
                // The index wraps: with position 2 in a list of 3, (2+1)%3 gives 0, so playback
                // returns to the first entry.
                EventBus.getDefault().post(
                        new VideoData((callback.position + 1) % callback.datas.size(), callback.datas),
                        HomeDayRvHolder.playVideoTag);
            }
        }
    }

}
