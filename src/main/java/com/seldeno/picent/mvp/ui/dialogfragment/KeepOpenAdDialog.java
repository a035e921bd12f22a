/*
 * Reports the ad as interrupted while a static flag, shared by every instance, is set.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

/**
 * 由静态标记决定是否中断，关闭时重置标记
 */
public class KeepOpenAdDialog extends FullscreenAdDialogFragment {
    private static boolean keepOpen = false;


    public static void setKeepOpen(boolean keep) {
        keepOpen = keep;
    }

    @Override
    protected boolean isInterrupted() {
        return keepOpen;
    }


    @Override
    protected void dismissAd() {
        dismiss();
        // Cleared after dismissal, so the next instance starts uninterrupted unless
        // setKeepOpen(true) is called again.
        keepOpen = false;
    }
}
