/*
 * Loads Kuaishou draw video ads through the SDK load manager and attaches the first returned ad's
 * view to a container the caller supplies. requestAd builds a scene that asks for getPriority()
 * ads and registers this object as the load listener. onDrawAdLoad or onError then reports the
 * outcome through exchangeResult, and a successful load stores the list in ads. showDrawAd only
 * works after a successful load: it reads the list through createList, places the view, wires an
 * interaction listener that forwards show, click and playback-error events, and calls reportAsync.
 */
package com.seldeno.ad.kuaishou;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.seldeno.ad.adapter.TierAdapter;
import com.seldeno.ad.helper.AdDisplayUtils;
import com.seldeno.ad.helper.IndexChecks;
import com.seldeno.ad.helper.Logger;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdEventListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手draw广告视频
 */
public class DrawAd extends TierAdapter implements KsLoadManager.DrawAdListener {

    /**
     * Holds the list from the last non-empty load; it stays null until then, and createList turns
     * that null into an empty list.
     */
    private List<KsDrawAd> ads;

    @Override
    public KsDrawAd buildAdObject() {
        // Returns the first loaded ad, or null when nothing has loaded, because createList yields
        // an empty list for a null field.
        return createList().isEmpty() ? null : createList().get(0);
    }

    @Override
    public List<KsDrawAd> createList() {
        // Never returns null, so callers can test isEmpty or bounds directly; the empty list is a
        // fresh one and is not stored.
        return ads == null ? new ArrayList<>() : ads;
    }

    public void showDrawAd(Context context, ViewGroup container, @Nullable AdEventListener eventListener,
                           AdErrorListener errorListener) {
        // Only the first ad is shown; with an empty list the bounds check fails for index 0 and
        // the caller gets the "第0条广告不存在" error.
        int index = 0;
        List<KsDrawAd> ksDrawAdList = createList();
        // 检查下标
        if (!IndexChecks.isIndexInBounds(ksDrawAdList, index)) {
            String errorMsg = "第" + index + "条广告不存在";
            Logger.logError(adCode, "快手draw广告", errorMsg);
            if (errorListener != null) {
                errorListener.onAdError(this, errorMsg);
            }
            return;
        }
        KsDrawAd ksDrawAd = ksDrawAdList.get(index);
        // A null context or a null element falls to the else branch, which sends the caller an
        // error through errorListener.
        if (context != null && ksDrawAd != null) {
            View view = ksDrawAd.getDrawView(context);
            if (container == null || view == null) {
                Logger.logError(adCode, "快手draw广告", "广告容器不存在,或者未获取到广告view",
                        AdDisplayUtils.describeAdConfig(adConfig));
                if (errorListener != null) {
                    errorListener.onAdError(this, "广告容器不存在,或者未获取到广告view");
                }
            } else {
                // Clearing first means a reused container holds only this ad's view.
                container.removeAllViews();
                container.addView(view);
                if (errorListener != null) {
                    errorListener.onAdReady(this);
                }
            }
            // The listener and reportAsync run whether or not the view was attached, as long as
            // the context and ad exist.
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (eventListener != null) {
                        eventListener.onAdClosed(DrawAd.this);
                    }
                    Logger.logVerbose(adCode, "快手draw广告", "广告点击");
                }

                @Override
                public void onAdShow() {
                    if (eventListener != null) {
                        eventListener.onAdShown(DrawAd.this);
                    }
                    Logger.logVerbose(adCode, "快手draw广告", "广告展示");
                }

                @Override
                public void onVideoPlayEnd() {
                    Logger.logVerbose(adCode, "快手draw广告", "视频播放结束");
                }

                @Override
                public void onVideoPlayError() {
                    Logger.logWarn(adCode, "快手draw广告", "视频播放错误");
                    if (errorListener != null) {
                        errorListener.onAdError(DrawAd.this, "视频播放错误");
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    Logger.logVerbose(adCode, "快手draw广告", "视频暂停播放");
                }

                @Override
                public void onVideoPlayResume() {
                    Logger.logVerbose(adCode, "快手draw广告", "视频恢复播放");
                }

                @Override
                public void onVideoPlayStart() {
                    Logger.logVerbose(adCode, "快手draw广告", "视频开始播放");
                }
            });
            reportAsync();
        } else {
            Logger.logError(adCode, "快手draw广告", "广告对象不存在", AdDisplayUtils.describeAdConfig(adConfig));
            if (errorListener != null) {
                errorListener.onAdError(this, "广告容器不存在,或广告不存在");
            }
        }
    }

    @Override
    public boolean requestAd(long bidTimeout, long tagId) {
        Logger.logVerbose(adCode, "快手draw广告", "开始请求", AdDisplayUtils.describeAdConfig(adConfig));
        // adNum takes getPriority(), so the request asks the SDK for that many ads.
        KsScene scene = new KsScene.Builder(tagId)
                .adNum(getPriority())
                .build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, this);
        return exchangeResult(false);
    }

    @Override
    public void onDrawAdLoad(@Nullable List<KsDrawAd> ksDrawAdList) {
        // A null or empty list counts as a failure and leaves ads unchanged, so a list from an
        // earlier successful load is still what showDrawAd uses.
        if (ksDrawAdList == null || ksDrawAdList.isEmpty()) {
            exchangeResult(false);
            Logger.logError(adCode, "快手draw广告", "加载成功,但是没有数据", AdDisplayUtils.describeAdConfig(adConfig),
                    "没有广告返回");
            return;
        }
        exchangeResult(true);
        Logger.logDebug(adCode, "快手draw广告", "快手draw视频加载成功", ksDrawAdList);
        ads = ksDrawAdList;
    }

    @Override
    public void onError(int code, String message) {
        exchangeResult(false);
        Logger.logError(adCode, "快手draw广告", "广告错误", AdDisplayUtils.describeAdConfig(adConfig), code, message);
    }

    @Override
    public int getTimeout() {
        return 10;
    }

    @Override
    public int getAdType() {
        return 2010;
    }
}
