/*
 * Plays the video of one PhotoEntity full screen. initData reads the entry and an "opened from
 * outside the app" flag from the launch intent; with no entry it closes, otherwise it configures
 * the player and starts it after a short delay. The player's back button goes through
 * onBackPressed, and so does the end of playback, by way of exitToMain, which first opens
 * MainActivity when the flag is set. Pause and resume follow the activity lifecycle, and onDestroy
 * releases every video held by the player manager.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频播放页面
 */
public class VideoActivity extends BaseAlbumActivity {

    /**
     * These extra keys are shared by start and initData; the flag reads as false when it is
     * absent.
     */
    public static final String EXTRA_PHOTO = "param_photo";
    public static final String EXTRA_FROM_OUT_APP = "param_is_from_out_app";
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.ly_video_main)
    ConstraintLayout mLyVideoMain;
    private boolean fromOutApp;
    private PhotoEntity photo;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_video;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (getIntent() != null) {
            fromOutApp = getIntent().getBooleanExtra(EXTRA_FROM_OUT_APP, false);
            if (getIntent().hasExtra(EXTRA_PHOTO)) {
                photo = (PhotoEntity) getIntent().getSerializableExtra(EXTRA_PHOTO);
            }
        }
        // Without a photo extra the page shows a "this video cannot be played" toast and finishes,
        // returning before initPlayer so photo is never dereferenced while null.
        if (photo == null) {
            ToastUtil.showToast(this, "该视频无法播放");
            finish();
            return;
        }
        initPlayer();
    }

    private void initPlayer() {
        // Skips all player setup if the bound player view is absent.
        if (videoPlayer == null) {
            return;
        }
        // The true argument asks the player to cache while it plays; the title is empty and is
        // hidden on the next line.
        videoPlayer.setUp(photo.getUrl(), true, "");
        videoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void e2(String url, Object... objects) {
                super.e2(url, objects);
            }

            // When onAutoComplete fires, the page leaves through exitToMain.
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                exitToMain();
            }

        });
        // Playback is not started directly here but posted to run 200 ms later through a Handler
        // on the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoPlayer.startPlayLogic();
            }
        }, 200);
    }

    /**
     * The photo travels as a Serializable extra and is cast back to PhotoEntity in initData;
     * fromOutApp decides whether the end of playback also opens MainActivity.
     */
    public static void start(Context context, PhotoEntity photo, boolean fromOutApp) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_PHOTO, photo);
        intent.putExtra(EXTRA_FROM_OUT_APP, fromOutApp);
        context.startActivity(intent);
    }


    private void exitToMain() {
        if (fromOutApp) {
            MainActivity.start(this);
        }
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Detached first so the onAutoComplete callback cannot call exitToMain again while the page is
        // closing.
        if (videoPlayer != null) {
            videoPlayer.setVideoAllCallBack(null);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and releases all videos in the shared GSYVideoManager, not
        // only this player's.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void applyStatusBarStyle() {
        // Gives a black status bar with light text; fitsSystemWindows keeps the content below the
        // bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.15f)
                .fitsSystemWindows(true)
                .statusBarColor("#000000")
                .init();
    }
}
