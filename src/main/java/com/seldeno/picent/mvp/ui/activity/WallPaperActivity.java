/*
 * Shows one image full screen and lets the user set it as the wallpaper or cancel. The image path
 * and an optional recommendation entity come from intent extras; a missing or empty path finishes
 * the activity. Tapping the image toggles between showing the bottom menu with the system bars and
 * a full-screen view, with barsState tracking which is active. The OK button asks the presenter to
 * set the wallpaper. The single wallpaperObserver shows a loading popup on subscribe, records a
 * success or failure analytics event with the entity's name and unlock flag, and finishes the
 * activity on success.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.contract.FlagContract;
import com.seldeno.picent.di.component.WallPaperComponent2;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.presenter.WallPaperPresenter;
import com.seldeno.picent.mvp.ui.widget.AlbumCustomPopupWindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;

import lib.log.core.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;

import org.simple.eventbus.EventBus;

import uk.co.senab2.photoview2.PhotoView;
import uk.co.senab2.photoview2.PhotoViewAttacher;

/**
 * <pre>
 *     desc   : 壁纸设置界面
 * </pre>
 */

public class WallPaperActivity extends BaseAlbumActivity<WallPaperPresenter> implements FlagContract.FlagView {

    /**
     * EXTRA_IMAGE_PATH holds the image path. EXTRA_ENTITY holds an optional RecommendImageEntity, read
     * back with getSerializableExtra.
     */
    public static final String EXTRA_IMAGE_PATH = "KEY_PARAM";
    public static final String EXTRA_ENTITY = "KEY_PARAM2";

    /**
     * These fields are filled by WallPaperActivity_ViewBinding, and every one of them is a
     * required lookup there.
     */
    @BindView(R.id.view_fake_bottom_menu)
    View mViewFakeBottomMenu;
    @BindView(R.id.ll_cancel)
    LinearLayout mLLCancel;
    @BindView(R.id.ll_ok)
    LinearLayout mLLOk;
    @BindView(R.id.ll_bottom)
    LinearLayout mLLBottom;
    @BindView(R.id.imageView)
    PhotoView mImageView;
    @BindView(R.id.rootView)
    ViewGroup mRootView;


    /**
     * barsState starts as STATE_BARS_VISIBLE, so the first tap on the image hides the menu.
     * ANIM_DURATION is in milliseconds, as TranslateAnimation.setDuration expects.
     */
    private static final int STATE_FULLSCREEN = 0;
    private static final int STATE_BARS_VISIBLE = 1;
    private static final int ANIM_DURATION = 300;

    private int barsState = STATE_BARS_VISIBLE;

    private String imagePath;

    private RecommendImageEntity recommendEntity;

    public static Intent createIntent(Context context, String imagePath) {
        Intent intent = new Intent(context, WallPaperActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        return intent;
    }

    /**
     * The entity is stored under EXTRA_ENTITY and is read back only when getSerializableExtra
     * returns a RecommendImageEntity.
     */
    public static Intent createIntentWithEntity(Context context, String imagePath, RecommendImageEntity entity) {
        Intent intent = new Intent(context, WallPaperActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        intent.putExtra(EXTRA_ENTITY, entity);
        return intent;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_wall_paper;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The extras must be read before setupListeners, because the listeners load imagePath into
        // the image view and pass it to the presenter.
        readIntentExtras();
        setupListeners();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        WallPaperComponent2.builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .injectWallPaperActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UmengAnalyticsProxy.trackEvent(this, "exit_wallpaper_setup_page");
    }

    @Override
    protected void onResume() {
        super.onResume();

        UmengAnalyticsProxy.trackEvent(this, "wallpaper_setup_page_show");
    }

    /**
     * 处理手机底部导航栏的兼容悬浮的效果处理
     */
    @Override
    protected void applyStatusBarStyle() {
        // The navigation bar is made transparent. The fake bottom menu view is shown only on
        // devices that report a navigation bar, and otherwise keeps the visibility set in the
        // layout.
        ImmersionBar.with(this).transparentNavigationBar().init();
        if(ImmersionBar.hasNavigationBar(this)){
            mViewFakeBottomMenu.setVisibility(View.VISIBLE);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_IMAGE_PATH)) {
                this.imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH);
            }

            // The instanceof test also rejects a missing extra, since null is not an instance;
            // recommendEntity then stays null and the analytics fields are sent as null.
            Serializable serializableExtra = intent.getSerializableExtra(EXTRA_ENTITY);
            if(serializableExtra instanceof RecommendImageEntity) {
                this.recommendEntity = (RecommendImageEntity) serializableExtra;
            }
        }

        // finish() does not return early, so initView still calls setupListeners afterwards.
        if (TextUtils.isEmpty(this.imagePath)) {
            finish();
        }
    }

    private void setupListeners() {
        if (null != mLLCancel) {
            mLLCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }

            });
        }

        if (null != mLLOk) {
            mLLOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalyticsProxy.trackEvent(WallPaperActivity.this,"wallpaper_setup_click");
                    mPresenter.setWallpaper(imagePath);
                }
            });
        }

        if (mImageView != null) {
            // If Glide cannot load the path, it shows the damage icon instead.
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.ic_damage_small);
            Glide.with(this).load(imagePath)
                    .apply(options)
                    .into(mImageView);
            // Taps on the photo and taps outside it both toggle the menu with isScrolled false, so
            // each tap flips between full screen and the visible menu.
            mImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onOutsidePhotoTap() {
                    toggleBottomMenu(false);
                }

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    toggleBottomMenu(false);
                }
            });
        }
    }

    public void toggleBottomMenu(boolean isScrolled) {
        // This guard skips animating views while the activity is finishing or destroyed. Any
        // exception from the animation or bar calls is logged, not rethrown.
        if (isFinishing() || isDestroyed()) return;

        try {
            if (barsState == STATE_BARS_VISIBLE) {
                hideBottomMenu(isScrolled);
            } else {
                showBottomMenu();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void hideBottomMenu(boolean isScrolled) {
        // The menu slides from its place down by 100% of its own height over 300 ms and is then
        // set to GONE.
        Animation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        outAnimation.setDuration(ANIM_DURATION);
        mLLBottom.setAnimation(outAnimation);
        outAnimation.startNow();
        mLLBottom.setVisibility(View.GONE);

        // With isScrolled true, only the menu hides, and the system bars and barsState stay
        // unchanged. A later toggle then calls hideBottomMenu again instead of showBottomMenu.
        if (!isScrolled) {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
            barsState = STATE_FULLSCREEN;
            UmengAnalyticsProxy.trackEvent(this, "photo_detail_fully_view");
        }
    }

    private void showBottomMenu() {
        // The menu slides up from one full height below its place to 0. The system bars are
        // restored and the state returns to visible.
        Animation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        inAnimation.setDuration(ANIM_DURATION);
        mLLBottom.setAnimation(inAnimation);
        inAnimation.startNow();
        mLLBottom.setVisibility(View.VISIBLE);

        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
        barsState = STATE_BARS_VISIBLE;
    }

    /**
     * One observer instance is shared by all three observe methods below. It owns the loading
     * popup, which is built and shown only on the first onSubscribe; later subscriptions skip it
     * because the field is then non-null.
     */
    BaseObserver<Boolean> wallpaperObserver = new BaseObserver<Boolean>() {

        AlbumCustomPopupWindow loadingPopup = null;
        public void dismissLoading() {
            if (loadingPopup != null && loadingPopup.isShowing()) {
                loadingPopup.dismiss();
            }
        }

        @Override
        public void onNext(Boolean aBoolean) {
            super.onNext(aBoolean);
            // Success requires Boolean.TRUE. On success the screen finishes, false is posted under
            // the rating-dialog tag, and the success result is logged. is_handpicked is true when
            // the entity's unlock type is non-zero.
            if (aBoolean != null && aBoolean) {
                UmengAnalyticsProxy.trackEvent(WallPaperActivity.this,"set_wallpaper_success");
                finish();

                EventBus.getDefault().post(false, "tag_show_rating_dialog");
                Logger.info("[WallPaperActivity:307-onNext]:[发现页设置壁纸成功了]");

                SensorsProxy.logInfo("设为壁纸结果",
                        "wallpaperSetResult",
                        "beautiful_pic_name",recommendEntity == null ? null : recommendEntity.getName(),
                        "is_handpicked",recommendEntity == null ? null : (recommendEntity.getUnlockType() != 0),
                        "is_set_success",true);
                } else {
                // False or null is recorded as a failure with a fixed reason meaning unknown; the
                // screen stays open.
                SensorsProxy.logInfo("设为壁纸结果",
                        "wallpaperSetResult",
                        "beautiful_pic_name",recommendEntity == null ? null : recommendEntity.getName(),
                        "is_handpicked",recommendEntity == null ? null : (recommendEntity.getUnlockType() != 0),
                        "is_set_success",false,
                        "fail_reason","未知"
                );
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            dismissLoading();
        }

        @Override
        public void onError(Throwable e) {
            // An error dismisses the popup and records the failure with e.toString() as the
            // reason, unlike the fixed reason in onNext.
            super.onError(e);
            dismissLoading();
            Logger.error("[WallPaperActivity] [mBaseObserver] [onError] message: %s", e.getMessage());
            SensorsProxy.logInfo("设为壁纸结果",
                    "wallpaperSetResult",
                    "beautiful_pic_name",recommendEntity == null ? null : recommendEntity.getName(),
                    "is_handpicked",recommendEntity == null ? null : (recommendEntity.getUnlockType() != 0),
                    "is_set_success",false,
                    "fail_reason",e.toString()
            );
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            if (loadingPopup == null) {
                View contentView = LayoutInflater.from(WallPaperActivity.this).inflate(R.layout.wallpaper_dialog_loading, null);
                loadingPopup = AlbumCustomPopupWindow.builder()
                        .contentView(contentView)
                        .customListener(new AlbumCustomPopupWindow.CustomPopupWindowListener() {
                            @Override
                            public void initPopupView(View contentView, AlbumCustomPopupWindow popupWindow) {

                            }
                        })
                        .build();
                // Clipping is turned off so the popup window may extend past the screen edges.
                loadingPopup.setClippingEnabled(false);
                loadingPopup.show();
            }
        }
    };

    /**
     * All three collection observers return the same instance, so each one shares the same popup
     * and the same result handling.
     */
    @Override
    public Observer<Boolean> observeCheckCollected() {
        return wallpaperObserver;
    }

    @Override
    public Observer<Boolean> observeAddCollected() {
        return wallpaperObserver;
    }

    @Override
    public Observer<Boolean> observeRemoveCollected() {
        return wallpaperObserver;
    }
}
