/*
 * Finds the logo and name views of a TabChooseHolder by id and fails when either is missing from
 * the layout. unbind nulls both fields again.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class TabChooseHolder_ViewBinding implements Unbinder {
    private TabChooseHolder target;

    @UiThread
    public TabChooseHolder_ViewBinding(TabChooseHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TabChooseHolder target = this.target;
        // A second unbind throws an IllegalStateException, since the target was already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
    }
}
