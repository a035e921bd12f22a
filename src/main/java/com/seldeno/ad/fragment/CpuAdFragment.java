/*
 * Fragment that embeds a Baidu CpuAdView content ad in a container from the subclass's layout.
 * onCreateView inflates the layout, finds the container, loads the ad and only then calls
 * setupViews. Pause, resume and destroy are forwarded to the current ad view, and the key helpers
 * let the host pass key events to it. Each status callback is logged, then forwarded to an
 * optional listener set with setStatusListener.
 */
package com.seldeno.ad.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seldeno.ad.R;
import com.seldeno.ad.helper.Logger;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;

import java.util.UUID;

public abstract class CpuAdFragment extends Fragment implements CpuAdView.CpuAdViewInternalStatusListener {
    private CpuAdView cpuAdView;
    /**
     * Optional; every callback checks it for null before forwarding.
     */
    private CpuAdView.CpuAdViewInternalStatusListener statusListener;
    private ViewGroup container;

    public void pauseAd() {
        if (cpuAdView != null) {
            cpuAdView.onPause();
        }
    }

    public void resumeAd() {
        if (cpuAdView != null) {
            cpuAdView.onResume();
        }
    }

    public boolean handleBackKey() {
        if (cpuAdView != null) {
            // The back key code is sent with a null event; the ad view's answer is returned
            // unchanged, and false when there is no view.
            return cpuAdView.onKeyBackDown(KeyEvent.KEYCODE_BACK, null);
        }
        return false;
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (cpuAdView != null) {
            return cpuAdView.onKeyBackDown(keyCode, event);
        }
        return false;
    }

    public void setStatusListener(CpuAdView.CpuAdViewInternalStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public void loadDataError(String message) {
        Logger.logError("百度内容联盟小视频", "广告错误", message);
        if (statusListener != null) {
            statusListener.loadDataError(message);
        }
    }

    @Override
    public void onAdClick() {
        Logger.logVerbose("百度内容联盟小视频", "广告点击");
        if (statusListener != null) {
            statusListener.onAdClick();
        }
    }

    @Override
    public void onAdImpression(String message) {
        Logger.logVerbose("百度内容联盟小视频", "广告展示", message);
        if (statusListener != null) {
            statusListener.onAdImpression(message);
        }
    }

    @Override
    public void onContentClick() {
        Logger.logVerbose("百度内容联盟小视频", "内容点击");
        if (statusListener != null) {
            statusListener.onContentClick();
        }
    }

    @Override
    public void onContentImpression(String message) {
        Logger.logVerbose("百度内容联盟小视频", "内容展示", message);
        if (statusListener != null) {
            statusListener.onContentImpression(message);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container_, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container_, false);

        if (root != null) {
            // The layout must contain this id; otherwise container stays null and loadCpuAd does
            // nothing.
            container = root.findViewById(R.id.baidu_cpu_video_container);
        }

        // Runs before setupViews, so subclass setup sees the ad view already attached when the
        // container exists.
        loadCpuAd();

        setupViews();

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (cpuAdView != null) {
            cpuAdView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeAd();
    }

    /**
     * Ad type passed to CpuAdView; subclasses may override it to request another type.
     */
    protected int getAdType() {
        return 1085;
    }

    public void loadCpuAd() {
        if (container != null) {
            // A new random id on every load: the UUID's 32 hex digits with dashes removed, cut to
            // the first 16.
            String userId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            CPUWebAdRequestParam requestParam = new CPUWebAdRequestParam.Builder()
                    .setLpFontSize(CpuLpFontSize.REGULAR)
                    .setLpDarkMode(false)
                    .setCustomUserId(userId)
                    .build();
            // A reload destroys the previous view first, and removeAllViews empties the container
            // so only the new view remains attached.
            if (cpuAdView != null) {
                cpuAdView.onDestroy();
            }
            cpuAdView = new CpuAdView(getActivity(), getPlacementId(), getAdType(), requestParam, this);
            container.removeAllViews();
            container.addView(cpuAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            cpuAdView.requestData();
        }
    }

    protected abstract int getLayoutId();

    protected abstract String getPlacementId();

    protected abstract void setupViews();
}
