/*
 * Defines the cells for three photos in two slanted arrangements: three bands with dividers
 * running from 0.4 and 0.7 on the left to 0.3 and 0.6 on the right, or three columns with the same
 * slant from top to bottom.
 */
package com.seldeno.picent.mvp.ui.widget.layout.slant;

import com.seldeno.picent.mvp.ui.widget.layout.PolygonPuzzleLayout;

/**
 * Collage of 3 photos in slanted cells; the theme picks one of 2 arrangements.
 */
public class ThreeSlantLayout extends PolygonPuzzleLayout {

    /**
     * Equals the number of sets passed to pick.
     */
    public static final int THEME_COUNT = 2;

    public ThreeSlantLayout() {
        this(0);
    }

    public ThreeSlantLayout(int theme) {
        super(theme);
    }

    @Override
    protected float[][] cells() {
        return pick(new float[][]{{0, 0, 1, 0, 1, 0.3f, 0, 0.4f}, {0, 0.4f, 1, 0.3f, 1, 0.6f, 0, 0.7f}, {0, 0.7f, 1, 0.6f, 1, 1, 0, 1}},
                new float[][]{{0, 0, 0.4f, 0, 0.3f, 1, 0, 1}, {0.4f, 0, 0.7f, 0, 0.6f, 1, 0.3f, 1}, {0.7f, 0, 1, 0, 1, 1, 0.6f, 1}});
    }
}
