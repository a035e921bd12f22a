/*
 * Binds MorningGreetBannerFragment's image field to its layout view and routes taps on that view
 * through a debouncing listener to onViewClicked; unbind reverses this once and throws if it is
 * called again.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class MorningGreetBannerFragment_ViewBinding implements Unbinder {
    private MorningGreetBannerFragment target;

    /**
     * Same view as mIvImage, held here so unbind can still remove the listener after the
     * fragment's field has been nulled.
     */
    private View ivCbImageView;

    @UiThread
    public MorningGreetBannerFragment_ViewBinding(final MorningGreetBannerFragment target,
                                                  View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.iv_cb_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_cb_image, "field 'mIvImage'", ImageView.class);
        ivCbImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MorningGreetBannerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind throw instead of touching fields
        // that are already null.
        this.target = null;
        target.mIvImage = null;

        ivCbImageView.setOnClickListener(null);
        ivCbImageView = null;
    }
}
