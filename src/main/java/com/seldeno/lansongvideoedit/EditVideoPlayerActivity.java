/*
 * Shows a finished video in a loop with the platform MediaPlayer on a TextureRenderView2, with a
 * line of screen and video size info and buttons to leave, jump to a main screen or open another
 * app. onCreate reads the path from the Intent, asks the media scanner to index the file, and
 * probes it with MediaInfo; the probe's result in isSupport gates every call to play. play builds
 * a new MediaPlayer and stores it in mediaPlayer, which onPause and onDestroy stop, release and
 * null. onResume only calls play while that field is null, so at most one player is kept across
 * pause and resume.
 */
package com.seldeno.lansongvideoedit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.lansongvideoedit.util.DemoUtil;
import com.seldeno.lansongvideoedit.util.ToastUtil;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.oldVersion.TextureRenderView2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;

/**
 * 视频播放 <br/>
 * < --使用系统MediaPlayer在TextureView上播放 -><br/>
 */
public class EditVideoPlayerActivity extends Activity {
    private static final boolean VERBOSE = true;
    private static final String TAG = "VideoPlayerActivity";

    /**
     * Display size in pixels, read once in onCreate; play compares it with the probed video size
     * to choose a display ratio.
     */
    private int screenWidth;
    private int screenHeight;

    private TextureRenderView2 textureView;
    /**
     * Path from the "videopath" extra; MediaInfo probes it and play returns at once when it is
     * null.
     */
    String videoPath = null;

    /**
     * Current player, or null when none is held; play assigns it before preparing, so a player
     * that failed to prepare is still released later by onPause or onDestroy.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Set true only when MediaInfo.prepare succeeds in onCreate; while false, neither the surface
     * callback nor onResume starts playback.
     */
    private boolean isSupport = false;
    private String type;

    ImageView close;
    TextView reEdit;
    TextView complete;
    ToastUtil toastUtil;



    /**
     * Probe result for videoPath; play reads its width and height, so play relies on onCreate
     * having built it first.
     */
    private MediaInfo mediaInfo;
    TextView tvScreen;
    ImageView ivWechatShare;

    /**
     * A dialog needs a live window, so nothing is shown once the activity is finishing or
     * destroyed.
     */
    private void showHintDialog() {
        if (!isFinishing() && !isDestroyed()) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("VideoPlayerActivity 抱歉,暂时不支持当前视频格式")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // The button only records the click for analytics; AlertDialog closes
                            // itself after a button press.
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_edit_preview_video);
        toastUtil = new ToastUtil(this);
        type = getIntent().getStringExtra("type");
        close = findViewById(R.id.video_edit_preview_iv_return);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Re-edit does the same as close: finishing this activity brings the previous screen back.
        reEdit = findViewById(R.id.video_edit_video_preview_re_edit);
        reEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        complete = findViewById(R.id.video_edit_video_preview_complete);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The serial executor runs queued tasks one at a time in order, and this task hops
                // straight back to the UI thread, so the toast and the delayed jump run on the
                // main thread after any earlier queued task.
                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toastUtil.toastLongShow(getResources().getString(R.string.save_local) + ",即将跳转到主页...");
                                // The 2000 ms delay keeps the long toast visible before the screen
                                // changes.
                                complete.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Resolved implicitly, so some activity must declare this
                                        // action with the default category; if none matches,
                                        // startActivity throws ActivityNotFoundException.
                                        Intent intent = new Intent();
                                        // 设置 Action
                                        intent.setAction("com.seldeno.picent.mvp.ui.activity.MainActivity");
                                        // 设置 Category
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        startActivity(intent);
                                        // Finishing after the start removes this preview from the
                                        // back stack.
                                        finish();
                                    }
                                }, 2000);
                            }
                        });
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        textureView = (TextureRenderView2) this.findViewById(R.id.surface1);

        this.videoPath = getIntent().getStringExtra("videopath");

        {

            // Asking the media scanner to index the file makes it show up in gallery apps; a null
            // or empty path skips this.
            if (!TextUtils.isEmpty(this.videoPath)) {
                sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(this.videoPath))));
            }
        }

        tvScreen = (TextView) findViewById(R.id.id_palyer_screenhinit);
        ivWechatShare = findViewById(R.id.iv_wechat_share);
        ivWechatShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                try {
                    // Opens another app's launcher activity by explicit component name, in its own
                    // task because of FLAG_ACTIVITY_NEW_TASK; if that app is not installed,
                    // ActivityNotFoundException is caught below and a toast is shown.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cop);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.toastShortShow(EditVideoPlayerActivity.this, "检查到您的手机没有安装微信，请安装后使用该功能");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });



        DisplayMetrics metrics = new DisplayMetrics();
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Info line for tvScreen, built up step by step: a 1080 by 2340 display gives the prefix
        // plus "1080x2340", and the video size and duration are appended only if the probe
        // succeeds.
        String infoString = "屏幕：";
        infoString += String.valueOf(screenWidth);
        infoString += "x";
        infoString += String.valueOf(screenHeight);

        {

            /**获取视频画面的分辨率，时长等信息
             */
            mediaInfo = new MediaInfo(videoPath);
            // A false result means the file could not be parsed: isSupport stays false, the hint
            // dialog appears and the info line keeps only the screen size.
            if (mediaInfo.prepare()) {
                String info2 = "info:\n" + mediaInfo.toString();
                {

                    isSupport = true;
                    infoString += ";视频：";
                    infoString += String.valueOf(mediaInfo.getWidth());
                    infoString += "x";
                    infoString += String.valueOf(mediaInfo.getHeight());
                    infoString += ";时长:"+String.valueOf(mediaInfo.vDuration);
                }
            }

            else {
                isSupport = false;
                showHintDialog();
            }
        }
        tvScreen.setText(infoString);
        // Playback waits for the surface: play() is called from onSurfaceTextureAvailable, or from
        // onResume while the surface is still there, and only when isSupport is true.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The callback can fire for a file that failed the probe, so the isSupport check
                // is repeated here.
                if (isSupport) {
                    EditVideoPlayerActivity.this.play(new Surface(surface));
                }
            }
        });
    }

    /**
     * Same release as onPause; it only has work to do if a player is still held at this point.
     */
    @Override
    protected void onDestroy() {

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The player is released on every pause and the field is left null. A new player is
        // created in onResume if the surface is still available, or when it becomes available.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A held player means playback is already running, and without an available surface play
        // has nothing to draw on.
        if (mediaPlayer == null && isSupport && textureView.isAvailable()) {
            play(new Surface(textureView.getSurfaceTexture()));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive sticky mode needs API 19; the flags are applied again each time focus returns,
        // for example after a dialog closes.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar 隐藏了statusbar类表，屏幕变成全屏
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Creates, prepares and starts a new looping player on the given surface and overwrites
     * mediaPlayer, so callers must not hold a player already. Each call appends one more suffix to
     * the info line, so a pause and resume adds it again.
     */
    public void play(Surface surface) {
        if (videoPath == null)
            return;
        tvScreen.setText(tvScreen.getText().toString() + ";播放:MediaPlayer ");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                Toast.makeText(EditVideoPlayerActivity.this, "视频播放完毕!", Toast.LENGTH_SHORT).show();
            }
        });
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setSurface(surface);
            // prepare() is synchronous and runs on the calling thread; unreadable data throws
            // IOException, handled below.
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);

            // Ratio 0 when the video fits inside the screen in both dimensions, else 2: on a
            // 1080x2340 screen a 720x1280 video takes 0, while a 3840x2160 video takes 2 because
            // 3840 > 1080.
            if (screenWidth >= mediaInfo.getWidth() && screenHeight >= mediaInfo.getHeight()) {

                textureView.setDisplayRatio(0);
            } else {

                textureView.setDisplayRatio(2);
            }
            // The view gets the decoder's reported size, not MediaInfo's, and requestLayout makes
            // it measure again with the new values.
            textureView.setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
            textureView.requestLayout();
            mediaPlayer.start();

        } catch (IOException e) {

            e.printStackTrace();
            // mediaPlayer still holds the unprepared player here and is never started.
            DemoUtil.showDialog(this, "系统的MediaPlayer无法播放此视频, 请联系我们.");
        }
    }
}
