/*
 * Defines one arrangement for eight photos: two columns by four rows of equal rectangles, listed
 * row by row.
 */
package com.seldeno.picent.mvp.ui.widget.layout.straight;

import com.seldeno.picent.mvp.ui.widget.layout.PolygonPuzzleLayout;

/**
 * Collage of 8 photos in straight (rectangular) cells; the theme picks one of 1 arrangement.
 */
public class EightStraightLayout extends PolygonPuzzleLayout {

    /**
     * With a single set, any theme maps to it, since pick wraps modulo 1.
     */
    public static final int THEME_COUNT = 1;

    public EightStraightLayout() {
        this(0);
    }

    public EightStraightLayout(int theme) {
        super(theme);
    }

    @Override
    protected float[][] cells() {
        return pick(new float[][]{rect(0, 0, 0.5f, 0.25f), rect(0.5f, 0, 1, 0.25f), rect(0, 0.25f, 0.5f, 0.5f), rect(0.5f, 0.25f, 1, 0.5f), rect(0, 0.5f, 0.5f, 0.75f), rect(0.5f, 0.5f, 1, 0.75f), rect(0, 0.75f, 0.5f, 1), rect(0.5f, 0.75f, 1, 1)});
    }
}
