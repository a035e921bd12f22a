/*
 * Butter Knife view binding for VideoMakerTemplateHolder. The constructor looks up each bound id
 * in the item view and writes it into the holder's fields, and unbind nulls those fields again.
 * Every lookup is required, so a layout missing any of these ids fails at construction instead of
 * leaving a null field.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.CircleProgressBar;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;
import com.sprylab.android.widget.TextureVideoView;

public class VideoMakerTemplateHolder_ViewBinding implements Unbinder {
    private VideoMakerTemplateHolder target;

    /**
     * Runs on the main thread. Each findRequired call throws IllegalStateException naming the
     * field when the id is absent, or, for the typed variant, when the view cannot be cast to the
     * given class.
     */
    @UiThread
    public VideoMakerTemplateHolder_ViewBinding(VideoMakerTemplateHolder target, View source) {
        this.target = target;

        target.cl_item = Utils.findRequiredView(source, R.id.cl_item, "field 'cl_item'");
        target.mPbDownload = Utils.findRequiredViewAsType(source, R.id.pb_template_download, "field 'mPbDownload'", CircleProgressBar.class);
        target.iv_item_vip = Utils.findRequiredViewAsType(source, R.id.iv_item_vip, "field 'iv_item_vip'", ImageView.class);
        target.mIvDownloadIcon = Utils.findRequiredViewAsType(source, R.id.iv_template_download_icon, "field 'mIvDownloadIcon'", ImageView.class);
        target.mVvVideo = Utils.findRequiredViewAsType(source, R.id.vv_item_detail_content_video, "field 'mVvVideo'", TextureVideoView.class);
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_item_detail_content_image, "field 'mIvImage'", NiceImageView.class);
        target.mLyLoading = Utils.findRequiredViewAsType(source, R.id.ly_item_detail_content_loading, "field 'mLyLoading'", ViewGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoMakerTemplateHolder target = this.target;
        // unbind may run only once; a second call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding holds no reference to the holder afterwards.
        this.target = null;

        target.cl_item = null;
        target.mPbDownload = null;
        target.iv_item_vip = null;
        target.mIvDownloadIcon = null;
        target.mVvVideo = null;
        target.mIvImage = null;
        target.mLyLoading = null;
    }
}
