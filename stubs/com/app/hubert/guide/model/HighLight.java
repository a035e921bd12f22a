// Stand-in for NewbieGuide 2.x (com.app.hubert.guide.model.HighLight): an area of the screen that a
// guide page leaves uncovered, a view or a rectangle, with its shape and click options.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {

    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    /** The highlighted area in the coordinates of the given guide layout. */
    RectF getRectF(View target);

    Shape getShape();

    int getRound();

    HighlightOptions getOptions();
}
