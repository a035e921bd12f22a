/*
 * Shows a splash-style ad screen: it loads one ad through AdLoadUtils from two stored
 * configurations, then leaves for the next screen at most once. AdLoadUtils receives this activity
 * as the SplashAdCallback, and its factory overrides build four platform objects. The GDT and CSJ
 * splash platforms draw into the splash container, while the GDT and CSJ native platforms fill an
 * in-house native layout and run their own five-second skip countdown. A load error, skip click,
 * countdown end, SDK dismissal or time-over, return after an ad click, or an eight-second fallback
 * timer all lead to startNextActivity, which the nextStarted flag lets run only once. The shared
 * state is the current platform, the click flag and two Rx timers, which the show callbacks and
 * lifecycle methods cancel.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.R;
import com.seldeno.picent.app.ad_schedule.platform.BaseAdPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjSplashPlatform;
import com.seldeno.picent.app.ad_schedule.platform.GdtNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.GdtSplashPlatform;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.navigation.ActivityNavigator;
import com.seldeno.picent.app.utils.AdLoadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import lib.log.core.Logger;

import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.ui.callback.SplashAdCallback;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.elvishew.xlog.XLog;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 插屏开屏广告
 */
public class InsertSplashActivity extends BaseAlbumActivity implements SplashAdCallback {
    /**
     * Views bound from activity_splash. SDK splash views go into mFlSplashContainer. Native ads
     * are shown by making mGdtContainer visible and filling the logo, title, description, image or
     * video and get-button views; mFlCsjAdContainer holds a CSJ native ad's own view.
     */
    @BindView(R.id.iv_splash_default_image)
    ImageView mIvDefaultImage;
    @BindView(R.id.fl_splash_container)
    FrameLayout mFlSplashContainer;
    @BindView(R.id.fl_csj_splash_ad_container)
    FrameLayout mFlCsjAdContainer;
    @BindView(R.id.cv_splash_gdt_container)
    GdtAdContainer mGdtContainer;
    @BindView(R.id.iv_splash_ad_logo)
    ImageView mIvAdLogo;
    @BindView(R.id.tv_splash_title)
    TextView mTvTitle;
    @BindView(R.id.tv_splash_description)
    TextView mTvDescription;
    @BindView(R.id.iv_splash_ad_image)
    ImageView mIvAdImage;
    @BindView(R.id.mv_splash_gdt_ad_video)
    MediaView mMvGdtAdVideo;
    @BindView(R.id.ly_splash_whole_click_view)
    ConstraintLayout mLyWholeClickView;
    @BindView(R.id.tv_splash_get)
    TextView mBtnGet;
    @BindView(R.id.tv_splash_native_skip)
    TextView mBtnNativeSkip;
    @BindView(R.id.tv_splash_skip)
    TextView mBtnGdtSplashSkip;

    /**
     * Set in each platform's onExposed to the platform that actually showed; onViewClicked uses it
     * to forward a skip to a native platform.
     */
    private BaseAdPlatform currentPlatform;

    // 跳转下个页面
    private boolean nextStarted;
    //开屏广告点击后，判断是否会自动关闭,
    private boolean adClicked;

    /**
     * Native countdown subscription. It also acts as a started flag: startCountdown returns early
     * once it is non-null, even after it has been disposed.
     */
    private Disposable countdownDisposable;
    //强制跳过
    private Disposable skipTimerDisposable;

    /**
     * Kept so onDestroy can cancel the endless pulse from startButtonAnimation; each call to that
     * method replaces it with a new animation.
     */
    private Animation getButtonAnimation;
    /**
     * The first GDT native ad shown, kept so the listeners can read it and onResume and onDestroy
     * can resume or release it.
     */
    private NativeUnifiedADData gdtNativeAd;

    /**
     * Starts this screen from another activity and applies the navigator's transition; a null
     * activity is ignored.
     */
    public static void launch(Activity activity) {
        if (null != activity) {
            activity.startActivity(new Intent(activity, InsertSplashActivity.class));
            ActivityNavigator.applyTransition(activity);
        }
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    protected int getSplashMode() {
        return 2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The native ads show their own skip button (tv_splash_skip is hidden for them).
        mBtnNativeSkip.setOnClickListener(v -> onViewClicked());
        // The main and backup configurations are passed together under the album_home_ad key, with
        // this activity as the callback whose overrides below build the platforms and handle
        // errors.
        List<AdConfigDbEntity> entities = new ArrayList<>();
        entities.add(AdConfigDbEntity.Dao.get("album_home_ad"));
        entities.add(AdConfigDbEntity.Dao.get("album_home_ad_backup"));
        AdLoadUtils.loadAds(this, "album_home_ad", entities, 2, false, 1, new int[]{5000, 5000}, new int[]{0, 3000}, this);

        //8秒后强制跳过
        skipTimerDisposable = Observable.timer(8, TimeUnit.SECONDS).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(aLong -> {
            // Fallback exit, delivered on the main thread. Every ad-show callback calls
            // cancelSkipTimer, so this fires only if no ad reported being shown within eight
            // seconds.
            startNextActivity();
            Logger.log("[SplashActivity:191-accept]:[开屏广告]---> ", "强制跳过");
        });
    }

    @Override
    public GdtSplashPlatform createGdtSplashPlatform() {
        // The splash platforms are the inner classes below, so they can reach this activity's
        // views and flags directly.
        return new MyGdtSplashPlatform();
    }

    @Override
    public CsjSplashPlatform createCsjSplashPlatform() {
        return new MyCsjSplashPlatform();
    }

    @Override
    public GdtNativePlatform createGdtNativePlatform() {
        // Anonymous native platform. On exposure it records itself, marks album_home_ad as loaded
        // and renders its loaded ads into the native layout.
        return new GdtNativePlatform(this) {
            @Override
            public void onExposed() {
                currentPlatform = this;
                AdLoadUtils.markAdLoaded("album_home_ad");
                showGdtNativeAd(getAdCode(), adConfig, getAds(), adConfig.getAdsCode(), getAdsId2(), getId());
            }
        };
    }

    @Override
    public CsjNativePlatform createCsjNativePlatform() {
        // Same pattern as the GDT native factory, but it renders through showCsjNativeAd.
        return new CsjNativePlatform(this) {
            @Override
            public void onExposed() {
                currentPlatform = this;
                AdLoadUtils.markAdLoaded("album_home_ad");
                showCsjNativeAd(getAdCode(), adConfig, getAds(), adConfig.getAdsCode(), getAdsId2(), getId());
            }
        };
    }

    @Override
    public void onSplashError(int type, String message, String platformCode) {
        //广告加载失败,直接进入下一个页面
        UmengAnalyticsProxy.reportErrorWithTag(this, "SplashActivity-onAdError:233", "开屏广告错误: " + type + " " + message);
        Logger.logError("[SplashActivity:234-onAdError]:[广告错误-开屏广告]---> " , type + " " + message);
        // Any load error goes straight to the next screen; the nextStarted guard makes this a
        // no-op if another exit already ran.
        startNextActivity();
    }

    @OnClick(R.id.tv_splash_skip)
    public void onViewClicked() {
        XLog.i("[SplashActivity:185-onViewClicked]:[开屏广告]---> 点击了跳过按钮");
        startNextActivity();
        if (currentPlatform instanceof CsjNativePlatform) {
            ((CsjNativePlatform) currentPlatform).skipAd("跳过");
        } else if (currentPlatform instanceof GdtNativePlatform) {
            ((GdtNativePlatform) currentPlatform).skipAd("跳过");
        }
    }

    /**
     * Single exit point. The first call sets nextStarted, finishes through finishAndNavigate(true)
     * and applies the transition. Later calls from the other timers and callbacks return at once.
     */
    private void startNextActivity() {
        if (nextStarted) {
            return;
        }
        nextStarted = true;
        Logger.log("[SplashActivity:275]:[startNextActivity]---> ", "关闭,进入下一个页面");
        finishAndNavigate(true);
        ActivityNavigator.applyTransition(this);
    }

    /**
     * 穿山甲原生广告开屏原生广告
     *
     * @param positionKey 广告位key
     * @param splashAd    数据库存储广告配置
     * @param adList      穿山甲原生广告数据集合
     */
    private void showCsjNativeAd(final String positionKey, final AdConfigDbEntity splashAd, List<TTFeedAd> adList, String positionId, String adverId, int aid) {
        // Only the first CSJ ad is used; a null or empty list goes straight to the next screen in
        // the else branch.
        if (adList != null && !adList.isEmpty()) {
            final TTNativeAd gunAd = adList.get(0);
            // Switches from the SDK splash layout to the native layout and hides the SDK skip
            // text, because native ads count down on mBtnNativeSkip instead.
            mGdtContainer.setVisibility(View.VISIBLE);
            mFlSplashContainer.setVisibility(View.GONE);
            mBtnGdtSplashSkip.setVisibility(View.GONE);
            mIvDefaultImage.setVisibility(View.GONE);
            mIvAdLogo.setImageResource(R.mipmap.toutiao_logo);
            if (gunAd.getTitle() != null) {
                mTvTitle.setText(gunAd.getTitle());
            }
            if (gunAd.getDescription() != null) {
                mTvDescription.setText(gunAd.getDescription());
            }
            mBtnGet.setText(gunAd.getButtonText());
            startButtonAnimation();

            // The first image URL is read up front, so the image list is expected to be non-empty.
            // The same URL goes into the show and click reports in both display modes.
            final String imageUrl = gunAd.getImageList().get(0).getImageUrl();
            // In one image mode the ad's own view goes into mFlCsjAdContainer and the static image
            // is hidden. Every other mode loads imageUrl into mIvAdImage with Glide and a
            // placeholder.
            if (gunAd.getImageMode() == 5) {
                mIvAdImage.setVisibility(View.INVISIBLE);
                mFlCsjAdContainer.setVisibility(View.VISIBLE);
                View adView = gunAd.getAdView();
                // The view is attached only when it has no parent, because addView throws if the
                // view already belongs to another ViewGroup; removeAllViews clears any earlier
                // child first.
                if (adView != null && adView.getParent() == null) {
                    mFlCsjAdContainer.removeAllViews();
                    mFlCsjAdContainer.addView(adView);
                }
            } else {
                mIvAdImage.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(this).
                        load(imageUrl).
                        placeholder(R.drawable.clean_ad_bg_eeeeee).
                        into(mIvAdImage);
            }
            // mGdtContainer is both the interaction container and the only click and
            // creative-click view, so a tap anywhere in it counts as an ad click.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(mGdtContainer);
            gunAd.registerViewForInteraction(mGdtContainer, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    // Delegates so that both click kinds share one reporting path.
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    // With adClicked set, onPause stops the countdown and onResume goes to the
                    // next screen when the user comes back from the ad.
                    adClicked = true;
                    // Each event is reported twice. AdLoadUtils gets event "1" for clicks and "0"
                    // for shows, with "10" on this CSJ path and "15" on the GDT path. EventTracker
                    // gets it through reportAdClick or reportAdExposure.
                    AdLoadUtils.reportAdEvent(InsertSplashActivity.this, "1", positionId, "10", adverId, ad.getTitle(), ad.getDescription());
                    reportAdClick(InsertSplashActivity.this, positionKey, splashAd, ad.getTitle(), ad.getDescription(), imageUrl);

                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    AdLoadUtils.reportAdEvent(InsertSplashActivity.this, "0", positionId, "10", adverId, ad.getTitle(), ad.getDescription());
                    reportAdExposure(InsertSplashActivity.this, positionKey, splashAd, ad.getTitle(), ad.getDescription(), imageUrl);
                    // Showing starts the native five-second countdown and cancels the eight-second
                    // fallback, so from here the countdown decides when to leave.
                    startCountdown();
                    cancelSkipTimer();
                }
            });

        } else {
            //穿山甲广告为空
            startNextActivity();
            XLog.e("[SplashActivity:257-loadCsjNativeSplashAd]:[广告错误-开屏广告-穿山甲原生]---> 不是原生广告");
        }
    }

    /**
     * 广告点击的上报
     */
    public void reportAdClick(Context context, String platformCode, AdConfigDbEntity adBean, String title, String description, String imgUrl) {
        AdConfigDbEntity.CommonSwitchBean commonSwitchBean;
        if (adBean != null) {
            commonSwitchBean = adBean.getCommonSwitchEntity();
        } else {
            commonSwitchBean = null;
        }
        // One EventTracker call of alternating key/value pairs; a null adBean turns every
        // config-derived value into null. firstlinktime comes from the KEY_ADTIME shared
        // preference. tag is null when adBean is null or platformCode equals its ads code: key A
        // with ads code B sends tag B, while A with A sends null.
        EventTracker.track("广告点击", "adClick", "firstlinktime", com.jess.arms.utils.DataHelper.getStringSF(context, "KEY_ADTIME"),
                "placeid", adBean == null ? null : adBean.getId(), "positionid",
                platformCode, "sourceid", adBean == null ? null : adBean.getResource(), "adverid",
                commonSwitchBean == null ? null : commonSwitchBean.getAdsId(), "adsdkver",
                adBean == null ? null : adBean.getSdkVersion(), "tag", adBean == null || platformCode.equals(adBean.getAdsCode()) ?
                        null : adBean.getAdsCode(), "same_positionid", null, "adtype", adBean == null ? null : adBean.getAdTypeText(), "title", title, "desc", description, "ad_img_url", imgUrl,
                "is_valid", true);
    }

    /**
     * 广告展示的上报
     */
    public void reportAdExposure(Context context, String platformCode, AdConfigDbEntity adBean, String title, String description, String imgUrl) {
        // Same pairs as reportAdClick under the exposure event name, so a change to one report
        // should be mirrored in the other.
        AdConfigDbEntity.CommonSwitchBean commonSwitchBean;
        if (adBean != null) {
            commonSwitchBean = adBean.getCommonSwitchEntity();
        } else {
            commonSwitchBean = null;
        }
        EventTracker.track("广告曝光", "adExposure", "firstlinktime", com.jess.arms.utils.DataHelper.getStringSF(context, "KEY_ADTIME"), "placeid",
                adBean == null ? null : adBean.getId(), "positionid", platformCode,
                "sourceid", adBean == null ? null : adBean.getResource(), "adverid", commonSwitchBean == null ? null : commonSwitchBean.getAdsId(), "adsdkver", adBean == null ? null : adBean.getSdkVersion(), "tag",
                adBean == null || platformCode.equals(adBean.getAdsCode()) ? null : adBean.getAdsCode(), "same_positionid", null, "adtype", adBean == null ? null : adBean.getAdTypeText(), "title", title, "desc", description, "ad_img_url", imgUrl, "is_valid", true);
    }

    /**
     * 原生广告跳过倒计时
     *
     */
    private void startCountdown() {
        // Only the first call starts a countdown. Later show or video-init callbacks return here
        // because the field is never reset to null, so the countdown is never restarted.
        if (countdownDisposable != null) {
            return;
        }

        // interval emits 0 at once and then once per second, so the text reads 跳过 5s, 4s … 0s. On
        // tick 5, about five seconds in, it navigates and disposes itself.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(aLong -> {
                            XLog.i("[SplashActivity:278-accept]:[原生倒计时]---> " + aLong);
                            // Ticks arrive on the main thread, so the skip text can be updated
                            // directly.
                            if (null != mBtnNativeSkip) {
                                mBtnNativeSkip.setText("跳过 " + (int) (5 - aLong) + "s");
                            }
                            UmengAnalyticsProxy.reportErrorWithTag(InsertSplashActivity.this, "SplashActivity-accept:398", "没有自动关闭开屏页");
                            if (aLong == 5) {
                                Logger.log("[SplashActivity:394-accept]:[开屏广告]---> ", "5s自动跳过");
                                startNextActivity();
                                cancelCountdown();
                            }
                        }
                        , throwable -> XLog.e("[SplashActivity:287-accept]:[广告错误-原生广告倒计时错误]---> " + throwable)
                );
    }


    /**
     * 显示广点通原生广告开屏广告
     *
     * @param positionKey 广告位key
     * @param splashAd    数据库存储广告配置
     * @param adList      广点通原生广告对象
     */
    private void showGdtNativeAd(final String positionKey, final AdConfigDbEntity splashAd, List<NativeUnifiedADData> adList, String positionId, String adverId, int aid) {
        // Mirrors showCsjNativeAd for GDT: only the first ad is used, the native layout is shown,
        // and an empty list leaves at once in the else branch. The ad is stored in gdtNativeAd so
        // the lifecycle methods can reach it.
        if (adList != null && !adList.isEmpty()) {
            gdtNativeAd = adList.get(0);
            //原生广告  广点通广告位
            mGdtContainer.setVisibility(View.VISIBLE);
            mFlSplashContainer.setVisibility(View.GONE);
            mIvDefaultImage.setVisibility(View.GONE);
            mIvAdLogo.setImageResource(R.mipmap.gdt_logo);
            if (gdtNativeAd.getTitle() != null) {
                mTvTitle.setText(gdtNativeAd.getTitle());
            }
            if (gdtNativeAd.getDesc() != null) {
                mTvDescription.setText(gdtNativeAd.getDesc());
            }
            // The button label depends on whether the ad is an app ad and on its app status;
            // non-app ads get 点击查看.
            if (gdtNativeAd.isAppAd()) {
                if (gdtNativeAd.getAppStatus() == 1) {
                    mBtnGet.setText("点击打开");
                } else {
                    mBtnGet.setText("点击下载");
                }
            } else {
                mBtnGet.setText("点击查看");
            }
            startButtonAnimation();

            final String imgUrl = gdtNativeAd.getImgUrl();

            // A null image URL skips the Glide load and leaves mIvAdImage as it was.
            if (imgUrl != null) {
                com.bumptech.glide.Glide.with(this)
                        .load(imgUrl)
                        .placeholder(R.drawable.clean_ad_bg_eeeeee)
                        .into(mIvAdImage);
            }

            // Only mLyWholeClickView is registered as a clickable view when the ad is bound to
            // mGdtContainer.
            if (mGdtContainer != null) {
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(mLyWholeClickView);
                gdtNativeAd.bindAdToView(this, mGdtContainer, new FrameLayout.LayoutParams(0, 0), clickableViews);
                gdtNativeAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        XLog.i("[SplashActivity:483-onADExposed]:[广点通原生广告]---> 曝光");
                        AdLoadUtils.reportAdEvent(InsertSplashActivity.this, "0", positionId, "15", adverId, gdtNativeAd.getTitle(), gdtNativeAd.getDesc());
                        reportAdExposure(InsertSplashActivity.this, positionKey, splashAd, gdtNativeAd.getTitle(), gdtNativeAd.getDesc(), imgUrl);
                        // As on the CSJ path, exposure starts the five-second countdown and
                        // cancels the eight-second fallback.
                        startCountdown();
                        cancelSkipTimer();
                    }

                    @Override
                    public void onADClicked() {
                        XLog.i("[SplashActivity:492-onADClicked]:[广点通原生广告]---> 点击");
                        // Sets the same click flag the CSJ path uses, so the pause and resume
                        // handling works for both.
                        adClicked = true;
                        AdLoadUtils.reportAdEvent(InsertSplashActivity.this, "1", positionId, "15", adverId, gdtNativeAd.getTitle(), gdtNativeAd.getDesc());
                        reportAdClick(InsertSplashActivity.this, positionKey, splashAd, gdtNativeAd.getTitle(), gdtNativeAd.getDesc(), imgUrl);
                    }

                    @Override
                    public void onADError(AdError adError) {
                        // Errors are only logged and reported; they do not navigate, so the
                        // countdown or the fallback timer still decides when to leave.
                        XLog.e("[SplashActivity:497-onADError]:[广点通原生广告-广告错误]---> " + adError.getErrorCode() + " " + adError.getErrorMsg());
                        UmengAnalyticsProxy.reportErrorWithTag(InsertSplashActivity.this, "SplashActivity:onADError:690", "广点通原生广告错误: " + adError.getErrorCode() + " " + adError.getErrorMsg());
                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
            }

            XLog.i("[SplashActivity:508-loadGdtNativeSplashAd]:[广点通原生广告-广告内容类型]---> " + gdtNativeAd.getAdPatternType());
            // 视频广告
            if (gdtNativeAd.getAdPatternType() == 2) {
                // Video mode swaps the static image and CSJ container for the media view; playback
                // is set up through VideoOption to autoplay muted.
                mMvGdtAdVideo.setVisibility(View.VISIBLE);
                mFlCsjAdContainer.setVisibility(View.INVISIBLE);
                mIvAdImage.setVisibility(View.INVISIBLE);
                // 视频配置
                VideoOption videoOption = new VideoOption.Builder().
                        setAutoPlayMuted(true).
                        setAutoPlayPolicy(1).
                        build();
                gdtNativeAd.bindMediaView(mMvGdtAdVideo, videoOption, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        XLog.i("[SplashActivity:519-onVideoInit]:[广点通原生广告(视频广告)]---> 视频初始化");
                        // Video init also starts the countdown; if exposure already started it,
                        // startCountdown returns early.
                        startCountdown();
                    }

                    @Override
                    public void onVideoLoading() {
                        XLog.i("[SplashActivity:524-onVideoLoading]:[广点通原生广告(视频广告)]---> 视频加载中");
                    }

                    @Override
                    public void onVideoReady() {
                        XLog.i("[SplashActivity:529-onVideoReady]:[广点通原生广告(视频广告)]---> 视频准备");
                    }

                    @Override
                    public void onVideoLoaded(int i) {
                        XLog.i("[SplashActivity:533-onVideoLoaded]:[广点通原生广告(视频广告)]---> 视频加载完成");
                    }

                    @Override
                    public void onVideoStart() {
                        XLog.i("[SplashActivity:536-onVideoStart]:[广点通原生广告(视频广告)]---> 视频开始");
                    }

                    @Override
                    public void onVideoPause() {
                        XLog.i("[SplashActivity:539-onVideoPause]:[广点通原生广告(视频广告)]---> 视频暂停");
                    }

                    @Override
                    public void onVideoResume() {
                        XLog.i("[SplashActivity:542-onVideoResume]:[广点通原生广告(视频广告)]---> 视频恢复");
                    }

                    @Override
                    public void onVideoCompleted() {
                        XLog.i("[SplashActivity:545-onVideoCompleted]:[广点通原生广告(视频广告)]---> 视频完成");
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // On a video failure the static image takes the media view's place again;
                        // no navigation happens here.
                        if (null != mMvGdtAdVideo) {
                            mMvGdtAdVideo.setVisibility(View.INVISIBLE);
                        }
                        if (null != mIvAdImage) {
                            mIvAdImage.setVisibility(View.VISIBLE);
                        }
                        UmengAnalyticsProxy.reportErrorWithTag(InsertSplashActivity.this, "SplashActivity:onVideoError:759", "广点通原生视频错误: " + adError.getErrorCode() + " " + adError.getErrorMsg());
                        XLog.e("[SplashActivity:561-onVideoError]:[广告错误-广点通原生广告(视频广告)]---> 视频错误: " + adError.getErrorCode() + " " + adError.getErrorMsg());
                    }

                    @Override
                    public void onVideoStop() {
                        XLog.i("[SplashActivity:565-onVideoStop]:[广点通原生广告(视频广告)]---> 视频停止");
                    }

                    @Override
                    public void onVideoClicked() {
                        XLog.i("[SplashActivity:571-onVideoClicked]:[广点通原生广告(视频广告)]---> 视频点击");
                    }
                });
            }

        } else {
            // No GDT native ad to show, so the screen moves on at once.
            startNextActivity();
        }
    }

    /**
     * 穿山甲开屏广告回调
     */
    public class MyCsjSplashPlatform extends CsjSplashPlatform {
        public MyCsjSplashPlatform() {
            super(InsertSplashActivity.this);
        }

        @Override
        public void onExposed() {
            // Records itself, hides the native layout and the SDK skip text, and puts the SDK's
            // splash view into mFlSplashContainer, replacing any earlier child; a null view leaves
            // the container as it was.
            currentPlatform = this;
            mGdtContainer.setVisibility(View.GONE);
            mIvDefaultImage.setVisibility(View.GONE);
            mBtnGdtSplashSkip.setVisibility(View.GONE);
            mFlSplashContainer.setVisibility(View.VISIBLE);
            View adView = getSplashView();
            if(adView != null) {
                mFlSplashContainer.removeAllViews();
                mFlSplashContainer.addView(adView);
            }
            AdLoadUtils.markAdLoaded("album_home_ad");
        }

        @Override
        public void onAdClicked(View view, int type) {
            // Runs the base handling first, then flags the click so that returning to this screen
            // moves on.
            super.onAdClicked(view, type);
            adClicked = true;
        }

        @Override
        public void onAdShow(View view, int type) {
            super.onAdShow(view, type);
            // Once the ad is shown the eight-second fallback stops; from then on the SDK's skip
            // and time-over callbacks decide when to leave.
            cancelSkipTimer();
        }

        // 跳过
        @Override
        public void onAdSkip() {
            super.onAdSkip();
            // Both the SDK skip and the end of its own countdown lead to the single exit.
            startNextActivity();
        }

        // 倒计时结束
        @Override
        public void onAdTimeOver() {
            super.onAdTimeOver();
            startNextActivity();
        }
    }

    /**
     * 广点通开屏广告回调
     */
    public class MyGdtSplashPlatform extends GdtSplashPlatform {

        MyGdtSplashPlatform() {
            super(InsertSplashActivity.this);
            // Hides the native layout as soon as the platform is built, so it must only be
            // constructed after the views are bound.
            mGdtContainer.setVisibility(View.GONE);
        }

        @Override
        public void onExposed() {
            super.onExposed();
            // Runs the base exposure handling, then records this platform and marks album_home_ad
            // as loaded, as the other platforms do.
            currentPlatform = this;
            AdLoadUtils.markAdLoaded("album_home_ad");
        }

        @Override
        public TextView getSkipButton() {
            // Supplies the skip text and container for the GDT splash; the same container also
            // holds the CSJ splash view.
            return mBtnGdtSplashSkip;
        }

        @Override
        public ViewGroup getSplashContainer() {
            return mFlSplashContainer;
        }

        @Override
        public void onADDismissed() {
            super.onADDismissed();
            Logger.log("[SplashActivity:590]:[onADDismissed]---> ", "广点通广告消失");
            // Dismissal of the GDT splash is one of the exit paths, after the base handling runs.
            startNextActivity();
        }

        @Override
        public void onADPresent() {
            Logger.log("[SplashActivity:596]:[onADPresent]---> ", "广点通广告展示");
            // On presentation the default image is hidden, the skip text shown, the base reporting
            // helpers called with null arguments, and the fallback timer cancelled.
            mIvDefaultImage.setVisibility(View.GONE);
            mBtnGdtSplashSkip.setVisibility(View.VISIBLE);
            reportEventOff(null);
            reportExposureDetail(InsertSplashActivity.this, null, null, null);
            cancelSkipTimer();
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            Logger.logValue("[SplashActivity:608]:[onADTick]---> ", "广点通广告倒计时", millisUntilFinished);
            if (null != mBtnGdtSplashSkip) {
                // Shows whole seconds, rounded down: 4999 ms reads 跳过 4s.
                mBtnGdtSplashSkip.setText("跳过 " + (int) (millisUntilFinished / 1000) + "s");
            }
            // 倒计时即将结束且未点击广告时进入下一个页面
            if ((millisUntilFinished + 500) / 1000 == 0 && !adClicked) {
                // Adding 500 rounds to the nearest second: 400 ms gives 900/1000 = 0 and leaves,
                // while 600 ms gives 1100/1000 = 1 and waits. After a click it does not leave
                // here, and onResume or dismissal moves on instead.
                startNextActivity();
            }
        }

        @Override
        public void onADClicked() {
            Logger.log("[SplashActivity:622]:[onADClicked]---> ", "广点通广告点击");
            // Sets the shared click flag, then reports the click through the base helpers with
            // null arguments.
            adClicked = true;
            reportEventOn(null);
            reportClick(InsertSplashActivity.this, null, null, null);
        }
    }

    @Override
    protected void onResume() {
        // Coming back after an ad click goes straight to the next screen. The GDT native ad and
        // its video are resumed in any case, and the home-key splash event is logged on every
        // resume.
        super.onResume();
        if (adClicked) {
            startNextActivity();
        }
        if (gdtNativeAd != null) {
            gdtNativeAd.resume();
            gdtNativeAd.resumeVideo();
        }
        EventTracker.onEvent("home键开屏展示", this, "home_open_screen_ad");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only after a click; onResume then does the navigation when the user returns.
        if (adClicked) {
            // 点击广告离开后停止倒计时
            cancelCountdown();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the GDT native ad, then disposes both timers and cancels the pulse animation so
        // none of them fires after the activity is gone.
        super.onDestroy();
        if (null != gdtNativeAd) {
            gdtNativeAd.destroy();
            gdtNativeAd.stopVideo();
        }
        cancelCountdown();
        cancelSkipTimer();
        if (getButtonAnimation != null) {
            getButtonAnimation.cancel();
        }
    }

    /**
     * Both cancel helpers accept a timer that was never started or is already disposed, so several
     * callbacks may call them.
     */
    private void cancelSkipTimer() {
        if (null != skipTimerDisposable && !skipTimerDisposable.isDisposed()) {
            skipTimerDisposable.dispose();
        }
    }

    private void cancelCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * 获取按钮的动画效果
     */
    public void startButtonAnimation() {
        // Pulses the get button between 80% and 110% of its size around its centre, 500 ms each
        // way, reversing forever until onDestroy cancels it. A null button skips the animation.
        if (mBtnGet != null) {
            getButtonAnimation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            getButtonAnimation.setDuration(500);
            getButtonAnimation.setRepeatMode(Animation.REVERSE);
            getButtonAnimation.setRepeatCount(Animation.INFINITE);
            mBtnGet.startAnimation(getButtonAnimation);
        }
    }

}
