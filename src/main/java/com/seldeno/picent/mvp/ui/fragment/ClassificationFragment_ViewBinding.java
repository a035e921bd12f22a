/*
 * Binds mRvFolder of ClassificationFragment to the rv_classification_folder view, and clears it
 * again on unbind.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

/**
 * 分类相册页
 */

public class ClassificationFragment_ViewBinding implements Unbinder {
    private ClassificationFragment target;

    @UiThread
    public ClassificationFragment_ViewBinding(ClassificationFragment target, View source) {
        this.target = target;

        // Fails if the layout has no view with this id, or if that view is not a RecyclerView.
        target.mRvFolder = Utils.findRequiredViewAsType(source, R.id.rv_classification_folder, "field 'mRvFolder'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassificationFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvFolder = null;
    }
}
