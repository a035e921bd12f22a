/*
 * Shows a guide dialog for a named app function, built from a FuncGuideEntity in the arguments: a
 * muted looping preview video, a tip text, a pulsing try button and a random 85 to 99 percent
 * line. showInActivity records today's key in SpUtils, holds KeepOpenAdDialog open and schedules
 * the close button; initViews then fills the views or dismisses when the name or
 * AppGlobals.functionsGuideVideo is missing. The try button and finger view route by function name
 * to an EventBus tag or a photo-selection activity, then dismiss, which releases KeepOpenAdDialog.
 * Lifecycle callbacks pause, resume and stop the video.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.FunctionGuideUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.FuncGuideEntity;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoForFrameActivity;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoForStickerActivity;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.ScaleType;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.simple.eventbus.EventBus;

public class FuncGuideDialogFragment extends BaseAlbumDialogFragment {
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.texture_video)
    TextureVideoView textureVideo;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_try)
    CommonView tvTry;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    String videoUrl = "";
    String tipsContent = "";
    String percentText = "";
    /**
     * Text placed right after the random number to form the percent line.
     */
    String userPercentSuffix = "%的用户都在玩";
    /**
     * Holds 90 until initViews replaces it with a value from 85 to 99.
     */
    int randomPercent = 90;
    String funcName = "";
    /**
     * Saved in showInActivity and used for event tracking and for starting activities; null until
     * then.
     */
    private FragmentActivity activity;
    /**
     * Bundle key under which callers put the FuncGuideEntity that initViews reads.
     */
    public static String ENTITY_ARG = "bundle_key_for_func_guide_entity";

    /**
     * Emits once after a 0-second timer on the io scheduler and makes iv_close visible on the main
     * thread; the Disposable is kept so onDestroyView can cancel it if the view goes first.
     */
    private Disposable showCloseButtonDelayed() {
        return Observable.timer(0L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    ViewKt.setVisible(iv_close);
                });
    }

    @Override
    protected boolean isCancelableByUser() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_function_guide;
    }

    @Override
    protected void initViews(View view) {
        Bundle args = getArguments();
        // Without arguments there is no entity, so the dialog closes before touching any view.
        if (args == null) {
            dismiss();
            return;
        }
        FuncGuideEntity entity = (FuncGuideEntity) args.get(ENTITY_ARG);
        // nextInt(99) gives 0 to 98 and % 15 gives 0 to 14, so the result is 85 to 99; for example
        // 47 % 15 = 2 gives 87.
        randomPercent = new Random().nextInt(99) % 15 + 85;
        percentText = randomPercent + userPercentSuffix;
        // A null entity leaves all three strings empty, which the name check below turns into a
        // dismiss.
        funcName = entity != null ? entity.getFuncName() : "";
        videoUrl = entity != null ? entity.getVideoUrl() : "";
        tipsContent = entity != null ? entity.getTipsContent() : "";

        // Either a missing function name or a null AppGlobals.functionsGuideVideo closes the
        // dialog before anything is shown, marked or tracked.
        if (TextUtils.isEmpty(funcName) || AppGlobals.functionsGuideVideo == null) {
            // 数据都没有，关闭弹窗，不展示
            dismiss();
            return;
        }

        // 赋值到页面显示
        tvContent.setText(tipsContent);
        tvTips.setText(percentText);
        // 开启按钮动画
        startPulseAnimation();
        // 开启视频
        setupVideo(funcName);
        // Reached only after all checks above pass, so an early dismiss never marks the function.
        FunctionGuideUtils.markFunctionShown(funcName);

        // Uses the activity saved in showInActivity, which runs before the views are built.
        EventTracker.onEventInternal("功能引导弹窗展示", activity, "function_guide_dialog_show", "guide_function", funcName);
    }

    /**
     * 开启视频展示
     */
    private void setupVideo(String funcName) {
        if (textureVideo == null) {
            return;
        }
        textureVideo.setShouldRequestAudioFocus(false);
        textureVideo.setScaleType(ScaleType.FIT_CENTER);
        // The cutout guide plays a bundled resource URI; every other function uses videoUrl and
        // returns without setting a player callback when it is empty.
        if (funcName.equalsIgnoreCase(FunctionGuideUtils.CUTOUT_NAME)) {
            // 是抠图入口，播放系统视频资源
            Uri path = Uri.parse("android.resource://com.seldeno.picent/2131755009");
            textureVideo.setVideoURI(path);
        } else {
            // 播放线上资源
            if (videoUrl != null && !TextUtils.isEmpty(videoUrl)) {
                textureVideo.setVideoPath(videoUrl);
            } else {
                // 没有视频地址，不开启视频
                return;
            }
        }
        textureVideo.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }

            @Override
            public void onCompletion(MediaPlayer mp) {

            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping and mute are applied once prepared, so the preview repeats silently.
                if (textureVideo != null) {
                    textureVideo.setLooping(true);
                    textureVideo.mute();
                }

            }

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // 打印视频播放的信息
                DebugLog.logInfo("[FuncGuideDialogFragment]:[onInfo]---> ", what, extra);
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // 开启渲染了，隐藏封面视图
                    ViewKt.makeGone(mIvCover);
                }
                // Returning false reports the info as not handled here.
                return false;
            }

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                try {
                    // Stops only a playing video and swallows any exception the player throws
                    // while stopping.
                    if (textureVideo != null && textureVideo.isPlaying()) {
                        textureVideo.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

    }

    /**
     * 按钮的缩放动画
     */
    private void startPulseAnimation() {
        // Scales 1.0 to 1.1 about the view center over 900 ms, then reverses forever, so one full
        // pulse takes 1800 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(900);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        tvTry.startAnimation(scaleAnimation);
    }

    /**
     * playVideo, pauseVideo and resumeVideo each check isPlaying first and swallow exceptions from
     * the player.
     */
    public void playVideo() {
        try {
            if (textureVideo != null && !textureVideo.isPlaying()) {
                textureVideo.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseVideo() {
        try {
            if (textureVideo != null && textureVideo.isPlaying()) {
                textureVideo.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeVideo() {
        try {
            if (textureVideo != null && !textureVideo.isPlaying()) {
                textureVideo.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timer for the close button; released in onDestroyView.
     */
    private Disposable timerDisposable;

    @Override
    @NotNull
    public void showInActivity(@Nullable FragmentActivity activity) {
        // The close-button timer starts before the dialog is shown.
        timerDisposable = showCloseButtonDelayed();
        // 保存展示过的 那一天
        this.activity = activity;
        // Stores today's key from FunctionGuideUtils under the shown-day preference.
        SpUtils.getInstance().putString("key_shown_day_of_func_guide_dialog", FunctionGuideUtils.getTodayKey());
        super.showInActivity(activity);
        // KeepOpenAdDialog stays set while this dialog is up; dismiss clears it.
        KeepOpenAdDialog.setKeepOpen(true);
    }

    @Override
    public void dismiss() {
        // Every dismiss path, including the early ones in initViews, clears KeepOpenAdDialog and
        // logs a close event.
        super.dismiss();
        KeepOpenAdDialog.setKeepOpen(false);
        EventTracker.onEventInternal("功能引导弹窗关闭", activity, "function_guide_dialog_close", "guide_function", funcName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (textureVideo != null) {
            // Stops the video when the fragment is destroyed, after it was paused in onPause.
            textureVideo.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timer if it has not fired yet, so it never touches a destroyed view.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When visible, the cover is shown again until rendering starts and onInfo hides it, then
        // the video is resumed and started; otherwise it is paused.
        if (getUserVisibleHint()) {
            ViewKt.setVisible(mIvCover);
            resumeVideo();
            playVideo();
        } else {
            pauseVideo();
        }
    }

    @OnClick({R.id.tv_try, R.id.iv_close, R.id.anim_finger})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                return;
            case R.id.anim_finger:
            // Try and finger share routing by funcName, case-insensitive; a name matching no
            // branch still logs the click and dismisses.
            case R.id.tv_try:
                // 跳转到不同页面
                if (funcName.equalsIgnoreCase(FunctionGuideUtils.CUTOUT_NAME)) {
                    // Cutout, video, ancient, aged and young guides post 0 under a tag to the
                    // default EventBus; theme and hair start an activity directly and need the
                    // saved activity.
                    EventBus.getDefault().post(0, "tag_guide_open_cutout_template");
                } else if (funcName.equalsIgnoreCase(FunctionGuideUtils.VIDEO_NAME)) {
                    EventBus.getDefault().post(0, "tag_guide_open_video_template");
                } else if (funcName.equalsIgnoreCase(FunctionGuideUtils.THEME_PAGE_NAME)) {
                    if (activity != null) {
                        SelectPhotoForFrameActivity.start(activity, null);
                    }
                } else if (funcName.equalsIgnoreCase(FunctionGuideUtils.HAIR_NAME)) {
                    if (activity != null) {
                        SelectPhotoForStickerActivity.start(activity);
                    }
                } else if (funcName.equalsIgnoreCase(FunctionGuideUtils.ANCIENT_NAME)) {
                    EventBus.getDefault().post(0, "tag_guide_open_effect_ancient");
                }else if (funcName.equalsIgnoreCase(FunctionGuideUtils.AGED_NAME)) {
                    EventBus.getDefault().post(0, "tag_guide_open_effect_age_old");
                } else if (funcName.equalsIgnoreCase(FunctionGuideUtils.YOUNG_NAME)) {
                    EventBus.getDefault().post(0, "tag_guide_open_effect_young");
                }
                EventTracker.onEventInternal("功能引导弹窗点击", activity, "function_guide_dialog_click", "guide_function", funcName);
                dismiss();
                break;
        }
    }


}
