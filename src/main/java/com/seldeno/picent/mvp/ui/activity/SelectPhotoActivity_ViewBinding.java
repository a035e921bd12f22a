/*
 * Butter Knife view binding for SelectPhotoActivity. The constructor looks up each bound field and
 * the back button in the given root, which is the window decor view by default, and wires the
 * button to onBackClicked through a debouncing listener. unbind clears the fields and the click
 * listener and can run only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.google.android.material.tabs.TabLayout;

public class SelectPhotoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * cleared.
     */
    private SelectPhotoActivity target;

    /**
     * Kept so unbind can remove the click listener it attached.
     */
    private View backView;

    @UiThread
    public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target) {
        // Uses the decor view as the root so that every view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectPhotoActivity_ViewBinding(final SelectPhotoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is missing from the layout or the view has a different type,
        // and the quoted field name is used in the error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_sp_title, "field 'mTvTitle'", TextView.class);
        target.mLyTitleBar = Utils.findRequiredViewAsType(source, R.id.ly_sp_title_bar, "field 'mLyTitleBar'", ViewGroup.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_sp_ad_container, "field 'mAdContainer'", ViewGroup.class);
        target.mTabFolders = Utils.findRequiredViewAsType(source, R.id.tab_sp_folders, "field 'mTabFolders'", TabLayout.class);
        target.mVgTip = Utils.findRequiredViewAsType(source, R.id.vg_sp_tip, "field 'mVgTip'", ConstraintLayout.class);
        target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.vp_sp_container, "field 'mVpContainer'", ViewPager2.class);
        view = Utils.findRequiredView(source, R.id.btn_sp_back, "method 'onBackClicked'");
        backView = view;
        // The debouncing listener ignores rapid repeat taps before calling onBackClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPhotoActivity target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mLyTitleBar = null;
        target.mAdContainer = null;
        target.mTabFolders = null;
        target.mVgTip = null;
        target.mVpContainer = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
