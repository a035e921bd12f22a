/*
 * Binds AutoFilterActivity's image, its two animation images, the compare button, and the save and
 * start buttons. Clicks from save, start and an optional cancel view go to the activity: save and
 * cancel share onViewClicked, while start goes to onStartBeautifyClicked. The compare button is
 * bound as a field only, and no listener is set for it here. unbind clears the six fields and
 * detaches the listeners, skipping cancel when it was not found.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class AutoFilterActivity_ViewBinding implements Unbinder {
    private AutoFilterActivity target;

    private View viewCancel;
    private View viewStart;
    private View viewSave;

    @UiThread
    public AutoFilterActivity_ViewBinding(AutoFilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutoFilterActivity_ViewBinding(final AutoFilterActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is missing, so the layout must contain all of
        // these views.
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_auto_filter_image, "field 'mIvImage'", ImageView.class);
        target.mIvAnimStars = Utils.findRequiredViewAsType(source, R.id.view_auto_filter_anim_stars, "field 'mIvAnimStars'", ImageView.class);
        target.mIvAnimHalo = Utils.findRequiredViewAsType(source, R.id.view_auto_filter_anim_halo, "field 'mIvAnimHalo'", ImageView.class);
        target.mBtnCompare = Utils.findRequiredViewAsType(source, R.id.iv_auto_filter_compare, "field 'mBtnCompare'", ImageView.class);
        // Looked up as a View first, so the same reference is cast into mBtnSave and kept in
        // viewSave for unbind.
        view = Utils.findRequiredView(source, R.id.tv_auto_filter_save, "field 'mBtnSave'");
        target.mBtnSave = Utils.castView(view, R.id.tv_auto_filter_save, "field 'mBtnSave'", TextView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auto_filter_start, "field 'mBtnStart'");
        target.mBtnStart = Utils.castView(view, R.id.tv_auto_filter_start, "field 'mBtnStart'", TextView.class);
        viewStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartBeautifyClicked(v);
            }
        });
        // Cancel is optional: when the layout lacks it, viewCancel stays null and no handler is
        // attached.
        view = source.findViewById(R.id.tv_auto_filter_cancel);
        if (view != null) {
            viewCancel = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoFilterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mIvAnimStars = null;
        target.mIvAnimHalo = null;
        target.mBtnCompare = null;
        target.mBtnSave = null;
        target.mBtnStart = null;

        // Save and start were required at bind time, so they are detached without a null check;
        // only cancel needs one.
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewStart.setOnClickListener(null);
        viewStart = null;
        if (viewCancel != null) {
            viewCancel.setOnClickListener(null);
            viewCancel = null;
        }
    }
}
