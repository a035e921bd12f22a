/*
 * ButterKnife binding for LoadingDialog. The constructor requires the text view, binds the close
 * image only if the layout has one, and wires that image's click to onClosed through a debouncing
 * listener. unbind clears the fields and the click listener and can run only once per binding.
 */
package com.seldeno.picent.mvp.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.DotTextView;

public class LoadingDialog_ViewBinding implements Unbinder {
    private LoadingDialog target;

    private View viewClose;

    @UiThread
    public LoadingDialog_ViewBinding(final LoadingDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the layout lacks this id or if the view is not a
        // DotTextView.
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_dialog_loading_text, "field 'mTvText'", DotTextView.class);
        view = source.findViewById(R.id.iv_dialog_loading_close);
        target.mIvClose = Utils.castView(view, R.id.iv_dialog_loading_close, "field 'mIvClose'", ImageView.class);
        // The close view is optional, which matches the @Nullable field and the @Optional click
        // handler.
        if (view != null) {
            viewClose = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClosed();
                }
            });
        }
    }

    @CallSuper
    @Override
    public void unbind() {
        LoadingDialog target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvText = null;
        target.mIvClose = null;

        if (viewClose != null) {
            viewClose.setOnClickListener(null);
            viewClose = null;
        }
    }
}
