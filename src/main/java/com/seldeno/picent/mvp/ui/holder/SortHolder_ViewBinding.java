/*
 * Binds the three views of a SortHolder item by id and clears them on unbind. Each lookup is
 * required, so a layout missing any of these ids fails at bind time rather than leaving a null
 * field.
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

public class SortHolder_ViewBinding implements Unbinder {
    private SortHolder target;

    @UiThread
    public SortHolder_ViewBinding(SortHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_sort_image, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_sort_title, "field 'tvName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_sort_number, "field 'tvNumber'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SortHolder target = this.target;
        // Unbinding twice throws; the first call drops the target, so the holder is no longer
        // reachable from here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
        target.tvNumber = null;
    }
}
