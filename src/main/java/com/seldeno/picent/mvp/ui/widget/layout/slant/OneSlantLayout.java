package com.seldeno.picent.mvp.ui.widget.layout.slant;

import com.seldeno.picent.mvp.ui.widget.layout.PolygonPuzzleLayout;

/**
 * Collage of 1 photo in slanted cells; the theme picks one of 1 arrangement.
 */
public class OneSlantLayout extends PolygonPuzzleLayout {

    public static final int THEME_COUNT = 1;

    public OneSlantLayout() {
        this(0);
    }

    public OneSlantLayout(int theme) {
        super(theme);
    }

    @Override
    protected float[][] cells() {
        return pick(new float[][]{rect(0, 0, 1, 1)});
    }
}
