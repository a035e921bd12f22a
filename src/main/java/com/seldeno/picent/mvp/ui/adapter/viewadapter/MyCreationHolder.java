/*
 * Holder for the my-creations list that shows a photo, a tag view and a muted video. It registers
 * on EventBus when created and listens on its own tag, kept separate from the day-view holder's.
 * On each post, only the holder whose bound URL matches the requested entry plays it. Unlike the
 * day view, non-matching holders are left untouched, and no selection scaling is applied.
 * MyCreationVideoCallback then schedules the next entry.
 */
package com.seldeno.picent.mvp.ui.adapter.viewadapter;

import android.view.View;
import android.widget.ImageView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.fragment.photoviews.VideoData;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Set;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * <pre>
 *     desc   : 我的作品列表的 ViewHolder
 * </pre>
 */

public class MyCreationHolder extends BaseViewHolder {

    /**
     * Used by MyCreationLoopConsumer as well, so posts here never reach HomeDayRvHolder
     * subscribers.
     */
    public static final String playVideoTag = "TAG_PLAY_VIDEO_CREATION";

    public ImageView photoView;         // 显示照片的 View
    public TextureVideoView videoView;  // 显示视频的 View
    public CommonView tagView;

    PhotoEntity currentPhoto;                   // 当前 ViewHolder 绑定的照片数据
    private Set<PhotoEntity> selectedPhotos;    // 被选中的照片数据的集合

    /**
     * Registration happens in the constructor, so every holder the list creates receives the play
     * events.
     */
    public MyCreationHolder(View itemView) {
        super(itemView);
        photoView = itemView.findViewById(R.id.iv_home_day_photo);
        videoView = itemView.findViewById(R.id.vv_home_day_video);
        tagView = itemView.findViewById(R.id.tv_tag);

        // 监听播放视频事件
        EventBus.getDefault().register(this);
    }

    public void setCurrentPhoto(PhotoEntity photo) {
        currentPhoto = photo;
    }

    public void setSelectedPhotos(Set<PhotoEntity> photos) {
        selectedPhotos = photos;
    }

    /**
     * 通知 ViewHolder 播放视频
     *
     * @param data 包含当前需要播放的视频确切信息
     */
    @Subscriber(tag = playVideoTag)
    public void playVideo(VideoData data) {
        List<PhotoEntity> datas = data.getPhotos();
        int position = data.getPosition();

        // An empty list does nothing; a non-empty list needs position in range.
        if (datas.isEmpty()) {
            return;
        }
        // Case is ignored when this entry's URL is compared with the bound one, so they match even
        // if they differ only in letter case.
        final PhotoEntity curr = datas.get(position);

        // 地址相同则立即播放
        if (curr != null && currentPhoto != null && curr.getUrl().equalsIgnoreCase(currentPhoto.getUrl())) {
            ViewKt.setVisible(videoView);
            videoView.setVideoPath(curr.getUrl());

            // The current-playing notification goes out only when this call starts playback, not
            // when the video was already running.
            if (!videoView.isPlaying()) {
                videoView.start();
                // 发出正在播放视频的通知
                EventBus.getDefault().post(curr, "tag_current_playing_video");
            }
            // Supplies the list and index that let prepared playback time its slot and advance.
            videoView.setMediaPlayerCallback(new MyCreationVideoCallback(this, datas, curr, position));
        }
    }

}
