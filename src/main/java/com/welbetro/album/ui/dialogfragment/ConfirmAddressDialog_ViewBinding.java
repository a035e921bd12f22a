/*
 * Connects ConfirmAddressDialog to its inflated layout by finding the three text views and storing
 * them in the dialog's fields. It hooks the close, change and confirm views to the dialog's single
 * onClick and keeps each clickable view so unbind can detach it again. The dialog's fields stay
 * null until this constructor runs and become null again after unbind.
 */
package com.welbetro.album.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

/**
 * ConfirmAddressDialog控件绑定
 */

public class ConfirmAddressDialog_ViewBinding implements Unbinder {
    private ConfirmAddressDialog target;

    private View viewClose;
    private View viewChange;
    private View viewConfirm;

    @UiThread
    public ConfirmAddressDialog_ViewBinding(final ConfirmAddressDialog target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws, and the quoted text names the field in
        // that error.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        viewClose = view;
        // The debouncing listener drops a repeat tap that arrives while the previous one is still
        // being handled, so a rapid double tap on confirm does not send two update requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change, "method 'onClick'");
        viewChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmAddressDialog target = this.target;
        // A second unbind fails fast instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.tv_phone_num = null;
        target.tv_address = null;

        // Removing the listeners means the views no longer hold the dialog through the anonymous
        // listeners.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewChange.setOnClickListener(null);
        viewChange = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }

}
