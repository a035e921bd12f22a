/*
 * Defines one arrangement for nine photos: a three-by-three grid split at 0.33 and 0.67 on both
 * axes, listed row by row from the top left.
 */
package com.seldeno.picent.mvp.ui.widget.layout.straight;

import com.seldeno.picent.mvp.ui.widget.layout.PolygonPuzzleLayout;

/**
 * Collage of 9 photos in straight (rectangular) cells; the theme picks one of 1 arrangement.
 */
public class NineStraightLayout extends PolygonPuzzleLayout {

    public static final int THEME_COUNT = 1;

    public NineStraightLayout() {
        this(0);
    }

    public NineStraightLayout(int theme) {
        super(theme);
    }

    @Override
    protected float[][] cells() {
        // The middle row and column are 0.34 wide, the outer ones 0.33.
        return pick(new float[][]{rect(0, 0, 0.33f, 0.33f), rect(0.33f, 0, 0.67f, 0.33f), rect(0.67f, 0, 1, 0.33f), rect(0, 0.33f, 0.33f, 0.67f), rect(0.33f, 0.33f, 0.67f, 0.67f), rect(0.67f, 0.33f, 1, 0.67f), rect(0, 0.67f, 0.33f, 1), rect(0.33f, 0.67f, 0.67f, 1), rect(0.67f, 0.67f, 1, 1)});
    }
}
