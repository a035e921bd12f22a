/*
 * Photo detail screen that extends PhotoDetailActivity2 with a more-options popup, a bottom action
 * row (beautify, cutout, frame, edit, wallpaper, share, delete, collect), a configurable promo
 * icon and a one-tap make-video chain. The video chain runs in this order: onClickMakeVideo calls
 * the presenter, a template-match result reaches the Observer built by observeMatchTemplate, the
 * first video template is downloaded, UnzipTemplateObserver receives the unzipped result on the
 * main thread, and openVideoMaker starts VideoMakerActivity. mVideoTemplate, mUnzippedTemplate and
 * three cancellation handles carry state between these steps. Dismissing the loading dialog runs
 * cancelMakeVideo. initData sets up the promo icon from AppGlobals.commonConfig, and an 1100 ms
 * timer makes it wobble.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.push_message.MessageHandlerManager;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.PreferenceUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.di.component.DaggerPhotoDetailComponent;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.LanSongZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoZipTemplateEntity;
import com.seldeno.picent.mvp.ui.widget.BubbleView;
import com.bumptech.glide.Glide;
import com.jess.arms.di.component.AppComponent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.welbetro.album.entity.MatchTemplateEntity;
import com.welbetro.album.ui.activity.BeautyActivity;
import com.welbetro.album.ui.activity.VideoMakerActivity;
import com.welbetro.album.ui.dialogfragment.VideoLoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

/**
 * <pre>
 * desc   : 详情展示页
 * </pre>
 */
public class CommonPhotoDetailActivity extends PhotoDetailActivity2 {
    /**
     * Intent extra key that initData reads with a default of -1, which matches none of the
     * PREVIEW_FROM codes.
     */
    public static final String PARAM_PREVIEW_FROM = "param_preview_from";

    // 以下是调用此页面的source code

    public static final int PREVIEW_FROM_CODE_0 = 0;
    /**
     * Codes 1 to 3 also make onResume post a close-page event, while code 0 only turns off the
     * opening animation in isFirstLoadNeeded.
     */
    public static final int PREVIEW_FROM_CODE_1 = 1;
    public static final int PREVIEW_FROM_CODE_2 = 2;
    public static final int PREVIEW_FROM_CODE_3 = 3;

    /**
     * Set true in initData only when the icon config is complete and enabled; refreshViews checks
     * it before showing the icon again for a static image.
     */
    boolean mHasDiyIcon = false;

    /**
     * Pulse that scales the icon from 100% to 110% and back over 800 ms per half cycle;
     * onClickBeautify cancels it.
     */
    ScaleAnimation mIconScaleAnimation;

    /**
     * Replaced on every startIconRotation call; refreshViews restarts it or cancels it as the
     * current photo changes.
     */
    Animation mIconRotateAnimation;

    @BindView(R.id.iv_more) ImageView ivMore;
    @BindView(R.id.iv_diy) ImageView mIvActivity;
    @BindView(R.id.bubble_photo_menu) BubbleView bubble_photo_menu;

    /**
     * Stored in the match observer's onSubscribe so that cancelMakeVideo can dispose a request
     * that is still running.
     */
    private Disposable mTemplateRequestDisposable;
    /**
     * A new dialog is built on each observeMatchTemplate call, and its dismiss listener runs
     * cancelMakeVideo.
     */
    private VideoLoadingDialog mLoadingDialog;

    /**
     * Assigned from the download listener's onTaskFail callback; cancelMakeVideo cancels it if it
     * is set.
     */
    private DownloadTask<PhotoToVideoTemplateEntity> mTemplateDownloadTask;
    /**
     * Assigned in UnzipTemplateObserver.onSubscribe so that cancelMakeVideo can stop parsing that
     * is still running.
     */
    private Disposable mUnzipDisposable;
    /**
     * First video template of the latest match result. Its template type chooses the unzip parser,
     * and it is also passed to VideoMakerActivity.
     */
    private PhotoToVideoTemplateEntity mVideoTemplate;
    /**
     * Parsed template, either PhotoToVideoZipTemplateEntity or LanSongZipTemplateEntity;
     * openVideoMaker branches on its runtime type.
     */
    private Object mUnzippedTemplate;
    /**
     * Starts as an empty array and is passed unchanged to batchUpdateTags and
     * VideoMakerActivity.newIntent.
     */
    private String[] mSelectedPaths = {};
    /**
     * Handle of the interval timer from startIconTimer; stopIconAnimation disposes it.
     */
    private Disposable mIconTimerDisposable;
    /**
     * Promo icon config read in initData; onClickDiy passes its config params to
     * MessageHandlerManager.
     */
    private CommonConfigEntity.PhotoDetailDiyIconBean mDiyIconBean;
    /**
     * 图片详情页来源
     */
    private int mPreviewFrom;
    /**
     * Bottom-row collect label; setCollectState copies text and selection to it from mTvCollect.
     */
    @BindView(R.id.tv_collect2) TextView mTvCollect2;

    /**
     * The repeat-click and null-photo guards come first, then analytics, then the type checks.
     * This means refused attempts are still counted. Type 546 and URLs ending in .gif are refused
     * with a toast. The .gif test lowercases the URL first, so "A.GIF" is refused too.
     */
    private void editCurrentPhoto() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        if (currentPhoto == null) {
            return;
        }
        UmengAnalyticsProxy.trackEvent(this, "photo_detail_edit_click");
        EventTracker.onEvent(this, "photo_detail_option_click", "photo_detail_option", "编辑");
        // Objects.equals tolerates a null albumName; in that case the extra works-album event is
        // simply skipped.
        if (Objects.equals(albumName, "我的作品")){
            EventTracker.onEvent(this,"my_works_photo_detail_page_option_click", "photo_detail_option", "编辑");
        }
        if (currentPhoto.getType() == 546) {
            ToastUtil.showToast(CommonPhotoDetailActivity.this, "视频不支持编辑哦");
            return;
        }
        if (currentPhoto.getUrl().toLowerCase().endsWith(".gif")) {
            ToastUtil.showToast(CommonPhotoDetailActivity.this, "动态图片不支持编辑哦");
            return;
        }
        EditActivity.start(CommonPhotoDetailActivity.this, currentPhoto);
    }


    /**
     * 构建详情页{@link Intent}
     *
     * @param context       上下文
     * @param photoEntities 当前相册展示的图片列表
     * @param position      打开详情页初始位置
     * @param type          查看类型
     * @return 负责吊起此Activity的{@link Intent}
     */
    public static Intent buildDetailIntent(Context context, List<PhotoEntity> photoEntities, int position, int type, List<PhotoEntity> selectedList, String albumName, int maxLimitNumber) {
        // Both lists are sent as JSON strings built by JsonUtils.toJson, so the reading side must
        // parse them back under the same keys.
        Intent intent = new Intent(context, CommonPhotoDetailActivity.class);
        intent.putExtra("KEY_PHOTO_LIST", JsonUtils.toJson(photoEntities));
        intent.putExtra("KEY_POSITION", position);
        intent.putExtra("KEY_TYPE", type);
        intent.putExtra("KEY_ALBUM_NAME", albumName);
        intent.putExtra("PARAM_MAX_LIMIT_NUMBER", maxLimitNumber);
        intent.putExtra("KEY_SELECTED_LIST", JsonUtils.toJson(selectedList));
        return intent;
    }

    /**
     * Same as buildDetailIntent plus a KEY_SOURCE int. This key differs from PARAM_PREVIEW_FROM,
     * which is the extra initData reads.
     */
    public static Intent buildDetailIntentWithSource(Context context, List<PhotoEntity> photoEntities, int position, int type, List<PhotoEntity> selectedList, String albumName, int maxLimitNumber, int source) {
        Intent intent = buildDetailIntent(context, photoEntities, position, type, selectedList, albumName, maxLimitNumber);
        intent.putExtra("KEY_SOURCE", source);
        return intent;
    }

    /**
     * Defaults are view type 0 (initData then shows the more button and tips), no selected list,
     * and Integer.MAX_VALUE as the selection limit.
     */
    public static Intent buildDefaultDetailIntent(Context context, List<PhotoEntity> photoEntities, int position, String albumName) {
        return buildDetailIntent(context, photoEntities, position, 0, null, albumName, Integer.MAX_VALUE);
    }

    /**
     * 进入视频制作页
     */
    private void openVideoMaker() {
        // VideoMakerActivity.newIntent takes a list, so the single current photo is wrapped in
        // one.
        List<PhotoEntity> entities = new ArrayList<>();
        entities.add(currentPhoto);

        // Exactly one of the two zip-template arguments is non-null, chosen by the runtime type of
        // mUnzippedTemplate. If that value is neither type, or is null, nothing is started.
        Intent intent = null;
        if (mUnzippedTemplate instanceof PhotoToVideoZipTemplateEntity) {
            intent = VideoMakerActivity.newIntent(CommonPhotoDetailActivity.this, entities, mSelectedPaths, (PhotoToVideoZipTemplateEntity) mUnzippedTemplate, null, mVideoTemplate);
        } else if (mUnzippedTemplate instanceof LanSongZipTemplateEntity) {
            intent = VideoMakerActivity.newIntent(CommonPhotoDetailActivity.this, entities, mSelectedPaths, null, (LanSongZipTemplateEntity) mUnzippedTemplate, mVideoTemplate);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Builds a new popup on each call, and finishes the activity instead when there is no current
     * photo. Wallpaper is hidden for type 546. Only non-gif type 273 items get the edit row, its
     * divider and an edit listener. Each item runs its action and then dismisses the popup.
     */
    private void showMoreMenu(final View source) {
        if (currentPhoto == null) {
            finish();
            return;
        }
        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(CommonPhotoDetailActivity.this).inflate(R.layout.item_popup_photo_detail_menu_more, null, false);
        TextView tv_set_wallpaper = contentView.findViewById(R.id.tv_set_wallpaper);
        TextView tv_collection = contentView.findViewById(R.id.tv_collection);
        TextView tv_share = contentView.findViewById(R.id.tv_share);
        TextView tv_delete = contentView.findViewById(R.id.tv_delete);
        TextView tv_edit = contentView.findViewById(R.id.tv_edit);
        View line_edit = contentView.findViewById(R.id.line_edit);

        // Focusable true, together with outside touch and the transparent background set below,
        // lets a tap outside the popup close it.
        PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int type = currentPhoto.getType();

        pop.setAnimationStyle(R.anim.anim_pop);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The -30 y offset pulls the popup 30 pixels up over the anchor, and Gravity.END aligns it
        // to the anchor's end edge.
        pop.showAsDropDown(source, 0, -30, Gravity.END);

        if (type == 546) {
            ViewKt.makeGone(tv_set_wallpaper);
        } else {
            ViewKt.setVisible(tv_set_wallpaper);
        }
        if (type == 273 && !currentPhoto.isGif()) {
            tv_edit.setVisibility(View.VISIBLE);
            line_edit.setVisibility(View.VISIBLE);
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    editCurrentPhoto();
                    pop.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        tv_set_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonPhotoDetailActivity.this.onClickSetWallpaper();
                pop.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The label follows mIvCollect's selected state; when mIvCollect is null, the label keeps
        // the layout's text.
        if (mIvCollect != null){
            if (mIvCollect.isSelected()){
                tv_collection.setText("取消收藏");
            } else {
                tv_collection.setText("收藏");
            }
        }
        tv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonPhotoDetailActivity.this.toggleCollect();
                pop.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonPhotoDetailActivity.this.sharePhoto();
                pop.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonPhotoDetailActivity.this.deleteCurrentPhoto();
                pop.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * Swings the icon from -10 to 10 degrees around a pivot at 50% of its width and 80% of its
     * height, 150 ms per swing, reversing each time. The listener cancels the animation when the
     * fourth repeat begins. Each burst is therefore about four swings, roughly 600 ms, which fits
     * inside the 1100 ms timer period.
     */
    private void startIconRotation() {
        // Returns early for a hidden icon, so the timer can keep ticking without animating a view
        // that is not shown.
        if (mIvActivity.getVisibility() != View.VISIBLE) return;
        mIconRotateAnimation = new RotateAnimation(-10, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.8f);
        mIconRotateAnimation.setDuration(150);
        mIconRotateAnimation.setFillAfter(false);
        mIconRotateAnimation.setRepeatCount(Animation.INFINITE);
        mIconRotateAnimation.setRepeatMode(Animation.REVERSE);
        mIconRotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        // A one-element array lets the anonymous listener change the count. It is local to each
        // call, so every burst counts from zero.
        final int[] counter = {0};
        mIconRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                counter[0]++;
                if (counter[0] % 4 == 0) {
                    animation.cancel();
                }
            }
        });
        if (mIvActivity != null) {
            mIvActivity.startAnimation(mIconRotateAnimation);
        }
    }

    /**
     * 显示图片详情页功能列表使用气泡提示
     */
    private void showPhotoMenuTips() {
        // Shown only while the stored flag is false. The flag is written true right after show(),
        // so later visits skip the tip.
        boolean hasShow = SpUtils.getInstance().getBooleanOrDefault("key_has_show_tips_for_photo_menu", false);
        if (!hasShow) {
            bubble_photo_menu.setContentPadding((int) getResources().getDimension(R.dimen.dp38)
                    , (int) getResources().getDimension(R.dimen.dp10)
                    , (int) getResources().getDimension(R.dimen.dp5)
                    , (int) getResources().getDimension(R.dimen.dp10));
            bubble_photo_menu.setClosePadding((int) getResources().getDimension(R.dimen.dp8)
                    , (int) getResources().getDimension(R.dimen.dp12)
                    , (int) getResources().getDimension(R.dimen.dp16)
                    , (int) getResources().getDimension(R.dimen.dp11));
            bubble_photo_menu.show();
            SpUtils.getInstance().putBoolean("key_has_show_tips_for_photo_menu", true);
        }
    }

    /**
     * Observable.interval waits 1100 ms before its first tick, so onSubscribe starts a burst at
     * once. After that a burst starts on every tick until stopIconAnimation disposes
     * mIconTimerDisposable.
     */
    private void startIconTimer() {
        Observable.interval(1100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        mIconTimerDisposable = disposable;
                        startIconRotation();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        startIconRotation();
                    }
                });
    }

    /**
     * Returns early when mVideoTemplate is null. Template type 1 is parsed as
     * LanSongZipTemplateEntity and any other type as PhotoToVideoZipTemplateEntity. Parsing runs
     * on the io scheduler, and the result reaches UnzipTemplateObserver on the main thread.
     */
    private void unzipTemplate(PhotoToVideoTemplateEntity entity) {
        if (mVideoTemplate == null) {
            return;
        }
        // The path is read on the calling thread before scheduling, so each lambda captures only a
        // string.
        @SuppressWarnings("ConstantConditions") String path = entity.getDownloadedFile().getAbsolutePath();
        int templateType = mVideoTemplate.getTemplateType();
        if (templateType == 1) {
            Observable.create((ObservableOnSubscribe<LanSongZipTemplateEntity>) emitter -> {
                emitter.onNext(LanSongZipTemplateEntity.create(path));
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UnzipTemplateObserver<LanSongZipTemplateEntity>());
        } else {
            Observable
                    .create((ObservableOnSubscribe<PhotoToVideoZipTemplateEntity>) emitter -> {
                        emitter.onNext(PhotoToVideoZipTemplateEntity.create(path));
                        emitter.onComplete();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UnzipTemplateObserver<PhotoToVideoZipTemplateEntity>());
        }
    }

    /**
     * Each step is checked on its own, so any mix of request, unzip and download may be running
     * when this is called. Only live disposables are disposed, and the download task is cancelled
     * only if one has been recorded.
     */
    private void cancelMakeVideo() {
        if (mTemplateRequestDisposable != null && !mTemplateRequestDisposable.isDisposed()) {
            mTemplateRequestDisposable.dispose();
            DebugLog.logInfo("[HomePhotosFragment:1027]:[cancelMakeVideo]---> 秒做视频", "取消获取模板的网络请求");
        }
        if (mUnzipDisposable != null && !mUnzipDisposable.isDisposed()) {
            mUnzipDisposable.dispose();
            DebugLog.logInfo("[HomePhotosFragment:1027]:[cancelMakeVideo]---> 秒做视频", "取消解压模板");
        }
        if (mTemplateDownloadTask != null) {
            mTemplateDownloadTask.cancel();
            DebugLog.logInfo("[HomePhotosFragment:959]:[cancelDownload]---> 秒做视频", "取消下载视频模板压缩包");
        }
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected String getPageType() {
        return "photo_detail_option_click";
    }

    /**
     * Each call creates a new loading dialog, shown once the returned observer subscribes, and
     * returns the observer that drives download, unzip and launch. Only the first video template
     * is used, and an empty template list leads to no download. An error dismisses the dialog and
     * shows a network toast.
     */
    @Override
    public Observer<MatchTemplateEntity> observeMatchTemplate() {
        mLoadingDialog = VideoLoadingDialog.newInstanceWithArgs("正在准备资源", true, 0);
        mLoadingDialog.setDismissListener(new VideoLoadingDialog.DismissListener() {
            @Override
            public void onDismissed(DialogFragment dialog) {
                cancelMakeVideo();
            }
        });
        return new BaseObserver<MatchTemplateEntity>() {
            @Override
            public void onNext(@NonNull MatchTemplateEntity entity) {
                // isIndexInRange(list, 0) stops the get(0) call from running on an empty template
                // list.
                if (CollectionsKt.isIndexInRange(entity.getVideoTemplates(), 0)) {
                    mVideoTemplate = entity.getVideoTemplates().get(0);
                    downloadVideoTemplate(mVideoTemplate);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissLoadingDialog();
                ToastUtil.showToast(CommonPhotoDetailActivity.this, "出错了，请检查网络后重试");
            }

            // The handle is stored before the dialog is shown, so a dismissal at any point after
            // this can reach cancelMakeVideo with a handle to dispose.
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mTemplateRequestDisposable = d;
                mLoadingDialog.showFragment(CommonPhotoDetailActivity.this);
            }

            // A template with no file stops here with a failure toast, before any download starts.
            private void downloadVideoTemplate(PhotoToVideoTemplateEntity entity) {
                if (entity.getTemplateFile() == null) {
                    ToastUtil.showToast(CommonPhotoDetailActivity.this, "资源下载失败，请检查网络后重试");
                    return;
                }
                DebugLog.logInfo("[HomePhotosFragment:861]:[downloadVideoTemplate]---> 秒做视频", "开始下载视频模板压缩包", entity);

                // In this listener, onTaskStart begins unzipping, onTaskPause dismisses the dialog
                // and shows a toast, onTaskComplete writes the progress percent into the dialog
                // text, and onTaskFail records the task for cancelMakeVideo.
                DownloadUtils.downloadPhotoToVideoTemplate(CommonPhotoDetailActivity.this, entity, new DownloadTaskListener<PhotoToVideoTemplateEntity>() {
                    @Override
                    public void onTaskStart(@NonNull DownloadTask<PhotoToVideoTemplateEntity> task) {
                        DebugLog.logInfo("[HomePhotosFragment:890]:[onDownloadStateUpdate]---> 秒做视频", "下载模板压缩包成功");
                        unzipTemplate(entity);
                    }

                    @Override
                    public void onTaskPause(@NonNull DownloadTask<PhotoToVideoTemplateEntity> task) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(CommonPhotoDetailActivity.this, "资源下载失败，请检查网络后重试");
                        DebugLog.logInfo("[HomePhotosFragment:885]:[onDownloadStateUpdate]---> 秒做视频", "下载模板压缩包错误");
                    }

                    @Override
                    public void onTaskComplete(@NonNull DownloadTask<PhotoToVideoTemplateEntity> task) {
                        if (mLoadingDialog != null) {
                            // The percent is cast to int, so 42.7 is shown as "42%".
                            mLoadingDialog.setLoadingText("正在处理视频模板" + (int) task.getProgress().getPercent() + "%", false);
                        }
                        DebugLog.logInfo("[HomePhotosFragment:879]:[onDownloadStateUpdate]---> 秒做视频", "正在下载模板压缩包", (int) task.getProgress().getPercent() + "%");
                    }

                    @Override
                    public void onTaskFail(@NonNull DownloadTask<PhotoToVideoTemplateEntity> task) {
                        mTemplateDownloadTask = task;
                    }
                });
            }
        };
    }

    /**
     * A non-null saved state makes the activity finish at once, so a recreated instance is never
     * rebuilt. View type 0 shows the more button and the one-time tip, and other types hide it.
     * The promo icon appears only when the config exists, the link and icon are non-empty and
     * enable equals 1. A non-zero animation value starts the wobble timer.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 当前Activity不恢复
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // 图片详情页来源
        mPreviewFrom = getIntent().getIntExtra(PARAM_PREVIEW_FROM, -1);

        if (type == 0) {
            if (ivMore != null) {
                ivMore.setVisibility(View.VISIBLE);
            }
            showPhotoMenuTips();
        } else {
            if (ivMore != null) {
                ivMore.setVisibility(View.GONE);
            }
        }
        // Scales 1.0 to 1.1 on both axes around the icon centre. AnticipateOvershootInterpolator
        // makes it dip slightly before growing and overshoot after.
        mIconScaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mIconScaleAnimation.setDuration(800);
        mIconScaleAnimation.setRepeatMode(Animation.REVERSE);
        mIconScaleAnimation.setRepeatCount(Animation.INFINITE);
        mIconScaleAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        // Hidden by default; it is made visible below only when every config check passes.
        mIvActivity.setVisibility(View.GONE);
        if (AppGlobals.commonConfig != null) {
            mDiyIconBean = AppGlobals.commonConfig.getPhoto_detail_page_icon();
            // All four conditions must hold. A missing link or icon, or any enable value other
            // than 1, leaves mHasDiyIcon false.
            if (mDiyIconBean != null &&
                    !TextUtils.isEmpty(mDiyIconBean.getLink_url())
                    && !TextUtils.isEmpty(mDiyIconBean.getIcon())
                    && mDiyIconBean.getEnable() == 1
            ) {
                mHasDiyIcon = true;
                mIvActivity.setVisibility(View.VISIBLE);
                // 设置图片icon
                Glide.with(this)
                        .load(mDiyIconBean.getIcon())
                        .placeholder(R.mipmap.ic_home_page_tab)
                        .into(mIvActivity);
                if (mDiyIconBean.getAnimation() != 0) {
                    lib.log.core.Logger.debug("CommonPhotoDetailActivity initData animation != 0,开启动画");
                    startIconTimer();
                } else {
                    lib.log.core.Logger.debug("CommonPhotoDetailActivity initData animation == 0,不开启动画");

                }

            } else {
                lib.log.core.Logger.debug("CommonPhotoDetailActivity initData 详情页diy图标配置为空,或者enable == 0,或者 icon 为空");
            }
        } else {
            lib.log.core.Logger.debug("CommonPhotoDetailActivity initData photo_detail_page_icon 通用配置为空");
        }

    }

    /**
     * Builds the Dagger component from the app component with this activity as the view, then
     * injects this instance.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerPhotoDetailComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Codes 0 to 3 return false, and any other value, including the default -1, defers to the
     * parent. Until initData assigns mPreviewFrom, the field holds Java's default 0, which equals
     * PREVIEW_FROM_CODE_0.
     */
    @Override
    protected boolean isFirstLoadNeeded() {
        // 来源为以上source code时不启用启动动画效果，其他情况沿用父类
        lib.log.core.Logger.i("[enableStartAnimation] mSourcePreviewFrom value : %s", mPreviewFrom);
        if (mPreviewFrom == PREVIEW_FROM_CODE_0
                || mPreviewFrom == PREVIEW_FROM_CODE_1
                || mPreviewFrom == PREVIEW_FROM_CODE_2
                || mPreviewFrom == PREVIEW_FROM_CODE_3) {
            lib.log.core.Logger.debug("[enableStartAnimation] 不启用动画效果");
            return false;
        }
        return super.isFirstLoadNeeded();
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        // Passing zero for both animations turns off the window transition while the layout is
        // being fetched.
        overridePendingTransition(0, 0);
        return R.layout.activity_common_photo_detail;
    }

    @Override
    protected void hideBars(boolean hide) {
        super.hideBars(hide);

        if (type != 0) return;
        if (currentPhoto == null) return;

        if (currentPhoto.getType() == 273) {
            currentPhoto.isGif();
        }
    }

    /**
     * Logs the icon-show event for static type 273 images each time the collect state is
     * refreshed.
     */
    @Override
    protected void refreshCollectState() {
        super.refreshCollectState();
        if (currentPhoto.getType() == 273
                && !currentPhoto.isGif()) {
            EventTracker.onEvent(this, "photo_detail_icon_show");
        }
    }

    @Override
    protected void setCollectState(boolean isCollected) {
        // The parent runs first, so mTvCollect already holds the updated text when it is copied.
        // The copy is skipped while the activity is finishing or destroyed.
        super.setCollectState(isCollected);
        if (mTvCollect2 != null && mTvCollect != null) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            mTvCollect2.setSelected(isCollected);
            mTvCollect2.setText(mTvCollect.getText());
        }
    }

    /**
     * For static type 273 images, the icon is shown if mHasDiyIcon is set and the rotation
     * restarts. The bottom row is visible exactly when barState is 1, whatever the view type. For
     * other photos, the icon is hidden, rotation is cancelled, and the bottom row is visible only
     * when barState is 1 and type is not 0. For example, a gif in type 0 with bars shown keeps the
     * bottom row hidden.
     */
    @Override
    protected void refreshViews() {
        super.refreshViews();
        if (currentPhoto != null) {
            // 判断显示底部的特有布局
            if (currentPhoto.getType() == 273
                    && !currentPhoto.isGif()) {
                if (mHasDiyIcon) {
                    mIvActivity.setVisibility(View.VISIBLE);
                }
                if (mIconRotateAnimation != null) {
                    mIconRotateAnimation.start();
                }
                if (barState == 1) {
                    if (type == 0) {
                        mLLBottom.setVisibility(View.VISIBLE);
                    } else {
                        mLLBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (type == 0) {
                        mLLBottom.setVisibility(View.GONE);
                    } else {
                        mLLBottom.setVisibility(View.GONE);
                    }
                }
            } else {
                mIvActivity.setVisibility(View.GONE);
                if (mIconRotateAnimation != null) {
                    mIconRotateAnimation.cancel();
                }
                if (barState == 1) {
                    if (type == 0) {
                        mLLBottom.setVisibility(View.GONE);
                    } else {
                        mLLBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (type == 0) {
                        mLLBottom.setVisibility(View.GONE);
                    } else {
                        mLLBottom.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * For view type 0 only, this hides the bottom row again after the parent shows the bars, for
     * anything that is not a static type 273 image. This matches the rule in refreshViews.
     */
    @Override
    protected void showBars() {
        super.showBars();

        if (type != 0) return;
        if (currentPhoto == null) return;

        // 判断显示底部的特有布局
        if (type == 0) {
            if (!(currentPhoto.getType() == 273
                    && !currentPhoto.isGif())) {
                mLLBottom.setVisibility(View.GONE);
            }
        }


    }



    /**
     * Gifs are refused with a toast. Otherwise it opens BeautyActivity with the URL and the face
     * flag, stores the beautify-prompt flag as "true", and cancels the icon pulse.
     */
    @OnClick(R.id.tv_beautify)
    public void onClickBeautify(View view) {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        if (currentPhoto == null) return;
        if (currentPhoto.isGif()) {
            ToastUtil.showToast(CommonPhotoDetailActivity.this, "动态图片不支持该功能");
        } else {
            BeautyActivity.start(this, currentPhoto.getUrl(), hasFaces);
            com.jess.arms.utils.DataHelper.setStringSF(CommonPhotoDetailActivity.this, "KEY_BEAUTIFY_PROMPT", "true");
            mIconScaleAnimation.cancel();
            EventTracker.onEvent(CommonPhotoDetailActivity.this, "photo_pager_click", "feature_name", "一键变美");
        }
    }

    @OnClick(R.id.tv_collect2)
    public void onClickCollect2() {
        if (!RepeatClickUtils.canClick()) return;
        toggleCollect();
    }

    /**
     * 抠图
     */
    @OnClick(R.id.tv_cutout)
    public void onClickCutout() {
        // hasFaces is a Boolean object, and a null value is treated like false, which gives the
        // no-face toast.
        if (!RepeatClickUtils.canClick()) return;
        // 有人像检测—有，才支持扣图
        if (hasFaces != null && hasFaces) {
            if (currentPhoto != null) {
                CutoutEditActivity.startWithPhotoDetail(CommonPhotoDetailActivity.this, currentPhoto.getUrl());
            }
            EventTracker.onEvent(CommonPhotoDetailActivity.this, "photo_pager_click", "feature_name", "换背景");
        } else {
            ToastUtil.showToast(CommonPhotoDetailActivity.this, "无人像照片不支持该功能");
        }
    }

    @OnClick(R.id.tv_delete2)
    public void onClickDelete2() {
        if (!RepeatClickUtils.canClick()) return;
        deleteCurrentPhoto();
    }

    /**
     * The click event is logged even when the config is missing or its params are empty, in which
     * case no message is handled.
     */
    @OnClick(R.id.iv_diy)
    public void onClickDiy() {
        if (mDiyIconBean != null && !TextUtils.isEmpty(mDiyIconBean.getConfigParams())) {
            MessageHandlerManager.handleMessage(CommonPhotoDetailActivity.this,
                    mDiyIconBean.getConfigParams());
        }
        EventTracker.onEvent(CommonPhotoDetailActivity.this, "photo_detail_icon_click");
    }

    /**
     * Uses editCurrentPhoto, which has its own repeat-click guard, so this handler needs none.
     */
    @OnClick(R.id.tv_edit2)
    public void onClickFilter(View view) {
        editCurrentPhoto();
    }

    /**
     * 做视频
     */
    @OnClick(R.id.tv_make_video)
    public void onClickMakeVideo() {
        // Needs a face detected (a null hasFaces counts as none). On success it logs the click and
        // passes mSelectedPaths to the presenter's batchUpdateTags call.
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        // 有人像检测—有，才支持做视频
        if (hasFaces != null && hasFaces) {
            EventTracker.onEvent(CommonPhotoDetailActivity.this, "photo_pager_click", "feature_name", "做视频");
            mPresenter.batchUpdateTags(1, 1, mSelectedPaths);
        } else {
            ToastUtil.showToast(CommonPhotoDetailActivity.this, "无人像照片不支持该功能");

        }
    }

    @OnClick(R.id.iv_more)
    public void onClickMore(View view) {
        // The bubble tip is hidden after the menu opens, so clicking more also dismisses the
        // first-run hint.
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        UmengAnalyticsProxy.trackEvent(CommonPhotoDetailActivity.this, "photo_detail_more_click");
        showMoreMenu(view);
        if (bubble_photo_menu != null) { // 点击更多后，隐藏提示
            bubble_photo_menu.hide();
        }
    }


    @OnClick(R.id.tv_set_wallpaper2)
    public void onClickSetWallpaper() {
        // The popup's wallpaper item also calls this method, so the same guards apply: repeat
        // click, no photo, finishing, destroyed. Type 546 gets a toast, and every other type opens
        // WallPaperActivity with the photo URL.
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        if (currentPhoto == null) {
            return;
        }
        if (isFinishing()){
            return;
        }

        if (isDestroyed()){
            return;
        }
        UmengAnalyticsProxy.trackEvent(CommonPhotoDetailActivity.this, "photo_set_wallpaper_click");
        EventTracker.onEvent(CommonPhotoDetailActivity.this, "photo_detail_option_click", "photo_detail_option", "设为壁纸");
        if (Objects.equals(albumName, "我的作品")){
            EventTracker.onEvent(this,"my_works_photo_detail_page_option_click", "photo_detail_option", "设为壁纸");
        }
        if (currentPhoto.getType() == 546) {
            Toast.makeText(CommonPhotoDetailActivity.this, "当前文件格式暂不支持设为壁纸", Toast.LENGTH_SHORT).show();
        } else {
            launchActivity(WallPaperActivity.createIntent(CommonPhotoDetailActivity.this, currentPhoto.getUrl()));
        }
    }

    @OnClick(R.id.tv_share2)
    public void onClickShare2() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        sharePhoto();
    }

    /**
     * 边框
     */
    @OnClick(R.id.tv_theme)
    public void onClickTheme(View view) {
        // Gifs are refused with a toast. Other images open FrameEditActivity with the URL and a
        // click is logged.
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        if (currentPhoto == null) return;
        if (currentPhoto.isGif()) {
            ToastUtil.showToast(CommonPhotoDetailActivity.this, "动态图片不支持该功能");
        } else {
            FrameEditActivity.start(this, currentPhoto.getUrl(), null, true);
            EventTracker.onEvent(CommonPhotoDetailActivity.this, "photo_pager_click", "feature_name", "加相框");
        }
    }

    @Override
    protected void onDestroy() {
        // When a close-time value is stored, the beautify-prompt flag is set to "true". The bubble
        // is hidden before super.onDestroy.
        if (PreferenceUtils.getValue(this, "KEY_PHOTO_DETAIL_CLOSE_TIME") != null) {
            com.jess.arms.utils.DataHelper.setStringSF(CommonPhotoDetailActivity.this, "KEY_BEAUTIFY_PROMPT", "true");
        }

        if (bubble_photo_menu != null){
            bubble_photo_menu.hide();
        }

        super.onDestroy();

    }

    @Override
    public void onResume() {
        // Sources 1 to 3 post mPreviewFrom on the "tag_close_page" tag on every resume, not only
        // the first. The icon-show event is logged for static type 273 images.
        super.onResume();
        boolean fromActivityOrPush = mPreviewFrom == PREVIEW_FROM_CODE_1 ||
                mPreviewFrom == PREVIEW_FROM_CODE_2 ||
                mPreviewFrom == PREVIEW_FROM_CODE_3;
        if (fromActivityOrPush) {
            EventBus.getDefault().post(mPreviewFrom, "tag_close_page");
        }
        // 埋点
        boolean isShowDiyIcon = currentPhoto != null && currentPhoto.getType() == 273
                && !currentPhoto.isGif();
        if (isShowDiyIcon) {
            EventTracker.onEvent(this, "photo_detail_icon_show");
        }
    }

    public Observer<Boolean> observeRemoveCollected() {
        // The returned observer only forwards each value to BaseObserver.onNext and adds no
        // handling of its own.
        return new BaseObserver<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean removeCollected) {
                super.onNext(removeCollected);
            }
        };
    }


    /**
     * Each step is guarded, so calling this when nothing is animating or the timer is already
     * disposed does nothing.
     */
    public void stopIconAnimation() {
        if (mIvActivity != null && mIvActivity.getAnimation() != null) {
            mIvActivity.clearAnimation();
        }
        if (mIconTimerDisposable != null && !mIconTimerDisposable.isDisposed()) {
            mIconTimerDisposable.dispose();
        }
    }

    /**
     * Generic, so one observer class handles both template types. onSubscribe records the handle
     * and updates the dialog text. onNext stores the result, dismisses the dialog and opens the
     * video maker. onError dismisses the dialog and shows a retry toast.
     */
    private class UnzipTemplateObserver<T> extends BaseObserver<T> {
        @Override
        public void onSubscribe(Disposable disposable) {
            super.onSubscribe(disposable);
            mUnzipDisposable = disposable;
            if (mLoadingDialog != null) {
                mLoadingDialog.setLoadingText("正在解压视频模板", true);
            }
            // The log label follows the same rule as unzipTemplate, where template type 1 selects
            // the LanSong parser.
            DebugLog.logInfo("[HomePhotosFragment:918]:[onSubscribe]---> 秒做视频", "准备解压模板压缩包",
                    mVideoTemplate != null && mVideoTemplate.getTemplateType() == 1 ? "蓝松" : "相册");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            DebugLog.logWarning("[HomePhotosFragment:931]:[onError]---> 秒做视频", "解压模板压缩包失败", e);
            dismissLoadingDialog();
            ToastUtil.showToast(CommonPhotoDetailActivity.this, "资源解压失败，请重试");
        }

        @Override
        public void onNext(T t) {
            // The result is stored before openVideoMaker runs, because openVideoMaker reads
            // mUnzippedTemplate to choose the intent.
            mUnzippedTemplate = t;
            dismissLoadingDialog();
            openVideoMaker();
            DebugLog.logInfo("[HomePhotosFragment:923]:[onNext]---> 秒做视频", "解压模板压缩包成功", t);
        }
    }
}
