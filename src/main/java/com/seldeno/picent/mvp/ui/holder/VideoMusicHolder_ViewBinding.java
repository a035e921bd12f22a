/*
 * Butter Knife view binding for VideoMusicHolder. The constructor fills the five view fields from
 * the item view and throws IllegalStateException if any id is missing or has the wrong type.
 * unbind clears the fields and may be called only once; a second call throws because target is
 * already null.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.CircleProgressBar;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;

public class VideoMusicHolder_ViewBinding implements Unbinder {
    private VideoMusicHolder target;

    /**
     * Requires the main thread; the quoted strings only name the field in the error message.
     */
    @UiThread
    public VideoMusicHolder_ViewBinding(VideoMusicHolder target, View source) {
        this.target = target;

        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_music_image, "field 'mIvImage'", NiceImageView.class);
        target.mPbDownload = Utils.findRequiredViewAsType(source, R.id.pb_music_download, "field 'mPbDownload'", CircleProgressBar.class);
        target.mIvChecked = Utils.findRequiredViewAsType(source, R.id.iv_music_checked, "field 'mIvChecked'", ImageView.class);
        target.mIvDownloadIcon = Utils.findRequiredViewAsType(source, R.id.iv_music_download_icon, "field 'mIvDownloadIcon'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'mTvName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoMusicHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding drops its holder reference and a repeated unbind is
        // detected.
        this.target = null;

        target.mIvImage = null;
        target.mPbDownload = null;
        target.mIvChecked = null;
        target.mIvDownloadIcon = null;
        target.mTvName = null;
    }
}
