/*
 * Butter Knife view binding for VideoTemplateDetailHolder that works across several layouts. Every
 * lookup is optional, so an id absent from the inflated item view leaves its field null instead of
 * failing. The fields split into content views (video, cover, loading overlay, texts, create and
 * audio buttons, download progress) and ad views (a general container, the Gdt and Csj native
 * containers with their media, a draw container and a close button). Holder code reading a field
 * must allow for null when its layout lacks that view. unbind clears every field and may run only
 * once.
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
import com.sprylab.android.widget.TextureVideoView;

public class VideoTemplateDetailHolder_ViewBinding implements Unbinder {
    private VideoTemplateDetailHolder target;

    /**
     * Runs on the main thread. findOptionalViewAsType returns null for a missing id but still
     * throws if the view it finds cannot be cast to the given type.
     */
    @UiThread
    public VideoTemplateDetailHolder_ViewBinding(VideoTemplateDetailHolder target, View source) {
        this.target = target;

        // Content views of a template detail page.
        target.mVvVideo = Utils.findOptionalViewAsType(source, R.id.vv_item_detail_content_video, "field 'mVvVideo'", TextureVideoView.class);
        target.mIvImage = Utils.findOptionalViewAsType(source, R.id.iv_item_detail_content_image, "field 'mIvImage'", ImageView.class);
        target.mLyLoading = Utils.findOptionalViewAsType(source, R.id.ly_item_detail_content_loading, "field 'mLyLoading'", ViewGroup.class);
        target.ivTagCutout = Utils.findOptionalViewAsType(source, R.id.iv_tag_cutout, "field 'ivTagCutout'", ImageView.class);
        target.btnFingerAnim = Utils.findOptionalViewAsType(source, R.id.anim_finger, "field 'btnFingerAnim'", AnimatorImageView.class);
        target.mTvIntroduction = Utils.findOptionalViewAsType(source, R.id.tv_item_detail_content_introduction, "field 'mTvIntroduction'", TextView.class);
        target.mTvImageNumber = Utils.findOptionalViewAsType(source, R.id.tv_item_detail_content_image_number, "field 'mTvImageNumber'", TextView.class);
        target.mTvUsedCount = Utils.findOptionalViewAsType(source, R.id.tv_item_detail_content_used_count, "field 'mTvUsedCount'", TextView.class);
        target.mTvAutoCreate = Utils.findOptionalViewAsType(source, R.id.cv_item_detail_content_auto_create, "field 'mTvAutoCreate'", TextView.class);
        target.mTvCreate = Utils.findOptionalViewAsType(source, R.id.cv_item_detail_content_create, "field 'mTvCreate'", TextView.class);
        target.mBtnAudio = Utils.findOptionalViewAsType(source, R.id.iv_item_detail_content_audio, "field 'mBtnAudio'", ImageView.class);
        // Download group: its container, the progress bar and the status text.
        target.mLyDownload = Utils.findOptionalViewAsType(source, R.id.ly_item_detail_content_download, "field 'mLyDownload'", ConstraintLayout.class);
        target.mPbDownloadProgress = Utils.findOptionalViewAsType(source, R.id.pb_item_detail_content_download_progress, "field 'mPbDownloadProgress'", ProgressBar.class);
        target.mTvDownloadText = Utils.findOptionalViewAsType(source, R.id.tv_item_detail_content_download_text, "field 'mTvDownloadText'", TextView.class);
        // Ad views start here; a content-only layout leaves all of these null.
        target.mLyAdContainer = Utils.findOptionalViewAsType(source, R.id.ly_item_detail_ad_container, "field 'mLyAdContainer'", ViewGroup.class);
        target.mLyMain = Utils.findOptionalViewAsType(source, R.id.ly_item_detail_ad_main, "field 'mLyMain'", GdtNativeContainer.class);
        target.mLyClick = Utils.findOptionalViewAsType(source, R.id.ly_item_detail_ad_for_click, "field 'mLyClick'", ViewGroup.class);
        target.mPbAdLoading = Utils.findOptionalViewAsType(source, R.id.pb_item_detail_ad_loading, "field 'mPbAdLoading'", ProgressBar.class);
        // Container for the Csj draw-style ad, kept apart from the native containers below.
        target.mLyCsjDrawContainer = Utils.findOptionalViewAsType(source, R.id.ly_item_detail_csj_draw_container, "field 'mLyCsjDrawContainer'", ViewGroup.class);
        target.mFlAdVideo = Utils.findOptionalViewAsType(source, R.id.fl_item_detail_ad_video, "field 'mFlAdVideo'", FrameLayout.class);
        // Bound with plain findViewById, so no type check or descriptive error applies, and the
        // field is null when the id is absent.
        target.mViewClickArea = source.findViewById(R.id.view_item_detail_ad_click_area);
        target.mTvAdDescription = Utils.findOptionalViewAsType(source, R.id.tv_item_detail_ad_description, "field 'mTvAdDescription'", TextView.class);
        target.mBtnAdLookOver = Utils.findOptionalViewAsType(source, R.id.cv_item_detail_ad_look_over, "field 'mBtnAdLookOver'", UnlockButton.class);
        // Gdt native ad group: its container, a MediaView for video and an ImageView for images.
        target.mLyGdtNativeContainer = Utils.findOptionalViewAsType(source, R.id.ly_item_detail_gdt_native_container, "field 'mLyGdtNativeContainer'", ViewGroup.class);
        target.mMvGdtView = Utils.findOptionalViewAsType(source, R.id.mv_item_detail_gdt_ad_video, "field 'mMvGdtView'", MediaView.class);
        target.mIvGdtImage = Utils.findOptionalViewAsType(source, R.id.iv_item_detail_gdt_ad_image, "field 'mIvGdtImage'", ImageView.class);
        // Csj native ad group: its container, image, video frame and icon.
        target.mLyCsjNativeContainer = Utils.findOptionalViewAsType(source, R.id.ly_item_detail_csj_native_container, "field 'mLyCsjNativeContainer'", ViewGroup.class);
        target.mIvCsjImage = Utils.findOptionalViewAsType(source, R.id.iv_item_detail_csj_ad_image, "field 'mIvCsjImage'", ImageView.class);
        target.mFlCsjVideo = Utils.findOptionalViewAsType(source, R.id.fl_item_detail_csj_ad_video, "field 'mFlCsjVideo'", FrameLayout.class);
        target.mIvCsjIcon = Utils.findOptionalViewAsType(source, R.id.iv_item_detail_csj_ad_icon, "field 'mIvCsjIcon'", ImageView.class);
        // Close control for the native ad, bound like the others as an optional ImageView.
        target.mIvCloseAD = Utils.findOptionalViewAsType(source, R.id.view_native_ad_close, "field 'mIvCloseAD'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoTemplateDetailHolder target = this.target;
        // A second unbind throws here instead of clearing an already released holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the order they were bound, so a field added to the constructor
        // needs a matching line here.
        target.mVvVideo = null;
        target.mIvImage = null;
        target.mLyLoading = null;
        target.ivTagCutout = null;
        target.btnFingerAnim = null;
        target.mTvIntroduction = null;
        target.mTvImageNumber = null;
        target.mTvUsedCount = null;
        target.mTvAutoCreate = null;
        target.mTvCreate = null;
        target.mBtnAudio = null;
        target.mLyDownload = null;
        target.mPbDownloadProgress = null;
        target.mTvDownloadText = null;
        target.mLyAdContainer = null;
        target.mLyMain = null;
        target.mLyClick = null;
        target.mPbAdLoading = null;
        target.mLyCsjDrawContainer = null;
        target.mFlAdVideo = null;
        target.mViewClickArea = null;
        target.mTvAdDescription = null;
        target.mBtnAdLookOver = null;
        target.mLyGdtNativeContainer = null;
        target.mMvGdtView = null;
        target.mIvGdtImage = null;
        target.mLyCsjNativeContainer = null;
        target.mIvCsjImage = null;
        target.mFlCsjVideo = null;
        target.mIvCsjIcon = null;
        target.mIvCloseAD = null;
    }
}
