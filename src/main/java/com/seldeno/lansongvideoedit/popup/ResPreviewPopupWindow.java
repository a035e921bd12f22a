/*
 * Shows a full-screen preview of one picked media item, either an image loaded through Glide or a
 * video played by a MediaPlayer on a TextureView. setResPath picks the mode; for video it checks
 * the file with MediaInfo and then waits for the texture surface, whose arrival starts the player.
 * While playing, a runnable posted on the inherited handler moves the seek bar every 100 ms, and
 * the manual flag stops it from fighting a user drag. Seeking pauses, jumps, then resumes from the
 * seek-complete callback, and dismissing the window releases the player.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.bean.MediaEntityBean;
import com.seldeno.lansongvideoedit.util.MeasureUtil;
import com.seldeno.lansongvideoedit.util.NotchAdapter;
import com.seldeno.lansongvideoedit.view.CircleCheckView;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.bumptech.glide.Glide;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.oldVersion.TextureRenderView2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;

public class ResPreviewPopupWindow extends BasePopupWindow {

    private RelativeLayout titleBar;
    private ImageView close;
    public CircleCheckView checkView;
    //视频预览
    private TextureRenderView2 videoPreviewRender;
    private MediaPlayer mediaPlayer = null;
    private MediaInfo mediaInfo;
    private String resPath;
    /**
     * True from the start of a seek-bar drag until the seek completes, so the position poller
     * leaves the bar alone meanwhile.
     */
    private boolean manual = false;

    //图片预览
    private ImageView picPreview;

    //进度条
    private CustomSeekBar progressSeekBar;
    public TextView next;
    private ImageView videoSwitch;

    /**
     * Grows the bottom progress area by the navigation bar height and pads it by the same amount,
     * so the controls sit above the bar; e.g. a 60 px container with a 48 px bar becomes 108 px
     * with 48 px bottom padding.
     */
    public ResPreviewPopupWindow(View view, int width, int height, Activity activity) {
        super(view, width, height, activity);
        RelativeLayout progressContainer = view.findViewById(R.id.progress_container);
        progressContainer.getLayoutParams().height += MeasureUtil.getNavigationBarHeight(activity);
        progressContainer.setPadding(0, 0, 0, MeasureUtil.getNavigationBarHeight(activity));
        titleBar = view.findViewById(R.id.res_preview_title_bar);
        if (NotchAdapter.isHasNotch())
            NotchAdapter.viewMoveToSafeInset2(titleBar);
        close = view.findViewById(R.id.res_preview_close);
        checkView = view.findViewById(R.id.res_preview_circle_check_view);
        videoPreviewRender = view.findViewById(R.id.res_preview_texture_render_view);
        picPreview = view.findViewById(R.id.res_preview_pic_preview_iv);
        progressSeekBar = view.findViewById(R.id.res_preview_video_progress_seek_bar);
        next = view.findViewById(R.id.res_preview_selector_tv_next);
        videoSwitch = view.findViewById(R.id.res_preview_video_switch);

        progressSeekBar.setShowValueLimitText(false);
        progressSeekBar.setShowCurrentValueTextEnable(false);
        progressSeekBar.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
            @Override
            public void onProgressChange(float progress) {
            }

            @Override
            public void onChangeStart(float progress) {
                if (mediaPlayer != null) {
                    manual = true;
                }
            }

            @Override
            public void onChangeEnd(float progress) {
                // Polling stops and playback pauses before the seek; the seek-complete listener
                // clears manual and restarts both, so the bar resumes from the new spot.
                if (mediaPlayer != null) {
                    handler.removeCallbacks(positionRunnable);
                    mediaPlayer.pause();
                    mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mp) {
                            manual = false;
                            playVideo();
                        }
                    });

                    // The target is duration times the 0..1 progress, e.g. 10000 ms at 0.25 seeks
                    // to 2500 ms; SEEK_CLOSEST exists only from API 26, older devices use the
                    // plain seekTo.
                    if (Build.VERSION.SDK_INT >= 26)
                        mediaPlayer.seekTo((int) (1.0f * mediaPlayer.getDuration() * progress), MediaPlayer.SEEK_CLOSEST);
                    else
                        mediaPlayer.seekTo((int) (1.0f * mediaPlayer.getDuration() * progress));
                }
            }
        });

        videoSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Toggles on the real player state; with no player yet, playVideo only swaps the
                // icon and schedules the poller.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pauseVideo();
                } else {
                    playVideo();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        checkView.setCircleColor(Color.parseColor("#FFDB3253"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Any dismissal, including the close button and the failed format check in setResPath,
        // goes through here and frees the player.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                release();
            }
        });

    }

    private Runnable positionRunnable;

    /**
     * The player is built only once the TextureView hands over a surface, so playback cannot start
     * before the view is laid out.
     */
    private void initTextureView() {


        videoPreviewRender.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                startVPlayer(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Per the TextureView contract, returning false means the view does not release
                // the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    /**
     * Builds the poller and player together: the data source is set synchronously, preparation
     * runs asynchronously, and onPrepared attaches the surface, sizes the view from mediaInfo and
     * starts looping playback.
     */
    private void startVPlayer(final Surface surface) {
        positionRunnable = new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    // Position over duration gives the bar value, e.g. 2500 of 10000 ms is 0.25;
                    // the runnable reposts itself only while a player exists, so it stops after
                    // release nulls mediaPlayer.
                    float progress = 1f * mediaPlayer.getCurrentPosition() / (1f * mediaPlayer.getDuration());
                    if (!manual)
                        progressSeekBar.setProgressValue(progress);
                    if (handler != null) {
                        handler.postDelayed(positionRunnable, 100);
                    }
                }
            }
        };
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(resPath);
        } catch (IOException e) {
            e.printStackTrace();
            // A bad path leaves mediaPlayer null, which turns the play, pause, seek and release
            // paths into no-ops.
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.setSurface(surface);
                videoPreviewRender.setVideoSize(mediaInfo.getWidth(), mediaInfo.getHeight());
                videoPreviewRender.setDisplayRatio(0);
                videoPreviewRender.requestLayout();
                playVideo();
                mediaPlayer.setLooping(true);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
        mediaPlayer.prepareAsync();
    }

    /**
     * The icon swap and poller removal run only when the player was actually playing.
     */
    public void pauseVideo() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (handler != null) {
                videoSwitch.setImageResource(R.drawable.ic_video_play);
                handler.removeCallbacks(positionRunnable);
            }
        }
    }

    /**
     * Starts the player only if it is not already running, but always shows the stop icon and
     * schedules the poller when a handler exists.
     */
    public void playVideo() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        if (handler != null) {
            videoSwitch.setImageResource(R.drawable.ic_video_stop);
            handler.postDelayed(positionRunnable, 100);
        }
    }

    /**
     * Stops and releases the player, then nulls it so a second call does nothing.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setNextBtnText(String text, int color, boolean clickable) {
        if (next != null) {
            next.setText(text);
            next.setBackgroundColor(color);
            next.setClickable(clickable);
        }
    }

    /**
     * Only types starting with "video" or "image" change the views; any other type records the
     * path and leaves the previous view state.
     */
    public void setResPath(MediaEntityBean media) {
        this.resPath = media.path;
        if (media.type.startsWith("video")) {
            picPreview.setVisibility(View.GONE);
            videoPreviewRender.setVisibility(View.VISIBLE);
            progressSeekBar.setVisibility(View.VISIBLE);
            videoSwitch.setVisibility(View.VISIBLE);

            mediaInfo = new MediaInfo(resPath);
            // If MediaInfo cannot parse the file, the popup closes and no texture listener or
            // player is set up.
            boolean isOK = mediaInfo.prepare();
            if (!isOK) {   //如果有不支持的格式先提示
                Log.e("Lansong error", " setResPath:  not support  video format  ," + resPath);
                dismiss();
                return;
            }
            initTextureView();
        } else if (media.type.startsWith("image")) {
            picPreview.setVisibility(View.VISIBLE);
            videoPreviewRender.setVisibility(View.GONE);
            progressSeekBar.setVisibility(View.GONE);
            videoSwitch.setVisibility(View.GONE);
            Glide.with(activity).load(resPath).into(picPreview);
        }

    }
}
