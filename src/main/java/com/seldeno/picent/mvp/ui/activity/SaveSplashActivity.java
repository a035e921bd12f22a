/*
 * Shows one advertisement while a saved image's result page is pending, then opens that result
 * page and closes itself. initData reads the page type from the Intent, then either goes straight
 * to openTargetPage or loads the ad configs for the RESERVED_AD_SLOT_M placement and asks
 * AdUtil.getAd for an ad, passing this activity as the AdPlatformProvider whose get*Platform
 * overrides build the platform objects. Each platform's onExposed override stores itself in
 * currentPlatform and calls showAd, which draws native ads into the bound views and posts EventBus
 * events. Every exit path (skip, dismiss, timeout, error, back press, returning after a click)
 * goes through finishSplash, whose splashFinished flag lets openTargetPage run at most once. The
 * static start helpers build the Intent extras that openTargetPage later reads.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.ad.widget.GdtNativeContainer;
import com.seldeno.picent.R;
import com.seldeno.picent.app.listener.AdPlatformFactory;
import com.seldeno.picent.app.listener.AdPlatformProvider;
import com.seldeno.picent.app.listener.BiCallback;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.ad_schedule.platform.AdPlatformListener;
import com.seldeno.picent.app.ad_schedule.platform.BaseAdPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjDrawPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjFullscreenVideoPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjSplashPlatform;
import com.seldeno.picent.app.ad_schedule.platform.GdtFullscreenVideoPlatform;
import com.seldeno.picent.app.ad_schedule.platform.GdtNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.GdtSplashPlatform;
import com.seldeno.picent.app.ad_schedule.platform.KsFullscreenVideoPlatform;
import com.seldeno.picent.app.ad_schedule.platform.KsNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.KsSplashPlatform;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.view.ActivityKt;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.ImageLoadUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.model.entity.StickerTemplateEntity;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import lib.log.core.Logger;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements AdPlatformProvider so platform objects come from this activity; the inner and
 * anonymous platform subclasses below close over its views, currentPlatform and adClicked.
 */
public class SaveSplashActivity extends BaseAlbumActivity implements AdPlatformProvider{

	/**
	 * Platform whose ad was last exposed. It is set by each onExposed override that calls showAd,
	 * and it is read by showAd for its type dispatch, by the skip handler and by onDestroy. It
	 * stays null until an exposure arrives.
	 */
	private BaseAdPlatform currentPlatform;

	/**
	 * Outermost layout. startEnterAnimation slides it one full width to the right and keeps it
	 * there, and playContainerAnimation brings it back.
	 */
	@BindView(R.id.ly_ss_main)
	ViewGroup mLyMain;

	// 普通广告容器
	@BindView(R.id.fl_ss_container)
	FrameLayout mFlSplashContainer;
	/**
	 * Cover image for native ads. It is made invisible when the CSJ SDK mounts its own view (image
	 * mode 5) or when a GDT video plays, and onVideoError shows it again.
	 */
	@BindView(R.id.iv_ss_ad_image)
	ImageView mIvAdImage;
	/**
	 * Both this field and mIvBtnArrow are reassigned in showKsNativeAd to views found in the
	 * inflated KS layout, so playArrowAnimation then animates those copies.
	 */
	@BindView(R.id.iv_ss_ad_button_bg)
	ImageView mIvBtnBg;
	@BindView(R.id.iv_ss_ad_button_arrow)
	ImageView mIvBtnArrow;
	@BindView(R.id.iv_ss_ad_logo)
	ImageView mIvAdLogo;
	@BindView(R.id.iv_ss_ad_icon)
	ImageView mIvIcon;
	@BindView(R.id.tv_ss_skip)
	TextView mBtnGdtSplashSkip;
	@BindView(R.id.tv_ss_get)
	TextView mBtnGet;
	@BindView(R.id.tv_ss_title)
	TextView mTvTitle;
	@BindView(R.id.tv_ss_description)
	TextView mTvDescription;
	/**
	 * Whole-area click target registered with the GDT native ad when the click area type is
	 * neither 2 nor 3.
	 */
	@BindView(R.id.ly_ss_whole_click_view)
	ConstraintLayout mLyWholeClickView;


	// GDT容器
	@BindView(R.id.cv_ss_gdt_container)
	GdtNativeContainer mGdtContainer;

	// CSJ容器
	@BindView(R.id.fl_csj_ss_ad_container)
	FrameLayout mFlCsjAdContainer;

	/**
	 * Video surface that showGdtNativeAd binds when the GDT ad pattern type is 2.
	 */
	@BindView(R.id.mv_ss_gdt_ad_video)
	MediaView mMvGdtAdVideo;

	@BindView(R.id.tv_ss_native_skip)
	ImageView mBtnNativeSkip;

	/**
	 * GDT native ad kept after showGdtNativeAd so that onResume can resume it and its video and
	 * onDestroy can release it. It stays null for every other platform.
	 */
	private NativeUnifiedADData nativeAd;

	/**
	 * Page type codes that the static start helpers write into EXTRA_PAGE_TYPE and that
	 * openTargetPage's switch matches; pageTypeSpare has no case there.
	 */
	private static final int pageTypeEffect = 2343; // 特效完成页
	private static final int pageTypeSticker = 1153; // 贴纸完成页
	private static final int pageTypeFace = 1864; // 一键变美人脸
	private static final int pageTypeScenery = 1657; // 一键变美风景
	private static final int pageTypeCutout = 1617;  // 抠图完成页
	private static final int pageTypeSpare = 1892;
	/**
	 * Read from the Intent by readPageType. It is -1 when the extra is missing, as with
	 * start(Activity), and then openTargetPage opens no page.
	 */
	private int pageType;

	//页面类型
	public static final String EXTRA_PAGE_TYPE = "param_page_type";

	/**
	 * Image URL passed unchanged to whichever ImageDoneActivity starter openTargetPage chooses.
	 */
	public static final String EXTRA_URL = "param_url";

	//抠图模板实体
	public static final String EXTRA_CUTOUT_PARAM1 = "cutout_param1";

	//是否显示抠图模板按钮
	public static final String EXTRA_CUTOUT_PARAM2 = "cutout_param2";

	//贴纸模板实体
	public static final String EXTRA_STICKER_PARAM1 = "sticker_param1";

	//主题模板实体
	public static final String EXTRA_THEME_PARAM1 = "theme_page_param1";

	//特效模板实体
	public static final String EXTRA_EFFECT_ENTITY = "effect_entity";

	//特效子标签
	public static final String EXTRA_EFFECT_SUB_TAG = "effect_sub_tag";

	/**
	 * Set by each click callback overridden in this activity. onResume checks it so that returning
	 * from an ad's landing page ends the splash, and onADTick does not finish while it is true.
	 */
	private boolean adClicked;

	@Override
	protected int getBarStyle(){
		return 2;
	}

	@Override
	public int getLayoutId(@Nullable Bundle savedInstanceState){
		return R.layout.activity_save_splash;
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState){
		// pageType must be read first, because finishSplash can run right below and openTargetPage
		// switches on it.
		readPageType();

		// When isVipOrSwitch returns true, no ad is requested and the target page opens at once.
		// Otherwise the layout is moved off-screen and the ad load starts.
		if(AlbumUtils.isVipOrSwitch()){
			finishSplash();
		}else{
			startEnterAnimation();
			loadSplashAd();
		}
	}

	/**
	 * With no Intent, pageType keeps its default 0; with no extra it becomes -1. Neither value
	 * matches a case in openTargetPage.
	 */
	protected void readPageType(){
		if(getIntent() != null){
			pageType = getIntent().getIntExtra(EXTRA_PAGE_TYPE, -1);
		}
	}

	/**
	 * 加载开屏广告
	 */
	private void loadSplashAd(){
		// The load runs only if the placement array passes the index-0 range check, because index
		// 0 is read below; otherwise the splash ends at once. The trigger is recorded before the
		// configs are requested.
		if(CollectionsKt.isIndexInRange(AdPlacementIds.RESERVED_AD_SLOT_M, 0)){
			//进入开屏页面触发一次
			AdUtil.recordAdTrigger(AdPlacementIds.RESERVED_AD_SLOT_M[0]);

			//加载广告配置,展示广告
			AdUtil.loadAdConfigsForMainThread(this, AdPlacementIds.RESERVED_AD_SLOT_M, 3000, true,
					new RequestCallback<List<AdConfigDbEntity>>(){
						@Override
						public void onSuccess(List<AdConfigDbEntity> adConfigs){
							DebugLog.logInfo("[SaveSplashActivity:224]:[onSuccess]---> {获取保存进度广告成功}",
									adConfigs);
							// Only the first config's enabled flag decides. The whole list goes to
							// AdUtil.getAd, with this activity as the AdPlatformProvider. A
							// disabled first config ends the splash without an ad.
							if(AdUtil.isAdEnabled(adConfigs.get(0))){
								AdUtil.getAd(SaveSplashActivity.this, AdPlacementIds.RESERVED_AD_SLOT_M[0], adConfigs, 1, new int[]{3000, 3000}, new int[]{0, 1000}, SaveSplashActivity.this);
							}else{
								finishSplash();
							}
						}

						@Override
						public void onFailure(int errNo, Throwable throwable){
							// A failed config request ends the splash without showing any ad.
							finishSplash();
							DebugLog.logInfo("[SaveSplashActivity:235]:[onFailure]---> {获取保存进度广告失败}",
									throwable);
						}
					});
		}else{
			finishSplash();
		}
	}

	/**
	 * 初始时将布局移出屏幕
	 */
	private Animation splashAnimation;
	/**
	 * Moves mLyMain from its place to one full width to the right over 300 ms. setFillAfter keeps
	 * it there, so the ad stays hidden until the tag_start_saving_ad_anim event runs
	 * playContainerAnimation.
	 */
	private void startEnterAnimation(){
		if(!canPlayAnimation()){ // 不允许播放动画
			return;
		}

		// 最外层布局向右移出
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1.f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(true);
		mLyMain.startAnimation(translateAnimation);
	}

	/**
	 * Fills the shared native views from the first CSJ feed ad and registers click targets. Shows
	 * and clicks are reported through AdUtil.reportAd (0 for show, 1 for click) and through
	 * trackAdExposure and trackAdClick.
	 */
	private void showCsjNativeAd(CsjNativePlatform platform){
		final String adCode = platform.getAdCode();
		final AdConfigDbEntity configEntity = platform.getConfigEntity();
		final List<TTFeedAd> ads = platform.getAds();
		platform.getAdsId2();
		platform.getId();
		// clickAreaType falls back to 0 when the platform has no ad code entity, which selects the
		// whole-container branch below.
		int clickAreaType = platform.getAdCodeEntity() != null ? platform.getAdCodeEntity().getClickAreaType() : 0; // 点击区域类型
		// 没有广告则直接进入目标页
		if(ads == null || ads.isEmpty()){
			finishSplash();
			Logger.error("[SplashActivity:257-loadCsjNativeSplashAd]:[广告错误-开屏广告-穿山甲原生]---> 不是原生广告");
			return;
		}

		// 获取穿山甲原生广告
		TTNativeAd ad = ads.get(0);
		// 显示穿山甲广告
		ViewKt.setVisible(mGdtContainer);
		// The GDT native container is reused as the CSJ ad's root and is passed to
		// registerViewForInteraction. The plain splash container and the countdown skip button are
		// hidden.
		ViewKt.makeGone(mFlSplashContainer);
		ViewKt.makeGone(mBtnGdtSplashSkip);
		mIvAdLogo.setImageResource(R.mipmap.toutiao_logo);
		if(ad.getTitle() != null){
			mTvTitle.setText(ad.getTitle());
		}
		if(ad.getDescription() != null){
			mTvDescription.setText(ad.getDescription());
		}
		if(mIvIcon != null && ad.getIcon() != null && ad.getIcon().getImageUrl() != null){
			ImageLoadUtils.showImage(this, ad.getIcon().getImageUrl(), mIvIcon);
		}
		mBtnGet.setText(ad.getButtonText());
		playArrowAnimation();
		// Taken from the first image even in image mode 5, so the same URL goes out with the show
		// and click tracking events.
		String imgUrl = ad.getImageList().get(0).getImageUrl();

		// 图片模式为5时挂载穿山甲自带的广告视图
		if(ad.getImageMode() == 5){
			ViewKt.makeInvisible(mIvAdImage);
			ViewKt.setVisible(mFlCsjAdContainer);
			View adView = ad.getAdView();
			// 挂载穿山甲的广告布局
			if(adView != null && adView.getParent() == null){
				if(mFlCsjAdContainer != null){
					mFlCsjAdContainer.removeAllViews();
					mFlCsjAdContainer.addView(adView);
				}
			}
		}else{
			ViewKt.setVisible(mIvAdImage);
			Glide.with(this)
					.load(imgUrl)
					.placeholder(R.drawable.clean_ad_bg_eeeeee)
					.into(mIvAdImage);
		}

		// 绑定点击
		List<View> creativeViews = new ArrayList<>();
		// Type 2 registers each creative element, type 3 only the action button, and any other
		// value the whole container.
		if(clickAreaType == 2){
			creativeViews.add(mIvIcon);
			creativeViews.add(mIvAdLogo);
			creativeViews.add(mTvTitle);
			creativeViews.add(mTvDescription);
			creativeViews.add(mBtnGet);
			creativeViews.add(mFlCsjAdContainer);
			creativeViews.add(mIvAdImage);
		}else if(clickAreaType == 3){
			creativeViews.add(mBtnGet);
		}else{
			creativeViews.add(mGdtContainer);
		}

		final String finalImgUrl = imgUrl;
		// The same list is passed as both click views and creative views. onAdCreativeClick
		// forwards to onAdClicked, so both kinds of click mark adClicked and report the same way.
		ad.registerViewForInteraction(mGdtContainer, creativeViews, creativeViews, new TTNativeAd.AdInteractionListener(){
			@Override
			public void onAdCreativeClick(View view, TTNativeAd ad){
				onAdClicked(view, ad);
			}

			@Override
			public void onAdClicked(View view, TTNativeAd ad){
				adClicked = true;
				AdUtil.reportAd(SaveSplashActivity.this, 1, configEntity, ad);
				trackAdClick(SaveSplashActivity.this, adCode, configEntity, ad.getTitle(), ad.getDescription(), finalImgUrl);
			}

			@Override
			public void onAdShow(TTNativeAd ad){
				AdUtil.reportAd(SaveSplashActivity.this, 0, configEntity, ad);
				trackAdExposure(SaveSplashActivity.this, adCode, configEntity, ad.getTitle(), ad.getDescription(), finalImgUrl);
			}
		});
	}

	/**
	 * 加载广点通原生广告行为
	 */
	private void showGdtNativeAd(GdtNativePlatform platform){

		// Works like showCsjNativeAd for a GDT unified native ad, but keeps the ad in nativeAd for
		// lifecycle calls and may bind a muted auto-playing video.
		final String adCode = platform.getAdCode();
		final AdConfigDbEntity configEntity = platform.getConfigEntity();
		final List<NativeUnifiedADData> ads = platform.getAds();
		platform.getAdsId2();
		platform.getId();
		int clickAreaType = platform.getAdCodeEntity() != null ? platform.getAdCodeEntity().getClickAreaType() : 0; // 点击区域类型

		// 没有广告则直接进入目标页
		if(ads == null || ads.isEmpty()){
			finishSplash();
			return;
		}

		// 获取广点通原生广告
		nativeAd = ads.get(0);
		// 显示广点通广告
		if(mGdtContainer != null){
			mGdtContainer.setVisibility(View.VISIBLE);
		}
		if(mFlSplashContainer != null){
			mFlSplashContainer.setVisibility(View.GONE);
		}

		mIvAdLogo.setImageResource(R.mipmap.gdt_logo);
		if(nativeAd.getTitle() != null){
			mTvTitle.setText(nativeAd.getTitle());
		}
		if(mIvIcon != null && nativeAd.getIconUrl() != null){
			Glide.with(this)
					.load(nativeAd.getIconUrl())
					.into(mIvIcon);
		}
		if(nativeAd.getDesc() != null){
			mTvDescription.setText(nativeAd.getDesc());
		}
		if(nativeAd.isAppAd()){
			// App ads label the button by install state: status 1 shows the open text and any
			// other status the download text. Ads that are not app ads show the view text.
			if(nativeAd.getAppStatus() == 1){
				mBtnGet.setText("点击打开");
			}else{
				mBtnGet.setText("点击下载");
			}
		}else{
			mBtnGet.setText("点击查看");
		}
		playArrowAnimation();
		final String imgUrl = nativeAd.getImgUrl();

		// Without an image URL the cover keeps its earlier content. The possibly null URL is still
		// passed to the tracking calls.
		if(imgUrl != null){
			Glide.with(this)
					.load(imgUrl)
					.placeholder(R.drawable.clean_ad_bg_eeeeee)
					.into(mIvAdImage);
		}

		if(mGdtContainer != null){
			List<View> clickableViews = new ArrayList<>();
			// Same click-area mapping as the CSJ path, except the default registers
			// mLyWholeClickView instead of the container.
			if(clickAreaType == 2){
				clickableViews.add(mIvIcon);
				clickableViews.add(mIvAdLogo);
				clickableViews.add(mTvTitle);
				clickableViews.add(mTvDescription);
				clickableViews.add(mBtnGet);
				clickableViews.add(mIvAdImage);
			}else if(clickAreaType == 3){
				clickableViews.add(mBtnGet);
			}else{
				clickableViews.add(mLyWholeClickView);
			}
			nativeAd.bindAdToView(this, mGdtContainer, new FrameLayout.LayoutParams(0, 0), clickableViews);
			// The listener is attached after binding. Clicks and shows report through
			// AdUtil.reportAd with 1 and 0 and through the tracking helpers.
			nativeAd.setNativeAdEventListener(new NativeADEventListener(){
				@Override
				public void onADClicked(){
					Logger.info("[SplashActivity:492-onADClicked]:[广点通原生广告]---> 点击");
					adClicked = true;
					AdUtil.reportAd(SaveSplashActivity.this, 1, configEntity, nativeAd);
					trackAdClick(SaveSplashActivity.this, adCode, configEntity, nativeAd.getTitle(), nativeAd.getDesc(), imgUrl);
				}

				@Override
				public void onADError(AdError adError){
					// An ad error is only logged and reported; it does not end the splash, which
					// keeps waiting for a skip, back press or other exit.
					Logger.error("[SplashActivity:497-onADError]:[广点通原生广告-广告错误]---> " + adError.getErrorCode() + " " + adError.getErrorMsg());
					UmengAnalyticsProxy.reportError(SaveSplashActivity.this, "广点通原生广告错误: " + adError.getErrorCode() + " " + adError.getErrorMsg());
				}

				@Override
				public void onADExposed(){
					Logger.info("[SplashActivity:483-onADExposed]:[广点通原生广告]---> 曝光");
					AdUtil.reportAd(SaveSplashActivity.this, 0, configEntity, nativeAd);
					trackAdExposure(SaveSplashActivity.this, adCode, configEntity, nativeAd.getTitle(), nativeAd.getDesc(), imgUrl);
				}

				@Override
				public void onADStatusChanged(){
				}
			});
		}
		Logger.info("[SplashActivity:508-loadGdtNativeSplashAd]:[广点通原生广告-广告内容类型]---> " + nativeAd.getAdPatternType());
		// For video, the CSJ container and the cover are hidden so that only the MediaView shows;
		// onVideoError swaps the cover back in.
		if(nativeAd.getAdPatternType() == 2){ // 视频广告
			if(mMvGdtAdVideo != null){
				mMvGdtAdVideo.setVisibility(View.VISIBLE);
			}
			if(mFlCsjAdContainer != null){
				mFlCsjAdContainer.setVisibility(View.INVISIBLE);
			}
			if(mIvAdImage != null){
				mIvAdImage.setVisibility(View.INVISIBLE); // 封面也要隐藏
			}

			// 静音自动播放
			VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build();
			nativeAd.bindMediaView(mMvGdtAdVideo, videoOption, new NativeADMediaListener(){
				@Override
				public void onVideoInit(){
					Logger.info("[SplashActivity:519-onVideoInit]:[广点通原生广告(视频广告)]---> 视频初始化");
				}

				@Override
				public void onVideoLoading(){
					Logger.info("[SplashActivity:524-onVideoLoading]:[广点通原生广告(视频广告)]---> 视频加载中");
				}

				@Override
				public void onVideoReady(){
					Logger.info("[SplashActivity:529-onVideoReady]:[广点通原生广告(视频广告)]---> 视频准备");
				}

				@Override
				public void onVideoLoaded(int videoDuration){
					Logger.info("[SplashActivity:533-onVideoLoaded]:[广点通原生广告(视频广告)]---> 视频加载完成");
				}

				@Override
				public void onVideoStart(){
					Logger.info("[SplashActivity:536-onVideoStart]:[广点通原生广告(视频广告)]---> 视频开始");
				}

				@Override
				public void onVideoPause(){
					Logger.info("[SplashActivity:539-onVideoPause]:[广点通原生广告(视频广告)]---> 视频暂停");
				}

				@Override
				public void onVideoResume(){
					Logger.info("[SplashActivity:542-onVideoResume]:[广点通原生广告(视频广告)]---> 视频恢复");
				}

				@Override
				public void onVideoCompleted(){
					Logger.info("[SplashActivity:545-onVideoCompleted]:[广点通原生广告(视频广告)]---> 视频完成");
				}

				@Override
				public void onVideoError(AdError adError){
					if(mMvGdtAdVideo != null){
						mMvGdtAdVideo.setVisibility(View.INVISIBLE);
					}
					if(mIvAdImage != null){
						mIvAdImage.setVisibility(View.VISIBLE);
					}
					UmengAnalyticsProxy.reportError(SaveSplashActivity.this, "广点通原生视频错误: " + adError.getErrorCode() + " " + adError.getErrorMsg());
					Logger.error("[SplashActivity:561-onVideoError]:[广告错误-广点通原生广告(视频广告)]---> 视频错误: " + adError.getErrorCode() + " " + adError.getErrorMsg());
				}

				@Override
				public void onVideoClicked(){
					Logger.info("[SplashActivity:571-onVideoClicked]:[广点通原生广告(视频广告)]---> 视频点击");
				}

				@Override
				public void onVideoStop(){
					Logger.info("[SplashActivity:565-onVideoStop]:[广点通原生广告(视频广告)]---> 视频停止");
				}
			});
		}
	}

	/**
	 * 加载快手联盟原生广告行为
	 */
	private void showKsNativeAd(KsNativePlatform platform){
		// The KS ad draws its own layout into the plain splash container, so the GDT container is
		// hidden rather than reused.
		ViewKt.makeInvisible(mGdtContainer);
		ViewKt.setVisible(mFlSplashContainer);
		platform.bindData(this, platform.getFirstAd(), mFlSplashContainer, R.layout.layout_saving_splash_native_ad, new BiCallback<View, BaseAdPlatform>(){
			@Override
			public void onResult(View v, BaseAdPlatform baseAd){
				// Points the arrow fields at the inflated copies, so playArrowAnimation in onShow
				// animates the views that are actually on screen.
				mIvBtnBg = v.findViewById(R.id.iv_ss_ad_button_bg);
				mIvBtnArrow = v.findViewById(R.id.iv_ss_ad_button_arrow);
			}
		}, new AdPlatformListener(){
			@Override
			public void onShow(int adStyle){
				playArrowAnimation();
			}

			@Override
			public void onClick(int adStyle){
				// A click only marks adClicked; onResume ends the splash when the user comes back.
				adClicked = true;
			}
		}, null);
	}


	/**
	 * Called from each onExposed override after it sets currentPlatform. Native platforms are
	 * drawn into the bound views. For GDT splash, GDT and CSJ full-screen video and KS splash, the
	 * SDK draws the ad itself and only onAdPause is called. For any type, the show is then counted
	 * for the placement and tag_splash_ad_loaded is posted.
	 */
	private void showAd(){
		// 显示广告物料
		if(currentPlatform instanceof GdtSplashPlatform){ // 广点通开屏广告
			currentPlatform.onAdPause();
		}else if(currentPlatform instanceof CsjSplashPlatform){ // 穿山甲开屏
			showCsjSplashAd();
		}else if(currentPlatform instanceof GdtNativePlatform){ // 广点通原生
			showGdtNativeAd((GdtNativePlatform) currentPlatform);
		}else if(currentPlatform instanceof CsjNativePlatform){
			showCsjNativeAd((CsjNativePlatform) currentPlatform);
		}else if(currentPlatform instanceof GdtFullscreenVideoPlatform){
			currentPlatform.onAdPause();
		}else if(currentPlatform instanceof CsjFullscreenVideoPlatform){
			currentPlatform.onAdPause();
		}else if(currentPlatform instanceof KsSplashPlatform){
			currentPlatform.onAdPause();
		}else if(currentPlatform instanceof KsNativePlatform){
			showKsNativeAd((KsNativePlatform) currentPlatform);
		}

		// 管理广告频次
		AdUtil.recordAdShow(AdPlacementIds.RESERVED_AD_SLOT_M[0]);
		// 通知广告已加载
		EventBus.getDefault().post(1, "tag_splash_ad_loaded");
		DebugLog.logInfo("[SaveSplashActivity:612]:[showAd]---> ", "广告加载完成,通知改变进度框样式");
	}

	/**
	 * 加载开屏穿山甲广告行为
	 */
	private void showCsjSplashAd(){
		// 显示穿山甲广告
		ViewKt.makeGone(mGdtContainer);
		ViewKt.makeGone(mBtnGdtSplashSkip);
		ViewKt.setVisible(mFlSplashContainer);

		// The cast holds because showAd calls this only when currentPlatform is a
		// CsjSplashPlatform. The SDK's splash view replaces anything left in the container.
		View splashView = ((CsjSplashPlatform) currentPlatform).getSplashView();

		if(splashView != null && mFlSplashContainer != null){
			mFlSplashContainer.removeAllViews();
			mFlSplashContainer.addView(splashView);
		}
	}

	/**
	 * 转场到功能完成页
	 */
	private void finishSplash(){
		// splashFinished makes this method run once. Callbacks such as onADTick, onADDismissed,
		// onResume and the skip button can all fire for one ad, yet openTargetPage runs only the
		// first time.
		if(splashFinished){
			return;
		}
		splashFinished = true;
		openTargetPage();
	}

	protected String[] getAdPositionIds(){
		return AdPlacementIds.RESERVED_AD_SLOT_M;
	}

	/**
	 * Any platform error reported through the provider ends the splash at once, so a failed ad
	 * leads straight to the result page.
	 */
	@Override
	public void reportError(int adStyle, String errorMessage, String adCode){
		DebugLog.logWarning("[SplashActivity:234-onAdError]:[广告错误-开屏广告]---> ", adStyle + " " + errorMessage);
		finishSplash();
	}

	/**
	 * 穿山甲开屏广告
	 */
	public class MyCsjSplashPlatform extends CsjSplashPlatform{

		/**
		 * An inner class so its callbacks reach currentPlatform, adClicked and finishSplash. Its
		 * splash view is mounted by showCsjSplashAd.
		 */
		public MyCsjSplashPlatform(){
			super(SaveSplashActivity.this);
		}

		@Override
		public void onExposed(){
			currentPlatform = this;
			showAd();
		}

		@Override
		public void onAdClicked(View view, int type){
			super.onAdClicked(view, type);
			adClicked = true;
		}

		@Override
		public void onAdShow(View view, int type){
			super.onAdShow(view, type);
		}

		@Override
		public void onAdSkip(){
			// Both skip and countdown end close the splash after the base class has handled the
			// event.
			super.onAdSkip();
			finishSplash();
		}

		@Override
		public void onAdTimeOver(){
			super.onAdTimeOver();
			finishSplash();
		}
	}

	/**
	 * 广点通开屏广告
	 */
	public class MyGdtSplashPlatform extends GdtSplashPlatform{

		MyGdtSplashPlatform(){
			// The base class gets the splash container and the skip button. The GDT native
			// container is hidden here, before any ad arrives, so only the splash container can
			// show.
			super(SaveSplashActivity.this, mFlSplashContainer, mBtnGdtSplashSkip);
			if(mGdtContainer != null){
				mGdtContainer.setVisibility(View.GONE);
			}
			ViewKt.setVisible(mFlSplashContainer);
		}

		@Override
		public void onExposed(){
			currentPlatform = this;
			showAd();
		}

		@Override
		public void onADClicked() {
			DebugLog.logInfo("[SplashActivity:622]:[onADClicked]---> ", "广点通广告点击");
			adClicked = true;
			reportEventOn(null);
			reportClick(SaveSplashActivity.this,null,null,null);
		}

		@Override
		public void onADDismissed() {
			super.onADDismissed();
			DebugLog.logInfo("[SplashActivity:590]:[onADDismissed]---> ", "广点通广告消失");
			finishSplash();
		}

		@Override
		public void onADPresent() {
			DebugLog.logInfo("[SplashActivity:596]:[onADPresent]---> ", "广点通广告展示");
			// The skip button stays hidden until the ad is presented.
			if (mBtnGdtSplashSkip != null) {
				mBtnGdtSplashSkip.setVisibility(View.VISIBLE);
			}
			reportEventOff(null);
			reportExposureDetail(SaveSplashActivity.this, null, null, null);
		}

		@Override
		public void onADTick(long remainingMillis) {
			DebugLog.logNotice("[SplashActivity:608]:[onADTick]---> ",
					"广点通广告倒计时", remainingMillis);
			if (mBtnGdtSplashSkip != null) {
				// The label truncates: 2999 ms shows 2s and 999 ms shows 0s.
				mBtnGdtSplashSkip.setText("跳过 " + (int) (remainingMillis / 1000) + "s");
			}

			// Adding 500 before dividing ends the splash once fewer than 500 ms remain: 499 gives
			// 999/1000 = 0 and finishes, while 500 gives 1000/1000 = 1 and waits. After a click
			// the countdown does not close the splash; onResume does.
			if((remainingMillis + 500)/1000 == 0 && !adClicked){
				finishSplash();
			}
		}

		@Override
		public void onNoAD(AdError error){
			super.onNoAD(error);
			finishSplash();
		}
	}

	/**
	 * Each factory call creates a fresh platform bound to this activity's views and callbacks.
	 */
	@Override
	public GdtSplashPlatform getGdtSplashPlatform(){
		return new MyGdtSplashPlatform();
	}

	@Override
	public CsjSplashPlatform getCsjSplashPlatform(){
		return new MyCsjSplashPlatform();
	}

	@Override
	public GdtFullscreenVideoPlatform getGdtFullscreenVideoPlatform(){
		// For full-screen video, exposure goes through showAd like the others, and closing the
		// video ends the splash.
		return new GdtFullscreenVideoPlatform(this){
			@Override
			public void onExposed(){
				currentPlatform = this;
				showAd();
			}

			@Override
			public void onADClosed(){
				super.onADClosed();
				finishSplash();
			}
		};
	}

	@Override
	public CsjFullscreenVideoPlatform getCsjFullscreenVideoPlatform(){
		return new CsjFullscreenVideoPlatform(this){
			@Override
			public void onExposed(){
				currentPlatform = this;
				showAd();
			}

			@Override
			public void onAdClose(){
				super.onAdClose();
				finishSplash();
			}
		};
	}

	@Override
	public CsjDrawPlatform getCsjDrawPlatform(@NonNull AdConfigDbEntity config){
		// Draw ads are built by AdPlatformFactory with no callbacks from this activity, and showAd
		// has no branch for them.
		return AdPlatformFactory.createCsjDrawPlatform(this, config);
	}

	@Override
	public GdtNativePlatform getGdtNativePlatform(){
		// Native platforms override only onExposed; drawing and click handling happen in
		// showGdtNativeAd and showCsjNativeAd.
		return new GdtNativePlatform(this){

			@Override
			public void onExposed(){
				currentPlatform = this;
				showAd();
			}
		};
	}

	@Override
	public CsjNativePlatform getCsjNativePlatform(){
		return new CsjNativePlatform(this){
			@Override
			public void onExposed(){
				currentPlatform = this;
				showAd();
			}
		};
	}

	@Override
	public KsSplashPlatform getKsSplashPlatform(){
		// KS splash draws into mFlSplashContainer. The end of the show or a skip ends the splash,
		// and a click marks adClicked for onResume.
		return new KsSplashPlatform(this, mFlSplashContainer){
			@Override
			public void onExposed(){
				currentPlatform = this;
				showAd();
			}

			@Override
			public void onAdClicked(){
				super.onAdClicked();
				adClicked = true;
			}

			@Override
			public void onAdShowEnd(){
				super.onAdShowEnd();
				finishSplash();
			}

			@Override
			public void onSkippedAd(){
				super.onSkippedAd();
				finishSplash();
			}
		};
	}

	@Override
	public KsFullscreenVideoPlatform getKsFullscreenVideoPlatform(){
		// Exposure only calls onAdPause. This platform never becomes currentPlatform and never
		// goes through showAd; its own end arrives through onPageDismiss.
		return new KsFullscreenVideoPlatform(this){
			@Override
			public void onExposed(){
				onAdPause();
			}

			@Override
			public void onPageDismiss(){
				super.onPageDismiss();
				finishSplash();
			}
		};
	}

	@Override
	public KsNativePlatform getKsNativePlatform(){
		return new KsNativePlatform(){
			@Override
			public void onExposed(){
				currentPlatform = this;
				showAd();

				// 快手原生广告显示跳过按钮
				ViewKt.setVisible(mBtnGdtSplashSkip);
				// KS native has no SDK countdown, so the shared skip button gets plain text and is
				// routed to the same handler as the bound @OnClick.
				if(mBtnGdtSplashSkip != null){
					mBtnGdtSplashSkip.setText("跳过");
					mBtnGdtSplashSkip.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View view){
							SaveSplashActivity.this.onViewClicked();
						}
					});
				}
			}
		};
	}

	//是否允许播放动画
	private boolean canPlayAnimation(){
		// Fixed to true, so both layout animations always run.
		return true;
	}

	//按钮箭头动画
	public void playArrowAnimation(){
		// Both views are null-checked because the KS path rebinds them with findViewById on an
		// inflated layout.
		if(mIvBtnArrow != null){
			ViewKt.startTranslateAnimation(mIvBtnArrow, 0, 0, 20, -20, 500);
		}
		if(mIvBtnBg != null){ // 渐隐渐显,外扩缩放
			// Alpha from 1 to 0 and scale from 1 to 1.3 around the centre run together for 800 ms
			// and restart forever, so the background pulses outward while fading.
			// AnimationSet(true) makes both share one interpolator.
			AnimationSet animationSet = new AnimationSet(true);

			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
			alphaAnimation.setDuration(800);
			alphaAnimation.setRepeatMode(Animation.RESTART);
			alphaAnimation.setRepeatCount(Animation.INFINITE);

			ScaleAnimation scaleAnimation = new ScaleAnimation(1.f, 1.3f, 1.f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(800);
			scaleAnimation.setRepeatMode(Animation.RESTART);
			scaleAnimation.setRepeatCount(Animation.INFINITE);

			animationSet.addAnimation(alphaAnimation);
			animationSet.addAnimation(scaleAnimation);

			mIvBtnBg.startAnimation(animationSet);
		}
	}

	//整个容器入场动画
	protected void playContainerAnimation(){
		if(!canPlayAnimation()){
			return;
		}

		if(mLyMain == null){
			return;
		}

		// Given the screen width and 300 ms, this slide brings mLyMain back after
		// startEnterAnimation moved it out. Its end posts tag_close_saving_dialog.
		ViewKt.startTranslateAnimation(mLyMain, DeviceUtils.getScreenWidth(this), 0, 0, 0, 300, 0, 2, new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation){
			}

			@Override
			public void onAnimationEnd(Animation animation){
				//发送事件,移除活动loading
				EventBus.getDefault().post(1, "tag_close_saving_dialog");
			}

			@Override
			public void onAnimationRepeat(Animation animation){
			}
		});
	}

	//监听容器入场动画
	@Subscriber(tag = "tag_start_saving_ad_anim")
	public void showContainerAnim(int finishIt){
		// The int payload is ignored; receiving tag_start_saving_ad_anim is what starts the
		// slide-in.
		playContainerAnimation();
	}

	/**
	 * Starts the ImageDoneActivity variant for pageType, reading that type's extras from the
	 * Intent. An unmatched type, including -1 from start(Activity), opens nothing, but the
	 * dialog-close event and finishAndNavigate still run.
	 */
	protected void openTargetPage(){
		//根据页面类型打开对应的完成页
		if(getIntent() != null){
			String url = getIntent().getStringExtra(EXTRA_URL);
			switch(pageType){
				case pageTypeSticker: //贴纸完成页
					// The extras are read back with getSerializableExtra and cast to the types the
					// start helpers put in; a missing extra gives null.
					StickerTemplateEntity sticker = (StickerTemplateEntity)getIntent().getSerializableExtra(EXTRA_STICKER_PARAM1);
					ImageDoneActivity.startForHairstyle(this, url, getString(R.string.tag_change_hair), sticker);
					break;
				case pageTypeCutout: //抠图
					CutoutTemplateEntity cutout = (CutoutTemplateEntity)getIntent().getSerializableExtra(EXTRA_CUTOUT_PARAM1);
					ImageDoneActivity.startForCutout(this, url, cutout, getIntent().getBooleanExtra(EXTRA_CUTOUT_PARAM2, false));
					break;
				case pageTypeFace: //人脸
					ImageDoneActivity.start(this, url, "一键变美_人脸");
					break;
				case pageTypeEffect: //特效
					EffectsEntity.SpecifiedDataBean.EffectTemplateBean entity = (EffectsEntity.SpecifiedDataBean.EffectTemplateBean)getIntent().getSerializableExtra(EXTRA_EFFECT_ENTITY);
					ImageDoneActivity.startForEffects(this, url, getIntent().getStringExtra(EXTRA_EFFECT_SUB_TAG), entity);
					break;
				case pageTypeScenery: //风景
					ImageDoneActivity.start(this, url, "一键变美_风景");
					break;
			}

		}

		EventBus.getDefault().post(1, "tag_close_saving_dialog");
		finishAndNavigate(true);
	}

	/**
	 * 统计信息流广告点击、曝光
	 */

	public void trackAdClick(Context context, String tag, AdConfigDbEntity configEntity, String title, String desc, String imgUrl){
		// Nothing is sent without a config. The tag property is null when the ad code equals the
		// config's own ads code and holds the config's ads code otherwise; adverid is null when
		// there is no common switch entity.
		if(configEntity == null) return;

		AdConfigDbEntity.CommonSwitchBean commonSwitchEntity = configEntity.getCommonSwitchEntity();

		SensorsProxy.logInfo("广告点击", "adClick",
				"firstlinktime", DataHelper.getStringSF(context, "KEY_ADTIME"), "placeid", configEntity.getId(),
				"positionid", configEntity.getAdsCode(), "sourceid", configEntity.getResource(),
				"adverid", commonSwitchEntity == null ? null : commonSwitchEntity.getAdsId(),
				"adsdkver", configEntity.getSdkVersion(), "tag", tag.equals(configEntity.getAdsCode()) ? null : configEntity.getAdsCode(),
				"same_positionid", null,
				"adtype", configEntity.getAdTypeText(),
				"title", title, "desc", desc, "ad_img_url", imgUrl,
				"is_valid", true);
	}

	public void trackAdExposure(Context context, String tag, AdConfigDbEntity configEntity, String title, String desc, String imgUrl){
		// Sends the same properties as trackAdClick, logged as an exposure event.
		if(configEntity == null) return;

		AdConfigDbEntity.CommonSwitchBean switchEntity = configEntity.getCommonSwitchEntity();
		SensorsProxy.logInfo("广告曝光", "adExposure",
				"firstlinktime", DataHelper.getStringSF(context, "KEY_ADTIME"), "placeid", configEntity.getId(),
				"positionid", configEntity.getAdsCode(), "sourceid", configEntity.getResource(),
				"adverid", switchEntity == null ? null : switchEntity.getAdsId(),
				"adsdkver", configEntity.getSdkVersion(), "tag", tag.equals(configEntity.getAdsCode()) ? null : configEntity.getAdsCode(),
				"same_positionid", null,
				"adtype", configEntity.getAdTypeText(),
				"title", title, "desc", desc, "ad_img_url", imgUrl,
				"is_valid", true);
	}

	/*
	 *  跳过
	 */
	@OnClick({R.id.tv_ss_skip})
	public void onViewClicked(){
		Logger.info("[SplashActivity:185-onViewClicked]:[开屏广告]---> 点击了跳过按钮");
		// The splash is finished before the platform is told to skip, so any finish that a skip
		// callback triggers is absorbed by the splashFinished guard.
		finishSplash();
		if(currentPlatform != null){
			currentPlatform.skipAd("跳过");
		}
	}

	/**
	 * Guard for finishSplash. It starts false and is set only once, inside finishSplash.
	 */
	private boolean splashFinished;

	@Override
	public void onBackPressed(){
		// super is not called, so back runs finishSplash and opens the result page instead of just
		// closing this activity. After the first run it does nothing.
		finishSplash();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();

		// Releases the GDT native ad kept since showGdtNativeAd.
		if(nativeAd != null){
			nativeAd.destroy();
			nativeAd.stopVideo();
		}

		if(splashAnimation != null){
			splashAnimation.cancel();
		}

		if(currentPlatform != null){
			currentPlatform.onAdPrepared();
		}
	}

	@Override
	protected void onResume(){
		super.onResume();

		// A click sends the user to the ad's page; coming back here ends the splash instead of
		// leaving the ad on screen.
		if(adClicked){
			finishSplash();
		}

		// Resumes the GDT native ad and its video when the activity returns to the foreground.
		if(nativeAd != null){
			nativeAd.resume();
			nativeAd.resumeVideo();
		}
	}



	//启动纯粹的保存进度页面
	public static void start(Activity activity){
		// Launches with no page type, so the result-page step opens nothing. Only the
		// Activity-based starters call removeTransition.
		if(activity != null){
			activity.startActivity(new Intent(activity, SaveSplashActivity.class));
			ActivityKt.removeTransition(activity);
		}
	}

	//一键变美风景
	public static void startWithUrl(Context context, String url){
		if(context != null){
			// The Context-based starters put the page type and URL in the Intent but do not call
			// removeTransition.
			Intent intent = new Intent(context, SaveSplashActivity.class);
			intent.putExtra(EXTRA_PAGE_TYPE, pageTypeScenery);
			intent.putExtra(EXTRA_URL, url);
			context.startActivity(intent);
		}
	}

	//抠图模板页面
	public static void startCutout(Activity activity, String url, CutoutTemplateEntity templateEntity, boolean showTemplateBtn){
		if(activity != null){
			Intent intent = new Intent(activity, SaveSplashActivity.class);
			intent.putExtra(EXTRA_PAGE_TYPE, pageTypeCutout);
			intent.putExtra(EXTRA_URL, url);
			// The template entity travels as an extra and is read back with getSerializableExtra
			// in openTargetPage, together with the button flag.
			intent.putExtra(EXTRA_CUTOUT_PARAM1, templateEntity);
			intent.putExtra(EXTRA_CUTOUT_PARAM2, showTemplateBtn);
			activity.startActivity(intent);
			ActivityKt.removeTransition(activity);
		}
	}

	//特效
	public static void startEffect(Context context, String url, String tag, EffectsEntity.SpecifiedDataBean.EffectTemplateBean entity){
		if(context != null){
			Intent intent = new Intent(context, SaveSplashActivity.class);
			intent.putExtra(EXTRA_PAGE_TYPE, pageTypeEffect);
			intent.putExtra(EXTRA_URL, url);
			intent.putExtra(EXTRA_EFFECT_SUB_TAG, tag);
			intent.putExtra(EXTRA_EFFECT_ENTITY, entity);
			context.startActivity(intent);
		}
	}

	//一键变美人脸
	public static void startFace(Context context, String url){
		if(context != null){
			Intent intent = new Intent(context, SaveSplashActivity.class);
			intent.putExtra(EXTRA_PAGE_TYPE, pageTypeFace);
			intent.putExtra(EXTRA_URL, url);
			context.startActivity(intent);
		}
	}

	//贴纸功能
	public static void startSticker(Activity activity, String url, StickerTemplateEntity templateEntity){
		if(activity != null){
			Intent intent = new Intent(activity, SaveSplashActivity.class);
			intent.putExtra(EXTRA_PAGE_TYPE, pageTypeSticker);
			intent.putExtra(EXTRA_URL, url);
			intent.putExtra(EXTRA_STICKER_PARAM1, templateEntity);
			activity.startActivity(intent);
			ActivityKt.removeTransition(activity);
		}
	}
}
