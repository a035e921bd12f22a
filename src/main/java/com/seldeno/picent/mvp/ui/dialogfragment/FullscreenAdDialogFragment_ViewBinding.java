/*
 * Binds mFlContainer from the fragment's view and clears it on unbind; findRequiredViewAsType
 * throws if the view is missing or not a ViewGroup.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class FullscreenAdDialogFragment_ViewBinding implements Unbinder {
    private FullscreenAdDialogFragment target;

    @UiThread
    public FullscreenAdDialogFragment_ViewBinding(FullscreenAdDialogFragment target, View source) {
        this.target = target;

        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.vg_fullscreen_ad_container, "field 'mFlContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FullscreenAdDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail with IllegalStateException.
        this.target = null;

        target.mFlContainer = null;
    }
}
