/*
 * Holds one banner video in a list of introduction videos. Binding builds the player options for
 * the video and loads its cover. Only the item bound at position 0 starts playing right away.
 * Other items start when a PLAY_BANNER_VIDEO_TAG event carries their position. When a video
 * finishes, the holder posts PLAY_NEXT_VIDEO_TAG with its adapter position so a listener can start
 * the next one. Sound is switched on the shared GSYVideoManager: on once a video is prepared, and
 * muted again on completion or after leaving fullscreen.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.ui.widget.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 播放banner视频的holder
 */
public class BannerVideoHolder extends BaseRvHolder {

    /**
     * Event tag whose payload is the position to play. See playVideo.
     */
    public static final String PLAY_BANNER_VIDEO_TAG = "TAG_PLAY_BANNER_VIDEO";
    /**
     * Posted with the finished item's adapter position.
     */
    public static final String PLAY_NEXT_VIDEO_TAG = "TAG_PLAY_NEXT_VIDEO";
    public static final String LOOP_VIDEO_HOLDER_TAG = "LoopVideoHolder";

    @BindView(R.id.player)
    SampleCoverVideo gsyVideoPlayer;
    GSYVideoOptionBuilder optionBuilder;
    /**
     * Position passed to the last bind. playVideo compares event payloads with it, and the value 0
     * starts autoplay.
     */
    int position;

    public BannerVideoHolder(@NonNull View itemView) {
        super(itemView);
    }

    public SampleCoverVideo getGsyVideoPlayer() {
        return gsyVideoPlayer;
    }

    public void bindIntroductionVideo(VipEntity.IntroductionVideo video, int position) {
        this.position = position;
        optionBuilder = new GSYVideoOptionBuilder();
        // Options: touch gestures off, the stream cached while it plays, auto-rotation off and
        // fullscreen locked. The play tag and the adapter position mark this player for the video
        // manager.
        optionBuilder.setIsTouchWiget(false)
                .setUrl(video.getVideo())
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setPlayTag(LOOP_VIDEO_HOLDER_TAG)
                .setNeedLockFull(true)
                .setPlayPosition(getAdapterPosition())
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Mute state lives on the shared manager, so it also applies to whichever
                        // video plays next.
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Mutes again only if the player is not fullscreen after the exit.
                        if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(true);
                        }
                    }

                    @Override
                    public void onComplete(String url, Object... objects) {
                        super.onComplete(url, objects);
                        GSYVideoManager.instance().setNeedMute(true);

                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Uses the adapter position at completion time, which can differ from the
                        // position passed to bind.
                        EventBus.getDefault().post(getAdapterPosition(), PLAY_NEXT_VIDEO_TAG);
                    }
                }).build(gsyVideoPlayer);
        //增加封面，首个视频自动播放

        gsyVideoPlayer.loadCoverImage(video.getCover());

        if (this.position == 0) {
            gsyVideoPlayer.startPlayLogic();
        }
    }

    @Subscriber(tag = PLAY_BANNER_VIDEO_TAG)
    public void playVideo(int position) {
        if (position == this.position) {
            // The click guard drops requests that come too close together, so a burst of events
            // starts playback once.
            if (!RepeatClickUtils.canClick()){
                return;
            }
            gsyVideoPlayer.startPlayLogic();
        }
    }

}
