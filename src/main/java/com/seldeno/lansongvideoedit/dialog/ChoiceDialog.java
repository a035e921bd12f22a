/*
 * Minimal two-choice dialog built from dialog_choice; it exposes the fast and good TextViews
 * publicly and attaches no listeners, so the caller wires both choices.
 */
package com.seldeno.lansongvideoedit.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BaseDialog;

public class ChoiceDialog extends BaseDialog {

    public TextView fast,good;
    public ChoiceDialog(Activity activity, boolean cancelable) {
        super(activity, cancelable, R.layout.dialog_choice);
        fast = findViewById(R.id.fast_segment);
        good = findViewById(R.id.good_segment);
    }

}
