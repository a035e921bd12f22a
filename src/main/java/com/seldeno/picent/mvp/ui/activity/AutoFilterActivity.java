/*
 * Shows one photo from the launching Intent and loads its full bitmap off the main thread. The
 * user can apply a fixed brightness/contrast/saturation filter, or receive a face-beautified
 * result through event-bus tags, then save the result through the presenter. The original bitmap,
 * the current result bitmap, the save flag and an analytics label are shared by every path.
 * initData sets the order: read the entity, reset the UI, start loading, build the animators, wire
 * the compare button, open the chooser. A filter chosen during loading is deferred until the load
 * finishes. Each success path shows the image, plays the star and halo animations, reveals
 * compare, hides start and enables save.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.next.common.commonutils.ActivityStateUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.LoadingObserver;
import com.seldeno.picent.app.function.BeautyFunction;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.BitmapUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.FaceUtils;
import com.seldeno.picent.app.utils.ImageLoadUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ActivityKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.FilterContract;
import com.seldeno.picent.di.component.EditComponentImpl;
import com.seldeno.picent.mvp.model.entity.FilterItem;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.presenter.EditPresenter;
import com.seldeno.picent.mvp.ui.dialogfragment.AutoFilterChooserDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.ConfirmDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.FaceBeautifyDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.SavingLoadingDialog;
import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.Filter;
import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.subfilters.BrightnessSubFilter;
import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.subfilters.ContrastSubFilter;
import com.seldeno.picent.mvp.ui.widget.filter.imageprocessors.subfilters.SaturationSubfilter;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.Subscriber;

/**
 * Implements FilterView for the injected EditPresenter. Only observeFilteredPhoto supplies a real
 * observer, which drives the save flow from the saving dialog to SaveSplashActivity.
 */
@Deprecated
public class AutoFilterActivity extends BaseAlbumActivity<EditPresenter> implements FilterContract.FilterView {
    /**
     * The same constant is used by start, startWithSource and readPhotoEntityFromIntent, so writer
     * and reader always agree on the key even though its text differs from the field name.
     */
    private static final String EXTRA_PHOTO_ENTITY = "PARAM_PHOTO_ENTITY";//应用滤镜的图片
    /**
     * Written into the Intent only by startWithSource; the other constants name the values a
     * caller may pass with it.
     */
    public static final String PARAM_SOURCE_OF_PAGE = "param_source_of_page";
    public static final String SOURCE_OF_PHOTO_DETAIL = "source_of_photo_detail";//照片详情
    public static final String SOURCE_OF_HOME_PAGE_TAB = "source_of_home_page_tab";//首页tab

    /**
     * Analytics label sent with the compare, back, cancel and save events. initData sets it to
     * mNoneType, a face result sets it to mFaceType and a normal filter result sets it to
     * mOtherType.
     */
    private String mCurrentFunction;
    private final String mFaceType = "人脸";
    private String mOtherType = "其他";
    private final String mNoneType = "";
    /**
     * Created only in the onSubscribe of observeFilteredPhoto, so it stays null until a save
     * starts; it is dismissed on save error or by the tag_close_saving_dialog event.
     */
    private SavingLoadingDialog mSavingDialog;
    /**
     * Self reference set in initData and used by the observers for toasts, analytics and finish;
     * it is null before initData runs.
     */
    private AutoFilterActivity mActivity;

    /**
     * The start, compare and save buttons switch between two states: resetUi sets the initial
     * state and each success path sets the result state.
     */
    @BindView(R.id.iv_auto_filter_compare)   ImageView mBtnCompare;
    @BindView(R.id.tv_auto_filter_save)      TextView mBtnSave;
    @BindView(R.id.tv_auto_filter_start)     TextView mBtnStart;
    @BindView(R.id.view_auto_filter_anim_halo) ImageView mIvAnimHalo;
    @BindView(R.id.iv_auto_filter_image)     ImageView mIvImage;
    @BindView(R.id.view_auto_filter_anim_stars) ImageView mIvAnimStars;

    /**
     * Both sets are built in initAnimators and stay null if initData finishes early, which is why
     * startAnimators checks them.
     */
    private AnimatorSet                          mStarsAnimator;
    private AnimatorSet                          mHaloAnimator;

    /**
     * Changed only through setSaveEnabled; onViewClicked reads it to choose between saving and
     * showing a hint toast.
     */
    private boolean                              mSaveEnabled;//是否应用了滤镜
    private Bitmap                               mOriginBitmap;//未应用滤镜的原始图片
    /**
     * True from the start of loadOriginalBitmap until runPendingFilter clears it on either load
     * outcome.
     */
    private boolean                              mOriginLoading;//原始图片加载中
    /**
     * Set by the chooser's normal-filter click while loading and consumed once by
     * runPendingFilter.
     */
    private boolean                              mFilterPending;//原始图片加载完成后应用滤镜
    private PhotoEntity                          mPhotoEntity;//应用滤镜的图片对象
    /**
     * Set by the normal-filter, local-face and remote-face success paths. The compare button shows
     * it again on release, so it is null until one of those paths has run.
     */
    private Bitmap                               mFilteredBitmap;//应用滤镜后的图片

    public AutoFilterActivity() {
    }


    /**
     * 挑选好的测试效果
     */
    private Bitmap applyDefaultFilter() {
        // Each value lies inside the range declared on applyFilter: brightness 10 of ±255,
        // contrast 1.2 of 0.5–2.0, saturation 1.5 of 0–3.
        return applyFilter(10, 1.2f, 1.5f);
    }

    /**
     * Runs on the io thread from applyFilterAsync. Sub-filters are added in the order brightness,
     * contrast, saturation. The range annotations are lint hints and are not checked at runtime.
     */
    private Bitmap applyFilter(@IntRange(from = -255, to = 255) int brightness,
                               @FloatRange(from = 0.5, to = 2.0) float contrast,
                               @FloatRange(from = 0f, to = 3.0f) float saturation) {
        Filter filter = new Filter();
        filter.addSubFilter(new BrightnessSubFilter(brightness));
        filter.addSubFilter(new ContrastSubFilter(contrast));
        filter.addSubFilter(new SaturationSubfilter(saturation));
        // The filter is built before this check, so a missing original gives null, not an
        // exception. Callers treat null as failure; applyFilterAsync then closes the page. A filter
        // chosen while loadOriginalBitmap is still running waits until it has finished.
        if (mOriginBitmap == null) return null;
        // The platform's createBitmap(Bitmap) may return the source object itself or a new
        // immutable bitmap. Whether mOriginBitmap is left untouched for the compare button
        // therefore depends on how processFilter treats its input.
        Bitmap imageToFilter = Bitmap.createBitmap(mOriginBitmap);
        if (imageToFilter == null) return null;
        // The processed bitmap is returned to applyFilterAsync, which emits it or turns a null
        // into an error.
        return filter.processFilter(imageToFilter);
    }

    /**
     * Builds two 400 ms sets with accelerating timing that play together from startAnimators.
     * Stars fade in and grow 0→1→1.2. The halo grows 0→3 while its alpha goes 0→1→0, so it starts
     * and ends invisible. Each listener shows its view on start and hides it on end.
     */
    private void initAnimators() {
        {
            ObjectAnimator stars_alpha = ObjectAnimator.ofFloat(mIvAnimStars, "alpha", 0f, 1f);
            ObjectAnimator stars_scale_x = ObjectAnimator.ofFloat(mIvAnimStars, "scaleX", 0f, 1f, 1.2f);
            ObjectAnimator stars_scale_y = ObjectAnimator.ofFloat(mIvAnimStars, "scaleY", 0f, 1f, 1.2f);
            mStarsAnimator = new AnimatorSet();
            mStarsAnimator.play(stars_alpha).with(stars_scale_x).with(stars_scale_y);
            mStarsAnimator.setInterpolator(new AccelerateInterpolator());
            mStarsAnimator.setDuration(400);
            mStarsAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    ViewKt.setVisible(mIvAnimStars);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end callback can arrive after the page has begun closing; the view
                    // change is skipped then.
                    if (AutoFilterActivity.this.isFinishing() || AutoFilterActivity.this.isDestroyed()) {
                        return;
                    }
                    ViewKt.makeGone(mIvAnimStars);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        {
            ObjectAnimator halo_alpha = ObjectAnimator.ofFloat(mIvAnimHalo, "alpha", 0f, 1f, 0f);
            ObjectAnimator halo_scale_x = ObjectAnimator.ofFloat(mIvAnimHalo, "scaleX", 0f, 3f);
            ObjectAnimator halo_scale_y = ObjectAnimator.ofFloat(mIvAnimHalo, "scaleY", 0f, 3f);
            mHaloAnimator = new AnimatorSet();
            mHaloAnimator.play(halo_alpha).with(halo_scale_x).with(halo_scale_y);
            mHaloAnimator.setInterpolator(new AccelerateInterpolator());
            mHaloAnimator.setDuration(400);
            mHaloAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    ViewKt.setVisible(mIvAnimHalo);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Same guard as for the stars: no view changes once the activity is finishing
                    // or destroyed.
                    if (AutoFilterActivity.this.isFinishing() || AutoFilterActivity.this.isDestroyed()) {
                        return;
                    }
                    ViewKt.makeGone(mIvAnimHalo);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

    }

    /**
     * 加载原始图片
     */
    private void loadOriginalBitmap() {
        // Set before subscribing so that a chooser click arriving before the result is queued
        // through mFilterPending instead of filtering a null original.
        mOriginLoading = true;
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                if (e == null || e.isDisposed()) {
                    return;
                }
                // A blocking load on the io scheduler. initData has already returned early when
                // mPhotoEntity is null, so getUrl is only called on a non-null entity.
                Bitmap originImageBitmap = ImageLoadUtils.getBitmap(AutoFilterActivity.this, mPhotoEntity.getUrl());
                if (originImageBitmap != null) {
                    e.onNext(originImageBitmap);
                } else {
                    // After onError the emitter is terminated, so the following onComplete is
                    // ignored by RxJava's create emitter.
                    e.onError(new Throwable("bitmap为null"));
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new BaseObserver<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The disposable is registered with the presenter in addition to the
                        // lifecycle binding above, so either one can end the load.
                        mPresenter.addDispose(d);
                    }

                    @Override
                    public void onNext(Bitmap orgBitmap) {
                        // Shows the original, stores it for applyFilter, the compare button and
                        // local face beautify, then releases any queued filter request.
                        ImageLoadUtils.showImage(AutoFilterActivity.this, orgBitmap, mIvImage);
                        AutoFilterActivity.this.mOriginBitmap = orgBitmap;
                        runPendingFilter();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        UmengAnalyticsProxy.reportError(AutoFilterActivity.this, e);
                        DebugLog.logWarning("[AutoFilterActivity:371-onError]:[错误]---> ", e);
                        // Failure also clears the loading flag. Trace: load fails after the user
                        // picked the normal filter, so mFilterPending runs applyFilterAsync,
                        // applyFilter returns null, and the page shows the failure toast and
                        // closes.
                        runPendingFilter();
                    }
                });
    }

    /**
     * Called on both load outcomes. The pending request is cleared before applyFilterAsync, so
     * each queued click produces at most one filter run.
     */
    private void runPendingFilter() {
        mOriginLoading = false;
        if (mFilterPending) {
            mFilterPending = false;
            applyFilterAsync();
        }
    }

    /**
     * 比较监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupCompareListener() {
        // Returning true consumes ACTION_DOWN, which is what makes the view receive the later
        // ACTION_UP or ACTION_CANCEL. Holding shows the original at half button alpha, and
        // releasing restores the result.
        mBtnCompare.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // While the original is still loading, pressing changes only the button alpha
                    // and logs the event.
                    if (mOriginBitmap != null && mIvImage != null) {
                        ImageLoadUtils.showImage(this, mOriginBitmap, mIvImage);
                    }
                    if (mBtnCompare != null) {
                        mBtnCompare.setAlpha(0.5f);
                    }
                    UmengAnalyticsProxy.trackCategoryEventPair("对比按钮点击", this, "auto_beautify_compared_click", mCurrentFunction);
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel is handled like release so an interrupted gesture still restores the
                // result and the full alpha.
                case MotionEvent.ACTION_CANCEL:
                    ImageLoadUtils.showImage(this, mFilteredBitmap, mIvImage);
                    if (mBtnCompare != null) {
                        mBtnCompare.setAlpha(1f);
                    }
                    break;
            }
            return true;
        });
    }


    /**
     * 从Intent中初始化应用的PhotoEntity
     */
    private void readPhotoEntityFromIntent() {
        // A missing Intent or extra leaves mPhotoEntity null; initData then shows a toast and
        // finishes.
        if (getIntent() != null && getIntent().hasExtra(EXTRA_PHOTO_ENTITY)) {
            mPhotoEntity = (PhotoEntity) getIntent().getSerializableExtra(EXTRA_PHOTO_ENTITY);
        }
    }

    private void resetUi() {
        ViewKt.setVisible(mBtnStart);
        // Invisible rather than gone, so the compare button keeps its layout space before any
        // result exists.
        ViewKt.makeInvisible(mBtnCompare);
        setSaveEnabled(false);
    }

    /**
     * 应用本地人脸美化处理
     */
    private void applyLocalFaceBeautify() {
        // Used as the fallback when the remote face service reports RemoteOFFException. It reads
        // mOriginBitmap on the io thread at the moment it runs.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> observableEmitter) throws Exception {
                if (observableEmitter == null || observableEmitter.isDisposed()) return;
                Bitmap bitmap = FaceUtils.applyFilter(getApplicationContext(), mOriginBitmap);
                if (bitmap != null) {
                    observableEmitter.onNext(bitmap);
                } else {
                    // A null result becomes an error that is only logged and reported; the UI
                    // stays in its current state.
                    observableEmitter.onError(new Throwable("人脸美化获取的bitmap = null"));
                }
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new BaseObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap filteredBitmap) {
                        if (mOriginBitmap != null) {
                            // Copies the original's density so the result is drawn at the same
                            // scale as the original it replaces.
                            filteredBitmap.setDensity(mOriginBitmap.getDensity());
                        }
                        ImageLoadUtils.showImage(AutoFilterActivity.this, filteredBitmap, mIvImage);
                        AutoFilterActivity.this.mFilteredBitmap = filteredBitmap;

                        // UI switches to the result state only after the bitmap has been shown and
                        // stored.
                        startAnimators();

                        DebugLog.logInfo("[AutoFilterActivity:729-onNext]:[使用本地人脸美化]---> ", "成功");
                        ViewKt.setVisible(mBtnCompare);
                        ViewKt.makeInvisible(mBtnStart);
                        setSaveEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DebugLog.logWarning("[AutoFilterActivity:735-onError]:[使用本地人脸美化]---> ", "失败" + e);
                        UmengAnalyticsProxy.reportError(AutoFilterActivity.this, e);
                    }
                });
    }

    /**
     * @param enabled 保存按钮可用
     */
    private void setSaveEnabled(boolean enabled) {
        // With the view unbound, the method returns before mSaveEnabled is written, so the flag
        // keeps its previous value.
        if (mBtnSave == null) return;
        // The button stays clickable in both states; only its alpha changes (1 or 0.4), and
        // onViewClicked checks the flag.
        if (enabled) {
            mBtnSave.setAlpha(1f);
            mSaveEnabled = enabled;
        } else {
            mBtnSave.setAlpha(0.4f);
            mSaveEnabled = enabled;
        }
    }

    /**
     * 人脸美化失败弹窗
     */
    private void showFaceBeautifyErrorDialog() {
        // Both buttons only dismiss the dialog and record which one was pressed (the cancel
        // button's text is "retry" from getCancelText); no processing restarts here.
        new AutoFilterFailDialog()
                .setListener(new ConfirmDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm(BaseDialogFragment dialogFragment, TextView confirmButton) {
                        dialogFragment.dismiss();
                        UmengAnalyticsProxy.trackCategoryEventPair("人脸变美失败弹窗按钮点击", AutoFilterActivity.this, "auto_beautify_error_dialog_click", "重试");
                    }

                    @Override
                    public void onCancel(BaseDialogFragment dialogFragment, TextView cancelButton) {
                        dialogFragment.dismiss();
                        UmengAnalyticsProxy.trackCategoryEventPair("人脸变美失败弹窗按钮点击", AutoFilterActivity.this, "auto_beautify_error_dialog_click", "取消");
                    }
                }).showDialog(this);
        UmengAnalyticsProxy.trackCategoryEvent("人脸变美失败弹窗展示", this, "auto_beautify_error_dialog_show");
    }

    /**
     * 启动粒子效果动画
     */
    private void startAnimators() {
        // Each set is null-checked because initData can return before initAnimators runs. Both
        // sets start together.
        if (mStarsAnimator != null) {
            mStarsAnimator.start();
        }
        if (mHaloAnimator != null) {
            mHaloAnimator.start();
        }
    }

    /**
     * 展示滤镜选择器弹窗
     */
    private void showFilterChooser() {
        // The chooser receives the photo entity under "param_photo_entity". This page reacts to
        // face results only through the tag_beauty_success and tag_beauty_fail subscribers below.
        AutoFilterChooserDialogFragment chooserDialogFragment = new AutoFilterChooserDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_photo_entity", mPhotoEntity);
        chooserDialogFragment.showDialogWithBundle(this, bundle, "");
        // The callbacks are plain setters called after showDialogWithBundle. The face callback
        // only dismisses the chooser.
        chooserDialogFragment.setFaceFilterCallback(new AutoFilterChooserDialogFragment.FaceFilterCallback() {
            @Override
            public void onFaceFilterSelected(AutoFilterChooserDialogFragment dialogFragment) {
                dialogFragment.dismiss();
            }
        });
        chooserDialogFragment.setNormalFilterListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the load is still running, the click is recorded and replayed by
                // runPendingFilter when the load finishes.
                if (mOriginLoading) {
                    mFilterPending = true;
                    return;
                }
                applyFilterAsync();
            }
        });
    }

    /**
     * 展示网络错误弹窗
     */
    private void showNetworkErrorDialog() {
        // Works like the face-fail dialog: both buttons dismiss and log, and the show event is
        // tracked after showDialog.
        new NetworkErrorDialog().setListener(new ConfirmDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm(BaseDialogFragment dialogFragment, TextView confirmButton) {
                dialogFragment.dismiss();
                UmengAnalyticsProxy.trackCategoryEventPair("网络错误弹窗按钮点击", AutoFilterActivity.this, "auto_beautify_network_error_dialog_click", "重试");
            }

            @Override
            public void onCancel(BaseDialogFragment dialogFragment, TextView cancelButton) {
                dialogFragment.dismiss();
                UmengAnalyticsProxy.trackCategoryEventPair("网络错误弹窗按钮点击", AutoFilterActivity.this, "auto_beautify_network_error_dialog_click", "取消");
            }
        }).showDialog(this);
        UmengAnalyticsProxy.trackCategoryEvent("网络错误弹窗展示", this, "auto_beautify_network_error_dialog_show");
    }

    /**
     * Does nothing for a null launcher. removeTransition runs after startActivity and is applied
     * to the launcher activity.
     */
    public static void start(Activity launcherContext, PhotoEntity photo) {
        if (launcherContext != null) {
            Intent intent = new Intent(launcherContext, AutoFilterActivity.class);
            intent.putExtra(EXTRA_PHOTO_ENTITY, photo);
            launcherContext.startActivity(intent);
            ActivityKt.removeTransition(launcherContext);
        }
    }

    @Deprecated
    public static void startWithSource(Activity launcherContext, PhotoEntity photo, String from) {
        if (launcherContext != null) {
            Intent intent = new Intent(launcherContext, AutoFilterActivity.class);
            intent.putExtra(EXTRA_PHOTO_ENTITY, photo);
            intent.putExtra(PARAM_SOURCE_OF_PAGE, from);
            launcherContext.startActivity(intent);
            ActivityKt.removeTransition(launcherContext);
        }
    }


    @Override
    protected void applyStatusBarStyle() {
        // Full-screen page: the status bar is hidden and its colour set to black.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).fitsSystemWindows(false).statusBarColor("#000000").init();
    }


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_auto_filter;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The presenter is given its function name before any other setup.
        mPresenter.setFuncName("func_auto_filter");
        BeautyFunction beautyFunction = new BeautyFunction();
        beautyFunction.recordUsed();
        // Assigned before the entity check so the self reference exists even on the early-finish
        // path.
        mActivity = this;
        readPhotoEntityFromIntent();
        // Returning here skips all later setup, so the animators stay null and no load or chooser
        // starts.
        if (mPhotoEntity == null) {
            ToastUtil.showToast(this, "未知错误，请重试");
            finish();
            return;
        }
        // The order matters. resetUi sets the initial button state. loadOriginalBitmap sets
        // mOriginLoading before showFilterChooser, so any chooser click is correctly queued.
        mCurrentFunction = mNoneType;
        resetUi();
        loadOriginalBitmap();
        initAnimators();
        setupCompareListener();
        showFilterChooser();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this view and injects the presenter and other
        // dependencies into this activity.
        EditComponentImpl.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectAutoFilter(this);
    }

    @Override
    public Observer<ArrayList<FilterItem>> observeFilterItems() {
        // Returns null; this page never receives a filter-item list.
        return null;
    }

    @NotNull
    @Override
    public Observer<PhotoEntity> observeFilteredPhoto() {
        // Save flow observer: subscribing shows the saving dialog, and a saved photo opens
        // SaveSplashActivity with its URL and logs success. onNext leaves the dialog open; it is
        // closed by the tag_close_saving_dialog event or by onError.
        return new BaseObserver<PhotoEntity>() {
            @Override
            public void onNext(PhotoEntity photo) {
                UmengAnalyticsProxy.trackCategoryEventPair("一键变美保存", mActivity, "auto_beautify_save_result", "成功");
                SaveSplashActivity.startWithUrl(AutoFilterActivity.this, photo.getUrl());
                SensorsProxy.logInfo("变美图片保存结果", "beautifyImgSaveResult"
                        , "beautify_type", "风景变美", "is_save_success", Boolean.TRUE, "fail_reason", null);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                // Null-checked because the dialog exists only once onSubscribe has run.
                if (mSavingDialog != null) mSavingDialog.dismiss();
                ToastUtil.showToast(mActivity, "保存失败");
                UmengAnalyticsProxy.trackCategoryEventPair("一键变美保存", mActivity, "auto_beautify_save_result", "失败");
                SensorsProxy.logInfo("变美图片保存结果", "beautifyImgSaveResult"
                        , "beautify_type", "风景变美", "is_save_success", Boolean.FALSE, "fail_reason", e.toString());
            }

            @Override
            public void onSubscribe(Disposable d) {
                mSavingDialog = new SavingLoadingDialog();
                mSavingDialog.showDialog(AutoFilterActivity.this);
            }
        };
    }

    /**
     * Event-bus handler; the int payload is ignored, and the dialog is dismissed only while it is
     * showing.
     */
    @Subscriber(tag = "tag_close_saving_dialog")
    public void closeDialog(int flag) {
        if (mSavingDialog != null && mSavingDialog.isShowing()) {
            mSavingDialog.dismiss();
        }
    }

    /**
     * 人脸美化失败显示结果
     */
    @Subscriber(tag = "tag_beauty_fail")
    public void faceBeautifyFail(Exception e) {
        // Checks run in order, and the network check comes first. For example, offline plus
        // RemoteOFFException shows the network dialog with no local fallback. Online plus
        // RemoteOFFException runs local beautify. Any other exception shows the fail dialog. The
        // failure analytics event is sent in all three cases.
        if (!ActivityStateUtils.isNetworkConnected(this)) {//无网络弹窗
            showNetworkErrorDialog();
        } else if (e instanceof FaceBeautifyDialogFragment.RemoteOFFException) {//远程关闭使用本地的计算人脸美化
            applyLocalFaceBeautify();
            DebugLog.logWarning("[AutoFilterActivity:695-faceBeautifyFail]:[人脸美化失败]---> ", "使用本地人脸美化 " + e);
        } else {
            showFaceBeautifyErrorDialog();//失败弹窗
            DebugLog.logWarning("[AutoFilterActivity:703-faceBeautifyFail]:[人脸美化失败]---> ", "美化错误 " + e);
        }
        Map<String, String> params = new HashMap<>();
        params.put("result", "失败");
        params.put("reason", e + "");
        UmengAnalyticsProxy.trackCategoryEventMap("人脸变美结果", this, "auto_beautify_face_type_result", params);
    }

    /**
     * 人脸美化成功后，刷新图片
     */
    @Subscriber(tag = "tag_beauty_success")
    public void faceBeautifySuccess(final String outputPath) {
        // The UI switches to the result state and the animations start before the output file is
        // decoded. The image view and mFilteredBitmap update later when the decode completes.
        DebugLog.logInfo("[AutoFilterActivity:524-faceBeautifySuccess]:[人脸美化]---> ", "美化成功:" + outputPath);
        ViewKt.setVisible(mBtnCompare);
        ViewKt.makeInvisible(mBtnStart);
        setSaveEnabled(true);

        startAnimators();

        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> observableEmitter) throws Exception {
                if (observableEmitter == null || observableEmitter.isDisposed()) return;
                // Rotation is read from the original photo's EXIF and applied to the decoded
                // output file, so both end up with the same orientation.
                int orientation = BitmapUtil.readExifRotation(AutoFilterActivity.this.mPhotoEntity.getUrl());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode only fills the size fields. The second reuses the same options
                // with bounds mode off and no sample size set, so the file is decoded at full
                // size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(outputPath, options);

                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(outputPath, options);
                bitmap = BitmapUtil.rotateBitmap(bitmap, orientation);
                if (bitmap != null) {
                    observableEmitter.onNext(bitmap);
                } else {
                    observableEmitter.onError(new Throwable("bitmap = null"));
                }
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new BaseObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        ImageLoadUtils.showImage(AutoFilterActivity.this, bitmap, mIvImage);
                        // Until this runs, releasing the compare button shows the previous result,
                        // or null if there was none.
                        mFilteredBitmap = bitmap;

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        UmengAnalyticsProxy.reportError(AutoFilterActivity.this, e);
                    }
                });

        // Set synchronously, so the label is already mFaceType while the decode is still running.
        mCurrentFunction = mFaceType;
        Map<String, String> params = new HashMap<>();
        params.put("result", "成功");
        UmengAnalyticsProxy.trackCategoryEventMap("人脸变美结果", this, "auto_beautify_face_type_result", params);
    }

    @Override
    public void onBackPressed() {
        // The back event is tracked after super, using whichever label is current.
        super.onBackPressed();
        UmengAnalyticsProxy.trackCategoryEventPair("自动变美后退点击", mActivity, "auto_beautify_back_press", mCurrentFunction);
    }

    /**
     * 收到关闭页面事件，值为2时关闭本页
     *
     * @param currentPage 当前页面定值
     */
    @Subscriber(tag = "tag_close_page")
    public void onClosePage(int currentPage) {
        // Only the value 2 closes this page; any other value is ignored.
        if (currentPage == 2) {
            finish();
        }
    }

    @OnClick({R.id.tv_auto_filter_save, R.id.tv_auto_filter_cancel})
    @Optional
    public void onViewClicked(View view) {
        // For save, the params are built before the branch, so both the enabled and disabled
        // clicks are tracked. For cancel, finish runs before the cancel event is tracked.
        switch (view.getId()) {
            case R.id.tv_auto_filter_save:
                Map<String, String> params = new HashMap<>();
                params.put("state", mSaveEnabled ? "可点" : "不可点");
                params.put("function", mCurrentFunction);
                if (!mSaveEnabled) {
                    ToastUtil.showToast(this, "请先点击“开始变美”处理图片");
                } else {
                    // Hands the entity and the current result bitmap to the presenter; this is the
                    // only place a save starts.
                    mPresenter.onPhotoProcessed(mPhotoEntity, mFilteredBitmap);
                }
                UmengAnalyticsProxy.trackCategoryEventMap("一键变美保存按钮点击", mActivity, "auto_beautify_save_click", params);
                SensorsProxy.logInfo("点击保存变美图片", "beautifyImgSaveClick", "beautify_type", "风景变美");
                UmengAnalyticsProxy.addUmengTags(this, "完成了一键变美功能的用户");
                break;
            case R.id.tv_auto_filter_cancel:
                finish();
                UmengAnalyticsProxy.trackCategoryEventPair("一键变美取消按钮点击", mActivity, "auto_beautify_cancel_click", mCurrentFunction);
                break;
        }
    }

    @Override
    public void finish() {
        // Every close path (cancel, close-page event, missing entity, filter failure) goes through
        // here, so the exit transition is always removed.
        super.finish();
        ActivityKt.removeTransition(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面访问量
        UmengAnalyticsProxy.trackCategoryEvent("一键变美页面展示", this, "auto_beautify_page_show");
        // An extra new-user page event is sent when the app is on its first run.
        if (AlbumUtils.isAppFirstRun()) {
            UmengAnalyticsProxy.trackCategoryEvent("一键变美页面展示", this, "auto_beautify_page_show_nu");
        }
    }

    @Optional
    @OnClick(R.id.tv_auto_filter_start)
    public void onStartBeautifyClicked(View view) {
        // The chooser can be reopened after a result; a new normal filter starts again from the
        // original bitmap.
        showFilterChooser();
        UmengAnalyticsProxy.trackCategoryEvent("一键变美开始变美按钮点击", this, "auto_beautify_start_beautify_click");
    }

    private void applyFilterAsync() {
        // Filters on the io thread and delivers the result on the main thread, bound to the
        // lifecycle. Any failure closes the page after a toast.
        Observable.create((ObservableEmitter<Bitmap> emitter) -> {
            if (emitter == null || emitter.isDisposed()) return;
            Bitmap filterImage = applyDefaultFilter();
            if (filterImage != null) {
                emitter.onNext(filterImage);
            } else {
                emitter.onError(new Throwable("filterImage = null"));
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new LoadingObserver<Object>(this, "变美中,请稍等") {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mActivity, "嗷！变美失败了，再试一次吧！");
                        UmengAnalyticsProxy.trackCategoryEventPair("普通变美结果", mActivity, "auto_beautify_result", "失败");
                        // The page finishes first; error reporting and analytics still run
                        // afterwards through the stored activity reference.
                        mActivity.finish();
                        UmengAnalyticsProxy.reportError(AutoFilterActivity.this, e);
                        SensorsProxy.logInfo("智能变美结果", "beautifyResult", "beautify_type", "风景变美", "is_beautify_success", Boolean.FALSE, "fail_reason", e.toString());
                    }

                    @Override
                    public void onNext(Object object) {
                        // super.onNext runs before the cast and display.
                        super.onNext(object);
                        Bitmap bitmap = (Bitmap) object;
                        // If the image view is unbound or the bitmap null, the result is not
                        // stored. The UI still switches to the success state and logs success.
                        if (null != mIvImage && null != bitmap) {
                            ImageLoadUtils.showImage(AutoFilterActivity.this, bitmap, mIvImage);
                            mFilteredBitmap = bitmap;
                            AutoFilterActivity.this.mCurrentFunction = mOtherType;
                        }
                        startAnimators();
                        ViewKt.setVisible(mBtnCompare);
                        ViewKt.makeInvisible(mBtnStart);
                        setSaveEnabled(true);
                        UmengAnalyticsProxy.trackCategoryEventPair("普通变美结果", mActivity, "auto_beautify_result", "成功");
                        SensorsProxy.logInfo("智能变美结果", "beautifyResult", "beautify_type", "风景变美", "is_beautify_success", Boolean.TRUE, "fail_reason", null);
                    }
                });
    }

    /**
     * Non-cancelable dialog that ignores outside touches, with "retry" as the cancel text and a
     * network-error message.
     */
    public static class NetworkErrorDialog extends ConfirmDialogFragment {

        @Override
        protected String getCancelText() {
            return "重试";
        }

        @Override
        protected boolean isDefaultCancelable() {
            return false;
        }

        @Override
        protected String getMessage() {
            return "网络连接出错了，请检查后重试！";
        }

        @Override
        protected boolean isCanceledOnTouchOutsideByDefault() {
            return false;
        }
    }

    /**
     * Same settings as NetworkErrorDialog, but the message reports that beautifying failed.
     */
    public static class AutoFilterFailDialog extends ConfirmDialogFragment {

        @Override
        protected String getCancelText() {
            return "重试";
        }

        @Override
        protected boolean isDefaultCancelable() {
            return false;
        }

        @Override
        protected String getMessage() {
            return "噢，变美失败了，请稍后重试！";
        }

        @Override
        protected boolean isCanceledOnTouchOutsideByDefault() {
            return false;
        }
    }

}
