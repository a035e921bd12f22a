package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/**
 * A Group whose views take its visibility as soon as it is set. The served ConstraintLayout 1.1.3 hands a Group's
 * visibility to its views only in a layout pass, and a switch between visible and invisible asks for none (2.x
 * Groups apply it in setVisibility, as this one does).
 */
public class VisibilityGroup extends Group {

    public VisibilityGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (getParent() instanceof ConstraintLayout) {
            updatePreLayout((ConstraintLayout) getParent());
        }
    }
}
