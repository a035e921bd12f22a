// Stand-in for NewbieGuide 2.x (com.app.hubert.guide.model.RelativeGuide): a layout shown next to a
// highlight (gravity LEFT/TOP/RIGHT/BOTTOM of it, padding pixels away).
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RelativeGuide {
    public final int layout;
    public final int gravity;
    public final int padding;

    public RelativeGuide(int layout, int gravity) {
        this(layout, gravity, 0);
    }

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Inflates the layout into guideLayout and places it beside highlight. */
    public View addTo(ViewGroup guideLayout, RectF highlight) {
        View view = LayoutInflater.from(guideLayout.getContext()).inflate(layout, guideLayout, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = guideLayout.getWidth();
        int height = guideLayout.getHeight();
        switch (gravity) {
            case Gravity.LEFT:
            case Gravity.START:
                params.gravity = Gravity.RIGHT;
                params.rightMargin = (int) (width - highlight.left + padding);
                params.topMargin = (int) highlight.top;
                break;
            case Gravity.TOP:
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = (int) (height - highlight.top + padding);
                params.leftMargin = (int) highlight.left;
                break;
            case Gravity.RIGHT:
            case Gravity.END:
                params.leftMargin = (int) (highlight.right + padding);
                params.topMargin = (int) highlight.top;
                break;
            case Gravity.BOTTOM:
            default:
                params.topMargin = (int) (highlight.bottom + padding);
                params.leftMargin = (int) highlight.left;
                break;
        }
        guideLayout.addView(view, params);
        return view;
    }
}
