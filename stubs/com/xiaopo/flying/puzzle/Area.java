// Stand-in for Puzzle 1.x/2.x (com.xiaopo.flying.puzzle.Area): one cell of a puzzle layout, the
// place of one picture, with its bounds, its outline and its inner padding.
package com.xiaopo.flying.puzzle;

import android.graphics.Path;
import android.graphics.RectF;

public interface Area {

    /** The cell's bounds, inside its padding. */
    RectF getAreaRect();

    /** The cell's outline, inside its padding. */
    Path getAreaPath();

    void setPadding(float padding);
}
