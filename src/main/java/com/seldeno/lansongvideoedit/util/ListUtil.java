package com.seldeno.lansongvideoedit.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * List helper of the video editor module, written from its callers in
 * com.seldeno.lansongvideoedit.
 */
public class ListUtil {

    /** Removes repeated entries in place, keeping the first of each in its order. */
    public static void removeDuplicateWithOrder(List<String> list) {
        if (list == null) return;
        List<String> unique = new ArrayList<>(new LinkedHashSet<>(list));
        list.clear();
        list.addAll(unique);
    }
}
