/*
 * Connects the video holder's view fields to the views of an inflated item, and later releases
 * them. The constructor fills each field from the source view. unbind clears the same fields and
 * may run only once.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.CommonView;

public class ActivitiesVideoHolder_ViewBinding implements Unbinder {
    private ActivitiesVideoHolder target;

    @UiThread
    public ActivitiesVideoHolder_ViewBinding(ActivitiesVideoHolder target, View source) {
        this.target = target;

        // Required lookups throw when the id is missing or the view has another type, so the
        // layout must contain the preview, overlay, name and lock views.
        target.mIvPreView = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'mIvPreView'", ImageView.class);
        target.mRLSelected = Utils.findRequiredViewAsType(source, R.id.rl_selected, "field 'mRLSelected'", ConstraintLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_template_locked, "field 'mIvLock'", ImageView.class);
        // Optional lookup that yields null when the view is absent. setData checks for null before
        // using it.
        target.mCvBorder = Utils.findOptionalViewAsType(source, R.id.cv_item_activities_photo_to_video_border, "field 'mCvBorder'", CommonView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesVideoHolder target = this.target;
        // A second unbind fails at once instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPreView = null;
        target.mRLSelected = null;
        target.mTvName = null;
        target.mIvLock = null;
        target.mCvBorder = null;
    }
}
