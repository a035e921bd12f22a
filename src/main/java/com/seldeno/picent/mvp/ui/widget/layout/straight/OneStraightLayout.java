package com.seldeno.picent.mvp.ui.widget.layout.straight;

import com.seldeno.picent.mvp.ui.widget.layout.PolygonPuzzleLayout;

/**
 * Collage of 1 photo in straight (rectangular) cells; the theme picks one of 1 arrangement.
 */
public class OneStraightLayout extends PolygonPuzzleLayout {

    public static final int THEME_COUNT = 1;

    public OneStraightLayout() {
        this(0);
    }

    public OneStraightLayout(int theme) {
        super(theme);
    }

    @Override
    protected float[][] cells() {
        return pick(new float[][]{rect(0, 0, 1, 1)});
    }
}
