/*
 * Connects CutoutTemplateDetailHolder's fields to the views of one inflated item, covering both
 * the template detail views and the native ad views. Every lookup is optional, so a layout that
 * holds only the template part or only the ad part leaves the other group's fields null, and the
 * holder has to check before use. unbind reverses the binding by clearing each field and may run
 * only once.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.ad.widget.GdtNativeContainer;
import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;
import com.seldeno.picent.mvp.ui.widget.UnlockButton;
import com.qq.e.ads.nativ.MediaView;

public class CutoutTemplateDetailHolder_ViewBinding implements Unbinder {
    private CutoutTemplateDetailHolder holder;


    /**
     * Runs on the UI thread because it reads the inflated view tree; it must finish before the
     * holder touches any of these fields.
     */
    @UiThread
    public CutoutTemplateDetailHolder_ViewBinding(CutoutTemplateDetailHolder holder, View source) {
        this.holder = holder;

        // Template detail views: image area, background and foreground images, usage count, create
        // button, finger animation, lock badge, download progress and compare button; any of them
        // may be null when absent from the layout.
        holder.mVgImageArea = Utils.findOptionalViewAsType(source, R.id.vg_item_ctdc_image_area, "field 'mVgImageArea'", ViewGroup.class);
        holder.mIvBackground = Utils.findOptionalViewAsType(source, R.id.iv_item_ctdc_background, "field 'mIvBackground'", ImageView.class);
        holder.mIvForeground = Utils.findOptionalViewAsType(source, R.id.iv_item_ctdc_foreground, "field 'mIvForeground'", ImageView.class);
        // A plain View field, so findViewById is used with no type check; a missing id gives null
        // here too.
        holder.mTDynamicIcon = source.findViewById(R.id.tv_item_ctdc_dynamic_icon);
        holder.mTvUsedCount = Utils.findOptionalViewAsType(source, R.id.tv_item_ctdc_used_count, "field 'mTvUsedCount'", TextView.class);
        holder.mBtnCreate = Utils.findOptionalViewAsType(source, R.id.cv_item_ctdc_create, "field 'mBtnCreate'", TextView.class);
        // Bound as AnimatorImageView; the optional lookup casts to that type when the id is
        // present.
        holder.btnFingerAnim = Utils.findOptionalViewAsType(source,R.id.anim_finger,"field 'btnFingerAnim'",AnimatorImageView.class);
        holder.mIvLock = Utils.findOptionalViewAsType(source, R.id.iv_item_ctdc_lock, "field 'mIvLock'", ImageView.class);
        holder.mLyDownload = Utils.findOptionalViewAsType(source, R.id.ly_item_ctdc_download, "field 'mLyDownload'", ConstraintLayout.class);
        holder.mPbDownloadProgress = Utils.findOptionalViewAsType(source, R.id.pb_item_ctdc_download_progress, "field 'mPbDownloadProgress'", ProgressBar.class);
        holder.mTvDownloadText = Utils.findOptionalViewAsType(source, R.id.tv_item_ctdc_download_text, "field 'mTvDownloadText'", TextView.class);
        holder.mBtnCompare = Utils.findOptionalViewAsType(source, R.id.ly_item_ctdc_compare, "field 'mBtnCompare'", ViewGroup.class);

        // Collect tip and collect icon are looked up the same optional way, so a layout without
        // them leaves both null.
        holder.mFlCollectTips = Utils.findOptionalViewAsType(source, R.id.fl_collect_tips, "field 'mFlCollectTips'", FrameLayout.class);
        holder.mIvCollect = Utils.findOptionalViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);


        // 广告相关的 View
        holder.mLyMain = Utils.findOptionalViewAsType(source, R.id.ly_item_ctda_main, "field 'mLyMain'", GdtNativeContainer.class);
        // Ad views start here; mLyMain is bound as GdtNativeContainer and the others as plain
        // containers, images, text or video frames, all optional.
        holder.mLyClick = Utils.findOptionalViewAsType(source, R.id.ly_item_ctda_for_click, "field 'mLyClick'", ViewGroup.class);
        holder.mPbAdLoading = Utils.findOptionalViewAsType(source, R.id.pb_item_ctda_loading, "field 'mPbAdLoading'", ProgressBar.class);
        holder.mLyCsjDrawContainer = Utils.findOptionalViewAsType(source, R.id.ly_item_detail_csj_draw_container, "field 'mLyCsjDrawContainer'", ViewGroup.class);
        holder.mFlAdVideo = Utils.findOptionalViewAsType(source, R.id.fl_item_ctda_video, "field 'mFlAdVideo'", FrameLayout.class);
        // Another plain View field, found without a cast.
        holder.mViewClickArea = source.findViewById(R.id.view_item_ctda_click_area);
        holder.mTvAdDescription = Utils.findOptionalViewAsType(source, R.id.tv_item_ctda_description, "field 'mTvAdDescription'", TextView.class);
        // Bound as UnlockButton, a custom widget class.
        holder.mBtnAdLookOver = Utils.findOptionalViewAsType(source, R.id.cv_item_ctda_look_over, "field 'mBtnAdLookOver'", UnlockButton.class);
        holder.mLyGdtNativeContainer = Utils.findOptionalViewAsType(source, R.id.ly_item_ctda_gdt_native_container, "field 'mLyGdtNativeContainer'", ViewGroup.class);
        // Bound as MediaView from the ad SDK; the layout must declare that class at this id for
        // the cast to hold.
        holder.mMvGdtView = Utils.findOptionalViewAsType(source, R.id.mv_item_ctda_gdt_ad_video, "field 'mMvGdtView'", MediaView.class);
        holder.mIvGdtImage = Utils.findOptionalViewAsType(source, R.id.iv_item_ctda_gdt_ad_image, "field 'mIvGdtImage'", ImageView.class);
        holder.mLyCsjNativeContainer = Utils.findOptionalViewAsType(source, R.id.ly_item_ctda_csj_native_container, "field 'mLyCsjNativeContainer'", ViewGroup.class);
        holder.mIvCsjImage = Utils.findOptionalViewAsType(source, R.id.iv_item_ctda_csj_ad_image, "field 'mIvCsjImage'", ImageView.class);
        holder.mFlCsjVideo = Utils.findOptionalViewAsType(source, R.id.fl_item_ctda_csj_ad_video, "field 'mFlCsjVideo'", FrameLayout.class);
        holder.mIvCsjIcon = Utils.findOptionalViewAsType(source, R.id.iv_item_ctda_csj_ad_icon, "field 'mIvCsjIcon'", ImageView.class);
        holder.mIvCloseAD = Utils.findOptionalViewAsType(source, R.id.view_native_ad_close, "field 'mIvCloseAD'", ImageView.class);
        // Outer native ad container; like the rest it is null when the layout does not have it.
        holder.mLyAdContainer=Utils.findOptionalViewAsType(source, R.id.ly_item_ctda_native_ad_container, "field 'mLyAdContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CutoutTemplateDetailHolder holder = this.holder;
        // Calling unbind twice throws IllegalStateException, because holder is set to null on the
        // first call.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the reference first makes any later unbind fail the check above.
        this.holder = null;

        // Every field bound in the constructor is set back to null here, so a field added to the
        // binding must also be cleared in this list.
        holder.mVgImageArea = null;
        holder.mIvBackground = null;
        holder.mIvForeground = null;
        holder.mTDynamicIcon = null;
        holder.mTvUsedCount = null;
        holder.mBtnCreate = null;
        holder.btnFingerAnim=null;
        holder.mIvLock = null;
        holder.mLyDownload = null;
        holder.mPbDownloadProgress = null;
        holder.mTvDownloadText = null;
        holder.mBtnCompare = null;
        holder.mFlCollectTips = null;
        holder.mIvCollect = null;
        holder.mLyMain = null;
        holder.mLyClick = null;
        holder.mPbAdLoading = null;
        holder.mLyCsjDrawContainer = null;
        holder.mFlAdVideo = null;
        holder.mViewClickArea = null;
        holder.mTvAdDescription = null;
        holder.mBtnAdLookOver = null;
        holder.mLyGdtNativeContainer = null;
        holder.mMvGdtView = null;
        holder.mIvGdtImage = null;
        holder.mLyCsjNativeContainer = null;
        holder.mIvCsjImage = null;
        holder.mFlCsjVideo = null;
        holder.mIvCsjIcon = null;
        holder.mIvCloseAD = null;
        holder.mLyAdContainer = null;
    }
}
