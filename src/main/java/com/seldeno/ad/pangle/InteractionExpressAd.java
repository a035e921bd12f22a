/*
 * Requests a single Pangle template interstitial ad, renders it, and shows it when the app asks.
 * createAdSlot builds a one-ad request sized in dp, and loadFeedAd sends a slot to the SDK with
 * this object as the listener. onNativeExpressAdLoad keeps the first returned ad, attaches this
 * object as its interaction listener and starts rendering. Success is reported through
 * exchangeResult(true) only from onRenderSuccess. Load errors, empty results and render failures
 * all report exchangeResult(false). showAd needs the stored ad, and onRelease detaches and
 * destroys it.
 */
package com.seldeno.ad.pangle;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.adapter.PangleFeedAdapter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class InteractionExpressAd extends PangleFeedAdapter
        implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener {

    /**
     * Null until a load returns a non-null first element, and null again after onRelease; showAd
     * and buildAdObject both read it.
     */
    private TTNativeExpressAd ad;

    //广告宽高,dp
    private int width;
    private int height;

    public InteractionExpressAd(Context context,int width,int height) {
        super(context);
        this.width = width;
        this.height = height;
    }

    @Override
    protected AdSlot createAdSlot(String adCode) {
        // A width of 0 falls back to 288 dp while the height is passed unchanged, so (0, 400)
        // requests 288x400. Only one ad is asked for because onNativeExpressAdLoad uses just the
        // first element.
        return new AdSlot.Builder()
                .setCodeId(adCode)
                .setSupportDeepLink(true) //支持deeplink广告
                .setAdCount(1)
                .setExpressViewAcceptedSize(width==0?288:width,height) //期望模板广告view的size,单位dp,宽度未设置时为288
                .build();
    }

    @Override
    protected void loadFeedAd(TTAdNative adNative, AdSlot adSlot) {
        Logger.logVerbose(adCode,"穿山甲模板插屏广告","开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        // The outcome arrives on this object, in either onError or onNativeExpressAdLoad.
        adNative.loadInteractionExpressAd(adSlot, this);
    }

    @Override
    public TTNativeExpressAd buildAdObject() {
        return ad;
    }

    /**
     * onAdReady fires right after the SDK show call, and reportAsync runs only on this path. A
     * missing activity or ad goes to onAdError instead, and nothing is shown.
     */
    public void showAd(Activity act, AdErrorListener listener){
        if (act!=null && ad!=null){
            ad.showInteractionExpressAd(act);
            if (listener!=null)listener.onAdReady(this);
            reportAsync();
        }else {
            if (null!=listener)listener.onAdError(this,"Activity不存在,或者广告对象不存在");
        }
    }

    @Override
    public void onRelease() {
        // Both listeners are cleared before destroy, and the field is nulled. A later showAd then
        // takes the error branch, and a second onRelease does nothing.
        if (ad!=null) {
            ad.setExpressInteractionListener(null);
            ad.setVideoAdListener(null);
            ad.destroy();
            ad=null;
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        Logger.logVerbose(adCode,"穿山甲模板插屏广告","广告点击",AdDisplayUtils.describeAdConfig(adConfig),type);
    }

    @Override
    public void onAdDismiss() {
        Logger.logVerbose(adCode,"穿山甲模板插屏广告","关闭广告",AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onAdShow(View view, int type) {
        Logger.logVerbose(adCode,"穿山甲模板插屏广告","广告展示",AdDisplayUtils.describeAdConfig(adConfig),type);
    }

    @Override
    public void onError(int code, String message) {
        Logger.logError(adCode,"穿山甲模板插屏广告","请求广告错误",code,message);
        exchangeResult(false);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (null!=list && !list.isEmpty()){
            // A null first element leaves the field null and is reported as a failed load.
            ad = list.get(0);
            if (null==ad){
                //加载成功但是没数据
                exchangeResult(false);
            }else {
                // Registering before render means the render outcome callbacks reach this object's
                // onRenderSuccess or onRenderFail.
                ad.setExpressInteractionListener(this);
                //渲染广告，结果在onRenderSuccess/onRenderFail中回调
                ad.render();
            }
        }else {
            //加载成功但是没数据
            Logger.logError(adCode,"穿山甲模板插屏广告","加载广告成功但是没有数据", AdDisplayUtils.describeAdConfig(adConfig),list);
            exchangeResult(false);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Logger.logWarn(adCode,"穿山甲模板插屏广告","广告渲染失败", AdDisplayUtils.describeAdConfig(adConfig),code,msg);
        exchangeResult(false);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Logger.logVerbose(adCode,"穿山甲模板插屏广告","广告渲染成功", AdDisplayUtils.describeAdConfig(adConfig),width,height);
        // Success is reported only once rendering finishes, not when the load returns.
        exchangeResult(true);
    }

    @Override
    public int getTimeout() {
        return 2;
    }

    @Override
    public int getAdType() {
        return 1002;
    }
}
