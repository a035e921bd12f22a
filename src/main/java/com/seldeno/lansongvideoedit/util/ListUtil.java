package com.seldeno.lansongvideoedit.util;

import java.util.List;
/**
 * ListUtil of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class ListUtil {

    public static void removeDuplicateWithOrder(List<String> p0) {
    }
}
