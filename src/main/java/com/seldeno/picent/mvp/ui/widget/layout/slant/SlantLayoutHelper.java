/*
 * Builds one layout per theme for 1, 2 or 3 photos from the slant layout classes.
 * getAllThemeLayout reads the matching THEME_COUNT, then create makes one instance for each theme
 * from 0 upwards.
 */
package com.seldeno.picent.mvp.ui.widget.layout.slant;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * All slant collage layouts for a number of photos, one per theme.
 */
public class SlantLayoutHelper {

    public static List<PuzzleLayout> getAllThemeLayout(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        int count;
        switch (pieceCount) {
            case 1:
                count = OneSlantLayout.THEME_COUNT;
                break;
            case 2:
                count = TwoSlantLayout.THEME_COUNT;
                break;
            case 3:
                count = ThreeSlantLayout.THEME_COUNT;
                break;
            // Any other count gives an empty list, not null.
            default:
                return layouts;
        }
        for (int theme = 0; theme < count; theme++) {
            // Example: 2 photos give two TwoSlantLayout objects, themes 0 and 1.
            layouts.add(create(pieceCount, theme));
        }
        return layouts;
    }

    private static PuzzleLayout create(int pieceCount, int theme) {
        switch (pieceCount) {
            case 1:
                return new OneSlantLayout(theme);
            case 2:
                return new TwoSlantLayout(theme);
            case 3:
                return new ThreeSlantLayout(theme);
            default:
                return null;
        }
    }
}
