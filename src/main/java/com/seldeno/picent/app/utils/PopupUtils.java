package com.seldeno.picent.app.utils;

import android.widget.PopupWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * App-wide popup windows (guides, floats) shown through here, so a screen can tell whether one is up
 * before it opens a dialog of its own.
 */
public class PopupUtils {

    private static final List<WeakReference<PopupWindow>> popups = new ArrayList<>();

    public static synchronized void register(PopupWindow popupWindow) {
        if (popupWindow != null) {
            popups.add(new WeakReference<>(popupWindow));
        }
    }

    public static synchronized void unregister(PopupWindow popupWindow) {
        Iterator<WeakReference<PopupWindow>> iterator = popups.iterator();
        while (iterator.hasNext()) {
            PopupWindow window = iterator.next().get();
            if (window == null || window == popupWindow) {
                iterator.remove();
            }
        }
    }

    /**
     * Whether a registered popup window is showing.
     */
    public static synchronized boolean isPopupShowing() {
        Iterator<WeakReference<PopupWindow>> iterator = popups.iterator();
        while (iterator.hasNext()) {
            PopupWindow window = iterator.next().get();
            if (window == null) {
                iterator.remove();
            } else if (window.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
