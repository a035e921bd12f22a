/*
 * Defines four arrangements for three photos: three bands, three columns, a full-width top half
 * over two quarter cells, or a left half beside two stacked quarter cells.
 */
package com.seldeno.picent.mvp.ui.widget.layout.straight;

import com.seldeno.picent.mvp.ui.widget.layout.PolygonPuzzleLayout;

/**
 * Collage of 3 photos in straight (rectangular) cells; the theme picks one of 4 arrangements.
 */
public class ThreeStraightLayout extends PolygonPuzzleLayout {

    public static final int THEME_COUNT = 4;

    public ThreeStraightLayout() {
        this(0);
    }

    public ThreeStraightLayout(int theme) {
        super(theme);
    }

    @Override
    protected float[][] cells() {
        // Set order is theme order: StraightLayoutHelper creates themes 0 to 3, and each one maps
        // to the set at that position.
        return pick(new float[][]{rect(0, 0, 1, 0.33f), rect(0, 0.33f, 1, 0.67f), rect(0, 0.67f, 1, 1)},
                new float[][]{rect(0, 0, 0.33f, 1), rect(0.33f, 0, 0.67f, 1), rect(0.67f, 0, 1, 1)},
                new float[][]{rect(0, 0, 1, 0.5f), rect(0, 0.5f, 0.5f, 1), rect(0.5f, 0.5f, 1, 1)},
                new float[][]{rect(0, 0, 0.5f, 1), rect(0.5f, 0, 1, 0.5f), rect(0.5f, 0.5f, 1, 1)});
    }
}
