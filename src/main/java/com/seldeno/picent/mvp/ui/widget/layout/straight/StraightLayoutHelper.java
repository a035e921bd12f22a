/*
 * Builds, for one photo count from 1 to 9, a layout instance for each theme of the matching
 * straight layout class. getAllThemeLayout first looks up that class's THEME_COUNT, then asks
 * create for themes 0 to count − 1, so each entry shows a distinct arrangement. Both switches must
 * cover the same counts, or create's null would end up in the list.
 */
package com.seldeno.picent.mvp.ui.widget.layout.straight;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * All straight collage layouts for a number of photos, one per theme.
 */
public class StraightLayoutHelper {

    /**
     * A count outside 1 to 9 returns an empty list, never null.
     */
    public static List<PuzzleLayout> getAllThemeLayout(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        int count;
        switch (pieceCount) {
            case 1:
                count = OneStraightLayout.THEME_COUNT;
                break;
            case 2:
                count = TwoStraightLayout.THEME_COUNT;
                break;
            case 3:
                count = ThreeStraightLayout.THEME_COUNT;
                break;
            case 4:
                count = FourStraightLayout.THEME_COUNT;
                break;
            case 5:
                count = FiveStraightLayout.THEME_COUNT;
                break;
            case 6:
                count = SixStraightLayout.THEME_COUNT;
                break;
            case 7:
                count = SevenStraightLayout.THEME_COUNT;
                break;
            case 8:
                count = EightStraightLayout.THEME_COUNT;
                break;
            case 9:
                count = NineStraightLayout.THEME_COUNT;
                break;
            default:
                return layouts;
        }
        // Example: pieceCount 4 gives count 3 and three FourStraightLayout objects with themes 0,
        // 1 and 2.
        for (int theme = 0; theme < count; theme++) {
            layouts.add(create(pieceCount, theme));
        }
        return layouts;
    }

    /**
     * Reached from getAllThemeLayout only with counts its switch accepts, so the null branch is
     * not hit from there.
     */
    private static PuzzleLayout create(int pieceCount, int theme) {
        switch (pieceCount) {
            case 1:
                return new OneStraightLayout(theme);
            case 2:
                return new TwoStraightLayout(theme);
            case 3:
                return new ThreeStraightLayout(theme);
            case 4:
                return new FourStraightLayout(theme);
            case 5:
                return new FiveStraightLayout(theme);
            case 6:
                return new SixStraightLayout(theme);
            case 7:
                return new SevenStraightLayout(theme);
            case 8:
                return new EightStraightLayout(theme);
            case 9:
                return new NineStraightLayout(theme);
            default:
                return null;
        }
    }
}
