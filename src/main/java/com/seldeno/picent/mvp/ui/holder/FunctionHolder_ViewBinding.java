/*
 * Binds FunctionHolder's four view fields to their ids in the row, and clears them on unbind.
 * Required lookups mean the row layout must contain every id, including tv_title from the recover
 * module's R. A missing or wrongly typed view fails with an exception when the binding is created.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class FunctionHolder_ViewBinding implements Unbinder {
    private FunctionHolder target;

    @UiThread
    public FunctionHolder_ViewBinding(FunctionHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.seldeno.recover.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDescriptions = Utils.findRequiredViewAsType(source, R.id.tv_descriptions, "field 'tvDescriptions'", TextView.class);
        target.vgBackground = Utils.findRequiredViewAsType(source, R.id.cl_background, "field 'vgBackground'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FunctionHolder target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any second unbind call throw instead of running again.
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvDescriptions = null;
        target.vgBackground = null;
    }
}
