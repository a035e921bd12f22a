/*
 * Shows a banner image inside an album fragment and opens the custom cutout photo picker when the
 * banner is tapped. initData first makes sure the shared common config is loaded. If the static
 * copy is still null, it reads the config from stored preferences. It then picks the banner image
 * from that config or falls back to a bundled cover. Taps, and the banner becoming visible while
 * resumed, are each reported to analytics.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoForCutoutActivity;
import com.bumptech.glide.Glide;

public class CutoutBannerFragment extends BaseAlbumFragment {

    @BindView(R.id.iv_cb_image)
    ImageView mIvImage;

    public static CutoutBannerFragment newInstance() {
        return new CutoutBannerFragment();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Fills the shared AppGlobals.commonConfig from the saved key only when it is null. If
        // nothing is stored it stays null, and the fallback branch below covers that case.
        if (AppGlobals.commonConfig == null) {
            AppGlobals.commonConfig = SpUtils.getInstance()
                    .getObject("key_common_config", CommonConfigEntity.class);
        }
        // Glide needs a live host. Without one nothing is loaded, and the image keeps whatever the
        // layout gives it.
        if (getHostActivity() == null) {
            return;
        }
        // If any of these is missing (no config, no cutout section, or a null or empty
        // background), the bundled cover image is used.
        if (AppGlobals.commonConfig == null
                || AppGlobals.commonConfig.getCutout() == null
                || TextUtils.isEmpty(AppGlobals.commonConfig.getCutout().getCustomBackground())) {
            Glide.with(getHostActivity())
                    .load(R.mipmap.img_custom_background_banner_cover)
                    .into(mIvImage);
        } else {
            // The remote background is tried with the bundled cover as the placeholder while
            // loading. The same cover is shown if loading fails.
            Glide.with(getHostActivity())
                    .load(AppGlobals.commonConfig.getCutout().getCustomBackground())
                    .placeholder(R.mipmap.img_custom_background_banner_cover)
                    .error(R.mipmap.img_custom_background_banner_cover)
                    .into(mIvImage);
        }
    }

    /**
     * Opens the picker first. It then logs one plain event and one fragment-scoped event that
     * carries a banner name parameter.
     */
    @OnClick(R.id.iv_cb_image)
    public void onViewClicked() {
        SelectPhotoForCutoutActivity.startCustom(getHostActivity());
        EventTracker.onEvent(getContext(), "bg_custom_banner_click");
        EventTracker.onEventWithFragment("换背景banner区点击统计", this, "all_bg_banner_click", "banner_name", "自定义背景");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is resumed. Requiring isResumed keeps the show
        // event from firing for a banner that is not yet on screen.
        if (isVisibleToUser && isResumed()) {
            UmengAnalyticsProxy.trackCategoryEvent("自定义背景banner展示", getHostActivity(), "bg_custom_banner_show");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cutout_banner;
    }
}
