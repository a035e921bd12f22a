/*
 * A fixed variant of the cutout banner. It always shows one bundled cover image, reads no config,
 * and opens the same custom cutout picker on tap. It reuses the first banner's layout, so the same
 * image id is bound.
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
import com.seldeno.picent.mvp.ui.activity.SelectPhotoForCutoutActivity;
import com.bumptech.glide.Glide;

public class CutoutBannerFragment2 extends BaseAlbumFragment {

    @BindView(R.id.iv_cb_image)
    ImageView mIvImage;

    public static CutoutBannerFragment2 newInstance() {
        return new CutoutBannerFragment2();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (getHostActivity() == null) {
            return;
        }
        // Source, placeholder and error are the same resource, so the banner looks the same
        // whether loading is pending, has failed or is done.
        Glide.with(getHostActivity()).load(R.mipmap.img_custom_background_banner_cover2)
                .placeholder(R.mipmap.img_custom_background_banner_cover2)
                .error(R.mipmap.img_custom_background_banner_cover2)
                .into(mIvImage);

    }

    @OnClick(R.id.iv_cb_image)
    public void onViewClicked() {
        SelectPhotoForCutoutActivity.startCustom(getHostActivity());
        // Only one event is logged, under its own key, so these clicks are counted apart from the
        // other banner's clicks.
        EventTracker.onEvent(getContext(), "main_page_custom_banner_click");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only passes the hint on; unlike the other banner, no show event is sent.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cutout_banner;
    }
}
