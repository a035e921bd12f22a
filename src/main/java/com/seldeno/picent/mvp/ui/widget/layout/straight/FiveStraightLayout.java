/*
 * Defines two arrangements for five photos: two half-width cells over three cells a third wide, or
 * five full-width bands each a fifth of the height.
 */
package com.seldeno.picent.mvp.ui.widget.layout.straight;

import com.seldeno.picent.mvp.ui.widget.layout.PolygonPuzzleLayout;

/**
 * Collage of 5 photos in straight (rectangular) cells; the theme picks one of 2 arrangements.
 */
public class FiveStraightLayout extends PolygonPuzzleLayout {

    public static final int THEME_COUNT = 2;

    public FiveStraightLayout() {
        this(0);
    }

    public FiveStraightLayout(int theme) {
        super(theme);
    }

    @Override
    protected float[][] cells() {
        // Thirds are split at 0.33 and 0.67, so the middle bottom cell is 0.34 wide.
        return pick(new float[][]{rect(0, 0, 0.5f, 0.5f), rect(0.5f, 0, 1, 0.5f), rect(0, 0.5f, 0.33f, 1), rect(0.33f, 0.5f, 0.67f, 1), rect(0.67f, 0.5f, 1, 1)},
                new float[][]{rect(0, 0, 1, 0.2f), rect(0, 0.2f, 1, 0.4f), rect(0, 0.4f, 1, 0.6f), rect(0, 0.6f, 1, 0.8f), rect(0, 0.8f, 1, 1)});
    }
}
