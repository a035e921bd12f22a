package com.seldeno.next.common.commonutils.immersionBar;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

/**
 * The status bar of an activity, fragment or dialog (ImmersionBar under the app's own calls):
 * {@code with(x).transparentStatusBar().init()} when shown, {@code with(x).destroy()} when gone.
 */
public class StatusBarHelper {

    private final ImmersionBar bar;
    private final Activity activity;
    private final Fragment fragment;
    private final Dialog dialog;

    private StatusBarHelper(ImmersionBar bar, Activity activity, Fragment fragment, Dialog dialog) {
        this.bar = bar;
        this.activity = activity;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(ImmersionBar.with(activity), activity, null, null);
    }

    public static StatusBarHelper with(Fragment fragment) {
        return new StatusBarHelper(ImmersionBar.with(fragment), fragment.getActivity(), fragment, null);
    }

    /**
     * The status bar of a dialog shown over the activity ({@code tag} names the dialog).
     */
    public static StatusBarHelper with(Activity activity, Dialog dialog, String tag) {
        return new StatusBarHelper(ImmersionBar.with(activity, dialog), activity, null, dialog);
    }

    public StatusBarHelper transparentStatusBar() {
        bar.transparentStatusBar();
        return this;
    }

    public void init() {
        bar.init();
    }

    /**
     * Releases what the bar keeps for a fragment or dialog (an activity's is released with it).
     */
    public void destroy() {
        if (fragment != null) {
            ImmersionBar.destroy(fragment);
        } else if (dialog != null && activity != null) {
            ImmersionBar.destroy(activity, dialog);
        }
    }

    /**
     * Gives {@code view} the height of the status bar, so the content below starts under it.
     */
    public static void setStatusBarView(Activity activity, View view) {
        ImmersionBar.setStatusBarView(activity, view);
    }
}
