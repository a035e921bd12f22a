/*
 * Binds AbsCommonConfirmDialog2's views and clicks. Title and content are optional lookups, and
 * the OK, cancel and close views each get a debouncing click listener only if they exist in the
 * layout. OK and cancel pass the clicked view, cast to TextView, to clickOk and clickCancel, while
 * close calls clickClose. The views are kept so that unbind can remove their listeners.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class AbsCommonConfirmDialog2_ViewBinding implements Unbinder {
    private AbsCommonConfirmDialog2 target;

    private View viewOk;
    private View viewCancel;
    private View viewClose;

    @UiThread
    public AbsCommonConfirmDialog2_ViewBinding(final AbsCommonConfirmDialog2 target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_dialog_confirm_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findOptionalViewAsType(source, R.id.tv_dialog_item_content, "field 'mTvContent'", TextView.class);
        // findViewById may return null; castView then yields null and no listener is set, matching
        // the nullable field.
        view = source.findViewById(R.id.btn_dgl_ok);
        target.btnOk = Utils.castView(view, R.id.btn_dgl_ok, "field 'btnOk'", TextView.class);
        if (view != null) {
            viewOk = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // castParam checks that the clicked view is a TextView before handing it on,
                    // and throws otherwise.
                    target.clickOk(Utils.castParam(p0, "doClick", 0, "clickOk", 0, TextView.class));
                }
            });
        }
        view = source.findViewById(R.id.btn_dgl_cancel);
        target.btnCancel = Utils.castView(view, R.id.btn_dgl_cancel, "field 'btnCancel'", TextView.class);
        if (view != null) {
            viewCancel = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickCancel(Utils.castParam(p0, "doClick", 0, "clickCancel", 0, TextView.class));
                }
            });
        }
        // The close view has no field here; the dialog's initViews looks it up itself.
        view = source.findViewById(R.id.view_dialog_confirm_close);
        if (view != null) {
            viewClose = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickClose();
                }
            });
        }
    }

    @CallSuper
    @Override
    public void unbind() {
        AbsCommonConfirmDialog2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvContent = null;
        target.btnOk = null;
        target.btnCancel = null;

        // Listeners are removed so the views stop calling into the dialog after unbind.
        if (viewOk != null) {
            viewOk.setOnClickListener(null);
            viewOk = null;
        }
        if (viewCancel != null) {
            viewCancel.setOnClickListener(null);
            viewCancel = null;
        }
        if (viewClose != null) {
            viewClose.setOnClickListener(null);
            viewClose = null;
        }
    }
}
