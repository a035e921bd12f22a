/*
 * Wires each annotated view field of FrameTemplateDetailHolder to its view in the row layout, and
 * clears those fields again on unbind. The constructor looks up every id under source as an
 * optional view, so an id missing from the inflated layout leaves its field null instead of
 * failing. unbind nulls the stored target and every field, so the holder no longer references its
 * views.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;

public class FrameTemplateDetailHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    private FrameTemplateDetailHolder target;

    @UiThread
    public FrameTemplateDetailHolder_ViewBinding(FrameTemplateDetailHolder target, View source) {
        this.target = target;

        // Optional lookups return null for an absent id, so one holder class can serve layouts
        // that lack the image, download or ad views.
        target.mVgImageArea = Utils.findOptionalViewAsType(source, R.id.vg_item_ftdh_image_area, "field 'mVgImageArea'", ViewGroup.class);
        target.mIvBackground = Utils.findOptionalViewAsType(source, R.id.iv_item_ftdh_background, "field 'mIvBackground'", ImageView.class);
        target.mTvUsedCount = Utils.findOptionalViewAsType(source, R.id.tv_item_ftdh_used_count, "field 'mTvUsedCount'", TextView.class);
        target.mBtnCreate = Utils.findOptionalViewAsType(source, R.id.cv_item_ftdh_create, "field 'mBtnCreate'", TextView.class);
        target.btnFingerAnim = Utils.findOptionalViewAsType(source, R.id.anim_finger, "field 'btnFingerAnim'", AnimatorImageView.class);
        target.mIvLock = Utils.findOptionalViewAsType(source, R.id.iv_item_ftdh_lock, "field 'mIvLock'", ImageView.class);

        target.mLyDownload = Utils.findOptionalViewAsType(source, R.id.ly_item_ftdh_download, "field 'mLyDownload'", ConstraintLayout.class);
        target.mPbDownloadProgress = Utils.findOptionalViewAsType(source, R.id.pb_item_ftdh_download_progress, "field 'mPbDownloadProgress'", ProgressBar.class);
        target.mTvDownloadText = Utils.findOptionalViewAsType(source, R.id.tv_item_ftdh_download_text, "field 'mTvDownloadText'", TextView.class);

        target.mIvHot = Utils.findOptionalViewAsType(source, R.id.iv_hot, "field 'mIvHot'", ImageView.class);

        target.mVgAdContainer = Utils.findOptionalViewAsType(source, R.id.ly_item_ftda_native_ad_container, "field 'mVgAdContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrameTemplateDetailHolder target = this.target;
        if (null == target) {
            // A second unbind fails here, because the first call already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mVgImageArea = null;
        target.mIvBackground = null;
        target.mTvUsedCount = null;
        target.mBtnCreate = null;
        target.btnFingerAnim = null;
        target.mIvLock = null;

        target.mLyDownload = null;
        target.mPbDownloadProgress = null;
        target.mTvDownloadText = null;

        target.mIvHot = null;

        target.mVgAdContainer = null;
    }
}
