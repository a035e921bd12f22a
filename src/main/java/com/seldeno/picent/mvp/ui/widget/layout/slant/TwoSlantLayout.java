/*
 * Defines two slanted splits for two photos: a divider from 0.6 along the top to 0.4 along the
 * bottom, or one from 0.6 down the left side to 0.4 down the right.
 */
package com.seldeno.picent.mvp.ui.widget.layout.slant;

import com.seldeno.picent.mvp.ui.widget.layout.PolygonPuzzleLayout;

/**
 * Collage of 2 photos in slanted cells; the theme picks one of 2 arrangements.
 */
public class TwoSlantLayout extends PolygonPuzzleLayout {

    public static final int THEME_COUNT = 2;

    public TwoSlantLayout() {
        this(0);
    }

    public TwoSlantLayout(int theme) {
        super(theme);
    }

    @Override
    protected float[][] cells() {
        // Both cells list the divider with its ends reversed, which layout() merges into one inner
        // line.
        return pick(new float[][]{{0, 0, 0.6f, 0, 0.4f, 1, 0, 1}, {0.6f, 0, 1, 0, 1, 1, 0.4f, 1}},
                new float[][]{{0, 0, 1, 0, 1, 0.4f, 0, 0.6f}, {0, 0.6f, 1, 0.4f, 1, 1, 0, 1}});
    }
}
