/*
 * Binds AddressActivity's three text fields and its save view to views found under a layout root,
 * and sends save clicks to the activity's onClick. unbind undoes both steps. The save view is kept
 * in viewCvSave so its listener can still be detached after the activity's field is cleared.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.CommonView;

public class AddressActivity_ViewBinding implements Unbinder {
    private AddressActivity target;

    /**
     * Held only so unbind can remove the click listener; the activity's cv_save field is cleared
     * separately.
     */
    private View viewCvSave;

    @UiThread
    public AddressActivity_ViewBinding(AddressActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // content are found. The content must already be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressActivity_ViewBinding(final AddressActivity target, View source) {
        this.target = target;

        View view;
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
        // Looked up once as a plain View and then cast, so the same reference serves both the
        // field and the listener. A missing id throws, with this description in the message.
        view = Utils.findRequiredView(source, R.id.cv_save, "field 'cv_save' and method 'onClick'");
        target.cv_save = Utils.castView(view, R.id.cv_save, "field 'cv_save'", CommonView.class);
        viewCvSave = view;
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
        AddressActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_name = null;
        target.et_phone_num = null;
        target.et_address = null;
        target.cv_save = null;

        viewCvSave.setOnClickListener(null);
        viewCvSave = null;
    }
}
