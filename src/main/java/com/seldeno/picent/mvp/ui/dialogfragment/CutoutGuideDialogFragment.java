/*
 * Guide dialog that plays a looping, muted tutorial video and reports how long it was watched.
 * initData sets up the video source and records in preferences whether this is the first showing.
 * onResume resumes playback and, the first time, starts a once-per-second counter, while onPause
 * and onDestroy pause or stop playback. Tapping OK sends the counted seconds as an analytics
 * event, whose name depends on the first-show flag, and then dismisses the dialog. The counter is
 * tied to the fragment lifecycle and also disposed in onDestroy.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.FileUtils2;
import com.seldeno.picent.app.utils.PreferenceUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class CutoutGuideDialogFragment extends BaseRxDialogFragment {

    /**
     * Preference key whose stored value says whether the guide is still to be shown for the first
     * time; when the key is absent, the value reads as true.
     */
    private static final String PREF_FIRST_SHOW = "first_show_cutout_guide";

    @BindView(R.id.textureVideoView)
    TextureVideoView mTextureVideoView;

    boolean isFirstShow;

    /**
     * Whole seconds counted by the timer; reset to zero when the timer subscribes.
     */
    private long elapsedSeconds = 0L;

    /**
     * Set in onSubscribe and never set back to null, so onResume starts the timer at most once per
     * fragment instance.
     */
    Disposable timerDisposable;

    private void startTimer() {
        Logger.debug("[CutoutGuideDialogFragment] [startTimer]");
        // interval first emits after one second, so each tick adds one full second. Example: OK
        // tapped 3.7 s after the timer subscribed reports "3".
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        timerDisposable = d;
                        elapsedSeconds = 0;
                    }

                    @Override
                    public void onNext(@NonNull Long tick) {
                        elapsedSeconds++;
                        Logger.i("[CutoutGuideDialogFragment] [onNext],time=%s", elapsedSeconds);
                    }
                });
    }

    private void setupVideo() {
        // Back presses and outside taps do not close it; only OK or the failure path below does.
        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (mTextureVideoView != null) {
            String videoUrl = null;

            // A local file in the cutout directory takes priority; the address from the shared
            // config is used only when that file does not exist.
            File cache = new File(FileUtils2.getCutoutDir(null), "cutout_guide.mp4");
            if (cache.exists()) {
                videoUrl = cache.getAbsolutePath();
            } else {
                final CommonConfigEntity commonConfig = AppGlobals.commonConfig;
                if (commonConfig != null && commonConfig.getCutout() != null) {
                    videoUrl = AppGlobals.commonConfig.getCutout().getCutoutGuide();
                }
            }

            // With neither a local file nor a configured address, a failure toast is shown and the
            // dialog closes without playing anything.
            if (TextUtils.isEmpty(videoUrl)) {
                ToastUtil.showFragmentToast(this, "教程加载失败，请稍后重试");
                dismiss();
                return;
            }

            mTextureVideoView.setVideoPath(videoUrl);
            mTextureVideoView.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

                }

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return true;
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                }

                @Override
                public void onCompletion(MediaPlayer mp) {

                }

                // On a playback error the video view is hidden and stopped, but the dialog stays
                // open so the user can still tap OK.
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.error("[PhotoToVideoListHolder] [playVideo] [onError] :" + what + " " + extra);

                    if (mTextureVideoView != null) {
                        mTextureVideoView.setVisibility(View.GONE);
                        mTextureVideoView.stop();
                    }

                    return true;
                }

                @SuppressLint("CheckResult")
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping and muting are applied once the player reports it is prepared.
                    mTextureVideoView.setLooping(true);

                    //播放视频无声音
                    mTextureVideoView.mute();
                }
            });

            if (mTextureVideoView != null) {
                mTextureVideoView.start();
            }
        }
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setupVideo();

        // The flag is read before it is written, so the first call sees the default true and
        // stores false; every later showing then uses the non-first event name.
        isFirstShow = PreferenceUtils.getBoolean(getContext(), PREF_FIRST_SHOW, true);
        if (isFirstShow) {
            PreferenceUtils.putBoolean(getContext(), PREF_FIRST_SHOW, false);
        }

    }

    @OnClick(R.id.tv_ok)
    public void onClickOK() {
        //记录观看视频时长
        UmengAnalyticsProxy.trackEventPair(getContext(), isFirstShow ? "free_cutout_first_video_show_time" : "free_cutout_video_show_time", String.valueOf(elapsedSeconds));
        // The state-loss variant does not throw if the activity state has already been saved.
        this.dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_cutout_guide, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("[CutoutGuideDialogFragment] [onDestroy]");
        try {
            // Stopping is wrapped so that a failure inside the video widget is logged rather than
            // thrown from the lifecycle callback.
            if (mTextureVideoView != null) {
                mTextureVideoView.stop();
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
        // Disposes the counter if it is still running.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("[CutoutGuideDialogFragment] [onPause]");
        try {
            if (mTextureVideoView != null) {
                mTextureVideoView.pause();
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("[CutoutGuideDialogFragment] [onResume]");
        try {
            if (mTextureVideoView != null) {
                mTextureVideoView.resume();
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
        // Later resumes never start a new counter, because timerDisposable stays set even after
        // its subscription has ended.
        if (timerDisposable == null) {
            startTimer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dim behind the dialog is set to 0.8 each time it starts.
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
    }
}
