/*
 * Plays a looping video in the cutout list's banner slot. The video source is the first entry of a
 * config list given to bindData. Playback starts only while the fragment is both resumed and
 * marked visible, and pauses otherwise. The cover image is hidden once the first frame renders. On
 * the first-ever show, the first completion notifies a parent CutoutListFragment. Taps on the root
 * view go to a listener set from outside.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseFragment;
import com.seldeno.picent.app.view.ViewKt;
import lib.log.core.Logger;
import com.seldeno.picent.mvp.model.entity.CutoutBannerVideoConfigEntity;

import java.util.List;

/**
 * 抠图页 —— banner 视频
 */
public class CutoutBannerVideoFragment extends BaseFragment {

    @BindView(R.id.vv_cbv_video) VideoView mVvVideo;
    @BindView(R.id.iv_cbv_cover) ImageView mIvCover;
    /**
     * May be null; root taps are ignored until setClickListener supplies a listener, and the
     * listener is read at click time, so it can be set before or after initView.
     */
    private View.OnClickListener mClickListener;
    /**
     * True only when this instance's bindData found no earlier show recorded. It gates the parent
     * notification in onPlayCompleted.
     */
    private boolean mFirstShow;

    public static CutoutBannerVideoFragment newInstance() {
        return new CutoutBannerVideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cutout_banner_video;
    }

    @Override
    public void initView(Bundle bundle) {
        initListeners();
        if (mRootView != null) {
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null) {
                        mClickListener.onClick(view);
                    }
                }
            });
        }
    }

    private void initListeners() {
        mVvVideo.setOnPreparedListener((mediaPlayer) -> setupInfoListener(mediaPlayer));
        mVvVideo.setOnCompletionListener((mediaPlayer) -> onPlayCompleted(mediaPlayer));
        // Returning true marks the error as handled, so VideoView neither shows its default error
        // dialog nor calls the completion listener.
        mVvVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                if (mVvVideo.isPlaying()) {
                    mVvVideo.stopPlayback();
                }
                Logger.e("[CutoutBannerVideoFragment:102]:[setOnErrorListener]:[\u89c6\u9891\u9519\u8bef]---> ", extra);
                return true;
            }
        });
    }

    /**
     * Installed once preparation finishes so the listener attaches to the player that will
     * actually render; any failure is only printed.
     */
    private void setupInfoListener(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                    Logger.d("[CutoutBannerVideoFragment:93]:[onInfo]---> ", what, extra);
                    // When the first frame renders, the background and cover are removed so the
                    // video shows through. Returning false leaves the info event unconsumed.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        mVvVideo.setBackgroundColor(Color.TRANSPARENT);
                        ViewKt.makeGone(mIvCover);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Playback restarts right away, and looping is then turned on so later rounds repeat in the
     * player itself. The parent is notified only when this instance marked a first show.
     */
    private void onPlayCompleted(MediaPlayer mediaPlayer) {
        Logger.i("[CutoutBannerVideoFragment:95]:[initVideo]---> \u62a0\u56fe\u89c6\u9891\u64ad\u653e\u5b8c\u6210", "");
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        if (mFirstShow) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof CutoutListFragment) {
                ((CutoutListFragment) parentFragment).onVideoCompleted();
            }
        }
    }

    /**
     * A stored value of -1 counts as never shown. Once bindData writes a timestamp under this key,
     * the check returns false from then on.
     */
    public boolean isFirstShow() {
        return SpUtils.getInstance().getLong("key_first_show_cutout_video_time") == -1;
    }

    @Override
    public void bindData(Object data) {
        // Expects a non-empty list of config entities; only the first entry's value is used, as
        // the video URI.
        if (data instanceof List) {
            List<CutoutBannerVideoConfigEntity> configEntities = (List<CutoutBannerVideoConfigEntity>) data;
            String videoUrl = configEntities.get(0).getValue();
            // The first show is recorded at bind time, as soon as a URI is set, not when playback
            // finishes.
            if (videoUrl != null && mVvVideo != null) {
                mVvVideo.setVideoURI(Uri.parse(videoUrl));
                if (isFirstShow()) {
                    mFirstShow = true;
                    SpUtils.getInstance().putLong("key_first_show_cutout_video_time", System.currentTimeMillis());
                }
            }
        }

    }

    /**
     * Plays only when the fragment is both visible and resumed; any other combination pauses,
     * including becoming visible before resume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            startPlayback();
        } else {
            pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When visible, the cover is hidden immediately instead of waiting for the rendering
        // callback, and playback starts.
        if (getUserVisibleHint()) {
            ViewKt.makeGone(mIvCover);
            startPlayback();
        } else {
            pausePlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    /**
     * Stopping here releases the player when the fragment itself is destroyed, not merely its
     * view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVvVideo != null) {
            mVvVideo.stopPlayback();
        }
    }

    /**
     * The isPlaying guard makes repeated calls from the visibility and resume paths harmless.
     */
    public void startPlayback() {
        if (mVvVideo != null && !mVvVideo.isPlaying()) {
            mVvVideo.start();
        }
    }

    public void pausePlayback() {
        if (mVvVideo != null && mVvVideo.isPlaying()) {
            mVvVideo.pause();
        }
    }

    public void setClickListener(View.OnClickListener l) {
        mClickListener = l;
    }
}
