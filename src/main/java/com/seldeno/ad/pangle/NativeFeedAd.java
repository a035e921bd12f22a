/*
 * Loads a batch of Pangle feed ads and binds the first one into a layout the app supplies.
 * createAdSlot asks for getPriority() ads, and onFeedAdLoad stores the list and reports success
 * through exchangeResult. showNativeAd then checks its inputs, inflates the layout into the
 * container and finds the ad's views by fixed ids. It fills those views from the ad, chooses
 * between the image and video views by image mode, and builds the clickable-view list from the
 * config's click area type. It then hands all the views to the data listener and registers them
 * with the SDK. TimerUtils sections mark each step from "start" to "end".
 */
package com.seldeno.ad.pangle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.seldeno.ad.R;
import com.seldeno.ad.entity.AdConfig;
import com.seldeno.ad.entity.NativeAdViews;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.IndexChecks;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.helper.TimerUtils;
import com.seldeno.ad.helper.ViewVisibilityUtils;
import com.seldeno.ad.listener.AdDataListener;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdEventListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.ad.adapter.PangleFeedAdapter;
import com.seldeno.ad.widget.NativeMediaContainer;
import com.seldeno.ad.widget.PlatformLogoView;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.MediaView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedAd extends PangleFeedAdapter implements TTAdNative.FeedAdListener {

    /**
     * Holds the whole list from the last successful load and is null before one. createList,
     * buildAdObject and getSourceName read it.
     */
    private List<TTFeedAd> feedAds;

    public NativeFeedAd(Context context) {
        super(context);
    }

    @Override
    protected AdSlot createAdSlot(String adCode) {
        // The ad count comes from getPriority, so several ads can come back, but showNativeAd only
        // ever displays index 0.
        return new AdSlot.Builder()
                .setCodeId(adCode)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320) //640:320 = 2:1
                .setAdCount(getPriority())
                .build();
    }

    @Override
    protected void loadFeedAd(TTAdNative adNative, AdSlot adSlot) {
        Logger.logVerbose(adCode,"穿山甲原生广告","开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        // The results arrive on this object, in either onFeedAdLoad or onError.
        adNative.loadFeedAd(adSlot, this);
    }

    @Override
    public TTFeedAd buildAdObject() {
        // Returns null when nothing is loaded, and getSourceName uses that to fall back to the
        // superclass name.
        if (null!=feedAds && !feedAds.isEmpty()){
            return feedAds.get(0);
        }else {
            return null;
        }
    }

    @Override
    public List<TTFeedAd> createList() {
        // Returns the stored list itself rather than a copy, or a fresh empty list before any
        // load, so callers can index it without a null check.
        if (null==feedAds) return new ArrayList<>();
        else return feedAds;
    }

    public int getImageMode(TTFeedAd ad){
        // A null ad yields -1, the same value showNativeAd treats as an unknown media type.
        if (null==ad) return -1;
        else return ad.getImageMode();
    }

    /**
     * Exits early with onAdError when the layout id is 0, when index 0 is missing, or when the
     * activity, ad or container is null. Only the inflate-failure exit closes the timing section.
     * The method adds and changes views directly, so it follows Android's rule that views are
     * touched on the main thread.
     */
    public void showNativeAd(final Activity activity, final ViewGroup viewGroup, @LayoutRes final int layout, @Nullable final AdDataListener dataListener, @Nullable final AdEventListener eventListener, @Nullable final AdStateListener stateListener, @Nullable final TTAdDislike.DislikeInteractionCallback callback, @Nullable final AdErrorListener errorListener) {
        TimerUtils.startSection("穿山甲原生展示耗时"+"start");
        if (layout==0){
            if (null!=errorListener)errorListener.onAdError(this,"原生广告布局layout未设置");
            return;
        }
        final List<TTFeedAd> list = createList();
        // The index is fixed at 0, so only the first loaded ad is bound.
        final int i = 0;
        if (!IndexChecks.isIndexInBounds(list,i)){
            Logger.logError(adCode,"穿山甲原生广告","第"+i+"条广告不存在");
            if (null!=errorListener)
                errorListener.onAdError(this,"第"+i+"条广告不存在");
            return;
        }
        TimerUtils.startSection("穿山甲原生展示耗时"+"1");
        final TTFeedAd ad = list.get(i);
        // The list elements themselves are never checked on load, so the ad can still be null
        // after the bounds check passes.
        if (activity==null || ad==null || viewGroup==null){
            Logger.logError(adCode,"穿山甲原生广告","广告容器不存在,或广告不存在,或context=null");
            if (errorListener!=null)
                errorListener.onAdError(this,"广告容器不存在,或广告不存在,或context=null");
            return;
        }

        TimerUtils.startSection("穿山甲原生展示耗时"+"2");
        //设置下载类广告所需的Activity
        ad.setActivityForDownloadApp(activity);

        // The container is emptied before inflating, so calling this again replaces the earlier ad
        // view instead of stacking a second one.
        TimerUtils.startSection("穿山甲原生展示耗时"+"3");

        //Delete redundant views
        viewGroup.removeAllViews();

        TimerUtils.startSection("穿山甲原生展示耗时"+"4");

        //inflate the given layout
        View adView = LayoutInflater.from(activity).inflate(layout,viewGroup,false);

        TimerUtils.startSection("穿山甲原生展示耗时"+"5");

        // The view is inflated with attachToRoot set to false and so should have no parent. If it
        // does, addView would throw, so this path reports an error and closes the timing section.
        if (null==adView || adView.getParent()!=null){
            if (errorListener!=null)
                errorListener.onAdError(this,"原生广告布局异常");
            TimerUtils.startSection("穿山甲原生展示耗时"+"end");
            TimerUtils.endSection();
            return;
        }

        // Every view is looked up by a fixed id and may be null if the layout omits it, which is
        // why most later steps check for null first.
        final ViewGroup clRoot = adView.findViewById(R.id.ly_native_ad_main);
        TextView tvTitle = adView.findViewById(R.id.tv_native_ad_title);
        TextView tvDescription = adView.findViewById(R.id.tv_native_ad_description);
        View tvButton = adView.findViewById(R.id.tv_native_ad_button);
        ImageView ivImage1 = adView.findViewById(R.id.iv_native_ad_image);
        ImageView ivImage2 = adView.findViewById(R.id.iv_native_ad_image2);
        ImageView ivImage3 = adView.findViewById(R.id.iv_native_ad_image3);
        ImageView ivAdLogo = adView.findViewById(R.id.iv_native_ad_platform_logo);
        ImageView ivIcon = adView.findViewById(R.id.iv_native_ad_icon);
        final View vDislike = adView.findViewById(R.id.view_csj_native_ad_dislike);
        final View ivClose = adView.findViewById(R.id.view_native_ad_close);
        final ViewGroup lyVideo = adView.findViewById(R.id.ly_native_ad_video_container);
        TimerUtils.startSection("穿山甲原生展示耗时"+"6");
        final MediaView mvVideo = adView.findViewById(R.id.mv_native_ad_video);
        // The MediaView is always hidden. Video content goes into lyVideo instead.
        ViewVisibilityUtils.hide(mvVideo);
        TimerUtils.startSection("穿山甲原生展示耗时"+"7");

        viewGroup.addView(adView);

        TimerUtils.startSection("穿山甲原生展示耗时"+"8");

        // onAdReady fires once the view is attached and before its fields are filled. The
        // unknown-media check further down can still call onAdError on the same listener.
        if (errorListener!=null) errorListener.onAdReady(this);

        TimerUtils.startSection("穿山甲原生展示耗时"+"9");

        //3.1 显示广告来源大图标
        Bitmap bitmap = ad.getAdLogo();
        // The logo view is shown only when both the view and the bitmap exist. Otherwise it keeps
        // whatever visibility the layout gave it.
        if (ivAdLogo != null && bitmap != null) {
            ViewVisibilityUtils.show(ivAdLogo);
            ivAdLogo.setImageBitmap(bitmap);
            if (ivAdLogo instanceof PlatformLogoView)
                ((PlatformLogoView) ivAdLogo).setPlatformType(2);
        }

        TimerUtils.startSection("穿山甲原生展示耗时"+"10");

        //3.2 显示广告标题
        String title = ad.getTitle();
        // A null title leaves the view exactly as the layout defined it, while an empty string is
        // still shown. The description below follows the same rule.
        if (tvTitle!=null){
            if (title!=null){
                ViewVisibilityUtils.show(tvTitle);
                tvTitle.setText(title);
            }
        }

        TimerUtils.startSection("穿山甲原生展示耗时"+"11");

        //4.显示广告的描述
        String description = ad.getDescription();
        if (tvDescription!=null){
            if (description!=null){
                ViewVisibilityUtils.show(tvDescription);
                tvDescription.setText(description);
            }
        }

        TimerUtils.startSection("穿山甲原生展示耗时"+"12");

        //5.显示按钮文案
        if (tvButton instanceof TextView) {
            TextView vButton = (TextView) tvButton;
            String buttonText = ad.getButtonText();
            ViewVisibilityUtils.show(vButton);
            if (buttonText != null) {
                vButton.setText(buttonText);
            } else {
                vButton.setText("立即查看");
            }
        }

        TimerUtils.startSection("穿山甲原生展示耗时"+"13");

        //6.显示关闭按钮
        if (ivClose != null) {
            ViewVisibilityUtils.show(ivClose);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (null != stateListener) {
                        stateListener.onStateChanged(NativeFeedAd.this,true);
                    }
                    Logger.logVerbose(adCode,"穿山甲原生广告","点击关闭");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        TimerUtils.startSection("穿山甲原生展示耗时"+"14");

        //7.显示3小图
        List<TTImage> imageList = ad.getImageList();
        // Each existing image view is shown whenever the list is non-null, even if it has fewer
        // images. With one image, ivImage2 and ivImage3 become visible with no picture loaded.
        // Glide loads are tied to the activity's lifecycle.
        if (imageList != null) {
            if (ivImage1 != null) {
                ViewVisibilityUtils.show(ivImage1);
                if (imageList.size() >= 1) {
                    TTImage image = imageList.get(0);
                    if (image != null) {
                        String imageUrl = image.getImageUrl();
                        Glide.with(activity)
                                .load(imageUrl)
                                .into(ivImage1);
                    }
                }
            }
            if (ivImage2 != null) {
                ViewVisibilityUtils.show(ivImage2);
                if (imageList.size() >= 2) {
                    TTImage image = imageList.get(1);
                    if (image != null) {
                        String imageUrl = image.getImageUrl();
                        Glide.with(activity)
                                .load(imageUrl)
                                .into(ivImage2);
                    }
                }
            }
            if (ivImage3 != null) {
                ViewVisibilityUtils.show(ivImage3);
                if (imageList.size() >= 3) {
                    TTImage image = imageList.get(2);
                    if (image != null) {
                        String imageUrl = image.getImageUrl();
                        Glide.with(activity)
                                .load(imageUrl)
                                .into(ivImage3);
                    }
                }
            }
        }

        TimerUtils.startSection("穿山甲原生展示耗时"+"15");

        //8.显示icon
        if (ivIcon != null) {
            TTImage icon = ad.getIcon();
            // Unlike the text fields, the icon view is actively hidden when there is no icon or
            // its URL is empty.
            if (icon != null && !TextUtils.isEmpty(icon.getImageUrl())) {
                ViewVisibilityUtils.show(ivIcon);
                Glide.with(activity)
                        .load(icon.getImageUrl())
                        .into(ivIcon);
            } else {
                ViewVisibilityUtils.hide(ivIcon);
            }
        }

        TimerUtils.startSection("穿山甲原生展示耗时"+"16");

        //9.视频广告添加到视频容器中
        new Thread(new Runnable(){

            @Override
            public void run() {
                // The worker thread only posts back to the main thread, so getAdView and addView
                // run on the UI thread after showNativeAd has already returned. The parent check
                // skips an SDK view that is already attached somewhere else.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View adObject = ad.getAdView();
                        if (lyVideo!=null && adObject!=null){
                            if (adObject.getParent()==null){
                                ViewVisibilityUtils.show(lyVideo);
                                lyVideo.removeAllViews();
                                lyVideo.addView(adObject);
                            }
                        }
                    }
                });
            }

        }).start();

        TimerUtils.startSection("穿山甲原生展示耗时"+"17");

        final int imageMode = ad.getImageMode();
        // An image mode of -1 only reports onAdError. The views stay bound and the rest of the
        // method still runs, including registration and reportAsync.
        if (imageMode != -1) {
            switch (imageMode) {
                // Modes 5 and 15 take the video branch, making the three image views invisible and
                // showing the video container. Every other mode does the opposite.
                case 5:
                case 15: {
                    //显示视频广告
                    ViewVisibilityUtils.makeInvisible(ivImage1);
                    ViewVisibilityUtils.makeInvisible(ivImage2);
                    ViewVisibilityUtils.makeInvisible(ivImage3);
                    ViewVisibilityUtils.show(lyVideo);
                    break;
                }
                default:{
                    ViewVisibilityUtils.show(ivImage1);
                    ViewVisibilityUtils.show(ivImage2);
                    ViewVisibilityUtils.show(ivImage3);
                    ViewVisibilityUtils.makeInvisible(lyVideo);
                }
            }
        } else {
            if (errorListener!=null)errorListener.onAdError(this,"广告媒体类型未知");
        }

        TimerUtils.startSection("穿山甲原生展示耗时"+"18");

        List<View> list1 = new ArrayList<>();
        //可点击的views,按配置的点击区域类型添加
        {
            AdConfig config = adConfig;
            if (config!=null){
                // Type 2 makes each material view clickable on its own. Type 3 makes only the
                // button clickable and turns on intercept in a NativeMediaContainer parent of the
                // video. Any other type, or a null config, makes the whole root clickable.
                switch (config.getClickAreaType()){
                    case 2:{
                        if (tvTitle !=null)list1.add(tvTitle);
                        if (tvDescription!=null)list1.add(tvDescription);
                        if (tvButton!=null)list1.add(tvButton);
                        if (ivImage1!=null)list1.add(ivImage1);
                        if (ivImage2!=null)list1.add(ivImage2);
                        if (ivImage3!=null)list1.add(ivImage3);
                        if (ivAdLogo!=null)list1.add(ivAdLogo);
                        if (ivIcon!=null)list1.add(ivIcon);
                        if (lyVideo!=null)list1.add(lyVideo);
                        Logger.logDebug(adCode,"穿山甲原生广告","仅物料可点击");
                        break;
                    }
                    case 3:{
                        if (tvButton!=null)list1.add(tvButton);
                        if (lyVideo!=null && lyVideo.getParent() instanceof NativeMediaContainer){
                            ((NativeMediaContainer)lyVideo.getParent()).setIntercept(true);
                        }
                        Logger.logDebug(adCode,"穿山甲原生广告","仅按钮可点击");
                        break;
                    }
                    default:{
                        list1.add(clRoot);
                    }
                }
            }else {
                list1.add(clRoot);
            }
        }

        TimerUtils.startSection("穿山甲原生展示耗时"+"19");


        // The listener receives every view and the click list before the SDK registration below.
        if (dataListener!=null){
            dataListener.onDataReady(new NativeAdViews(adView,clRoot,tvTitle,tvDescription,tvButton,
                    ivImage1,ivImage2,ivImage3,ivAdLogo,ivIcon,
                    lyVideo,ivClose, vDislike,list1),NativeFeedAd.this);
        }

        TimerUtils.startSection("穿山甲原生展示耗时"+"20");

        // Registration is skipped when the root is missing or the click list is empty. For
        // example, type 3 with a layout that has no button produces an empty list, so no click or
        // show callbacks are wired. The same list is passed as both the click views and the
        // creative views.
        if (clRoot!=null && !list1.isEmpty()){
            ad.registerViewForInteraction(clRoot, list1,list1, vDislike, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    // Both SDK click routes end in the same eventListener call.
                    onAdCreativeClick(view,ad);
                }

                //广告绑定的view被点击时回调
                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (eventListener!=null) eventListener.onAdClosed(NativeFeedAd.this);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // onAdShown is driven by the SDK's own show callback, not by the view being
                    // added.
                    if (eventListener!=null) eventListener.onAdShown(NativeFeedAd.this);
                }
            });
        }

        TimerUtils.startSection("穿山甲原生展示耗时"+"21");

        ad.setVideoAdListener(null);

        TimerUtils.startSection("穿山甲原生展示耗时"+"22");

        // The dislike view is shown and bound only if the layout provides it.
        if (vDislike!=null){
            ViewVisibilityUtils.show(vDislike);
            bindDislike(activity,vDislike,ad,callback);
        }

        TimerUtils.startSection("穿山甲原生展示耗时"+"23");

        // reportAsync runs on every path that reaches the end, including the one with an unknown
        // image mode.
        reportAsync();

        TimerUtils.startSection("穿山甲原生展示耗时"+"24");

        TimerUtils.startSection("穿山甲原生展示耗时"+"end");
        TimerUtils.endSection();



    }

    @Override
    public void onRelease() {
        // The superclass release runs first.
        super.onRelease();
        if (null!=feedAds){
            for (TTFeedAd feedAd:feedAds){
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        Logger.logError(adCode,"穿山甲原生广告","请求广告错误",code,message);
        exchangeResult(false);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // Success is reported as soon as data arrives, with no render step, and the whole list is
        // kept.
        if (null!=list && !list.isEmpty()){
            feedAds = list;
            //加载成功
            exchangeResult(true);
        }else {
            //加载成功但是没数据
            Logger.logError(adCode,"穿山甲原生广告","加载广告成功但是没有数据", AdDisplayUtils.describeAdConfig(adConfig),list);
            exchangeResult(false);
        }
    }

    @Override
    public String getSourceName() {
        TTNativeAd ad = buildAdObject();
        if (null!=ad){
            String title = ad.getTitle();
            // An empty or null title falls back to the description, which is returned even if it
            // is also empty.
            return TextUtils.isEmpty(title)?ad.getDescription():title;
        }else return super.getSourceName();
    }

    @Override
    public int getTimeout() {
        return 3;
    }

    @Override
    public int getAdType() {
        return 1003;
    }



}
