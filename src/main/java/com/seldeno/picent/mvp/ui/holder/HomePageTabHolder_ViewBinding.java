/*
 * Looks up the single icon view of HomePageTabHolder as a required view and clears it on unbind.
 * Binding fails if the layout lacks iv_hpt_icon.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class HomePageTabHolder_ViewBinding implements Unbinder {
    private HomePageTabHolder target;

    @UiThread
    public HomePageTabHolder_ViewBinding(HomePageTabHolder target, View source) {
        this.target = target;

        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_hpt_icon, "field 'mIvIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageTabHolder target = this.target;
        if (null == target) {
            // Thrown on a second unbind, since the first has already nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvIcon = null;
    }
}
