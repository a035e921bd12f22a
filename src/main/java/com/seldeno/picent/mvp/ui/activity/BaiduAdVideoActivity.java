/*
 * Shows a feed of short videos with ads from the Baidu CPU ad view inside a fragment, records its
 * events, and drives a StateView overlay from the feed's status callbacks. initData reads the ad
 * channel from the shared config, creates and adds the fragment, and then hooks up the status and
 * retry listeners. Back presses, from the system and from the back icon, are first offered to the
 * fragment's handleBackKey.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.ui.fragment.BaiduAdVideoFragment;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.baidu.mobads.sdk.api.CpuAdView;

/**
 * 精彩视频界面
 */
public class BaiduAdVideoActivity extends BaseAlbumActivity {

    @BindView(R.id.state_view_bav)
    StateView mStateView;
    private BaiduAdVideoFragment adFragment;

    @Override
    public BaiduAdVideoFragment getHostFragment() {
        return adFragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 获取固定广告渠道
        int channel = 0;
        CommonConfigEntity commonConfigEntity = AppGlobals.commonConfig;
        if (commonConfigEntity != null && commonConfigEntity.getBaiduVideoConfig() != null && commonConfigEntity.getBaiduVideoConfig().getChannel() > 0) {
            channel = commonConfigEntity.getBaiduVideoConfig().getChannel();
        }

        adFragment = BaiduAdVideoFragment.newInstance();
        adFragment.setAdCount(channel);
        // commit is asynchronous, so the fragment attaches later. The calls below act on the
        // instance before that happens.
        getSupportFragmentManager().beginTransaction().add(R.id.vg_bav_container, adFragment).commit();

        // 该广告类型下先显示加载状态
        if (adFragment.getAdType() == 1085) {
            // Only for this ad type is state 2 shown up front; for other types the StateView is
            // left unchanged here.
            mStateView.setStateType(2);
        }
        adFragment.setStatusListener(new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void loadDataError(String s) {
                // A load error sets state 3. The button listener below then switches back to state
                // 2 and reloads.
                mStateView.setStateType(3);
            }

            @Override
            public void onAdClick() {
                EventTracker.onEventInternal("精彩短视频页面点击广告", BaiduAdVideoActivity.this, "draw_video_page_ad_click");
            }

            @Override
            public void onAdImpression(String s) {
                EventTracker.onEventInternal("精彩短视频页面展示广告", BaiduAdVideoActivity.this, "draw_video_page_ad_show");
            }

            @Override
            public void onContentClick() {
                EventTracker.onEventInternal("精彩短视频页面点击视频", BaiduAdVideoActivity.this, "draw_video_page_click");
            }

            @Override
            public void onContentImpression(String s) {
                EventTracker.onEventInternal("精彩短视频页面加载新数据", BaiduAdVideoActivity.this, "draw_video_page_load");
                // Content arriving sets state 1, replacing the 2 or 3 set by the initial load, a
                // retry or an error.
                mStateView.setStateType(1);
            }
        });
        mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int code) {
                // Retry shows the same state 2 used for the initial load, then asks the fragment
                // to fetch again.
                mStateView.setStateType(2);
                adFragment.loadCpuAd();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A true result from handleBackKey means the fragment consumed the press; otherwise
        // default back handling runs.
        if (adFragment == null || !adFragment.handleBackKey()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onEventInternal("精彩短视频页面展示", this, "draw_video_page_show");
    }

    @OnClick(R.id.iv_bav_back)
    public void onViewClicked() {
        // Same rule as onBackPressed, but the activity finishes directly instead of going through
        // default back handling.
        if (adFragment == null || !adFragment.handleBackKey()) {
            finish();
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_baidu_ad_video;
    }
}
