/*
 * Loads a Pangle splash ad and shows it in a caller-supplied container with a custom countdown in
 * place of the SDK's own. The constructor flag picks an express-size or image-size request in
 * createAdSlot, and loadFeedAd sends it with this object as listener. onSplashAdLoad, onError and
 * onTimeout report the outcome through exchangeResult; a successful load also keeps the ad and
 * registers this object for interaction callbacks. showSplash must come after a successful load:
 * it fills the container with the splash view, adds the countdown, notifies the listener and calls
 * reportAsync. A countdown tap or its expiry triggers startClickEye plus the skip or time-over
 * log, and onRelease empties the container.
 */
package com.seldeno.ad.pangle;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldeno.ad.adapter.PangleFeedAdapter;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.widget.CountdownView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class PangleSplashAd extends PangleFeedAdapter implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {

    private ViewGroup container;
    private TTSplashAd splashAd;

    /**
     * False with the one-argument constructor; it only switches the accepted size in createAdSlot.
     */
    private boolean expressStyle;

    public PangleSplashAd(Context context) {
        super(context);
    }

    public PangleSplashAd(Context context, boolean expressStyle) {
        super(context);
        this.expressStyle = expressStyle;
    }

    @Override
    protected AdSlot createAdSlot(String adCode) {
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(adCode);

        if (expressStyle) {
            // Express requests give a 360x640 size, image requests 1080x1920 pixels; both are
            // 9:16.
            adSlotBuilder.setExpressViewAcceptedSize(360, 640);
        } else {
            adSlotBuilder.setImageAcceptedSize(1080, 1920);
        }

        return adSlotBuilder.build();
    }

    @Override
    protected void loadFeedAd(TTAdNative ttAdNative, AdSlot adSlot) {
        Logger.logInfo(adCode,"穿山甲开屏广告","开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        // The third argument is the SDK load timeout; if it runs out, onTimeout reports failure in
        // place of onSplashAdLoad.
        ttAdNative.loadSplashAd(adSlot, this, 3000);
    }


    @Override
    public TTSplashAd buildAdObject() {
        return splashAd;
    }

    @Override
    public int getTimeout() {
        return 1;
    }

    @Override
    public int getAdType() {
        return 1001;
    }


    /**
     * 设置自定义倒计时显示
     */
    private void addCountdownView() {
        // Without a loaded ad there is nothing to hand startClickEye to, so no countdown is built.
        if(splashAd == null){
            return;
        }
        // 关闭SDK自带的倒计时，改用自定义倒计时
        splashAd.setNotAllowSdkCountdown();

        CountdownView countdownView = new CountdownView(context);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the top-right corner with 20-pixel margins, over the splash view.
        layoutParams.gravity = Gravity.END | Gravity.TOP;
        layoutParams.topMargin = 20;
        layoutParams.rightMargin = 20;
        countdownView.setLayoutParams(layoutParams);
        countdownView.startCountdown();
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap ends the splash like a skip: the ad gets startClickEye and onAdSkip writes
                // the skip log.
                splashAd.startClickEye();
                onAdSkip();
            }
        });

        countdownView.setCountdownListener(new CountdownView.OnCountdownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onEnd() {
                // Expiry takes the same path as a tap but ends in the time-over log.
                splashAd.startClickEye();
                onAdTimeOver();
            }
        });

        // When no container has been set, the countdown is still built and started but never
        // attached.
        if(container != null){
            if(countdownView.getParent() instanceof ViewGroup){
                ((ViewGroup) countdownView.getParent()).removeAllViews();
            }

            container.addView(countdownView);

        }
    }

    /**
     * 展示广告
     *
     * @param container  广告容器
     * @param listener 广告展示时机回调
     */
    public void showSplash(ViewGroup container, AdErrorListener listener) {
        if (container == null || splashAd == null) {
            Logger.logError(adCode,"穿山甲开屏广告","开屏广告容器不存在", AdDisplayUtils.describeAdConfig(adConfig));
            if (listener != null) {
                listener.onAdError(this, "广告容器不存在,或广告不存在");
            }
        } else {
            // Kept for addCountdownView and onRelease; emptying it first leaves only this splash
            // and its countdown inside.
            this.container = container;
            this.container.removeAllViews();

            View view = splashAd.getSplashView();
            // addView throws IllegalStateException for a view that still has a parent, so any old
            // parent is emptied first, losing all of its children.
            if(view.getParent() instanceof ViewGroup){
                ((ViewGroup) view.getParent()).removeAllViews();
            }
            container.addView(view);

            // Added after the splash view so the countdown is drawn on top of it.
            addCountdownView();

            if(listener != null){
                listener.onAdReady(this);
            }

            reportAsync();
        }
    }


    @Override
    public void onRelease() {
        // Removes both the splash view and the countdown; the ad reference itself is kept.
        if(this.container != null){
            this.container.removeAllViews();
        }
    }


    @Override
    public void onAdClicked(View view, int type) {
        Logger.logInfo(adCode,"穿山甲开屏广告","广告点击",AdDisplayUtils.describeAdConfig(adConfig), view, type);
    }

    @Override
    public void onAdShow(View view, int type) {
        Logger.logInfo(adCode,"穿山甲开屏广告","广告展示",AdDisplayUtils.describeAdConfig(adConfig), view, type);
    }

    @Override
    public void onAdSkip() {
        Logger.logInfo(adCode,"穿山甲开屏广告","广告跳过",AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onAdTimeOver() {
        Logger.logInfo(adCode,"穿山甲开屏广告","广告播放结束",AdDisplayUtils.describeAdConfig(adConfig));
    }

    @Override
    public void onError(int code, String message) {
        Logger.logError(adCode,"穿山甲开屏广告","广告错误", AdDisplayUtils.describeAdConfig(adConfig), code, message);
        exchangeResult(false);
    }

    @Override
    public void onSplashAdLoad(TTSplashAd splashAd) {
        // A null ad counts as a failed load, so the caller still gets exchangeResult(false).
        if(splashAd == null){
            Logger.logError(adCode,"穿山甲开屏广告","加载成功,但是没有数据", AdDisplayUtils.describeAdConfig(adConfig));
            exchangeResult(false);
            return;
        }
        Logger.logDebug(adCode,"穿山甲开屏广告","加载成功", AdDisplayUtils.describeAdConfig(adConfig));


        this.splashAd = splashAd;
        // Success is reported before the interaction listener is attached, matching the reward
        // video flow.
        exchangeResult(true);

        //设置开屏广告互动监听
        this.splashAd.setSplashInteractionListener(this);
    }

    @Override
    public void onTimeout() {
        Logger.logError(adCode,"穿山甲开屏广告","穿山甲开屏广告超时", AdDisplayUtils.describeAdConfig(adConfig));
        exchangeResult(false);
    }

}
