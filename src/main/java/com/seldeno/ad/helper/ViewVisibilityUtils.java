/*
 * Null-tolerant helpers that set or test a View's visibility. The setters do nothing for a null
 * view and skip setVisibility when the view is already in the target state; the checks return
 * false for null.
 */
package com.seldeno.ad.helper;

import android.view.View;

public class ViewVisibilityUtils {

    // 隐藏
    public static void hide(View view) {
        if (view == null) return;
        // GONE also frees the view's space in layout, whereas makeInvisible keeps that space.
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static void makeInvisible(View view) {
        if (view == null) return;
        if (view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static boolean isGone(View view) {
        if (view == null) return false;
        return view.getVisibility() == View.GONE;
    }

    public static boolean isInvisible(View view) {
        if (view == null) return false;
        return view.getVisibility() == View.INVISIBLE;
    }

    public static boolean isVisible(View view) {
        if (view == null) return false;
        return view.getVisibility() == View.VISIBLE;
    }

    // 显示
    public static void show(View view) {
        if (view == null) return;
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
