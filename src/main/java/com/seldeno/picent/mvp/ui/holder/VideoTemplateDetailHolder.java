/*
 * Binds one detail page entry, either a video template or a native ad, into a RecyclerView holder
 * whose bound views are all optional. Template items get a cover image, a looping preview video,
 * photo-count and usage texts, and create buttons that updateDownloadProgress swaps for a progress
 * bar while processing runs. Ad items are routed by the runtime type of the ad object to one of
 * four SDK binders. Each binder fills the shared description, button and media views and reports
 * exposure and clicks. The isMuted flag and the MediaPlayer captured when the preview prepares let
 * mute events change volume after playback has started. The bound ad entity is kept so that both
 * close paths can post it on EventBus.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.seldeno.ad.widget.GdtNativeContainer;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.ad_schedule.platform.AdPlatformListener;
import com.seldeno.picent.app.ad_schedule.platform.BaseAdPlatform;
import com.seldeno.picent.app.ad_schedule.platform.KsNativePlatform;
import com.seldeno.picent.app.adlistener.AdPlatformCallback;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.ImageLoadUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.listener.BiCallback;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BasePhotoVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;
import com.seldeno.picent.mvp.ui.widget.UnlockButton;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jess.arms.utils.DataHelper;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.sprylab.android.widget.TextureVideoView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The item is a BasePhotoVideoTemplateEntity, and the same holder serves template items through
 * bindTemplate and ad items through bindAd.
 */
public class VideoTemplateDetailHolder extends BaseRvHolder<BasePhotoVideoTemplateEntity> {

    /**
     * The template preview video. bindTemplate does nothing when this view is absent from the
     * layout.
     */
    @BindView(R.id.vv_item_detail_content_video)
    @Nullable
    TextureVideoView mVvVideo;
    /**
     * The cover image that sits over the video until fadeOutLoading fades it to transparent.
     */
    @BindView(R.id.iv_item_detail_content_image)
    @Nullable
    ImageView mIvImage;
    @BindView(R.id.ly_item_detail_content_loading)
    @Nullable
    ViewGroup mLyLoading;
    /**
     * The broad click target used by the GDT and feed binders when the ad config does not ask for
     * element-only clicks.
     */
    @BindView(R.id.ly_item_detail_ad_for_click)
    @Nullable
    ViewGroup mLyClick;


    /**
     * The root ad container. It is passed to GDT bindAdToView and to feed registration, and it is
     * made invisible for Kuaishou ads, which draw into mLyAdContainer instead.
     */
    @BindView(R.id.ly_item_detail_ad_main)
    @Nullable
    GdtNativeContainer mLyMain;
    @BindView(R.id.fl_item_detail_ad_video)
    @Nullable
    FrameLayout mFlAdVideo;
    @BindView(R.id.tv_item_detail_ad_description)
    @Nullable
    TextView mTvAdDescription;
    @BindView(R.id.cv_item_detail_ad_look_over)
    @Nullable
    UnlockButton mBtnAdLookOver;
    @BindView(R.id.pb_item_detail_ad_loading)
    @Nullable
    ProgressBar mPbAdLoading;

    /**
     * Views for the bytedance feed ad, filled by bindFeedAd. Video mode uses the frame and image
     * mode uses the image.
     */
    @BindView(R.id.ly_item_detail_csj_native_container)
    @Nullable
    ViewGroup mLyCsjNativeContainer;
    @BindView(R.id.iv_item_detail_csj_ad_image)
    @Nullable
    ImageView mIvCsjImage;
    @BindView(R.id.fl_item_detail_csj_ad_video)
    @Nullable
    FrameLayout mFlCsjVideo;
    @BindView(R.id.iv_item_detail_csj_ad_icon)
    @Nullable
    ImageView mIvCsjIcon;

    /**
     * The processing overlay that updateDownloadProgress shows in place of the create buttons.
     */
    @BindView(R.id.ly_item_detail_content_download)
    @Nullable
    ConstraintLayout mLyDownload;
    @BindView(R.id.pb_item_detail_content_download_progress)
    @Nullable
    ProgressBar mPbDownloadProgress;
    @BindView(R.id.tv_item_detail_content_download_text)
    @Nullable
    TextView mTvDownloadText;

    /**
     * The container for bytedance draw ads. It is shown only on the TTDrawFeedAd branch of bindAd.
     */
    @BindView(R.id.ly_item_detail_csj_draw_container)
    @Nullable
    ViewGroup mLyCsjDrawContainer;

    /**
     * The single click target for draw ads when the entity does not restrict clicks to specific
     * elements.
     */
    @BindView(R.id.view_item_detail_ad_click_area)
    @Nullable
    View mViewClickArea;

    /**
     * GDT media view and image. Exactly one of them is shown, chosen by the ad pattern type.
     */
    @BindView(R.id.mv_item_detail_gdt_ad_video)
    @Nullable
    MediaView mMvGdtView;
    @BindView(R.id.iv_item_detail_gdt_ad_image)
    @Nullable
    ImageView mIvGdtImage;

    @BindView(R.id.ly_item_detail_gdt_native_container)
    @Nullable
    ViewGroup mLyGdtNativeContainer;

    /**
     * The finger hint animation, hidden by onCloseFinger.
     */
    @BindView(R.id.anim_finger)
    @Nullable
    public AnimatorImageView btnFingerAnim;


    /**
     * The ad close button. Clicking it posts the bound ad entity under the close tag.
     */
    @BindView(R.id.view_native_ad_close)
    @Nullable
    ImageView mIvCloseAD;

    /**
     * Template info texts that bindTemplate fills.
     */
    @BindView(R.id.tv_item_detail_content_image_number)
    @Nullable
    TextView mTvImageNumber;
    @BindView(R.id.tv_item_detail_content_used_count)
    @Nullable
    TextView mTvUsedCount;
    @BindView(R.id.tv_item_detail_content_introduction)
    @Nullable
    TextView mTvIntroduction;
    @BindView(R.id.cv_item_detail_content_auto_create)
    @Nullable
    public TextView mTvAutoCreate;
    @BindView(R.id.cv_item_detail_content_create)
    @Nullable
    public TextView mTvCreate;
    @BindView(R.id.iv_item_detail_content_audio)
    @Nullable
    public ImageView mBtnAudio;

    /**
     * The cutout tag, shown only for templates whose isNew value is 1.
     */
    @BindView(R.id.iv_tag_cutout)
    @Nullable
    ImageView ivTagCutout;

    /**
     * The host that the Kuaishou platform inflates its ad layout into.
     */
    @BindView(R.id.ly_item_detail_ad_container)
    @Nullable
    ViewGroup mLyAdContainer;

    /**
     * Read in onPrepared, so a mute state set before the video prepares still applies when
     * playback starts.
     */
    private boolean isMuted;

    /**
     * Captured in onPrepared. It stays null until a preview prepares, and until then setMute only
     * records the flag.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The last ad entity bound. Both the close button and the Kuaishou close callback post it.
     */
    PhotoToVideoTemplateAdEntity adEntity = null;

    public VideoTemplateDetailHolder(View itemView) {
        super(itemView);
    }

    /**
     * @return 列表中的{@link TextureVideoView}，可能为null
     */
    @Nullable
    public TextureVideoView getVideoView() {
        return mVvVideo;
    }

    /**
     * 更新一条数据的处理进度
     *
     * @param progress 进度在[0, 100)之间表示正在处理，其余值表示处理结束
     */
    public void updateDownloadProgress(int progress) {

        // Only a PhotoToVideoTemplateEntity whose getIsNew() is 1 counts as new. Ad items and
        // other entity types give false.
        boolean isNewTemplate = (item instanceof PhotoToVideoTemplateEntity) && (((PhotoToVideoTemplateEntity) item).getIsNew() == 1);

        // Progress in [0, 100) means processing. For example, 42 shows "正在处理视频模板42%" with the bar
        // at 42 and hides both create buttons. Both 100 and -1 take the else branch, which
        // restores the buttons.
        if (progress >= 0 && progress < 100) {
            ViewKt.setVisible(mLyDownload);
            ViewKt.makeGone(mTvAutoCreate);
            ViewKt.makeGone(mTvCreate);
            if (mTvDownloadText != null) {
                mTvDownloadText.setText("正在处理视频模板" + progress + "%");
            }
            if (mPbDownloadProgress != null) {
                mPbDownloadProgress.setProgress(progress);
            }
        } else {
            ViewKt.makeGone(mLyDownload);
            // New templates keep auto-create hidden, matching what bindTemplate sets for them.
            if (isNewTemplate) {
                ViewKt.makeGone(mTvAutoCreate);
            } else {
                ViewKt.setVisible(mTvAutoCreate);
            }
            ViewKt.setVisible(mTvCreate);
        }
    }

    /**
     * Shows the loading overlay unless the video is already playing, sets the source when one is
     * given, and attaches the error and prepared listeners. An empty path keeps the current source
     * but still reattaches the listeners.
     */
    private void playVideo(String path) {

        if (this.mVvVideo == null) {
            return;
        }

        if (!this.mVvVideo.isPlaying()) {
            ViewKt.setVisible(mLyLoading);
        } else {
            ViewKt.makeGone(mLyLoading);
        }

        if (!TextUtils.isEmpty(path)) {
            // An exception from setVideoPath is only printed. No prepare callback follows, so the
            // loading overlay stays up.
            try {
                this.mVvVideo.setVideoPath(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.mVvVideo.requestFocus();
        // Returning false marks the error as not handled, so MediaPlayer goes on to its completion
        // callback after the warning is logged.
        this.mVvVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                DebugLog.logWarning("[VideoTemplateDetailHolder:222]:[onError]---> 播放错误", what, extra);
                return false;
            }
        });

        // Preparation is where volume, looping and start are applied, because the MediaPlayer only
        // exists from this point.
        this.mVvVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            /**
             * 淡出封面，结束后隐藏加载界面
             */
            private void fadeOutLoading() {
                if (mIvImage != null) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setDuration(200);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ViewKt.makeGone(mLyLoading);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mIvImage.startAnimation(alphaAnimation);
                }
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Kept so setMute can change volume on the running player later.
                VideoTemplateDetailHolder.this.mediaPlayer = mp;


                // Applies the mute flag as it stands now. Volume 0 on both channels silences the
                // preview, and 1 restores full volume.
                if (isMuted) {
                    mp.setVolume(0, 0);
                } else {
                    mp.setVolume(1, 1);
                }
                // Looping keeps the preview repeating without any completion handling.
                mp.setLooping(true);
                // 未在播放时立即开始播放并淡出封面，否则等到开始渲染时再淡出
                if (!mp.isPlaying()) {
                    mp.start();
                    fadeOutLoading();
                } else {
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // Returning false below tells the player that this info event was not
                            // consumed. It has no effect on playback.
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                // 开始渲染第一帧
                                fadeOutLoading();
                            }
                            return false;
                        }
                    });
                }
            }
        });
    }


    /**
     * 绑定模板详情页中的广告
     *
     * @param adEntity 广告数据
     */
    public void bindAd(PhotoToVideoTemplateAdEntity adEntity) {
        // Stores the entity for the close paths, swaps the ad spinner for the main container, then
        // binds by runtime type. A TTDrawFeedAd is also a TTFeedAd, so the draw check must come
        // first or draw ads would take the feed path. Any other type gets no content, only the
        // visible main container.
        this.adEntity = adEntity;
        Object nativeAd = adEntity.getAdData();
        ViewKt.makeGone(mPbAdLoading);
        ViewKt.setVisible(mLyMain);

        if (nativeAd instanceof TTDrawFeedAd) {
            ViewKt.setVisible(mLyCsjDrawContainer);
            ViewKt.makeGone(mLyCsjNativeContainer);
            ViewKt.makeGone(mLyGdtNativeContainer);
            bindDrawAd(adEntity, (TTDrawFeedAd) nativeAd);
        } else if (nativeAd instanceof TTFeedAd) {
            ViewKt.makeGone(mLyCsjDrawContainer);
            ViewKt.setVisible(mLyCsjNativeContainer);
            ViewKt.makeGone(mLyGdtNativeContainer);
            bindFeedAd((TTFeedAd) nativeAd, adEntity.getAdConfigDbEntity());
        } else if (nativeAd instanceof NativeUnifiedADData) {
            ViewKt.makeGone(mLyCsjDrawContainer);
            ViewKt.makeGone(mLyCsjNativeContainer);
            ViewKt.setVisible(mLyGdtNativeContainer);
            bindGdtAd((NativeUnifiedADData) nativeAd, adEntity.getAdConfigDbEntity());
        } else if (nativeAd instanceof KsNativeAd) {

            // Kuaishou shows its own container and makes the main one invisible, not gone, so the
            // layout space stays reserved. Binding happens only when the entity's platform is a
            // KsNativePlatform.
            ViewKt.setVisible(mLyAdContainer);
            ViewKt.makeInvisible(mLyMain);
            if (adEntity.getAdPlatform() instanceof KsNativePlatform) {
                bindKsAd((KsNativeAd) nativeAd, ((KsNativePlatform) adEntity.getAdPlatform()));
            }
        }

        if (mIvCloseAD != null) {
            // The lambda captures the method parameter, so each click posts the entity this
            // binding received under "tag_video_template_close_ad".
            mIvCloseAD.setOnClickListener(v -> {
                DebugLog.logInfo("广告整改", "点击了视频模板详情页的广告关闭按钮");
                EventBus.getDefault().post(adEntity, "tag_video_template_close_ad");
            });
        }
    }

    /**
     * Sets the description, registers click views, reports events and shows either video or image.
     * adConfig is dereferenced for the click area type, so it must be non-null.
     */
    private void bindGdtAd(NativeUnifiedADData nativeAd, final AdConfigDbEntity adConfig) {
        // 描述
        String desc = nativeAd.getDesc();
        if (mTvAdDescription != null && desc != null) {
            mTvAdDescription.setText(desc);
        }

        nativeAd.getTitle();

        // 根据配置字段设置可点击范围
        List<View> clickViewList = new ArrayList<>();

        // Click area type 2 limits clicks to the description, image and media view. Every other
        // value uses the broad mLyClick target.
        if (adConfig.getClickAreaType() == 2) {
            clickViewList.add(mTvAdDescription);
            clickViewList.add(mIvGdtImage);
            clickViewList.add(mMvGdtView);
        } else {
            clickViewList.add(mLyClick);
        }

        // mLyMain is registered as the ad container, and only the views in clickViewList respond
        // as ad clicks.
        nativeAd.bindAdToView(context, mLyMain, null, clickViewList);
        // Each exposure or click is reported twice: to AdUtil with code 0 for exposure or 1 for
        // click, and as a Sensors event with the ad's title, description and image URL.
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                AdUtil.reportAd(context, 0, adConfig, nativeAd);
                reportAdExposure(adConfig, nativeAd.getTitle(), nativeAd.getDesc(), nativeAd.getImgUrl());
            }

            @Override
            public void onADClicked() {
                AdUtil.reportAd(context, 1, adConfig, nativeAd);
                reportAdClick(adConfig, nativeAd.getTitle(), nativeAd.getDesc(), nativeAd.getImgUrl());
            }

            @Override
            public void onADError(AdError adError) {
                DebugLog.logWarning("[VideoTemplateDetailHolder:377]:[onADError]---> 视频模板广点通元素能广告错误",
                        adError.getErrorCode() + " " + adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
            }
        });

        // 视频或图片，2 为视频广告
        if (nativeAd.getAdPatternType() == 2) {
            ViewKt.makeGone(mIvGdtImage);
            ViewKt.setVisible(mMvGdtView);

            // Video ads autoplay with sound, since setAutoPlayMuted is false, which differs from
            // the template preview's mute flag.
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(false)
                    .setAutoPlayPolicy(1)
                    .build();
            nativeAd.bindMediaView(mMvGdtView, option, null);
        } else {
            ViewKt.setVisible(mIvGdtImage);
            ViewKt.makeGone(mMvGdtView);

            // Image-pattern ads show the single URL from getImgUrl in mIvGdtImage.
            String url = nativeAd.getImgUrl();
            ImageLoadUtils.showImage(context, url, mIvGdtImage);
        }
    }

    /**
     * Delegates inflating layout_template_detal_native_ad2 into mLyAdContainer to the platform and
     * passes three callbacks: one to set the button text, one to track show and click in Umeng,
     * and one for close.
     */
    private void bindKsAd(KsNativeAd ksNativeAd, KsNativePlatform KsNativePlatform) {
        KsNativePlatform.bindData(context, ksNativeAd, mLyAdContainer, R.layout.layout_template_detal_native_ad2, new BiCallback<View, BaseAdPlatform>() {
            @Override
            public void onResult(View view, BaseAdPlatform com) {
                UnlockButton button = view.findViewById(R.id.btn_button);
                // The SDK's action description wins when present. Otherwise interaction type 1
                // gives "立即下载" and type 2 gives "立即查看", and any other type keeps the layout's own
                // text.
                String actionDescription = ksNativeAd.getActionDescription();
                if (actionDescription != null) {
                    button.setText(actionDescription);
                }
                switch (ksNativeAd.getInteractionType()) {
                    case 1:
                        if (actionDescription == null) {
                            button.setText("立即下载");
                        }
                        break;
                    case 2:
                        if (actionDescription == null) {
                            button.setText("立即查看");
                        }
                        break;

                }
            }
        }, new AdPlatformListener() {
            @Override
            public void onShow(int adsId) {
                UmengAnalyticsProxy.trackCategoryEvent("模板详情页广告展示", context, "template_detail_ad_show");
            }

            @Override
            public void onClick(int adsId) {
                UmengAnalyticsProxy.trackCategoryEvent("模板详情页广告点击", context, "template_detail_ad_click");
            }
        }, new AdPlatformCallback() {
            @Override
            public void onResult(BaseAdPlatform adPlatform, boolean done) {

                // Closing from the platform posts under the same tag as the close button, so one
                // subscriber handles both. It does nothing if no entity has been bound, and the
                // done flag is not consulted.
                DebugLog.logInfo("广告整改", "点击了视频模板详情页的广告关闭按钮");
                if (adEntity != null) {
                    EventBus.getDefault().post(adEntity, "tag_video_template_close_ad");
                }
            }
        });
    }

    /**
     * Fills the description, button text, main media and icon, then registers click views
     * according to the config's click area type. adConfig must be non-null.
     */
    private void bindFeedAd(TTFeedAd ad, AdConfigDbEntity adConfig) {

        // 描述
        String desc = ad.getDescription();
        if (mTvAdDescription != null && desc != null) {
            mTvAdDescription.setText(desc);
        }

        // 按钮
        String btnText = ad.getButtonText();
        if (mBtnAdLookOver != null && btnText != null) {
            mBtnAdLookOver.setText(btnText);
        }

        // 1. 画面
        if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
            ViewKt.makeInvisible(mIvCsjImage);
            ViewKt.setVisible(mFlCsjVideo);

            // 当前广告视频View
            View videoView = ad.getAdView();
            // The SDK's video view is added only when it has no parent. Android throws when a
            // child already attached elsewhere is added, and in that case the frame keeps its old
            // content.
            if (mFlCsjVideo != null && videoView != null && videoView.getParent() == null) {
                mFlCsjVideo.removeAllViews();
                mFlCsjVideo.addView(videoView);

            }
        } else {
            ViewKt.setVisible(mIvCsjImage);
            ViewKt.makeInvisible(mFlCsjVideo);

            // Image mode loads only the first image. With a null or empty list the image view
            // stays as it was.
            List<TTImage> imageList = ad.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                String imgUrl = imageList.get(0).getImageUrl();
                ImageLoadUtils.showImage(context, imgUrl, mIvCsjImage);
            }
        }

        // 2. icon
        TTImage icon = ad.getIcon();
        if (icon != null) {
            String url = icon.getImageUrl();
            ImageLoadUtils.showImage(context, url, mIvCsjIcon);
        }

        // 根据配置字段设置可点击范围
        List<View> clickViewList = new ArrayList<>();
        // Type 2 makes the button, description, image, video and icon clickable. Type 3 makes only
        // the button clickable. Any other value uses mLyClick plus the whole main container.
        if (adConfig.getClickAreaType() == 2) {
            clickViewList.add(mBtnAdLookOver);
            clickViewList.add(mTvAdDescription);
            clickViewList.add(mIvCsjImage);
            clickViewList.add(mFlCsjVideo);
            clickViewList.add(mIvCsjIcon);
        } else if (adConfig.getClickAreaType() == 3) {
            clickViewList.add(mBtnAdLookOver);
        } else {
            clickViewList.add(mLyClick);
            clickViewList.add(mLyMain);
        }

        // 注册广告
        ad.registerViewForInteraction(mLyMain, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
            String title = ad.getTitle();

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                onAdCreativeClick(view, ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                AdUtil.reportAd(context, 1, adConfig, ad);
                reportAdClick(adConfig, ad.getTitle(), ad.getDescription(), getFirstImageUrl(ad));
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                AdUtil.reportAd(context, 0, adConfig, ad);
                reportAdExposure(adConfig, ad.getTitle(), ad.getDescription(), getFirstImageUrl(ad));
            }
        });

    }

    /**
     * 绑定穿山甲Draw广告
     *
     * @param adEntity
     */
    private void bindDrawAd(PhotoToVideoTemplateAdEntity adEntity, TTDrawFeedAd ad) {

        // 画面 视频
        View videoView = ad.getAdView();

        // 添加到视频容器中
        if (mFlAdVideo != null && videoView != null) {
            mFlAdVideo.removeAllViews();
            mFlAdVideo.addView(videoView);
        }

        // 2. 描述
        String title = ad.getDescription();
        if (mTvAdDescription != null && title != null) {
            mTvAdDescription.setText(title);
        }

        // 3. 按钮
        String btnText = ad.getButtonText();
        if (mBtnAdLookOver != null && btnText != null) {
            mBtnAdLookOver.setText(btnText);
        }

        AdConfigDbEntity adConfig = adEntity.getAdConfigDbEntity();

        // 是否仅指定元素可以点击
        List<View> clickViewList = new ArrayList<>();
        // Element-only mode makes the description, button and video frame clickable. Otherwise the
        // single mViewClickArea view catches every click.
        if (adEntity.isOnlyElementCanBeClicked()) {
            clickViewList.add(mTvAdDescription);
            clickViewList.add(mBtnAdLookOver);
            clickViewList.add(mFlAdVideo);
        } else {
            clickViewList.add(mViewClickArea);
        }


        // Besides the AdUtil and Sensors reports, draw ad callbacks also track Umeng events and
        // show debug toasts with the ad title.
        ad.registerViewForInteraction(mFlAdVideo, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                onAdCreativeClick(view, ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                ToastUtil.showDebugToast(context, "创意区域 " + ad.getTitle());
                AdUtil.reportAd(context, 1, adConfig, ad);
                reportAdClick(adConfig, ad.getTitle(), ad.getDescription(), getFirstImageUrl(ad));
                UmengAnalyticsProxy.trackCategoryEvent("模板详情页广告点击", context, "template_detail_ad_click");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                ToastUtil.showDebugToast(context, "展示 " + ad.getTitle());
                AdUtil.reportAd(context, 0, adConfig, ad);
                reportAdExposure(adConfig, ad.getTitle(), ad.getDescription(), getFirstImageUrl(ad));
                UmengAnalyticsProxy.trackCategoryEvent("模板详情页广告展示", context, "template_detail_ad_show");
            }
        });


    }

    /**
     * Returns the first image's URL, or "" when the list is null or empty or its first entry is
     * null, so reports never get null here. A video-only ad with no images yields "".
     */
    private String getFirstImageUrl(TTNativeAd ad) {
        List<TTImage> imageList = ad.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            TTImage image = imageList.get(0);
            if (image != null) {
                return image.getImageUrl();
            }
        }
        return "";
    }

    /**
     * Sets the global clicked flag before the null check, so a click is recorded even without a
     * config. It then sends a Sensors event. adverid is null when the switch bean is missing, tag
     * is null when the ads code is the empty string, same_positionid is always null and is_valid
     * is always true.
     */
    public void reportAdClick(AdConfigDbEntity adConfig, String title, String desc, String imageUrlList) {


        AppGlobals.adClicked = true;
        DebugLog.logInfo("在线通知", "isAdClicked: true");

        if (adConfig == null) {
            return;
        }
        AdConfigDbEntity.CommonSwitchBean switchEntity = adConfig.getCommonSwitchEntity();

        SensorsProxy.logInfo("广告点击", "adClick",
                "firstlinktime", DataHelper.getStringSF(context, "KEY_ADTIME"),
                "placeid", adConfig.getId(),
                "positionid", adConfig.getAdsCode(),
                "sourceid", adConfig.getResource(),
                "adverid", switchEntity == null ? null : switchEntity.getAdsId(),
                "adsdkver", adConfig.getSdkVersion(),
                "tag", "".equals(adConfig.getAdsCode()) ? null : adConfig.getAdsCode(),
                "same_positionid", null,
                "adtype", adConfig.getAdTypeText(),
                "title", title,
                "desc", desc,
                "ad_img_url", imageUrlList,
                "is_valid", true
        );
    }

    /**
     * Sends the same fields as reportAdClick under the exposure event name. It does not set the
     * global clicked flag, and it returns early when adConfig is null.
     */
    public void reportAdExposure(AdConfigDbEntity adConfig, String title, String desc, String imageUrlList) {
        if (adConfig == null) {
            return;
        }
        AdConfigDbEntity.CommonSwitchBean switchEntity = adConfig.getCommonSwitchEntity();
        SensorsProxy.logInfo("广告曝光", "adExposure",
                "firstlinktime", DataHelper.getStringSF(context, "KEY_ADTIME"),
                "placeid", adConfig.getId(),
                "positionid", adConfig.getAdsCode(),
                "sourceid", adConfig.getResource(),
                "adverid", switchEntity == null ? null : switchEntity.getAdsId(),
                "adsdkver", adConfig.getSdkVersion(),
                "tag", "".equals(adConfig.getAdsCode()) ? null : adConfig.getAdsCode(),
                "same_positionid", null,
                "adtype", adConfig.getAdTypeText(),
                "title", title,
                "desc", desc,
                "ad_img_url", imageUrlList,
                "is_valid", true
        );
    }

    /**
     * Stores the flag first, so a player that prepares later picks it up in onPrepared. It then
     * changes volume on the current player if one exists. An exception from the player, for
     * example one in a state that rejects the call, is printed and ignored.
     */
    public void setMute(boolean mute) {
        isMuted = mute;
        try {
            if (mediaPlayer != null) {
                if (mute) {
                    mediaPlayer.setVolume(0, 0);
                } else {
                    mediaPlayer.setVolume(1, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when a boolean is posted under "TAG_VIDEO_MUTE" to a bus this holder is registered
     * with.
     */
    @Subscriber(tag = "TAG_VIDEO_MUTE")
    public void onMute(boolean isMuted) {
        setMute(isMuted);
    }


    /**
     * Writes to preferences that the finger hint has been shown, reads the flag back, and hides
     * the hint view when it reads true.
     */
    @Subscriber(tag = "TAG_CLOSE_VIDEO_TEMPLATE_FINGER")
    public void onCloseFinger(int type) {
        SpUtils.getInstance().putBoolean("key_video_template_has_show_finger", true);
        if (SpUtils.getInstance().getBooleanOrDefault("key_video_template_has_show_finger", false)) {
            if (btnFingerAnim != null) {
                ViewKt.makeGone(btnFingerAnim);
            }
        }
    }

    /**
     * 加载视频模板数据，设置内容
     *
     * @param entity 数据
     */
    public void bindTemplate(PhotoToVideoTemplateEntity entity) {
        // Without a preview video view, nothing is bound, including the texts below.
        if (mVvVideo == null) {
            return;
        }

        if (mIvImage != null) {
            // The cover loads before playVideo, so it is in place under the loading overlay when
            // the video starts.
            Glide.with(context).load(entity.getCoverPic()).into(mIvImage);
        }

        playVideo(entity.getVideoFile());

        if (mTvImageNumber != null) {
            String listNum;

            // Equal minimum and maximum give a fixed count, for example 3 and 3 give "可选择3张照片". A
            // redundant template with maximum 9 gives "照片数量9张最佳，最多50张". Minimum 3 and maximum 9
            // otherwise give "可选择3-9张照片".
            if (entity.getMinPhotos() == entity.getMaxPhotos()) {
                listNum = "可选择" + entity.getMinPhotos() + "张照片";
            } else if (entity.isRedundant()) {
                listNum = "照片数量" + entity.getMaxPhotos() + "张最佳，最多50张";
            } else {
                listNum = "可选择" + entity.getMinPhotos() + "-" + entity.getMaxPhotos() + "张照片";
            }

            // A new template replaces whichever text was chosen above with the single-photo cutout
            // text.
            if (entity.getIsNew() == 1) {
                listNum = "选择1张照片，自动抠出人像";
            }

            mTvImageNumber.setText(listNum);
        }
        if (mTvUsedCount != null) {
            mTvUsedCount.setText(entity.getFormattedDownloadCount() + "人使用");
        }
        if (mTvIntroduction != null) {
            mTvIntroduction.setText(entity.getDescription());
        }


        // New templates show the cutout tag and hide auto-create. Others do the reverse. This
        // matches the state updateDownloadProgress restores when processing ends.
        if (entity.getIsNew() == 1) {
            if (ivTagCutout != null) {
                ivTagCutout.setVisibility(View.VISIBLE);
            }
            if (mTvAutoCreate != null) {
                mTvAutoCreate.setVisibility(View.GONE);
            }
        } else {
            if (ivTagCutout != null) {
                ivTagCutout.setVisibility(View.GONE);
            }
            if (mTvAutoCreate != null) {
                mTvAutoCreate.setVisibility(View.VISIBLE);
            }
        }
    }
}
