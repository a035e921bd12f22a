/*
 * Looks up eight views of a PhotoListFragment's inflated layout by resource id and assigns them to
 * the fragment's fields, then sets those same fields back to null on unbind. The constructor needs
 * the inflated layout as source, and each instance can be unbound only once.
 */
package com.seldeno.picent.mvp.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class PhotoListFragment_ViewBinding implements Unbinder {
    private PhotoListFragment target;

    @UiThread
    public PhotoListFragment_ViewBinding(PhotoListFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws an IllegalStateException naming the field when the
        // id is absent from source or the view has another type, so a layout change fails here
        // rather than later on a null field.
        target.mLyFavorDelete = Utils.findRequiredViewAsType(source, R.id.ly_main_favor_delete, "field 'mLyFavorDelete'", ConstraintLayout.class);
        target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
        target.mLyScrollBar = Utils.findRequiredViewAsType(source, R.id.ly_scroll_bar, "field 'mLyScrollBar'", ConstraintLayout.class);
        target.mTvScrollBar = Utils.findRequiredViewAsType(source, R.id.tv_scroll_bar, "field 'mTvScrollBar'", TextView.class);
        target.mIvScrollBar = Utils.findRequiredViewAsType(source, R.id.iv_scroll_bar, "field 'mIvScrollBar'", ImageView.class);
        target.mBtnFavor = Utils.findRequiredViewAsType(source, R.id.btn_favor, "field 'mBtnFavor'", FrameLayout.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", FrameLayout.class);
        target.mIvFavor = Utils.findRequiredViewAsType(source, R.id.iv_favor, "field 'mIvFavor'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoListFragment target = this.target;
        // Clearing target before the fields makes any second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its references to the destroyed view
        // hierarchy.
        target.mLyFavorDelete = null;
        target.mRvPhoto = null;
        target.mLyScrollBar = null;
        target.mTvScrollBar = null;
        target.mIvScrollBar = null;
        target.mBtnFavor = null;
        target.mBtnDelete = null;
        target.mIvFavor = null;
    }
}
