/*
 * Holds one global mutable flag, false until code sets it.
 */
package app.constants;

public class FlagHolder {
    /**
     * 默认禁用
     */
    public static boolean enabled = false;
}
