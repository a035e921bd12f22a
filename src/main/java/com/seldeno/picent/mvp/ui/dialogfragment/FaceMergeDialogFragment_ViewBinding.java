/*
 * Binds the four views FaceMergeDialogFragment uses from its inflated layout and routes taps on
 * the close icon to onClickClose. unbind undoes this, after which the fragment's view fields are
 * null.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class FaceMergeDialogFragment_ViewBinding implements Unbinder {
    private FaceMergeDialogFragment target;

    private View closeView;

    @UiThread
    public FaceMergeDialogFragment_ViewBinding(final FaceMergeDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequired lookups throw when the id is absent or the view has another type, so the
        // layout must contain all four ids.
        target.mPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mPrompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClickClose'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        closeView = view;
        // The debouncing listener ignores further taps until the main thread re-enables it, so a
        // double tap runs onClickClose only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceMergeDialogFragment target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPrompt = null;
        target.mIvClose = null;
        target.mIvBg = null;
        target.mIvCircle = null;

        // The click listener is removed so the close view stops referring to the fragment.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
