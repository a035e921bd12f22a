/*
 * Looks up five view fields of TemplateDetailActivity under a root and assigns them, and gives the
 * back view a debounced listener that calls onViewClicked() without the view. unbind reverses both
 * and may run only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

/**
 * Binds TemplateDetailActivity's fields and its back button to activity_template_detail and
 * releases them in unbind. The ids here must match the annotations on TemplateDetailActivity.
 */
public class TemplateDetailActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which throws if it is already null.
     */
    private TemplateDetailActivity target;

    private View viewBack;

    @UiThread
    public TemplateDetailActivity_ViewBinding(TemplateDetailActivity target) {
        // With the decor view as the root, lookups cover the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TemplateDetailActivity_ViewBinding(final TemplateDetailActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of the wrong class, fails here with the quoted field name
        // instead of leaving a null field.
        target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_template_detail_lock, "field 'mIvLock'", ImageView.class);
        target.mRvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_template_detail, "field 'mRvTemplate'", RecyclerView.class);
        target.mIvGuideFinger = Utils.findRequiredViewAsType(source, R.id.iv_template_detail_guide_finger, "field 'mIvGuideFinger'", ImageView.class);
        // Typed as ViewGroup, so any layout container at this id passes the cast.
        target.mLyGuide = Utils.findRequiredViewAsType(source, R.id.ly_template_detail_guide, "field 'mLyGuide'", ViewGroup.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_template_detail_name, "field 'mTvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_template_detail_back, "method 'onViewClicked'");
        viewBack = view;
        // Debounced, so a quick double tap on back triggers onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TemplateDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLock = null;
        target.mRvTemplate = null;
        target.mIvGuideFinger = null;
        target.mLyGuide = null;
        target.mTvName = null;

        // Removing the listener lets the view drop its reference to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
