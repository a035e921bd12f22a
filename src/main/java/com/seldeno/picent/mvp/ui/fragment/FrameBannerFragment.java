/*
 * Shows a single fixed banner image that opens FrameActivity when tapped and reports two click
 * events.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseFragment;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.ui.activity.FrameActivity;
import com.bumptech.glide.Glide;

public class FrameBannerFragment extends BaseFragment {

    @BindView(R.id.iv_cb_image)
    ImageView mIvImage;

    public static FrameBannerFragment newInstance() {
        return new FrameBannerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cutout_banner;
    }

    /**
     * The image is loaded only while attached to an activity, because Glide is bound to that
     * activity's lifecycle.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        if (getActivity() != null) {
            Glide.with(getActivity()).load(Integer.valueOf(R.mipmap.bg_banner_frame)).into(mIvImage);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Both events fire on every tap: one specific to this banner and a shared one tagged with this
     * banner's name.
     */
    @OnClick(R.id.iv_cb_image)
    public void onViewClicked() {
        FrameActivity.start(getActivity());
        EventTracker.onEvent(getContext(), "bg_frame_banner_click");
        EventTracker.onEvent(getContext(), "all_bg_banner_click", "banner_name", "加相框");
    }
}
