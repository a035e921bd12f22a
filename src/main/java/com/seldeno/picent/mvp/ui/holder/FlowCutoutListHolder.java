/*
 * A RecyclerView holder for the cutout template list binds each row either as a template card or
 * as an ad from one of several ad SDKs. bindTemplate fills the title, usage count, thumbnail and
 * lock icon, and it stores the template in cutoutTemplate. The two event-bus subscribers read that
 * field so that only the holder showing the matching template changes its lock icon. bindAd picks
 * a container from the runtime type of the ad data, hides the containers of the other types and
 * hands off to a per-SDK binder. Each of the three SDK binders on the mGdtAdContainer path
 * registers click views and reports shows (code 0) and clicks (code 1) through AdReportUtils and
 * EventTracker.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.picent.R;
import com.seldeno.picent.app.ad_schedule.platform.BaseAdPlatform;
import com.seldeno.picent.app.ad_schedule.platform.KsNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.AdPlatformListener;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.utils.ImageLoadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import lib.log.core.Logger;
import com.seldeno.picent.app.utils.AdReportUtils;
import com.seldeno.picent.app.utils.AppUtils;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.simple.eventbus.Subscriber;

public class FlowCutoutListHolder extends BaseRvHolder{

    /**
     * Stays null until bindTemplate runs, and both subscribers return early while it is null;
     * bindAd leaves it unchanged.
     */
    CutoutTemplateEntity cutoutTemplate;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_number)
    TextView mTvNumber;

    @BindView(R.id.iv_lock)
    ImageView mIvLock;

    /**
     * This container is shown only on the Kuaishou path, which inflates its own layout into it;
     * every other ad type hides it.
     */
    @BindView(R.id.ly_item_cutout_list_native_ad_container)
    ViewGroup mLyNativeAdContainer;

    /**
     * The wrapper around the three SDK-specific layouts, shown for those ad types and hidden for
     * Kuaishou. The GDT binder also passes it to bindAdToView as the ad's root container.
     */
    @BindView(R.id.ly_item_photo_to_video_ad_main)
    GdtAdContainer mGdtAdContainer;
    @BindView(R.id.ly_item_photo_to_video_ad_for_click)
    ViewGroup mLyAdMainForClick;
    @BindView(R.id.fl_item_photo_to_video_ad_video)
    FrameLayout mFlAdVideo;
    @BindView(R.id.tv_item_photo_to_video_ad_title)
    TextView mTvAdTitle;
    @BindView(R.id.tv_item_photo_to_video_ad_description)
    TextView mTvAdDescription;
    @BindView(R.id.cv_item_photo_to_video_ad_button)
    TextView mBtnButton;
    /**
     * An alternative to mBtnButton in draw ads; getClickAreaType decides which one is shown and
     * registered as clickable.
     */
    @BindView(R.id.view_item_photo_to_video_ad_click_area)
    View mViewClickArea;

    @BindView(R.id.ly_item_photo_to_video_csj_draw_container)
    ViewGroup mLyCsjDrawContainer;

    @BindView(R.id.ly_item_photo_to_video_csj_native_container)
    ViewGroup mLyCsjNativeContainer;
    @BindView(R.id.fl_item_photo_to_video_csj_ad_video)
    FrameLayout mFlCsjNativeVideo;
    @BindView(R.id.iv_item_photo_to_video_csj_ad_image)
    ImageView mIvCsjNativeImage;
    @BindView(R.id.iv_item_photo_to_video_csj_ad_icon)
    ImageView mIvCsjNativeIcon;
    @BindView(R.id.cv_item_photo_to_video_csj_native_ad_button)
    TextView mTvCsjNativeButton;

    @BindView(R.id.ly_item_photo_to_video_gdt_native_container)
    ViewGroup mLyGdtNativeContainer;
    @BindView(R.id.mv_item_photo_to_video_gdt_ad_video)
    MediaView mMvGdtNativeView;
    @BindView(R.id.iv_item_photo_to_video_gdt_ad_image)
    ImageView mIvGdtNativeImage;

    @BindView(R.id.iv_image)
    ImageView mIvImage;

    @BindView(R.id.iv_shadow)
    ImageView iv_shadow;

    @BindView(R.id.textureVideoView)
    TextureVideoView mTextureVideoView;

    /**
     * Seven drawables used for the shadow image behind each card, whether it holds a template or
     * an ad.
     */
    int[] placeholderImageIds = new int[]{
            R.mipmap.pic_card_projection2,R.mipmap.pic_card_projection3,R.mipmap.pic_card_projection4,
            R.mipmap.pic_card_projection5,R.mipmap.pic_card_projection6,R.mipmap.pic_card_projection7,
            R.mipmap.pic_card_projection8};


    public FlowCutoutListHolder(View view){
        super(view);
    }

    /**
     * 锁的显示或隐藏
     */
    @Subscriber(tag = "tag_cutout_lock_state_update")
    public void onLockedStateUpdate(CutoutTemplateEntity templateEntity){
        // Event-bus events can arrive before any template is bound or after the views are gone, so
        // both cases are ignored.
        if(cutoutTemplate == null || mIvLock == null){
            return;
        }
        // Every registered holder receives every lock update, so only the holder whose template id
        // matches, ignoring case, reacts.
        if(!cutoutTemplate.getId().equalsIgnoreCase(templateEntity.getId())){
            return;
        }

        // The lock appears only when the template is locked and AppUtils.shouldShowLock allows it;
        // INVISIBLE rather than GONE keeps the icon's layout space.
        if(templateEntity.isLocked() && AppUtils.shouldShowLock(context)){
            mIvLock.setVisibility(View.VISIBLE);
        }else{
            mIvLock.setVisibility(View.INVISIBLE);
        }
    }

    public void bindTemplate(CutoutTemplateEntity template){

        cutoutTemplate = template;
        if(iv_shadow != null){
           // The load, placeholder and error drawables each come from a separate random draw. For
           // example, nextInt(7) can return 2, 5 and 0, giving three different images.
           Glide.with(context).load(Integer.valueOf(placeholderImageIds[new Random().nextInt(placeholderImageIds.length)])).placeholder(placeholderImageIds[new Random().nextInt(placeholderImageIds.length)]).error(placeholderImageIds[new Random().nextInt(placeholderImageIds.length)]).into(iv_shadow);
        }
        if(mTvName != null){
            mTvName.setText(template.getTitle());
        }

        long num = template.getDownloadCount();

        if(mTvNumber != null){
            // A count of 1234 is rendered as "1234人在使用"; %d accepts the long directly.
            mTvNumber.setText(String.format("%d人在使用", num));
        }

        if (mIvImage != null){
            Glide.with(context).load(template.getThumbImage()).placeholder(R.mipmap.img_photo_default).error(R.mipmap.img_photo_default).
                    into(mIvImage);
        }
        if(mIvLock != null){
            // Unlike onLockedStateUpdate, this initial bind shows the lock for any locked template
            // without consulting AppUtils.shouldShowLock.
            if(!template.isLocked()){
                mIvLock.setVisibility(View.INVISIBLE);
            }else{
                mIvLock.setVisibility(View.VISIBLE);
            }
        }

    }

    public void bindAd(CutoutTemplateAdEntity adEntity){
        if (iv_shadow != null) {
           Glide.with(context).load(Integer.valueOf(placeholderImageIds[new Random().nextInt(placeholderImageIds.length)])).placeholder(placeholderImageIds[new Random().nextInt(placeholderImageIds.length)]).error(placeholderImageIds[new Random().nextInt(placeholderImageIds.length)]).into(iv_shadow);
        }
        Object data = adEntity.getAdData();
        AdConfigDbEntity adConfig = adEntity.getAdConfigDbEntity();
        // Draw ads are tested before feed ads. If the order were swapped, an object that is both
        // types would bind through the feed path.
        if(data instanceof TTDrawFeedAd){
            // 绑定穿山甲 draw ad
            ViewKt.setVisible(mLyCsjDrawContainer);
            ViewKt.makeGone(mLyCsjNativeContainer);
            ViewKt.makeGone(mLyGdtNativeContainer);
            ViewKt.makeGone(mLyNativeAdContainer);
            // Holders are recycled, so each branch hides every container that an earlier bind of
            // another ad type may have left visible.
            ViewKt.setVisible(mGdtAdContainer);
            bindDrawFeedAd(adConfig,(TTDrawFeedAd)data);
        }else if (data instanceof TTFeedAd){
            // 绑定穿山甲 feed ad
            ViewKt.makeGone(mLyCsjDrawContainer);
            ViewKt.setVisible(mLyCsjNativeContainer);
            ViewKt.makeGone(mLyGdtNativeContainer);
            ViewKt.makeGone(mLyNativeAdContainer);
            ViewKt.setVisible(mGdtAdContainer);
            bindFeedAd(adConfig,(TTFeedAd)data);
        }else if (data instanceof NativeUnifiedADData){
            // 绑定腾讯优量汇 feed ad
            ViewKt.makeGone(mLyCsjDrawContainer);
            ViewKt.makeGone(mLyCsjNativeContainer);
            ViewKt.setVisible(mLyGdtNativeContainer);
            ViewKt.makeGone(mLyNativeAdContainer);
            ViewKt.setVisible(mGdtAdContainer);
            bindGdtNativeAd(adConfig,(NativeUnifiedADData)data);
        }else if (data instanceof KsNativeAd) {
            // 绑定快手
            ViewKt.setVisible(mLyNativeAdContainer);
            ViewKt.makeGone(mGdtAdContainer);
            BaseAdPlatform platform = adEntity.getAdPlatform();
            // If the data is none of the four known types, or the platform is not a
            // KsNativePlatform, no views are changed and the previous state remains.
            if (platform instanceof KsNativePlatform) {
                bindKsNativeAd((KsNativePlatform) platform, (KsNativeAd) data);
            }
        }
    }

    private void bindKsNativeAd(KsNativePlatform platform, KsNativeAd ad) {

        // The Kuaishou listener only records EventTracker events; unlike the other three binders,
        // it makes no AdReportUtils call.
        platform.bindData(context, ad, mLyNativeAdContainer, R.layout.layout_cutout_list_native_ad, null, new AdPlatformListener() {
            @Override
            public void onShow(int y) {
                EventTracker.onEventInternal("换背景列表广告展示", context, "switch_bg_list_ad_show");
            }

            @Override
            public void onClick(int y) {
                EventTracker.onEventInternal("模板列表广告点击", context, "switch_bg_list_ad_click");
            }
        }, null);
    }

    /**
     * 绑定穿山甲的draw广告
     * @param ad 广告内容
     */
    private void bindDrawFeedAd(AdConfigDbEntity adConfig,TTDrawFeedAd ad){

        View adView = ad.getAdView();
        String desc = ad.getDescription();
        if(mFlAdVideo != null && adView != null){
            // Clearing the frame first stops a recycled holder from stacking the old ad view under
            // the new one.
            mFlAdVideo.removeAllViews();
            mFlAdVideo.addView(adView);
        }

        String title = ad.getTitle();
        if(mTvAdTitle != null && title != null){
            mTvAdTitle.setText(title);
        }

        if(mTvAdDescription != null && desc != null){
            mTvAdDescription.setText(desc);
        }

        String btnText = ad.getButtonText();
        if(mBtnButton != null && btnText != null){
            mBtnButton.setText(btnText);
        }

        // The same list serves as both the clickable views and the creative views, so the title,
        // description and main area all act as ad clicks.
        List<View> views = new ArrayList<>();
        views.add(mTvAdTitle);
        views.add(mTvAdDescription);
        views.add(mLyAdMainForClick);
        // 由广告配置决定点击区域
        String area = getClickAreaType();
        // Only the value "1" shows the dedicated click area. Any other value, including the
        // default "0" from getClickAreaType, shows the button instead.
        switch (area){
            case "1":
                // 显示点击区域
                ViewKt.setVisible(mViewClickArea);
                ViewKt.makeGone(mBtnButton);
                views.add(mViewClickArea);
                break;
            default:
                // 显示按钮
                ViewKt.setVisible(mBtnButton);
                ViewKt.makeGone(mViewClickArea);
                views.add(mBtnButton);
                break;
        }

        // mFlAdVideo, which holds the SDK's ad view, is the container the SDK tracks for exposure.
        ad.registerViewForInteraction(mFlAdVideo,views,views,new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                // Plain clicks are routed to the creative-click handler, so both kinds of click
                // report the same click code 1 and event.
                onAdCreativeClick(view,ttNativeAd);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {


                // 点击统计
                AdReportUtils.report(context,1,adConfig);
                EventTracker.onEventInternal("模板列表广告点击", context, "switch_bg_list_ad_click");
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {


                // 展示统计
                AdReportUtils.report(context,0,adConfig);
                EventTracker.onEventInternal("换背景列表广告展示", context, "switch_bg_list_ad_show");
            }

        });
    }

    /**
     * 绑定穿山甲的feed广告
     * @param ad 广告内容
     */
    private void bindFeedAd(AdConfigDbEntity adConfig,TTFeedAd ad){

        String title = ad.getTitle();
        if(mTvAdTitle != null && title != null){
            mTvAdTitle.setText(title);
        }

        String desc = ad.getDescription();
        if(mTvAdDescription != null && desc != null){
            mTvAdDescription.setText(desc);
        }
        // Video mode embeds the SDK's own view; every other image mode is shown as a static image.
        int imageMode = ad.getImageMode();
        if(imageMode == TTAdConstant.IMAGE_MODE_VIDEO){
            // 视频广告
            ViewKt.makeGone(mIvCsjNativeImage);
            ViewKt.setVisible(mFlCsjNativeVideo);
            View adView = ad.getAdView();
            if(mFlCsjNativeVideo != null && adView != null){
                // A view that already has a parent is left where it is, because addView would
                // reject a child that is still attached elsewhere.
                if(adView.getParent() == null){
                    mFlCsjNativeVideo.removeAllViews();
                    mFlCsjNativeVideo.addView(adView);
                }
            }
        }else{
            // 图片广告
            ViewKt.setVisible(mIvCsjNativeImage);
            ViewKt.makeGone(mFlCsjNativeVideo);
            List<TTImage> imageList = ad.getImageList();
            // Only the first image is shown; a null or empty list leaves the previous image in
            // mIvCsjNativeImage.
            if(imageList != null && !imageList.isEmpty()){
                TTImage ttImage = imageList.get(0);
                String url = ttImage.getImageUrl();
                ImageLoadUtils.showImage(context,url,mIvCsjNativeImage);
            }
        }

        // The icon is loaded only when the ad provides one, so a recycled holder may still show
        // the icon of an earlier ad.
        TTImage icon = ad.getIcon();
        if(icon != null){
            String url = icon.getImageUrl();
            ImageLoadUtils.showImage(context,url,mIvCsjNativeIcon);
        }

        String btnText = ad.getButtonText();
        if(mTvCsjNativeButton != null && btnText != null){
            mTvCsjNativeButton.setText(btnText);
        }

        List<View> views = new ArrayList<>();
        // Unlike the draw ad, only the main area is clickable here, and the area setting from
        // getClickAreaType is not consulted.
        views.add(mLyAdMainForClick);
        ad.registerViewForInteraction(mLyAdMainForClick,views,views,new TTNativeAd.AdInteractionListener(){
            String title = ad.getTitle();
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                onAdCreativeClick(view,ttNativeAd);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                // 点击统计
                AdReportUtils.report(context,1,adConfig);
                EventTracker.onEventInternal("模板列表广告点击", context, "switch_bg_list_ad_click");
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                // 展示统计
                AdReportUtils.report(context,0,adConfig);
                EventTracker.onEventInternal("换背景列表广告展示", context, "switch_bg_list_ad_show");
            }
        });
    }

    /**
     * 绑定广点通native feed广告
     * @param ad 广告内容
     */
    private void bindGdtNativeAd(AdConfigDbEntity adConfig,NativeUnifiedADData ad){

        String desc = ad.getDesc();
        if(mTvAdDescription != null && desc != null){
            mTvAdDescription.setText(desc);
        }

        String title = ad.getTitle();
        if(mTvAdTitle != null && title != null){
            mTvAdTitle.setText(title);
        }

        List<View> clickable = new ArrayList<>();
        clickable.add(mLyAdMainForClick);
        // The GDT SDK binds the ad to mGdtAdContainer and treats the main area as its only
        // clickable view; the event listener is set right after.
        ad.bindAdToView(context,mGdtAdContainer,null,clickable);
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                //广告展示
                AdReportUtils.report(context,0,adConfig);
                EventTracker.onEventInternal("换背景列表广告展示", context, "switch_bg_list_ad_show");
            }

            @Override
            public void onADClicked() {
                // 上报点击
                AdReportUtils.report(context,1,adConfig);
                //广告点击
                EventTracker.onEventInternal("模板列表广告点击", context, "switch_bg_list_ad_click");
            }

            @Override
            public void onADError(AdError adError) {
                // Errors are only logged with their code and message; nothing is reported and the
                // views are not changed.
                Logger.error("[TemplateDetailHolder:377]:[onADError]---> 视频模板广点通元素能广告错误",adError.getErrorCode()+ " " +adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {

            }
        });

        // NATIVE_VIDEO ads play in the MediaView, auto-playing muted under the ALWAYS policy. All
        // other pattern types load getImgUrl into the image view.
        if(ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO){
            ViewKt.makeGone(mIvGdtNativeImage);
            ViewKt.setVisible(mMvGdtNativeView);

            VideoOption option = new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS).build();
            ad.bindMediaView(mMvGdtNativeView,option,null);
        }else{
            ViewKt.setVisible(mIvGdtNativeImage);
            ViewKt.makeGone(mMvGdtNativeView);
            String url = ad.getImgUrl();
            ImageLoadUtils.showImage(context,url,mIvGdtNativeImage);
        }
    }

    private String getClickAreaType(){
        // Reads the ad configuration stored under "album_bg_template" and uses the extra control
        // value of its first control item.
        AdConfigDbEntity entity = AdConfigDbEntity.Dao.get("album_bg_template");
        List<AdConfigDbEntity.AdsControlItemsBean> controlItemsBeans;
        // "0" is returned when the entity is missing or its control list is null or empty. For
        // example, an item whose value is "1" makes draw ads use the click area.
        String area = "0";
        if(entity != null && (controlItemsBeans = entity.getAdsControlItems()) != null && !controlItemsBeans.isEmpty()){
            area = controlItemsBeans.get(0).getExtraControlValue();
        }
        Logger.debug("[CutoutListHolder:199]:[getClickAreaType]---> 模板列表页的广告点击区域配置",area);

        return area;
    }

    /**
     * 关闭七日弹窗后，模板已解锁则隐藏锁图标
     */
    @Subscriber(tag = "tag_close_luck_seven_day_dialog")
    public void hideLockIcon(int day){
        // This handler can only hide the lock, never show it; it uses the bound template's current
        // isLocked flag, and the day value is not read.
        if(mIvLock != null && cutoutTemplate != null){
            if(!cutoutTemplate.isLocked()){
                mIvLock.setVisibility(View.INVISIBLE);
            }
        }
    }
}
