/*
 * Banner page that loads a fixed greeting image, opens the greeting screen when tapped, and sends
 * analytics both for taps and for each time the page is shown to the user; it is marked
 * deprecated.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.ui.activity.GreetingActivity;
import com.bumptech.glide.Glide;

/**
 * 早安问候Fragment
 */
@Deprecated
public class MorningGreetBannerFragment extends BaseAlbumFragment {

    @BindView(R.id.iv_cb_image)
    ImageView mIvImage;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cutout_banner;
    }

    public static MorningGreetBannerFragment newInstance() {
        return new MorningGreetBannerFragment();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Skips the image load when no host activity is attached; the bundled image also serves as
        // its own placeholder.
        if (getHostActivity() != null) {
            Glide.with(getHostActivity())
                    .load(R.mipmap.ic_dialog_banner_greet).placeholder(R.mipmap.ic_dialog_banner_greet)
                    .into(mIvImage);
        }
    }

    /**
     * Sends two events: one specific to this banner and one shared by all banners, told apart by
     * banner_name.
     */
    @OnClick(R.id.iv_cb_image)
    public void onViewClicked() {
        GreetingActivity.start(getHostActivity());
        EventTracker.onEvent(mContext, "bg_greeting_banner_click");
        // 统一的点击位置，区分不同的banner
        EventTracker.onEvent(mContext, "all_bg_banner_click", "banner_name", "祝福问候图");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The show event fires on every call that sets visibility to true, not just the first.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventTracker.onEvent(mContext, "bg_greeting_banner_show");
        }
    }
}
