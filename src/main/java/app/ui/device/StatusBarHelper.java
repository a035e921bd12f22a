/*
 * Applies one of several preset system-bar looks through ImmersionBar to an activity, a dialog
 * fragment or a fragment. Each entry point builds an ImmersionBar for its host and hands it to one
 * shared switch, and every case ends with init(), which applies the settings.
 */
package app.ui.device;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class StatusBarHelper {
    /**
     * Style codes taken by the public setters; any other value matches no case, so no settings are
     * applied.
     */
    public static final int STYLE_WHITE_BAR = 0;
    public static final int STYLE_BLACK_BAR = 1;
    public static final int STYLE_TRANSPARENT_STATUS = 2;
    public static final int STYLE_HIDE_STATUS = 3;
    public static final int STYLE_TRANSPARENT_NAV = 4;
    public static final int STYLE_HIDE_NAV = 5;
    public static final int STYLE_TRANSPARENT_BAR = 6;
    public static final int STYLE_HIDE_BAR = 7;
    public static final int STYLE_TRANSLUCENT_BAR = 8;
    public static final int STYLE_TRANSPARENT_STATUS_DARK_FONT = 9;

    public static void setStatusBarStyle(Activity activity, int style) {
        ImmersionBar immersionBar = ImmersionBar.with(activity);
        applyBarStyle(style, immersionBar);
    }

    public static void setDialogStatusBarStyle(DialogFragment dialogFragment, int style) {
        ImmersionBar immersionBar = ImmersionBar.with(dialogFragment);
        applyBarStyle(style, immersionBar);
    }

    public static void setFragmentStatusBarStyle(Fragment fragment, int style) {
        ImmersionBar immersionBar = ImmersionBar.with(fragment);
        applyBarStyle(style, immersionBar);
    }

    private static void applyBarStyle(int style, ImmersionBar immersionBar) {
        switch (style) {
            case STYLE_TRANSPARENT_STATUS:
                // The transparent and hidden cases change only bar visibility or transparency and
                // set no text colour or window fitting here.
                immersionBar.transparentStatusBar().init();
                break;
            case STYLE_HIDE_STATUS:
                immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
                break;
            case STYLE_TRANSPARENT_NAV:
                immersionBar.transparentNavigationBar().init();
                break;
            case STYLE_HIDE_NAV:
                immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
                break;
            case STYLE_TRANSPARENT_BAR:
                immersionBar.transparentBar().init();
                break;
            case STYLE_HIDE_BAR:
                immersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();
                break;
            case STYLE_BLACK_BAR:
                // Light status-bar text on a black bar, with content laid out below the system
                // bars.
                immersionBar
                        .statusBarDarkFont(false, 0.15f)
                        .fitsSystemWindows(true)
                        .statusBarColor("#000000")
                        .init();
                break;
            case STYLE_TRANSLUCENT_BAR:
                // #00ffffff has zero alpha, so the bar is fully transparent, and with
                // fitsSystemWindows off the content draws beneath it with dark text on top.
                immersionBar
                        .statusBarDarkFont(true, 0.15f)
                        .fitsSystemWindows(false)
                        .statusBarColor("#00ffffff")
                        .init();
                break;
            case STYLE_WHITE_BAR:
                // Dark text on an opaque white bar, with content laid out below the system bars.
                immersionBar
                        .statusBarDarkFont(true, 0.15f)
                        .fitsSystemWindows(true)
                        .statusBarColor("#ffffff")
                        .init();
                break;
            case STYLE_TRANSPARENT_STATUS_DARK_FONT:
                // The same transparent status bar as STYLE_TRANSPARENT_STATUS, but with dark text.
                immersionBar.statusBarDarkFont(true, 0.15f).transparentStatusBar().init();
                break;
        }
    }

}
