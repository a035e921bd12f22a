/*
 * Process-wide click throttles kept in static timestamps. Each method returns true while inside
 * its window of the last accepted click and records the time only when it returns false. For
 * example, isFastClick returns false at 0 ms, true at 300 and false at 600.
 */
package app.util;

public class ClickThrottle {

    private static long lastClickTime;
    private static long lastDoubleClickTime;

    /**
     * 连续两次点击间隔是否不超过500ms
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) <= 500) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    /**
     * 连续两次点击间隔是否不超过1500ms
     */
    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // The window is 1500 ms; Math.abs also treats a clock moved back by up to that amount as a
        // fast click.
        if (Math.abs(currentTime - lastDoubleClickTime) <= 500 * 3) {
            return true;
        } else {
            lastDoubleClickTime = currentTime;
            return false;
        }
    }
}
