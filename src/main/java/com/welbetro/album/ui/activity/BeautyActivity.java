/*
 * Runs a one-image beautify screen from a file path and an optional face flag passed in the
 * intent; without the flag, a face-check dialog decides first. With a face, Glide decodes the
 * file, faces are detected on a private handler thread, and an OpenGL renderer draws the result
 * using per-level values from LevelTable picked through the radio group; saving hands the renderer
 * and source bitmap to the presenter. Without a face, the presenter processes the bitmap and
 * returns it through getBitmapObserver, and saving sends that result back. Renderer calls are
 * queued onto the GL thread, and view changes from other threads go through runOnUiThread.
 */
package com.welbetro.album.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintProperties;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.LoadingObserver;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.ui.activity.ImageDoneActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welbetro.album.app.base.BaseAlbumActivity2;
import com.welbetro.album.app.base.BaseAlbumDialogFragment2;
import com.welbetro.album.app.base.BaseConfirmDialog;
import com.welbetro.album.presenter.BeautyPresenter;
import com.welbetro.album.ui.dialogfragment.FaceCheckDialog;
import com.welbetro.album.ui.widget.SuperRadioGroup;

import app.mvp.contract.BitmapContract;
import app.constants.LevelTable;
import app.beauty.render.ImageRenderer;
import app.di.component.BeautyComponentImpl;

import io.reactivex.Observer;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public class BeautyActivity extends BaseAlbumActivity2<BeautyPresenter> implements BitmapContract.BitmapView {
    /**
     * Intent keys shared by start(), which writes them, and readIntentExtras(), which reads them
     * back.
     */
    private static final String EXTRA_IMAGE_PATH = "param1";
    private static final String EXTRA_HAS_FACE = "param2";
    @BindView(R.id.vg_beauty_area)
    FrameLayout mVgFaceArea;
    @BindView(R.id.iv_beauty_origin_image)
    ImageView mIvOriginImage;
    @BindView(R.id.iv_beauty_image)
    ImageView mIvImage;
    @BindView(R.id.gl_beauty_face_view)
    GLSurfaceView mGlView;
    @BindView(R.id.view_beauty_anim_halo)
    ImageView mIvAnimHalo;
    @BindView(R.id.view_beauty_anim_stars)
    ImageView mIvAnimStars;
    @BindView(R.id.iv_beauty_compare)
    ImageView mBtnCompare;
    @BindView(R.id.tv_beauty_save)
    TextView mBtnSave;
    @BindView(R.id.group_beauty_level)
    Group mGroupFilterLevel;
    @BindView(R.id.rg_beauty)
    SuperRadioGroup mRgFilter;

    /**
     * Created only on the face path in initGlView; it stays null otherwise, so code that uses it
     * runs only when hasFace is true or checks for null.
     */
    private ImageRenderer beautyRenderer;
    /**
     * Posts to the face-detect HandlerThread started in initGlView; onDestroy clears its queue and
     * quits its looper.
     */
    private Handler detectHandler;
    private String imagePath;
    /**
     * Decoded original set by the Glide listener; the face path passes it to the presenter on
     * save.
     */
    private Bitmap sourceBitmap;
    /**
     * Processed image delivered by getBitmapObserver on the no-face path; it stays null until the
     * presenter emits.
     */
    private Bitmap resultBitmap;
    /**
     * Three states: null means unknown and triggers the face-check dialog, and true or false
     * chooses the GL path or the presenter path in loadImage.
     */
    private Boolean hasFace = null;
    private AnimatorSet starAnimatorSet;
    private AnimatorSet haloAnimatorSet;
    /**
     * 0 means the untouched original, and 1 to 5 select row beautyLevel - 1 of LevelTable.LEVELS.
     */
    private int beautyLevel;
    /**
     * True only when the caller passed the face flag; renderBitmap then hides the level picker and
     * starts at level 2 instead of level 1.
     */
    private boolean hasFaceExtra;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_beauty;
    }

    @Override
    protected int getStatusBarColor() {
        return 1;
    }

    /**
     * RENDERMODE_WHEN_DIRTY means the surface draws only when requestRender is called, so every
     * renderer change below is followed by one. The HandlerThread gives face detection its own
     * looper so it stays off both the UI and GL threads.
     */
    private void initGlView() {
        beautyRenderer = new ImageRenderer(this);
        //gl版本
        mGlView.setEGLContextClientVersion(2);
        mGlView.setRenderer(beautyRenderer);
        // render data on demand.
        mGlView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        HandlerThread thread = new HandlerThread("face-detect-thread");
        thread.start();
        Looper looper = thread.getLooper();
        detectHandler = new Handler(looper);
    }

    /**
     * Builds two 400 ms accelerating effects played together by startAnimations. The stars fade 0
     * to 1 while scaling 0 to 1 to 1.2, and the halo fades in and out while scaling 0 to 3. Each
     * view is shown at start and hidden at end, but the hiding is skipped once the activity is
     * finishing or destroyed.
     */
    private void initAnimators() {
        ObjectAnimator starAlphaAnim = ObjectAnimator.ofFloat(mIvAnimStars, "alpha", 0f, 1f);
        //放大
        ObjectAnimator starScaleXAnim = ObjectAnimator.ofFloat(mIvAnimStars, "scaleX", 0, 1f, 1.2f);
        ObjectAnimator starScaleYAnim = ObjectAnimator.ofFloat(mIvAnimStars, "scaleY", 0, 1f, 1.2f);
        starAnimatorSet = new AnimatorSet();
        //设置运行的动画的集合
        starAnimatorSet.play(starAlphaAnim).with(starScaleXAnim).with(starScaleYAnim);
        starAnimatorSet.setInterpolator(new AccelerateInterpolator());
        starAnimatorSet.setDuration(400);
        starAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ViewKt.setVisible(mIvAnimStars);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isFinishing() && !isDestroyed()) {
                    ViewKt.makeGone(mIvAnimStars);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator haloAlphaAnim = ObjectAnimator.ofFloat(mIvAnimHalo, "alpha", 0f, 1f, 0f);
        ObjectAnimator haloScaleXAnim = ObjectAnimator.ofFloat(mIvAnimHalo, "scaleX", 0, 3f);
        ObjectAnimator haloScaleYAnim = ObjectAnimator.ofFloat(mIvAnimHalo, "scaleY", 0, 3f);
        haloAnimatorSet = new AnimatorSet();
        haloAnimatorSet.play(haloAlphaAnim).with(haloScaleXAnim).with(haloScaleYAnim);
        haloAnimatorSet.setInterpolator(new AccelerateInterpolator());
        haloAnimatorSet.setDuration(400);
        haloAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ViewKt.setVisible(mIvAnimHalo);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isFinishing() && !isDestroyed()) {
                    ViewKt.makeGone(mIvAnimHalo);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // Press and hold shows the original over the result; release or cancel hides it again.
        // Returning true consumes every event, so the later UP and CANCEL actions still arrive
        // here.
        mBtnCompare.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                default:
                    break;
                case MotionEvent.ACTION_DOWN:
                    ViewKt.setVisible(mIvOriginImage);
                    if (mBtnCompare != null) {
                        mBtnCompare.setAlpha(0.5f);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ViewKt.makeInvisible(mIvOriginImage);
                    if (mBtnCompare != null) {
                        mBtnCompare.setAlpha(1f);
                    }
                    break;
            }
            return true;
        });
        // Any id outside the five level buttons falls to the default case and maps to level 0.
        // Level 0 is logged with its own label, and the others as the number plus a suffix.
        // applyBeautyLevel then updates the buttons and the renderer.
        mRgFilter.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                default:
                    beautyLevel = 0;
                    break;
                case R.id.rb_beauty1:
                    beautyLevel = 1;
                    break;
                case R.id.rb_beauty2:
                    beautyLevel = 2;
                    break;
                case R.id.rb_beauty3:
                    beautyLevel = 3;
                    break;
                case R.id.rb_beauty4:
                    beautyLevel = 4;
                    break;
                case R.id.rb_beauty5:
                    beautyLevel = 5;
                    break;
            }
            EventTracker.onEventInternal("", this, "face_beautify_page_click", "level", beautyLevel == 0 ? "原图" : beautyLevel + "级");
            applyBeautyLevel(beautyLevel);
        });
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        readIntentExtras();
        if (hasFace != null) {
            loadImage();
            bindListeners();
        } else {
            FaceCheckDialog.newInstance(imagePath)
                    .setResultListener(hasFace -> {
                        BeautyActivity.this.hasFace = hasFace > 0;
                        loadImage();
                        bindListeners();
                    })
                    .showFragment(this);
        }
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
            if (getIntent().hasExtra(EXTRA_HAS_FACE)) {
                hasFace = getIntent().getBooleanExtra(EXTRA_HAS_FACE, false);
                hasFaceExtra = true;
            }
        }
        // A missing path or a file that does not exist shows an error toast and requests finish.
        if (imagePath == null || !new File(imagePath).exists()) {
            ToastUtil.showToast(this, "未知错误，请重试");
            finish();
        }
    }

    private void loadImage() {
        // Runs only after hasFace is non-null, so unboxing it in the checks below is only reached
        // once the state is known. The face path shows the GL surface and sets up the renderer.
        // The no-face path shows the plain result view and hides the level picker, since levels
        // only drive the renderer.
        DebugLog.logInfo("[BeautyActivity:212]:[initViews]---> 一键美颜", "是否有人脸:" + hasFace);
        ViewKt.makeInvisible(mIvOriginImage);
        initAnimators();
        if (hasFace) {
            ViewKt.setVisible(mGlView);
            ViewKt.makeGone(mIvImage);
            initGlView();
        } else {
            ViewKt.makeGone(mGlView);
            ViewKt.setVisible(mIvImage);
            ViewKt.makeGone(mGroupFilterLevel);
        }
        // Both caches are skipped, so the file is read fresh each time. The target is the
        // original-image view, which the compare button reveals.
        Glide.with(this)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .load(imagePath)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model,
                                                   Target<Bitmap> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // The container's aspect ratio is width over height, for example 1080x1920
                        // gives 0.5625, and it is applied on the UI thread. Returning false lets
                        // Glide still place the bitmap into the target view.
                        sourceBitmap = resource;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                float ratio = resource.getWidth() * 1f / resource.getHeight();
                                //设置图片容器的View比例
                                new ConstraintProperties(mVgFaceArea)
                                        .dimensionRatio(String.valueOf(ratio))
                                        .apply();
                            }
                        });
                        if (hasFace) {
                            renderBitmap(resource);
                        } else {
                            mPresenter.onBitmapLoaded(resource);
                        }
                        return false;
                    }

                    // Order matters across three threads. Detection runs on the detect thread,
                    // then the GL thread receives the source bitmap and draws, then the UI thread
                    // checks a default level. That check fires the radio listener, so
                    // applyBeautyLevel queues its parameters after setSourceBitmap. bindListeners
                    // runs right after loadImage in the same UI pass, so the listener is already
                    // set when this posted check runs.
                    private void renderBitmap(Bitmap bitmap) {
                        detectHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                beautyRenderer.detectFaces(bitmap);
                                mGlView.queueEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        beautyRenderer.setSourceBitmap(bitmap);
                                        mGlView.requestRender();
                                    }
                                });
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (hasFaceExtra) {
                                            ViewKt.makeGone(mGroupFilterLevel);
                                            mRgFilter.check(R.id.rb_beauty2);
                                        } else {
                                            ViewKt.setVisible(mGroupFilterLevel);
                                            mRgFilter.check(R.id.rb_beauty1);
                                        }
                                        startAnimations();
                                    }
                                });
                            }
                        });
                    }
                }).into(mIvOriginImage);
    }

    private void applyBeautyLevel(int beautyLevel) {
        // Level 0 shows the original and dims and disables compare and save at alpha 0.35, since
        // there is no effect to compare or store.
        if (beautyLevel == 0) {
            ViewKt.setVisible(mIvOriginImage);
            mBtnCompare.setEnabled(false);
            mBtnCompare.setAlpha(0.35f);
            mBtnSave.setEnabled(false);
            mBtnSave.setAlpha(0.35f);
        } else {
            ViewKt.makeInvisible(mIvOriginImage);
            mBtnCompare.setEnabled(true);
            mBtnSave.setEnabled(true);
            mBtnCompare.setAlpha(1f);
            mBtnSave.setAlpha(1f);
            // Level 2, for example, reads LEVELS[1]. Its first 22 entries feed setBeautyLevel by
            // index, and its last entry drives the AI light. Each value is divided by 100, so 50
            // becomes 0.5f. The array is captured before the runnable is queued onto the GL
            // thread.
            int levelValues[] = LevelTable.LEVELS[beautyLevel - 1];
            mGlView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 22; i++) {
                        beautyRenderer.setBeautyLevel(i, levelValues[i] / 100f);
                    }
                    beautyRenderer.setAiLightLevel(levelValues[levelValues.length - 1] / 100f);
                    mGlView.requestRender();
                }
            });
        }
    }

    @OnClick(R.id.tv_beauty_cancel)
    public void onCancelClick(View view) {
        showExitConfirm();
        EventTracker.onEventInternal("", this, "face_beautify_page_usage_click", "usage", "取消");
    }

    @OnClick(R.id.tv_beauty_save)
    public void onOkClick(View view) {
        // The face path passes the live renderer and the source bitmap so the presenter can
        // produce the output. The other path saves the bitmap already produced by
        // getBitmapObserver.
        if (hasFace) {
            mPresenter.onBitmapRecognized(beautyRenderer, sourceBitmap);
        } else {
            mPresenter.onBitmapSaved(resultBitmap);
        }
        EventTracker.onEventInternal("", this, "face_beautify_page_usage_click", "usage", "保存");
    }

    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    private void showExitConfirm() {
        // Confirm dismisses the dialog and closes the screen; cancel only dismisses it.
        ExitConfirmDialog.newInstance()
                .setOnConfirmListener(new BaseConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(BaseAlbumDialogFragment2<?> dialog, TextView tvContent) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel(BaseAlbumDialogFragment2<?> dialog, TextView tvContent) {
                        dialog.dismiss();
                    }
                })
                .showFragment(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending detection runnables are dropped first, then the looper is quit safely, so no new
        // detection starts after teardown.
        if (detectHandler != null) {
            detectHandler.removeCallbacksAndMessages(null);
            detectHandler.getLooper().quitSafely();
        }
        if (mGlView != null && beautyRenderer != null) {
            // Release is queued onto the GL thread because the renderer's GL resources belong to
            // that thread's context.
            mGlView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    beautyRenderer.release();
                }
            });
        }
    }

    @Override
    public Observer<Bitmap> getBitmapObserver() {
        // Receives the presenter's processed bitmap on the no-face path. It keeps the bitmap for
        // saving, shows it, and plays the animations. On error it shows a toast and closes the
        // screen.
        return new BaseObserver<Bitmap>() {
            @Override
            public void onNext(@NonNull Bitmap bitmap) {
                super.onNext(bitmap);
                resultBitmap = bitmap;
                Glide.with(BeautyActivity.this)
                        .load(bitmap)
                        .into(mIvImage);
                startAnimations();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.showToast(BeautyActivity.this, "嗷！变美失败了，再试一次吧！");
                BeautyActivity.this.finish();
            }
        };
    }

    @Override
    public Observer<String> getTextObserver() {
        // Shows a progress state labelled as saving. The emitted string is passed to the done
        // screen; on failure only a toast is shown and the user stays here.
        return new LoadingObserver<String>(this, "正在保存") {
            @Override
            public void onNext(@NonNull String s) {
                super.onNext(s);
                ImageDoneActivity.startForBeautifyScenery(BeautyActivity.this, s);
            }

            @Override
            public void onError(@NotNull Throwable t) {
                super.onError(t);
                ToastUtil.showToast(BeautyActivity.this, "保存失败");
            }
        };
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the dependency component with the app component and this view, and injects this
        // activity's fields, including the presenter used above.
        BeautyComponentImpl.builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }

    private void startAnimations() {
        // Both sets are null until loadImage calls initAnimators, so calls before that do nothing.
        if (starAnimatorSet != null) {
            starAnimatorSet.start();
        }
        if (haloAnimatorSet != null) {
            haloAnimatorSet.start();
        }
    }

    /**
     * Exit prompt that can be dismissed with back or an outside touch. Its title, message and
     * button labels are set over the base dialog's defaults.
     */
    public static class ExitConfirmDialog extends BaseConfirmDialog {
        public static ExitConfirmDialog newInstance() {
            return new ExitConfirmDialog();
        }

        @Override
        public boolean isCancelable() {
            return true;
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return true;
        }

        @Override
        protected void initTitle(TextView tvTitle) {
            super.initTitle(tvTitle);

            tvTitle.setText("提示");
        }

        @Override
        protected void initContent(TextView tvContent) {
            super.initContent(tvContent);

            tvContent.setText("不保存美化的照片吗？");
        }

        @Override
        protected void setOkText(TextView tv) {
            super.setOkText(tv);
            tv.setText("确认");
        }

        @Override
        protected void setCancelText(TextView tv) {
            super.setCancelText(tv);
            tv.setText("取消");
        }
    }

    /**
     * A null hasFace leaves out the face extra, so the activity shows the face-check dialog. A
     * null context starts nothing.
     */
    public static void start(Context context, String imagePath, Boolean hasFace) {
        if (context != null) {
            Intent intent = new Intent(context, BeautyActivity.class);
            intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
            if (hasFace != null) {
                intent.putExtra(EXTRA_HAS_FACE, hasFace);
            }
            context.startActivity(intent);
        }
    }
}
