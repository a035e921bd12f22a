// Stand-in for Puzzle 1.x/2.x (com.xiaopo.flying.puzzle.PuzzleLayout): the cells and border lines of a
// collage. A layout is given its outer bounds, builds its cells in layout(), and is asked for them by
// position.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.List;

public interface PuzzleLayout {

    void setOuterBounds(RectF bounds);

    /** Builds the cells and lines inside the outer bounds. */
    void layout();

    int getAreaCount();

    Area getArea(int position);

    List<Line> getLines();

    List<Line> getOuterLines();

    void setPadding(float padding);

    /** Forgets the cells and lines built so far. */
    void reset();
}
