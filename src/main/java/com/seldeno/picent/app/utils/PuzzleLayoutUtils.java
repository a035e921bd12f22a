/*
 * Supplies puzzle layouts from the app's slant and straight layout classes, either as whole lists
 * from the two helpers or as one instance chosen by picture count. getAllLayouts and
 * getLayoutsByCount gather the themed layouts that SlantLayoutHelper and StraightLayoutHelper
 * return. createStraightLayout and createLayout build one layout class per count, falling back to
 * a one-piece layout for any count they do not map.
 */
package com.seldeno.picent.app.utils;

import com.seldeno.picent.mvp.ui.widget.layout.slant.OneSlantLayout;
import com.seldeno.picent.mvp.ui.widget.layout.slant.SlantLayoutHelper;
import com.seldeno.picent.mvp.ui.widget.layout.slant.ThreeSlantLayout;
import com.seldeno.picent.mvp.ui.widget.layout.slant.TwoSlantLayout;
import com.seldeno.picent.mvp.ui.widget.layout.straight.EightStraightLayout;
import com.seldeno.picent.mvp.ui.widget.layout.straight.FiveStraightLayout;
import com.seldeno.picent.mvp.ui.widget.layout.straight.FourStraightLayout;
import com.seldeno.picent.mvp.ui.widget.layout.straight.NineStraightLayout;
import com.seldeno.picent.mvp.ui.widget.layout.straight.OneStraightLayout;
import com.seldeno.picent.mvp.ui.widget.layout.straight.SevenStraightLayout;
import com.seldeno.picent.mvp.ui.widget.layout.straight.SixStraightLayout;
import com.seldeno.picent.mvp.ui.widget.layout.straight.StraightLayoutHelper;
import com.seldeno.picent.mvp.ui.widget.layout.straight.ThreeStraightLayout;
import com.seldeno.picent.mvp.ui.widget.layout.straight.TwoStraightLayout;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayoutUtils {
    private static final String TAG = "PuzzleUtils";

    /**
     * The private constructor keeps the class static-only.
     */
    private PuzzleLayoutUtils(){}

    /**
     * 获取全部模板
     */
    public static List<PuzzleLayout> getAllLayouts() {
        // The list holds slant layouts for 2 and 3 pieces first, then straight layouts for 2
        // through 9; count 1, and slant counts above 3, are not requested.
        List<PuzzleLayout> list = new ArrayList<>();
        list.addAll(SlantLayoutHelper.getAllThemeLayout(2));
        list.addAll(SlantLayoutHelper.getAllThemeLayout(3));
        list.addAll(StraightLayoutHelper.getAllThemeLayout(2));
        list.addAll(StraightLayoutHelper.getAllThemeLayout(3));
        list.addAll(StraightLayoutHelper.getAllThemeLayout(4));
        list.addAll(StraightLayoutHelper.getAllThemeLayout(5));
        list.addAll(StraightLayoutHelper.getAllThemeLayout(6));
        list.addAll(StraightLayoutHelper.getAllThemeLayout(7));
        list.addAll(StraightLayoutHelper.getAllThemeLayout(8));
        list.addAll(StraightLayoutHelper.getAllThemeLayout(9));

        return list;
    }

    public static List<PuzzleLayout> getLayoutsByCount(int count) {
        List<PuzzleLayout> list = new ArrayList<>();
        // Slant layouts come before straight ones for the same count, so count 3 yields the
        // three-piece slant layouts followed by the three-piece straight layouts.
        list.addAll(SlantLayoutHelper.getAllThemeLayout(count));
        list.addAll(StraightLayoutHelper.getAllThemeLayout(count));

        return list;
    }

    /**
     * 创建直线拼图布局
     *
     * @param type 图片的数量
     */
    public static PuzzleLayout createStraightLayout(int type) {
        PuzzleLayout layout = null;
        // Each count from 1 to 9 maps to its own straight layout built with the no-argument
        // constructor; 0, negative numbers and counts above 9 go to default.
        switch (type) {
            case 1:
                layout = new OneStraightLayout();
                break;
            case 2:
                layout = new TwoStraightLayout();
                break;
            case 3:
                layout = new ThreeStraightLayout();
                break;
            case 4:
                layout = new FourStraightLayout();
                break;
            case 5:
                layout = new FiveStraightLayout();
                break;
            case 6:
                layout = new SixStraightLayout();
                break;
            case 7:
                layout = new SevenStraightLayout();
                break;
            case 8:
                layout = new EightStraightLayout();
                break;
            case 9:
                layout = new NineStraightLayout();
                break;
            default:
                // Out-of-range counts, for example 12, give a one-piece layout rather than null.
                layout = new OneStraightLayout();
                break;
        }

        return layout;
    }

    /**
     * 创建拼图布局
     *
     * @param theme  0 斜图拼图  其他 直线拼图
     * @param type   图片的数量
     * @param spacing 拼图之间的间隙
     */
    public static PuzzleLayout createLayout(int theme, int type, int spacing) {
        // Spacing is passed to every constructor here, unlike createStraightLayout, which uses the
        // default constructors.
        PuzzleLayout layout = null;

        // Only theme 0 selects slant layouts, which exist for 1 to 3 pieces; any other theme
        // value, such as 1 or -1, builds straight layouts for 1 to 9 pieces.
        if (theme == 0) {
            switch (type) {
                case 1:
                    layout = new OneSlantLayout(spacing);
                    break;
                case 2:
                    layout = new TwoSlantLayout(spacing);
                    break;
                case 3:
                    layout = new ThreeSlantLayout(spacing);
                    break;
                // Slant counts above 3, for example 4 with theme 0, fall back to the one-piece
                // slant layout rather than a straight four-piece one.
                default:
                    layout = new OneSlantLayout(spacing);
                    break;
            }
        } else {
            switch (type) {
                case 1:
                    layout = new OneStraightLayout(spacing);
                    break;
                case 2:
                    layout = new TwoStraightLayout(spacing);
                    break;
                case 3:
                    layout = new ThreeStraightLayout(spacing);
                    break;
                case 4:
                    layout = new FourStraightLayout(spacing);
                    break;
                case 5:
                    layout = new FiveStraightLayout(spacing);
                    break;
                case 6:
                    layout = new SixStraightLayout(spacing);
                    break;
                case 7:
                    layout = new SevenStraightLayout(spacing);
                    break;
                case 8:
                    layout = new EightStraightLayout(spacing);
                    break;
                case 9:
                    layout = new NineStraightLayout(spacing);
                    break;
                // Straight counts outside 1 to 9 fall back to the one-piece straight layout.
                default:
                    layout = new OneStraightLayout(spacing);
                    break;
            }
        }

        return layout;
    }
}
