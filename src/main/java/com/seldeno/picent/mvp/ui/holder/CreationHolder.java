/*
 * Shows one creation item in a list: bind loads its file as the cover and, for type 1, prepares a
 * muted video view on the same path. Playback runs through EventBus. A VideoData posted under
 * playVideoTag reaches each subscribed holder, and only the holder whose file path matches the
 * chosen photo's URL plays it. The others stop and show their image. The PlaybackCallback attached
 * on start later has PlayLoopConsumer post the next VideoData under the same tag.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.MyCreationEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.fragment.photoviews.VideoData;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;
import com.bumptech.glide.Glide;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CreationHolder extends BaseRvHolder {
    public static final String playVideoTag = "tag_play_creation_video";

    @Nullable
    @BindView(R.id.imageView)
    ImageView mImageView;
    @Nullable
    @BindView(R.id.videoView)
    TextureVideoView videoView;
    @Nullable
    @BindView(R.id.tv_tag)
    CommonView tv_tag;

    /**
     * Entity from the latest bind; playVideo and PlayLoopConsumer compare its file path with a
     * video URL to decide whether this holder should play.
     */
    MyCreationEntity creationEntity;

    public CreationHolder(View itemView) {
        super(itemView);
    }

    public void bind(MyCreationEntity creationEntity) {
        this.creationEntity = creationEntity;

        if (mImageView != null) {
            mImageView.setVisibility(View.VISIBLE);
            Glide.with(mImageView.getContext())
                    .load(creationEntity.getFilePath())
                    .placeholder(R.drawable.ic_home_effect_list_cover)
                    .error(R.drawable.ic_home_effect_list_cover)
                    .into(mImageView);
        }

        // Only type 1 gets a visible video view; any other type hides it, so a reused holder does
        // not keep a previous video showing.
        if (creationEntity.getType() != 1) {
            if (videoView != null) {
                videoView.setVisibility(View.GONE);
            }
        } else {
            if (videoView != null) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoPath(creationEntity.getFilePath());
                videoView.mute();
            }
        }

        if (tv_tag != null) {
            if (!TextUtils.isEmpty(creationEntity.getTag())) {
                tv_tag.setText(creationEntity.getTag());
            } else {
                // Cleared explicitly so a reused holder drops the previous item's tag text.
                tv_tag.setText("");
            }
        }
    }

    @Subscriber(tag = playVideoTag)
    public void playVideo(VideoData videoData) {
        List<PhotoEntity> videoList = videoData.getPhotos();
        int position = videoData.getPosition();

        if (videoList.isEmpty()) {
            return;
        }

        PhotoEntity videoPhoto = videoList.get(position);

        // A holder that is not bound, or not showing the selected video, falls back to its image
        // and stops its player.
        if (videoPhoto == null || creationEntity == null || !videoPhoto.getUrl().equalsIgnoreCase(creationEntity.getFilePath())) {
            ViewKt.setVisible(mImageView);
            videoView.setVisibility(View.GONE);
            videoView.stop();
            return;
        }

        ViewKt.setVisible(videoView);
        videoView.setVideoPath(videoPhoto.getUrl());
        // The current-playing event is posted only when playback starts here, not when an already
        // playing view gets the same event again.
        if (!videoView.isPlaying()) {
            videoView.start();
            EventBus.getDefault().post(videoPhoto, "tag_current_playing_creation_video");
        }

        // The callback keeps the list and position so that, once prepared, it can time the switch
        // to the next entry.
        videoView.setMediaPlayerCallback(new PlaybackCallback(this, videoList, videoPhoto, position));
    }
}
