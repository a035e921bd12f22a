/*
 * Base activity for full-screen native ads. A subclass's start method builds an intent carrying
 * either a stored ad slot key or an array of ad codes. initData reads that intent into adHelper,
 * and loadAd runs a chain of checks before showing the ad once the container has been laid out.
 * Paths that cannot show the ad call the subclass's closeAd, and so do back presses, ad errors,
 * state changes and a resume after onAdClosed has fired. A static list records slots whose ad
 * became ready and drops them in onDestroy, so hasActiveAd can check across instances whether any
 * of them is still showing.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.entity.NativeAdViews;
import com.seldeno.ad.listener.AdDataListener;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdEventListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.ActivityUtils;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.view.CollectionsKt;
import com.jess.arms.mvp.IPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 全屏广告页面的基类
 * <pre>全屏广告本质也是广告,但是由于样式满屏,点击之类也都和普通的广告行为不一样.在此抽出这个基类</pre>
 */
public abstract class FullscreenAdActivity<P extends IPresenter> extends BaseAlbumActivity<P> {

    /** 启动广告moveTaskToBack参数*/
    private static final String EXTRA_MOVE_TASK_TO_BACK = "move_task_to_back";
    /** 传递AdHelper*/
    @Deprecated
    private static final String EXTRA_AD_HELPER = "param_ad_helper";
    /** 传递广告id参数*/
    private static final String EXTRA_AD_CODES = "param_ad_codes";

    /** 是不是已经点击过广告了*/
    private boolean adClicked;
    /** ad*/
    private AdSlot2 adHelper;
    /** AdHelper id列表*/
    private String[] adCodes;
    /** 已展示的广告*/
    private static final List<AdSlot2> shownAds = new ArrayList<>();

    /**
     * Stores the slot through JsonUtils.add and passes only the returned key, which
     * readAdFromIntent later resolves and removes. When launched from an Activity, the
     * move-to-back flag is true only if that activity is not on top.
     */
    protected static Intent buildIntentWithAd (Context context, AdSlot2 adHelper) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_AD_HELPER, JsonUtils.add(adHelper));
        if (context instanceof Activity) {
            intent.putExtra(EXTRA_MOVE_TASK_TO_BACK, !ActivityUtils.isActivityTop((Activity) context));
        }
        return intent;
    }

    /**
     * Here the move-to-back flag also needs loadWhenAvailable, so it is put as false whenever
     * loadWhenAvailable is false, whatever the caller's position.
     */
    protected static Intent buildIntentWithAdCodes(Context context, String[] adCodes, boolean loadWhenAvailable) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_AD_CODES, adCodes);
        if (context instanceof Activity) {
            intent.putExtra(EXTRA_MOVE_TASK_TO_BACK, !ActivityUtils.isActivityTop((Activity) context) && loadWhenAvailable);
        }
        return intent;
    }

    /** 关闭广告*/
    protected abstract void closeAd();

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_fullscreen_ad;
    }

    @Override
    protected int getBarStyle() {
        return 2;
    }

    @Override
    public void initData(@Nullable final Bundle savedInstanceState) {
        // When the system recreates the page, the ad is closed and the activity finished instead
        // of being shown again.
        if (savedInstanceState != null) {
            // 页面被系统重建时直接关闭广告页
            closeAd();
            finish();
        }

        DebugLog.logInfo("[FullscreenAdActivity:85]:[initData]---> " + "打开了全屏广告页", getLocalClassName());

        // Reading must come before loadAd, which depends on adHelper and adCodes being set.
        readAdFromIntent();

        loadAd();
    }

    /** 从intent中读取广告到本地变量*/
    protected void readAdFromIntent() {
        if (getIntent() != null) {
            // The extra holds a key, not the slot itself. The slot is taken only when the stored
            // object is an AdSlot2, and its entry is then removed so the key resolves once.
            String key = getIntent().getStringExtra(EXTRA_AD_HELPER);
            Object stored = JsonUtils.get(key);
            if (stored instanceof AdSlot2) {
                adHelper = (AdSlot2) stored;
                JsonUtils.remove(key);
            }

            adCodes = getIntent().getStringArrayExtra(EXTRA_AD_CODES);
            // When ad codes are present, the slot looked up by the first code replaces any slot
            // read from the key above. With a null or empty array, the key's slot stays.
            if (CollectionsKt.isIndexInRange(adCodes, 0)) {
                adHelper = AdUtil.getAdHelper(adCodes[0]);

            }
            // adHelper may still be null at this point, when neither the key nor the codes yielded
            // a slot.
            addAd(adHelper);
        }
    }

    /** 加载并显示广告*/
    private void loadAd() {
        // Checks run in order: VIP or switch, then a missing or empty ad, then subclass
        // interruption, then a closing page. Each of these closes the ad and returns. Only an
        // unbound container returns without closing.
        if (AlbumUtils.isVipOrSwitch()) {
            closeAd();
            DebugLog.logInfo("[FullscreenAdActivity:117]:[initData]---> ", "是vip,不展示全屏广告");
            return;
        }
        if (adHelper == null || !adHelper.hasAd()) {
            closeAd();
            DebugLog.logInfo("[FullscreenAdActivity:69]:[initData]---> ", "没有请求到广告,不展示");
            return;
        }
        if (isAdInterrupted()) {
            DebugLog.logInfo("[FullscreenAdActivity:71]:[initData]---> ", "执行中断展示广告的情况,不展示");
            closeAd();
            return;
        }

        if (isDestroyed() || isFinishing()) {
            DebugLog.logInfo("[FullscreenAdActivity:83]:[initData]---> ", "广告页面正在关闭,不展示");
            closeAd();
            return;
        }

        if (mFlContainer == null) {
            return;
        }

        // The ad is shown after a layout pass so the container has its size. The listener removes
        // itself first, so the show runs a single time even if layout repeats.
        mFlContainer
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mFlContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // With reporting on, the base layout goes through AdUtil.getNativeAdLayout
                        // to pick the layout actually used. onAdShown then advances that index
                        // after each shown ad.
                        int layoutId = shouldReportAdShow() ? AdUtil.getNativeAdLayout(getAdLayoutRes()) : getAdLayoutRes();
                        // Shows under the slot's monitor, so other code synchronizing on the same
                        // slot object cannot run at the same time.
                        synchronized (adHelper) {
                            adHelper.showAd(FullscreenAdActivity.this, mFlContainer, layoutId, new AdDataListener(){
                                @Override public void onDataReady(NativeAdViews nativeAdViews, AbstractAdAdapter adapter) {
                                    onAdLoaded(nativeAdViews, adapter);
                                }
                            }, new AdStateListener(){
                                @Override
                                public void onStateChanged(AbstractAdAdapter adapter, boolean notConsider) {
                                    closeAd();
                                }
                            }, new AdEventListener() {
                                @Override public void onAdShown(AbstractAdAdapter adapter) {
                                }

                                @Override public void onAdClosed(AbstractAdAdapter adapter) {
                                    // onAdClosed sets adClicked, so the next onResume closes the
                                    // page.
                                    adClicked = true;
                                }
                            }, new AdErrorListener(){
                                @Override public void onAdReady(AbstractAdAdapter adapter) {
                                    // Records the slot as shown and removes the first code's entry
                                    // from AdUtil before notifying the subclass.
                                    shownAds.add(FullscreenAdActivity.this.adHelper);
                                    if (CollectionsKt.isIndexInRange(adCodes, 0)) {
                                        AdUtil.removeAdHelper(adCodes[0]);
                                    }
                                    onAdShown(adapter);
                                }

                                @Override public void onAdError(AbstractAdAdapter adapter, String error) {
                                    closeAd();
                                }
                            });
                        }
                    }
                });
    }

    /** 是否应该上报展示*/
    protected boolean shouldReportAdShow() {
        // A subclass returning false skips both the layout mapping in loadAd and the index advance
        // in onAdShown.
        return true;
    }

    /** 广告布局id*/
    protected @LayoutRes int getAdLayoutRes() {
        return R.layout.ad_fullscreen1;
    }

    /** 是否被中断*/
    protected boolean isAdInterrupted() {
        return false;
    }

    /** 广告已经加载好*/
    protected void onAdLoaded(NativeAdViews views, AbstractAdAdapter adapter) {
    }

    /** 广告已经展示*/
    protected void onAdShown(AbstractAdAdapter adapter) {
        if (shouldReportAdShow()) {
            AdUtil.advanceNativeAdLayoutIndex(adapter);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeAd instead of the default finish, so each subclass decides where
        // it leads.
        closeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the slot here keeps the static list from holding slots of destroyed pages.
        if (adHelper != null) {
            shownAds.remove(adHelper);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this page after onAdClosed has fired closes it.
        if (adClicked) {
            closeAd();
        }
    }

    /**
     * Returns true as soon as one recorded slot reports showing, and false for an empty list.
     */
    public static boolean hasActiveAd() {
        for (AdSlot2 adSlot : shownAds) {
            if (adSlot.isAdShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bound by FullscreenAdActivity_ViewBinding. loadAd returns early if the container is null.
     */
    @BindView(R.id.vg_fullscreen_ad_container)
    ViewGroup mFlContainer;
    @BindView(R.id.iv_fullscreen_ad_logo)
    ImageView mIvLogo;
}
