/*
 * Binds the tab bar, pager and two image views of the change-background layout to
 * CutoutChangeBackgroundActivity's fields. Clicks on the cancel and save buttons go to its
 * onViewClicked, which tells them apart by view ID. unbind clears those fields and both listeners,
 * and it may be called only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.google.android.material.tabs.TabLayout;

public class CutoutChangeBackgroundActivity_ViewBinding implements Unbinder {
    private CutoutChangeBackgroundActivity target;

    private View viewCancel;
    private View viewSave;

    @UiThread
    public CutoutChangeBackgroundActivity_ViewBinding(CutoutChangeBackgroundActivity target) {
        // Uses the window's decor view as the search root, so the whole activity hierarchy is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CutoutChangeBackgroundActivity_ViewBinding(final CutoutChangeBackgroundActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the ID is missing or the view is not of the given
        // class.
        target.mTlPhotosTab = Utils.findRequiredViewAsType(source, R.id.tl_ccb_photos_tab, "field 'mTlPhotosTab'", TabLayout.class);
        target.mVpPhotos = Utils.findRequiredViewAsType(source, R.id.vp_ccb_photos, "field 'mVpPhotos'", ViewPager2.class);
        target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_ccb_background, "field 'mIvBackground'", ImageView.class);
        target.mIvCutout = Utils.findRequiredViewAsType(source, R.id.iv_ccb_cutout, "field 'mIvCutout'", ImageView.class);
        // Both buttons share one handler; only a listener is set, and the views are kept here just
        // for unbind.
        view = Utils.findRequiredView(source, R.id.iv_ccb_cancel, "method 'onViewClicked'");
        viewCancel = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ccb_save, "method 'onViewClicked'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CutoutChangeBackgroundActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling target first makes any later unbind throw.
        this.target = null;

        target.mTlPhotosTab = null;
        target.mVpPhotos = null;
        target.mIvBackground = null;
        target.mIvCutout = null;

        // The listeners capture the activity, so removing them stops the buttons from keeping it
        // reachable.
        viewCancel.setOnClickListener(null);
        this.viewCancel = null;
        viewSave.setOnClickListener(null);
        this.viewSave = null;
    }
}
