/*
 * Holds one tab's label, bounds rectangle, selection flag and baseline offset.
 */
package com.seldeno.lansongvideoedit.view.tabView;

import android.graphics.RectF;

public class ShootTab {
    public RectF tabRectF;
    public String content;
    public boolean select = false;
    public float textBottom;
}
