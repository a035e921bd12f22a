/*
 * Connects the cutout holder's view fields to the views of an inflated item, and later releases
 * them. The constructor fills each field from the source view. unbind clears the same fields so
 * the holder no longer holds the views, and it may run only once per binding.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.CommonView;

public class ActivitiesCutoutHolder_ViewBinding implements Unbinder {
    private ActivitiesCutoutHolder target;

    @UiThread
    public ActivitiesCutoutHolder_ViewBinding(ActivitiesCutoutHolder target, View source) {
        this.target = target;

        // Required lookups throw when the id is missing or the view has another type, so the item
        // layout must contain these four views.
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_item_activities_cutout_image, "field 'mIvImage'", ImageView.class);
        target.mIvImageSelected = Utils.findRequiredViewAsType(source, R.id.iv_item_activities_cutout_image_selected, "field 'mIvImageSelected'", ViewGroup.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_item_activities_cutout_name, "field 'mTvName'", TextView.class);
        target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_item_activities_cutout_lock, "field 'mIvLock'", ImageView.class);
        // Plain lookup: the field stays null when the layout lacks this view.
        target.mTvDynamicIcon = source.findViewById(R.id.tv_item_cetl_dynamic_icon);
        // Optional lookup that yields null when the view is absent. bindCutoutTemplate checks for
        // null before using it.
        target.mCvBorder = Utils.findOptionalViewAsType(source, R.id.cv_item_activities_cutout_border, "field 'mCvBorder'", CommonView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesCutoutHolder target = this.target;
        // A second unbind fails at once instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mIvImageSelected = null;
        target.mTvName = null;
        target.mIvLock = null;
        target.mTvDynamicIcon = null;
        target.mCvBorder = null;
    }
}
