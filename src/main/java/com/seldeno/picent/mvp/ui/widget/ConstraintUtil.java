/*
 * Holds one ConstraintSet for the helper's lifetime. begin() overwrites it with the layout's
 * current constraints, so changes from an earlier chain that was never committed are lost. Each
 * connector ties an edge of viewId to the same edge of targetId. Nothing reaches the layout until
 * commit().
 */
package com.seldeno.picent.mvp.ui.widget;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * Changes constraints of a ConstraintLayout's children in code: begin() copies the layout's
 * current constraints, the calls chain changes, and commit() applies them.
 */
public class ConstraintUtil {

    private final ConstraintLayout layout;
    private final ConstraintSet set = new ConstraintSet();

    public ConstraintUtil(ConstraintLayout layout) {
        this.layout = layout;
    }

    public ConstraintUtil begin() {
        // Must open each chain; without a fresh clone, the set still holds whatever it held after
        // the last chain.
        set.clone(layout);
        return this;
    }

    public ConstraintUtil start_toStartOf(int viewId, int targetId) {
        set.connect(viewId, ConstraintSet.START, targetId, ConstraintSet.START);
        return this;
    }

    public ConstraintUtil end_toEndOf(int viewId, int targetId) {
        set.connect(viewId, ConstraintSet.END, targetId, ConstraintSet.END);
        return this;
    }

    public ConstraintUtil top_toTopOf(int viewId, int targetId) {
        set.connect(viewId, ConstraintSet.TOP, targetId, ConstraintSet.TOP);
        return this;
    }

    public ConstraintUtil bottom_toBottomOf(int viewId, int targetId) {
        set.connect(viewId, ConstraintSet.BOTTOM, targetId, ConstraintSet.BOTTOM);
        return this;
    }

    public ConstraintUtil setWidth(int viewId, int width) {
        // The width goes straight to constrainWidth: a pixel size, or a ConstraintSet constant
        // such as MATCH_CONSTRAINT or WRAP_CONTENT.
        set.constrainWidth(viewId, width);
        return this;
    }

    public ConstraintUtil setHeight(int viewId, int height) {
        set.constrainHeight(viewId, height);
        return this;
    }

    public void commit() {
        // applyTo writes the set's constraints back onto the layout's children; until then, the
        // screen is unchanged.
        set.applyTo(layout);
    }
}
