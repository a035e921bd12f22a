package com.seldeno.lansongvideoedit.util;

import android.view.View;
/**
 * ViewUtil of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class ViewUtil {

    public static void singleClick(View p0) {
    }

    public static Object mainClass; /*?type*/
}
