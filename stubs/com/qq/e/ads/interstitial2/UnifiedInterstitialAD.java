// Stand-in for the Tencent GDT ad SDK (com.qq.e), which is not served. It answers as a network with no
// ad to show: every load fails through the caller's onNoAD/onError callback. No keys, no network.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAd;

/** Loads answer onNoAD; nothing is ever valid or shown. */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        answerNoAd();
    }

    public void loadFullScreenAD() {
        answerNoAd();
    }

    private void answerNoAd() {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(AdError.noAd());
                }
            }
        });
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public int getAdPatternType() {
        return 0;
    }

    public void show() {
    }

    public void show(Activity activity) {
    }

    public void showAsPopupWindow() {
    }

    public void showAsPopupWindow(Activity activity) {
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void close() {
    }

    public void destroy() {
    }
}
