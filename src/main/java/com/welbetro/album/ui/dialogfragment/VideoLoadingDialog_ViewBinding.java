/*
 * Binds the loading dialog's text view as required and its close view as optional, using
 * ButterKnife. A debouncing click listener that calls onClosed is attached only when the layout
 * contains the close view. unbind nulls both fields and removes that listener. It can run once; a
 * second call throws IllegalStateException.
 */
package com.welbetro.album.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.DotTextView;

public class VideoLoadingDialog_ViewBinding implements Unbinder {
    private VideoLoadingDialog target;

    private View closeView;

    @UiThread
    public VideoLoadingDialog_ViewBinding(final VideoLoadingDialog target, View source) {
        this.target = target;

        View view;
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_dialog_loading_text, "field 'mTvText'", DotTextView.class);
        // Plain findViewById returns null when the id is absent instead of throwing, and castView
        // then passes that null through to mIvClose.
        view = source.findViewById(R.id.iv_dialog_loading_close);
        target.mIvClose = Utils.castView(view, R.id.iv_dialog_loading_close, "field 'mIvClose'", ImageView.class);
        if (view != null) {
            closeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClosed();
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoLoadingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvText = null;
        target.mIvClose = null;

        // closeView stays null when the layout had no close view, so the guard skips listener
        // removal in that case.
        if (closeView != null) {
            closeView.setOnClickListener(null);
            closeView = null;
        }
    }
}
