/*
 * Shows one native ad in the cutout list's banner slot, using an AdHelper that arrives through
 * bindData. The code branches on the helper's platform. GDT and CSJ native platforms receive the
 * same title, description, image, icon, logo and container views plus their own video view. Both
 * report show and click events to EventTracker under shared labels. The text group's visibility
 * follows a layout type the platform reports for its first ad. Lifecycle callbacks pass pause,
 * resume and release through to the stored helper. The close button notifies a parent
 * CutoutListFragment.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.adlibrary.GdtAdContainer;
import com.seldeno.picent.R;
import com.seldeno.picent.app.ad_schedule.platform.AdInteractionListener;
import com.seldeno.picent.app.ad_schedule.platform.BaseAdPlatform;
import com.seldeno.picent.app.ad_schedule.platform.CsjNativePlatform;
import com.seldeno.picent.app.ad_schedule.platform.GdtNativePlatform;
import com.seldeno.picent.app.base.BaseFragment;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.utils.AdHelper;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.EventTracker;
import com.qq.e.ads.nativ.MediaView;

import java.util.ArrayList;
import java.util.List;

/**
 * 抠图页 —— banner 广告
 */
public class CutoutBannerAdFragment extends BaseFragment {

    @BindView(R.id.iv_cba_image)            ImageView mIvImage;
    @BindView(R.id.iv_cba_icon)             ImageView mIvIcon;
    @BindView(R.id.iv_cba_close)            ImageView mIvClose;
    @BindView(R.id.tv_cba_title)            TextView mTvTitle;
    @BindView(R.id.tv_cba_description)      TextView mTvDescription;
    @BindView(R.id.iv_cba_logo)             ImageView mIvLogo;
    @BindView(R.id.ly_cba_for_click)        ConstraintLayout mLyForClick;
    @BindView(R.id.gdt_cba_container)       GdtAdContainer mGdtContainer;
    @BindView(R.id.mv_cba_gdt_video)        MediaView mMvGdtVideo;
    @BindView(R.id.fl_cba_csj_video)        FrameLayout mFlCsjVideo;
    @BindView(R.id.group_cba_text)          Group mGroupText;

    /**
     * Assigned only in bindData, so it stays null until an AdHelper arrives; until then the pause,
     * resume and release forwarding does nothing.
     */
    private AdHelper mAdHelper;

    public static CutoutBannerAdFragment newInstance() {
        return new CutoutBannerAdFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cutout_banner_ad;
    }

    @Override
    public void initView(Bundle bundle) {

    }

    /**
     * Any non-AdHelper argument leaves the existing helper in place, so that helper is bound
     * again. With no helper at all the method returns early. A platform that is neither GDT nor
     * CSJ native binds nothing and records no trigger.
     */
    @Override
    public void bindData(Object data) {
        if (data instanceof AdHelper) {
            mAdHelper = (AdHelper) data;
        }

        if (mAdHelper == null) {
            return;
        }

        BaseAdPlatform platform = mAdHelper.getPlatform();
        if (platform instanceof GdtNativePlatform) {
            // Only the wrapping layout is passed as a click view, so taps register on that area
            // rather than on each child view.
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(mLyForClick);
            GdtNativePlatform gdtNativePlatform = (GdtNativePlatform) platform;
            // Index 0 selects the platform's first ad. This branch passes the MediaView as the
            // video target.
            gdtNativePlatform.bindView(0, getActivity(), mTvTitle, mTvDescription, null, mIvImage, mIvIcon,
                    mIvLogo, mGdtContainer, mMvGdtVideo, clickViewList, new AdInteractionListener() {
                        @Override
                        public void onAdShow(int adPlatform) {
                            // The CSJ branch uses the same event labels, so shows and clicks from
                            // both platforms are counted under one name.
                            EventTracker.onEventWithFragment("\u529f\u80fd\u6f14\u793a\u5e7f\u544a\u5c55\u793a", CutoutBannerAdFragment.this, "switch_bg_video_ad_show");
                        }

                        @Override
                        public void onAdClick(int adPlatform) {
                            EventTracker.onEventWithFragment("\u529f\u80fd\u6f14\u793a\u5e7f\u544a\u70b9\u51fb", CutoutBannerAdFragment.this, "switch_bg_video_ad_click");
                        }
                    });
            // Pattern type 2 shows the text group; every other value hides it explicitly, so a
            // fragment that is bound again does not keep the visibility from its previous ad.
            if (gdtNativePlatform.getPatternTypeAt(0) == 2) {
                ViewKt.setVisible(mGroupText);
            } else {
                ViewKt.makeGone(mGroupText);
            }
            // The trigger is recorded after binding, under the same key the CSJ branch uses.
            AdUtil.recordAdTrigger("album_demo_banner");
        } else if (platform instanceof CsjNativePlatform) {
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(mLyForClick);
            CsjNativePlatform csjNativePlatform = (CsjNativePlatform) platform;
            // The views match the GDT branch, including the GDT container, except that video goes
            // into the FrameLayout instead of the MediaView.
            csjNativePlatform.bindView(0, getActivity(), mTvTitle, mTvDescription, null, mIvImage, mIvIcon,
                    mIvLogo, mGdtContainer, mFlCsjVideo, clickViewList, new AdInteractionListener() {
                        @Override
                        public void onAdShow(int adPlatform) {
                            EventTracker.onEventWithFragment("\u529f\u80fd\u6f14\u793a\u5e7f\u544a\u5c55\u793a", CutoutBannerAdFragment.this, "switch_bg_video_ad_show");
                        }

                        @Override
                        public void onAdClick(int adPlatform) {
                            EventTracker.onEventWithFragment("\u529f\u80fd\u6f14\u793a\u5e7f\u544a\u70b9\u51fb", CutoutBannerAdFragment.this, "switch_bg_video_ad_click");
                        }
                    });
            // Image modes 5 and 15 show the text group, and any other mode hides it. For example,
            // mode 15 makes the group visible, while mode 3 hides it.
            int type = csjNativePlatform.getImageModeAt(0);
            if (type == 5 || type == 15) {
                ViewKt.setVisible(mGroupText);
            } else {
                ViewKt.makeGone(mGroupText);
            }
            AdUtil.recordAdTrigger("album_demo_banner");

        }
    }

    /**
     * The helper is released when the fragment's views are destroyed, because the ad views it was
     * bound to go away at that point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdHelper != null) {
            mAdHelper.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdHelper != null) {
            mAdHelper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdHelper != null) {
            mAdHelper.resume();
        }
    }

    /**
     * The click does anything only when the parent is a CutoutListFragment; with any other parent,
     * or no parent, it is ignored.
     */
    @OnClick(R.id.iv_cba_close)
    public void onViewClicked() {
        if (getParentFragment() instanceof CutoutListFragment) {
            CutoutListFragment listFragment = (CutoutListFragment) getParentFragment();
            listFragment.onBannerClose();
        }
    }
}
