/*
 * Binds one page of a template-detail list, which shows either a cutout template or a native ad
 * from one of four SDK ad classes; bindAd picks the ad branch by the runtime class of the ad
 * object. The template side shows stacked background and foreground images, a lock badge, a
 * collect heart with a one-time tip, download progress and a create button. bindTemplate and
 * bindAd both end in updateFooter, which reads the footer flags shared by every
 * BaseCutoutTemplateEntity. Collecting and uncollecting run a Retrofit call on the io scheduler
 * and handle the reply on the main thread. The icon is redrawn only if the holder still shows the
 * template that was clicked. The ad binders register clickable views with each SDK and send
 * exposures and clicks to reportAdExposure and reportAdClick.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintProperties;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seldeno.ad.widget.GdtNativeContainer;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.adlistener.AdPlatformCallback;
import com.seldeno.picent.app.ad_schedule.platform.AdPlatformListener;
import com.seldeno.picent.app.ad_schedule.platform.BaseAdPlatform;
import com.seldeno.picent.app.ad_schedule.platform.KsNativePlatform;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ImageLoadUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.TextViewKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.listener.BiCallback;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.ui.activity.CutoutTemplateDetailActivity;
import com.seldeno.picent.mvp.ui.fragment.CollectListFragment;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;
import com.seldeno.picent.mvp.ui.widget.UnlockButton;
import com.bumptech.glide.Glide;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.log.core.Logger;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.Subscriber;

public class CutoutTemplateDetailHolder extends BaseRvHolder<BaseCutoutTemplateEntity> {

    //控件
    @BindView(R.id.view_item_ctda_click_area)
    @Nullable
    View mViewClickArea;
    @BindView(R.id.vg_item_ctdc_image_area)
    @Nullable
    ViewGroup mVgImageArea;
    @BindView(R.id.iv_item_ctdc_background)
    @Nullable
    ImageView mIvBackground;
    @BindView(R.id.iv_item_ctdc_foreground)
    @Nullable
    ImageView mIvForeground;
    @BindView(R.id.iv_item_ctdc_lock)
    @Nullable
    ImageView mIvLock;
    @BindView(R.id.tv_item_ctdc_dynamic_icon)
    @Nullable
    View mTDynamicIcon;
    @BindView(R.id.pb_item_ctda_loading)
    @Nullable
    ProgressBar mPbAdLoading;
    /**
     * Catch-all clickable layer. The ad binders register it when the whole ad area should respond
     * instead of single elements.
     */
    @BindView(R.id.ly_item_ctda_for_click)
    @Nullable
    ViewGroup mLyClick;

    //广告模板容器
    @BindView(R.id.ly_item_ctda_main)
    @Nullable
    GdtNativeContainer mLyMain;
    @BindView(R.id.ly_item_detail_csj_draw_container)
    @Nullable
    ViewGroup mLyCsjDrawContainer;
    @BindView(R.id.ly_item_ctda_csj_native_container)
    @Nullable
    ViewGroup mLyCsjNativeContainer;
    @BindView(R.id.ly_item_ctda_gdt_native_container)
    @Nullable
    ViewGroup mLyGdtNativeContainer;

    //TT信息流广告
    @BindView(R.id.iv_item_ctda_csj_ad_icon)
    @Nullable
    ImageView mIvCsjIcon;
    @BindView(R.id.iv_item_ctda_csj_ad_image)
    @Nullable
    ImageView mIvCsjImage;
    @BindView(R.id.fl_item_ctda_csj_ad_video)
    @Nullable
    FrameLayout mFlCsjVideo;

    //广点通广告
    @BindView(R.id.iv_item_ctda_gdt_ad_image)
    @Nullable
    ImageView mIvGdtImage;
    @BindView(R.id.mv_item_ctda_gdt_ad_video)
    @Nullable
    MediaView mMvGdtView;

    //穿山甲广告视频广告
    @BindView(R.id.cv_item_ctda_look_over)
    @Nullable
    UnlockButton mBtnAdLookOver;
    @BindView(R.id.fl_item_ctda_video)
    @Nullable
    FrameLayout mFlAdVideo;

    /**
     * Shared by all three SDK binders for the ad description, and included in the partial click
     * lists.
     */
    @BindView(R.id.tv_item_ctda_description)
    @Nullable
    TextView mTvAdDescription;

    @BindView(R.id.ly_item_ctdc_compare)
    @Nullable
    ViewGroup mBtnCompare;
    /**
     * Swapped with mLyDownload by updateDownloadProgress while a download runs, and shown again at
     * 100% or on every bindTemplate.
     */
    @BindView(R.id.cv_item_ctdc_create)
    @Nullable
    public TextView mBtnCreate;

    /**
     * Hidden by onCloseFinger when the finger-hint event arrives.
     */
    @BindView(R.id.anim_finger)
    @Nullable
    public AnimatorImageView btnFingerAnim;

    @BindView(R.id.ly_item_ctdc_download)
    @Nullable
    ConstraintLayout mLyDownload;
    @BindView(R.id.tv_item_ctdc_download_text)
    @Nullable
    TextView mTvDownloadText;
    @BindView(R.id.pb_item_ctdc_download_progress)
    @Nullable
    ProgressBar mPbDownloadProgress;
    @BindView(R.id.tv_item_ctdc_used_count)
    @Nullable
    TextView mTvUsedCount;


    @BindView(R.id.iv_collect)
    @Nullable
    ImageView mIvCollect;

    @BindView(R.id.fl_collect_tips)
    @Nullable
    FrameLayout mFlCollectTips;

    /**
     * Its clicks reach the adapter through the addOnClickListener registration made in bindAd.
     */
    @BindView(R.id.view_native_ad_close)
    @Nullable
    ImageView mIvCloseAD;

    //条目内点击
    public View.OnClickListener itemClickListener;

    /**
     * Template bound most recently. Collect callbacks compare their captured template against it
     * by identity to decide whether the icon still belongs to them.
     */
    private CutoutTemplateEntity currentTemplate;
    /**
     * Template that last showed the collect tip. Rebinding a template with the same id shows the
     * tip again until a tap or the 8-second timer clears this field.
     */
    private CutoutTemplateEntity tipTemplate;
    /**
     * Ad entity passed to the most recent bindAd call.
     */
    CutoutTemplateAdEntity currentAdEntity = null;
    @BindView(R.id.ly_item_ctda_native_ad_container)
    @Nullable
    ViewGroup mLyAdContainer;

    public CutoutTemplateDetailHolder(View itemView) {
        super(itemView);
    }

    /**
     * KsNativeAd ads are inflated by the platform object into mLyAdContainer from their own
     * layout. The first callback labels the action button, the listener tracks shows and clicks,
     * and the result callback is turned into an item click.
     */
    private void bindKsAd(KsNativeAd ksAd, KsNativePlatform platform) {
        platform.bindData(context, ksAd, mLyAdContainer, R.layout.layout_cutout_template_detail_ad, new BiCallback<View, BaseAdPlatform>() {
            @Override
            public void onResult(View view, BaseAdPlatform baseAdPlatform) {
                // This local shadows the mBtnCreate field and refers to the button inside the
                // freshly inflated ad layout.
                UnlockButton mBtnCreate = view.findViewById(R.id.btn_button);
                String text = ksAd.getActionDescription();
                if (text != null) {
                    mBtnCreate.setText(text);
                }
                // The SDK's action text always wins. Only when it is null does the interaction
                // type pick a default: 1 gets the download label, 2 the view label, and any other
                // type leaves the button text as inflated.
                switch (ksAd.getInteractionType()) {
                    case 1: {
                        if (text == null) {
                            mBtnCreate.setText("立即下载");
                        }
                        break;
                    }
                    case 2: {
                        if (text == null) {
                            mBtnCreate.setText("立即查看");
                        }
                        break;
                    }
                }
            }
        }, new AdPlatformListener() {
            @Override
            public void onShow(int code) {
                UmengAnalyticsProxy.trackCategoryEvent("模板详情页广告展示", context, "switch_bg_detail_ad_show");
            }

            @Override
            public void onClick(int code) {
                UmengAnalyticsProxy.trackCategoryEvent("模板详情页广告点击", context, "switch_bg_detail_ad_click");
            }
        }, new AdPlatformCallback() {
            @Override
            public void onResult(BaseAdPlatform platform, boolean done) {
                // Every platform result, whether done is true or false, is passed on as a click
                // with a null view, so the listener must accept a null argument.
                if (itemClickListener != null) {
                    itemClickListener.onClick(null);
                }
            }
        });
    }

    /**
     * 下载进度更新
     *
     * @param progress [0,100]
     */
    public void updateDownloadProgress(int progress) {
        // Three bands. Input at or below 0 shows 0%, so -5 also gives "0%" and bar 0. Values 1 to
        // 99 show the number, so 42 gives text ending "42%" and bar 42. Any value of 100 or more
        // hides the panel and brings the create button back.
        if (progress <= 0) {
            ViewKt.setVisible(mLyDownload);
            ViewKt.makeInvisible(mBtnCreate);

            if (mTvDownloadText != null)
                mTvDownloadText.setText("正在处理背景模板0%");
            if (mPbDownloadProgress != null)
                mPbDownloadProgress.setProgress(0);
        } else if (progress < 100) {
            ViewKt.setVisible(mLyDownload);
            ViewKt.makeInvisible(mBtnCreate);

            if (mTvDownloadText != null)
                mTvDownloadText.setText("正在处理背景模板" + progress + "%");
            if (mPbDownloadProgress != null)
                mPbDownloadProgress.setProgress(progress);
        } else {
            ViewKt.makeInvisible(mLyDownload);
            ViewKt.setVisible(mBtnCreate);
        }
    }

    /**
     * 收藏ICON状态更新
     */
    public void updateCollectIcon() {

        // Does nothing before bindTemplate has set currentTemplate, or when the layout has no
        // collect icon.
        if (currentTemplate != null && mIvCollect != null) {
            if (currentTemplate.isCollect()) {
                mIvCollect.setImageResource(R.mipmap.ic_template_collet_selected);
            } else {
                mIvCollect.setImageResource(R.mipmap.ic_template_collect_default);
            }
        }

    }

    public void reportAdClick(AdConfigDbEntity adConfig, String title, String desc, String imgUrl) {
        // The global click flag is set before the null check, so it is raised even when there is
        // no ad config to report.
        AppGlobals.adClicked = true;
        DebugLog.logInfo("在线通知", "isAdClicked: true");
        if (adConfig == null) {
            return;
        }
        AdConfigDbEntity.CommonSwitchBean adSwitch = adConfig.getCommonSwitchEntity();
        // tag is null when the ad code equals the first reserved slot code and the ad code itself
        // otherwise. adverid is null when the config has no common switch entity.
        SensorsProxy.logInfo("广告点击", "adClick",
                "firstlinktime", DataHelper.getStringSF(context, "KEY_ADTIME"),
                "placeid", adConfig.getId(),
                "positionid", adConfig.getAdsCode(),
                "sourceid", adConfig.getResource(),
                "adverid", adSwitch == null ? null : adSwitch.getAdsId(),
                "adsdkver", adConfig.getSdkVersion(),
                "tag", AdPlacementIds.RESERVED_AD_SLOTS[0].equals(adConfig.getAdsCode()) ? null : adConfig.getAdsCode(),
                "same_positionid", null,
                "adtype", adConfig.getAdTypeText(),
                "title", title,
                "desc", desc,
                "ad_img_url", imgUrl,
                "is_valid", true);
    }

    /**
     * Sends the same fields as reportAdClick under the exposure event, and leaves
     * AppGlobals.adClicked alone.
     */
    public void reportAdExposure(AdConfigDbEntity adConfig, String title, String desc, String imgUrl) {
        if (adConfig == null) {
            return;
        }
        AdConfigDbEntity.CommonSwitchBean adSwitch = adConfig.getCommonSwitchEntity();

        SensorsProxy.logInfo("广告曝光", "adExposure",
                "firstlinktime", DataHelper.getStringSF(context, "KEY_ADTIME"),
                "placeid", adConfig.getId(),
                "positionid", adConfig.getAdsCode(),
                "sourceid", adConfig.getResource(),
                "adverid", adSwitch == null ? null : adSwitch.getAdsId(),
                "adsdkver", adConfig.getSdkVersion(),
                "tag", AdPlacementIds.RESERVED_AD_SLOTS[0].equals(adConfig.getAdsCode()) ? null : adConfig.getAdsCode(),
                "same_positionid", null,
                "adtype", adConfig.getAdTypeText(),
                "title", title,
                "desc", desc,
                "ad_img_url", imgUrl,
                "is_valid", true);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The entity must be non-null, since getAdData is called without a check.
     */
    public void bindAd(CutoutTemplateAdEntity adEntity) {
        currentAdEntity = adEntity;
        // The spinner is hidden before the type is known, so it also disappears when the ad object
        // matches no branch.
        ViewKt.makeGone(mPbAdLoading);
        Object ad = adEntity.getAdData();
        ViewKt.setVisible(mLyMain);
        // The draw check comes first, so a draw ad is handled by its own branch even if it would
        // also satisfy a later instanceof test. Each SDK branch shows exactly one of the three
        // containers.
        if (ad instanceof TTDrawFeedAd) {
            ViewKt.setVisible(mLyCsjDrawContainer);
            ViewKt.makeGone(mLyCsjNativeContainer);
            ViewKt.makeGone(mLyGdtNativeContainer);
            bindDrawAd(adEntity, (TTDrawFeedAd) ad);
        } else if (ad instanceof TTFeedAd) {
            ViewKt.makeGone(mLyCsjDrawContainer);
            ViewKt.setVisible(mLyCsjNativeContainer);
            ViewKt.makeGone(mLyGdtNativeContainer);
            bindFeedAd((TTFeedAd) ad, adEntity.getAdConfigDbEntity());
        } else if (ad instanceof NativeUnifiedADData) {
            ViewKt.makeGone(mLyCsjDrawContainer);
            ViewKt.makeGone(mLyCsjNativeContainer);
            ViewKt.setVisible(mLyGdtNativeContainer);
            bindGdtAd((NativeUnifiedADData) ad, adEntity.getAdConfigDbEntity());
        } else if (ad instanceof KsNativeAd) {
            // This branch uses the separate mLyAdContainer, so mLyMain, made visible just above,
            // is hidden again.
            ViewKt.setVisible(mLyAdContainer);
            ViewKt.makeInvisible(mLyMain);

            BaseAdPlatform platform = adEntity.getAdPlatform();
            // If the entity's platform is not a KsNativePlatform, nothing is bound into the
            // container.
            if (platform instanceof KsNativePlatform) {
                bindKsAd((KsNativeAd) ad, (KsNativePlatform) platform);
            }
        }
        // Ads share the footer logic with templates, so an ad on the last page also gets the
        // end-of-list footer.
        updateFooter(adEntity);

        DebugLog.logInfo("[CutoutTemplateDetailHolder:603]:[setView]---> 展示抠图详情列表广告", ad);
        // The close button is wired through the base holder rather than with a listener set here.
        addOnClickListener(R.id.view_native_ad_close);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindTemplate(CutoutTemplateEntity template) {
        currentTemplate = template;
        if (mVgImageArea != null) {
            String ratioStr;
            // Static templates get a 9:16 image area and the compare button. Dynamic ones get 1:1
            // and the dynamic icon in its place.
            if (!template.isDynamicTemplate()) {
                ViewKt.setVisible(mBtnCompare);
                ViewKt.makeInvisible(mTDynamicIcon);
                ratioStr = "9:16";
            } else {
                ViewKt.makeInvisible(mBtnCompare);
                ViewKt.setVisible(mTDynamicIcon);
                ratioStr = "1:1";
            }
            // ConstraintProperties edits the view's ConstraintLayout params, and the ratio only
            // takes effect once apply() runs.
            ConstraintProperties property = new ConstraintProperties(mVgImageArea);
            property.dimensionRatio(ratioStr).apply();
        }
        if (mIvBackground != null) {
            Glide.with(context).load(template.getBackgroundImage()).into(mIvBackground);
        }
        if (mIvForeground != null) {
            Glide.with(context).load(template.getForegroundImage()).into(mIvForeground);
        }
        if (mTvUsedCount != null) {
            mTvUsedCount.setText(template.getFormattedDownloadCount() + "人使用");
        }
        if (mBtnCompare != null) {
            // Press-and-hold compare: ACTION_DOWN hides the foreground to reveal the bare
            // background and dims the button to half alpha, and ACTION_UP or ACTION_CANCEL
            // restores both. Returning true consumes the whole gesture, so the view never runs its
            // own click handling.
            mBtnCompare.setOnTouchListener((view, motionEvent) -> {
                int event = motionEvent.getAction();
                switch (event) {
                    case MotionEvent.ACTION_DOWN:
                        UmengAnalyticsProxy.trackCategoryEvent("换背景效果对比点击", context, "switch_bg_detail_effect_compare_click");
                        ViewKt.makeInvisible(mIvForeground);
                        if (mBtnCompare != null) {
                            mBtnCompare.setAlpha(0.5f);
                        }
                        break;
                    // CANCEL is handled too, so the foreground returns when a parent such as the
                    // scrolling list takes the gesture away.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ViewKt.setVisible(mIvForeground);
                        if (mBtnCompare != null) {
                            mBtnCompare.setAlpha(1f);
                        }
                        break;
                }
                return true;
            });
        }
        if (mIvLock != null) {
            ViewKt.setVisible(mIvLock);
            // Free templates show the free badge. Paid ones show the VIP badge unless
            // AlbumUtils.isPassOnSwitchOn() is true, in which case the image is cleared while the
            // lock view stays visible.
            if (template.isFree()) {
                mIvLock.setImageResource(R.mipmap.ic_free);
            } else {
                if (AlbumUtils.isPassOnSwitchOn()) {
                    mIvLock.setImageBitmap(null);
                } else {
                    if (AlbumUtils.isPassOnSwitchOn()) {
                        mIvLock.setImageBitmap(null);
                    } else {
                        mIvLock.setImageResource(R.mipmap.ic_vip);
                    }
                }
            }
        }
        updateFooter(template);
        // The tip shows when this holder rebinds the template that last showed it, or when the
        // stored counters say it is due. The bound template then becomes tipTemplate.
        if ((tipTemplate != null && tipTemplate.getTemplateId().equalsIgnoreCase(template.getTemplateId()))
                || shouldShowCollectTips()) {
            tipTemplate = template;
            showCollectTips();
        } else {
            dismissCollectTips();
        }
        if (mFlCollectTips != null) {
            // Tapping the tip clears tipTemplate, so later rebinds of the same template do not
            // bring it back.
            mFlCollectTips.setOnClickListener(v -> {
                tipTemplate = null;
                dismissCollectTips();
            });
        }
        if (mIvCollect != null) {
            // The heart also closes the tip, then toggles by the current flag. The flag changes
            // only after the server answers. currentTemplate is read at tap time, so after a
            // rebind the tap acts on the newly bound template.
            mIvCollect.setOnClickListener(v -> {
                tipTemplate = null;
                dismissCollectTips();
                if (currentTemplate.isCollect()) {
                    cancelCollect();
                } else {
                    collect();
                }
            });
        }
        updateCollectIcon();
        // 重置下载UI状态
        ViewKt.makeInvisible(mLyDownload);
        ViewKt.setVisible(mBtnCreate);
    }

    @Subscriber(tag = "TAG_CLOSE_CUTOUT_TEMPLATE_FINGER")
    public void onCloseFinger(int flag) {
        // Event-bus handler for the finger-close tag. It stores the shown flag in preferences,
        // then hides btnFingerAnim when the stored flag reads true.
        SpUtils.getInstance().putBoolean("key_cutout_template_has_show_finger", true);
        if (SpUtils.getInstance().getBooleanOrDefault("key_cutout_template_has_show_finger", false)) {
            if (btnFingerAnim != null) {
                ViewKt.makeGone(btnFingerAnim);
            }
        }
    }

    private void showCollectTips() {
        if (mFlCollectTips == null) {
            return;
        }
        Logger.debug("[CutoutTemplateDetailHolder] showTips");
        // Writing 1 makes shouldShowCollectTips, which needs -1, return false from now on.
        // Rebinding tipTemplate is then the only way the tip shows again.
        DataHelper.saveInt(context, "cutout_tips_showed", 1);
        mFlCollectTips.setVisibility(View.VISIBLE);
        // Created on the binding thread. After 8000 ms it clears tipTemplate and hides the tip,
        // whichever template the holder shows by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tipTemplate = null;
                dismissCollectTips();
            }
        }, 8000L);
    }

    private void dismissCollectTips() {
        if (mFlCollectTips == null) {
            return;
        }
        Logger.debug("[CutoutTemplateDetailHolder] dismissTips");
        mFlCollectTips.setVisibility(View.GONE);
    }

    private boolean shouldShowCollectTips() {
        if (context == null) {
            return false;
        }
        int detailShowed = DataHelper.getInt(context, "cutout_detail_show_count");
        int tipsShowed = DataHelper.getInt(context, "cutout_tips_showed");
        // Both counters must match exactly. For example, 2 and -1 give true, 3 and -1 give false,
        // and 2 and 1 (after the tip was shown) give false.
        return detailShowed == 2 && tipsShowed == -1;
    }

    /**
     * Sends the template id with dataType 0 to the cancel-favorite endpoint. Nothing changes
     * locally until the reply arrives on the main thread.
     */
    private void cancelCollect() {
        if (context == null) {
            return;
        }
        if (currentTemplate == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("dataId", currentTemplate.getTemplateId());
        map.put("dataType", 0);
        com.jess.arms.di.component.AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class)
                .cancelFavorite(map, AlbumUtils.getAppId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson>(appComponent.rxErrorHandler()) {

                    // With subscribeOn, onSubscribe runs synchronously on the thread that calls
                    // subscribe, before the request starts. So this captures the template that was
                    // tapped, not one bound later.
                    CutoutTemplateEntity template;

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        template = currentTemplate;
                    }

                    @Override
                    public void onNext(BaseJson json) {
                        // On success the collect list is flagged to refresh on resume and the
                        // captured template is marked uncollected. The icon is redrawn only when
                        // that same object is still bound, so a holder rebound during the request
                        // keeps its own icon.
                        if (json.isSuccess()) {
                            CollectListFragment.shouldRefreshOnResume = true;
                            Logger.info("[collectCutout] 取消收藏成功 : %s", json);
                            ToastUtil.showToast(context, "已取消收藏");
                            EventTracker.onEventInternal(" 背景模板点击取消收藏", context, "bg_template_cancel_collect_click", "result", "成功", "template_ID", currentTemplate.getTemplateId(),
                                    "sort_ID", currentTemplate.getCategoryId(), "sort_name", currentTemplate.getCurrentCategoryName());
                            if (template != null) {
                                template.setCollect(false);
                                if (template == currentTemplate) {
                                    updateCollectIcon();
                                }

                                AlbumUtils.reportCutoutTemplate(context, template.getTemplateId(), "cancel_collect");
                            }
                        } else {
                            Logger.warning("[collectCutout] 取消收藏失败:", json.getMessage());
                            Toast.makeText(context, "取消收藏失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                            EventTracker.onEventInternal(" 背景模板点击取消收藏", context, "bg_template_cancel_collect_click", "result", "失败", "template_ID", currentTemplate.getTemplateId(),
                                    "sort_ID", currentTemplate.getCategoryId(), "sort_name", currentTemplate.getCurrentCategoryName());
                        }
                    }

                    // Network or parse failures reach here after the base error handler. They show
                    // the same toast and log the same failure event as a server-side failure.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Logger.error("[collectCutout] 取消收藏失败:", t);
                        Toast.makeText(context, "取消收藏失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                        EventTracker.onEventInternal(" 背景模板点击取消收藏", context, "bg_template_cancel_collect_click", "result", "失败", "template_ID", currentTemplate.getTemplateId(),
                                "sort_ID", currentTemplate.getCategoryId(), "sort_name", currentTemplate.getCurrentCategoryName());
                    }
                });
    }

    /**
     * Same request flow as cancelCollect against the add-favorite endpoint. On success it marks
     * the captured template collected and reports "collect".
     */
    private void collect() {
        if (context == null) {
            return;
        }
        if (currentTemplate == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("dataId", currentTemplate.getTemplateId());
        map.put("dataType", 0);
        com.jess.arms.di.component.AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        appComponent.repositoryManager().obtainRetrofitService(PicentApiService.class)
                .addFavorite(map, AlbumUtils.getAppId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson>(appComponent.rxErrorHandler()) {

                    CutoutTemplateEntity template;

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        template = currentTemplate;
                    }

                    @Override
                    public void onNext(BaseJson json) {
                        if (json.isSuccess()) {
                            CollectListFragment.shouldRefreshOnResume = true;
                            Logger.info("[collectCutout] 收藏成功 : %s", json);
                            ToastUtil.showToast(context, "收藏成功");
                            EventTracker.onEventInternal("背景模板点击收藏", context, "bg_template_collect_click", "result", "成功", "template_ID", currentTemplate.getTemplateId(),
                                    "sort_ID", currentTemplate.getCategoryId(), "sort_name", currentTemplate.getCurrentCategoryName());
                            if (template != null) {
                                template.setCollect(true);
                                if (template == currentTemplate) {
                                    updateCollectIcon();
                                }
                                AlbumUtils.reportCutoutTemplate(context, template.getTemplateId(), "collect");
                            }
                        } else {
                            // Failures are tracked through UmengAnalyticsProxy.trackEventPair with
                            // the failure result, rather than the EventTracker event used on
                            // success.
                            Logger.warning("[collectCutout] 收藏失败:", json.getMessage());
                            Toast.makeText(context, "收藏失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                            UmengAnalyticsProxy.trackEventPair(context, "bg_template_collect_click", "失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Logger.error("[collectCutout] 收藏失败:", t);
                        Toast.makeText(context, "收藏失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                        UmengAnalyticsProxy.trackEventPair(context, "bg_template_collect_click", "失败");
                    }
                });
    }

    /**
     * Looks up the footer views on every call instead of using bound fields. With isShowFooter
     * false both are hidden. Otherwise a non-last item shows the arrow and swipe-up hint, and a
     * last item shows either a blue clickable link or the end-of-list text.
     */
    private void updateFooter(BaseCutoutTemplateEntity base) {
        ImageView mIvFtIcon = itemView.findViewById(R.id.iv_ctd_note_icon);
        TextView mTvFooter = itemView.findViewById(R.id.tv_ctd_note);
        if (base.isShowFooter()) {
            ViewKt.setVisible(mTvFooter);
            if (base.isLast()) {
                // 隐藏箭头
                ViewKt.makeGone(mIvFtIcon);
                // The page source is readable only when the context is a
                // CutoutTemplateDetailActivity. Every other host gets the plain end text for the
                // last item.
                if (context instanceof CutoutTemplateDetailActivity
                        && "source_recommend".equals(((CutoutTemplateDetailActivity) context).getPageSource())) {
                    mTvFooter.setText("点击查看更多模板");
                    // Attaches the right-arrow drawable, tinted in the same blue as the footer
                    // text.
                    TextViewKt.setCompoundDrawableFull(mTvFooter, 5,
                            R.mipmap.ic_arrow_right,
                            ((int) context.getResources().getDimension(R.dimen.dp4)),
                            ((int) context.getResources().getDimension(R.dimen.dp7)),
                            (int) context.getResources().getDimension(R.dimen.dp12),
                            ContextCompat.getColor(context, R.color.blue_24a0ff));
                    mTvFooter.setTextColor(ContextCompat.getColor(context, R.color.blue_24a0ff));
                    mTvFooter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    mTvFooter.setPadding((int) context.getResources().getDimension(R.dimen.dp16),
                            (int) context.getResources().getDimension(R.dimen.dp9),
                            (int) context.getResources().getDimension(R.dimen.dp16),
                            (int) context.getResources().getDimension(R.dimen.dp9));
                    // Clicks on the link footer go to the adapter through the base holder, as the
                    // ad close button does.
                    addOnClickListener(R.id.tv_ctd_note);
                } else {
                    mTvFooter.setText("我是有底线的");
                    // Text size and padding are set in every branch, so these two never carry over
                    // from an earlier footer state of a reused holder.
                    mTvFooter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    mTvFooter.setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.dp12));
                }
            } else {
                ViewKt.setVisible(mIvFtIcon);
                mTvFooter.setText("上滑查看更多模板");
                mTvFooter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                mTvFooter.setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.dp12));
            }
        } else {
            ViewKt.makeGone(mIvFtIcon);
            ViewKt.makeGone(mTvFooter);
        }
    }

    private void bindGdtAd(NativeUnifiedADData gdtAd, AdConfigDbEntity adConfig) {

        String description = gdtAd.getDesc();
        if (mTvAdDescription != null && description != null) {
            mTvAdDescription.setText(description);
        }

        gdtAd.getTitle();

        List<View> clickableViews = new ArrayList<>();
        // Click area type 2 makes only the image, video view and description clickable. Any other
        // value registers the whole mLyClick layer.
        if (adConfig.getClickAreaType() == 2) {
            // 可点击区域为部分
            clickableViews.add(mIvGdtImage);
            clickableViews.add(mMvGdtView);
            clickableViews.add(mTvAdDescription);
        } else {
            // 可点击区域为全部
            clickableViews.add(mLyClick);
        }
        gdtAd.bindAdToView(context, mLyMain, null, clickableViews);
        gdtAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                AdUtil.reportAd(context, 0, adConfig, gdtAd);
                reportAdExposure(adConfig, gdtAd.getTitle(), gdtAd.getDesc(), gdtAd.getImgUrl());
                UmengAnalyticsProxy.trackCategoryEvent("模板详情页广告展示", context, "switch_bg_detail_ad_show");
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onADError(AdError adError) {
                DebugLog.logWarning("[CutoutTemplateDetailAdHolder:377]:[onADError]---> 视频模板广点通元素能广告错误", adError.getErrorCode() + " " + adError.getErrorMsg());
            }

            @Override
            public void onADClicked() {
                AdUtil.reportAd(context, 1, adConfig, gdtAd);
                reportAdClick(adConfig, gdtAd.getTitle(), gdtAd.getDesc(), gdtAd.getImgUrl());
                UmengAnalyticsProxy.trackCategoryEvent("模板详情页广告点击", context, "switch_bg_detail_ad_click");
            }
        });
        // Pattern type 2 is the video case, per the comment below. The media view plays it with
        // the listed options, and every other pattern loads the image URL into mIvGdtImage.
        if (gdtAd.getAdPatternType() == 2) {
            // 视频广告
            ViewKt.makeGone(mIvGdtImage);
            ViewKt.setVisible(mMvGdtView);
            VideoOption.Builder videoBuilder = new VideoOption.Builder();
            // 有声自动播放
            VideoOption videoOption = videoBuilder
                    .setAutoPlayMuted(false)
                    .setAutoPlayPolicy(1).build();
            gdtAd.bindMediaView(mMvGdtView, videoOption, null);
        } else {
            // 图文广告
            ViewKt.setVisible(mIvGdtImage);
            ViewKt.makeGone(mMvGdtView);
            String imgUrl = gdtAd.getImgUrl();
            ImageLoadUtils.showImage(context, imgUrl, mIvGdtImage);
        }
    }

    private void bindFeedAd(final TTFeedAd ttAdFeed, AdConfigDbEntity adConfig) {
        String description = ttAdFeed.getDescription();
        if (mTvAdDescription != null && description != null) {
            mTvAdDescription.setText(description);
        }
        String imgUrl;
        List<TTImage> imageList;
        // Image mode 5 is the video case. The SDK's view is moved in only when it has no parent
        // yet, because Android throws when adding a view that already has one. A rebind with the
        // view still attached leaves the frame as it is.
        if (ttAdFeed.getImageMode() == 5) {
            // 视频广告
            ViewKt.makeInvisible(mIvCsjImage);
            ViewKt.setVisible(mFlCsjVideo);
            View videoView = ttAdFeed.getAdView();
            if (mFlCsjVideo != null && videoView != null && videoView.getParent() == null) {
                mFlCsjVideo.removeAllViews();
                mFlCsjVideo.addView(videoView);
            }
        } else {
            // 图文广告
            ViewKt.setVisible(mIvCsjImage);
            ViewKt.makeInvisible(mFlCsjVideo);
            imageList = ttAdFeed.getImageList();
            // Only the first image is shown. A null or empty list leaves the image view untouched.
            if (imageList != null && imageList.size() > 0) {
                TTImage adImage = imageList.get(0);
                imgUrl = adImage.getImageUrl();
                ImageLoadUtils.showImage(context, imgUrl, mIvCsjImage);
            }
        }

        // The icon loads in both modes and reuses imgUrl as scratch.
        TTImage mIcon = ttAdFeed.getIcon();
        if (mIcon != null) {
            imgUrl = mIcon.getImageUrl();
            ImageLoadUtils.showImage(context, imgUrl, mIvCsjIcon);
        }

        String buttonText = ttAdFeed.getButtonText();
        if (mBtnAdLookOver != null && buttonText != null) {
            mBtnAdLookOver.setText(buttonText);
        }
        List<View> clickableViews = new ArrayList<>();
        // Type 2 lists every ad element, type 3 only the action button, and anything else the
        // whole mLyClick. The same list is passed as both the click and the creative views.
        if (adConfig.getClickAreaType() == 2) {
            // 可点击区域为部分
            clickableViews.add(mIvCsjIcon);
            clickableViews.add(mIvCsjImage);
            clickableViews.add(mFlCsjVideo);
            clickableViews.add(mTvAdDescription);
            clickableViews.add(mBtnAdLookOver);
        } else if (adConfig.getClickAreaType() == 3) {
            // 可点击区域为按钮
            clickableViews.add(mBtnAdLookOver);
        } else {
            // 可点击区域为全部
            clickableViews.add(mLyClick);
        }
        ttAdFeed.registerViewForInteraction(mLyMain, clickableViews, clickableViews, new TTNativeAd.AdInteractionListener() {

            String title = ttAdFeed.getTitle();

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                // Creative clicks go to onAdClicked, so both click kinds report through one path.
                onAdClicked(view, ad);

            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                AdUtil.reportAd(context, 1, adConfig, ad);
                reportAdClick(adConfig, ad.getTitle(), ad.getDescription(), firstImageUrl(ad));
                UmengAnalyticsProxy.trackCategoryEvent("模板详情页广告点击", context, "switch_bg_detail_ad_click");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                AdUtil.reportAd(context, 0, adConfig, ad);
                reportAdExposure(adConfig, ad.getTitle(), ad.getDescription(), firstImageUrl(ad));
                UmengAnalyticsProxy.trackCategoryEvent("模板详情页广告展示", context, "switch_bg_detail_ad_show");
            }

            // Returns an empty string when the list is null or empty or its first entry is null. A
            // video ad without images therefore reports an empty image URL.
            private String firstImageUrl(TTNativeAd ttNativeAd) {
                List<TTImage> imageList = ttNativeAd.getImageList();
                String firstImgUrl = "";
                if (imageList != null && !imageList.isEmpty()) {
                    TTImage firstImage = imageList.get(0);
                    if (firstImage != null) {
                        firstImgUrl = firstImage.getImageUrl();
                    }
                }
                return firstImgUrl;
            }
        });
    }

    /**
     * The SDK's video view replaces whatever the frame held. The entity flag makes either only
     * the ad elements clickable, or mLyClick together with the extra click area.
     */
    private void bindDrawAd(CutoutTemplateAdEntity adEntity, TTDrawFeedAd ttAdDraw) {
        View videoView = ttAdDraw.getAdView();
        String description = ttAdDraw.getDescription();
        // The frame is emptied before the ad view is added, without the parent check that
        // bindFeedAd makes.
        if (mFlAdVideo != null && videoView != null) {
            mFlAdVideo.removeAllViews();
            mFlAdVideo.addView(videoView);
        }
        if (mTvAdDescription != null && description != null) {
            mTvAdDescription.setText(description);
        }
        String buttonText = ttAdDraw.getButtonText();
        if (mBtnAdLookOver != null && buttonText != null) {
            mBtnAdLookOver.setText(buttonText);
        }
        List<View> clickableViews = new ArrayList<>();
        // The element list covers the description, button and video frame. The other case also
        // includes mViewClickArea, which no other binder registers.
        if (adEntity.isOnlyElementCanBeClicked()) {
            clickableViews.add(mTvAdDescription);
            clickableViews.add(mBtnAdLookOver);
            clickableViews.add(mFlAdVideo);
        } else {
            clickableViews.add(mLyClick);
            clickableViews.add(mViewClickArea);
        }
        // mFlAdVideo, not mLyMain, is the container registered with the SDK here.
        ttAdDraw.registerViewForInteraction(mFlAdVideo, clickableViews, clickableViews, new TTNativeAd.AdInteractionListener() {

            // Read once, when the listener is created, and shared by every callback below.
            AdConfigDbEntity adConfig = adEntity.getAdConfigDbEntity();

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // The direction is the reverse of bindFeedAd: plain clicks go to
                // onAdCreativeClick, which does the reporting.
                onAdCreativeClick(view, ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                ToastUtil.showDebugToast(context, "创意区域 " + ad.getTitle());
                AdUtil.reportAd(context, 1, adConfig, ad);
                // Reporting uses the draw ad's own title and description, and the callback's ad
                // only for the image URL.
                reportAdClick(adConfig, ttAdDraw.getTitle(), ttAdDraw.getDescription(), firstImageUrl(ad));
                UmengAnalyticsProxy.trackCategoryEvent("模板详情页广告点击", context, "switch_bg_detail_ad_click");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                ToastUtil.showDebugToast(context, "展示 " + ad.getTitle());
                AdUtil.reportAd(context, 0, adConfig, ad);
                // Debug toast first, then the same three exposure reports as the other binders.
                reportAdExposure(adConfig, ttAdDraw.getTitle(), ttAdDraw.getDescription(), firstImageUrl(ad));
                UmengAnalyticsProxy.trackCategoryEvent("模板详情页广告展示", context, "switch_bg_detail_ad_show");
            }

            private String firstImageUrl(TTNativeAd ttNativeAd) {
                List<TTImage> imageList = ttNativeAd.getImageList();
                // Falls back to an empty string when there is no first image, as in bindFeedAd.
                String firstImgUrl = "";
                if (imageList != null && !imageList.isEmpty()) {
                    TTImage firstImage = imageList.get(0);
                    if (firstImage != null) {
                        firstImgUrl = firstImage.getImageUrl();
                    }
                }
                return firstImgUrl;
            }
        });
    }
}
