// Stand-in for Puzzle 1.x/2.x (com.xiaopo.flying.puzzle.Line): a border line of a puzzle layout, from
// its start to its end point, horizontal or vertical (slanted lines report the nearer of the two).
package com.xiaopo.flying.puzzle;

import android.graphics.PointF;

public interface Line {

    enum Direction {
        HORIZONTAL, VERTICAL
    }

    PointF startPoint();

    PointF endPoint();

    Direction direction();
}
