/*
 * Defines three arrangements for four photos: a 2×2 grid, four equal bands, or a top cell 60% high
 * over three cells side by side.
 */
package com.seldeno.picent.mvp.ui.widget.layout.straight;

import com.seldeno.picent.mvp.ui.widget.layout.PolygonPuzzleLayout;

/**
 * Collage of 4 photos in straight (rectangular) cells; the theme picks one of 3 arrangements.
 */
public class FourStraightLayout extends PolygonPuzzleLayout {

    public static final int THEME_COUNT = 3;

    public FourStraightLayout() {
        this(0);
    }

    public FourStraightLayout(int theme) {
        super(theme);
    }

    @Override
    protected float[][] cells() {
        // In the third set the top cell's bottom edge spans the full width, so layout() keeps it
        // apart from the three shorter top edges below it.
        return pick(new float[][]{rect(0, 0, 0.5f, 0.5f), rect(0.5f, 0, 1, 0.5f), rect(0, 0.5f, 0.5f, 1), rect(0.5f, 0.5f, 1, 1)},
                new float[][]{rect(0, 0, 1, 0.25f), rect(0, 0.25f, 1, 0.5f), rect(0, 0.5f, 1, 0.75f), rect(0, 0.75f, 1, 1)},
                new float[][]{rect(0, 0, 1, 0.6f), rect(0, 0.6f, 0.33f, 1), rect(0.33f, 0.6f, 0.67f, 1), rect(0.67f, 0.6f, 1, 1)});
    }
}
