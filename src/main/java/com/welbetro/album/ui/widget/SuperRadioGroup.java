/*
 * Tracks a single checked id for RadioButtons found by recursive walks of the view tree.
 * hookButtons attaches one shared listener to every nested button after inflation or when a view
 * is added. A button checking itself goes through setCheckedId, which stores the id, walks the
 * tree to check only the matching button, and then notifies the listener. The
 * protectFromCheckedChange flag stops the walk's own setChecked calls from coming back in.
 */
package com.welbetro.album.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit at any depth inside it (in nested layouts), unlike
 * RadioGroup, which only sees its direct children. Checking one unchecks the others.
 */
public class SuperRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SuperRadioGroup group, int checkedId);
    }

    /**
     * NO_ID means nothing is checked; hookButtons takes the first checked button it meets, in
     * child order, as the starting value.
     */
    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uncheck events are ignored, because only a newly checked button changes the
            // selection; the flag also blocks the events that updateButtons causes.
            if (protectFromCheckedChange || !isChecked) return;
            setCheckedId(buttonView.getId());
        }
    };

    public SuperRadioGroup(Context context) {
        super(context);
    }

    public SuperRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void check(int id) {
        // Checking the current id again is a no-op, but NO_ID always passes through, so
        // check(View.NO_ID) unchecks every button and notifies the listener each time.
        if (id != View.NO_ID && id == checkedId) return;
        setCheckedId(id);
    }

    private void setCheckedId(int id) {
        checkedId = id;
        // The flag must be set before the walk and cleared after it, or each setChecked call would
        // re-enter setCheckedId.
        protectFromCheckedChange = true;
        updateButtons(this, id);
        protectFromCheckedChange = false;
        if (onCheckedChangeListener != null) onCheckedChangeListener.onCheckedChanged(this, id);
    }

    private void updateButtons(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                updateButtons((ViewGroup) child, id);
            }
        }
    }

    private void hookButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                button.setOnCheckedChangeListener(childListener);
                // Only the first pre-checked button sets the id; other pre-checked buttons keep
                // their state until the next change runs updateButtons.
                if (button.isChecked() && checkedId == View.NO_ID) checkedId = button.getId();
            } else if (child instanceof ViewGroup) {
                hookButtons((ViewGroup) child);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hookButtons(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A RadioButton added directly is hooked, but its checked state is not read into
        // checkedId.
        if (child instanceof ViewGroup) hookButtons((ViewGroup) child);
        else if (child instanceof RadioButton) ((RadioButton) child).setOnCheckedChangeListener(childListener);
    }
}
