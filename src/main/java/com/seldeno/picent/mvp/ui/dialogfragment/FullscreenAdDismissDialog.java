/*
 * Closes the full-screen ad dialog by dismissing it when dismissAd runs.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

/**
 * 支持关闭广告
 */
public class FullscreenAdDismissDialog extends FullscreenAdDialogFragment {


    @Override
    protected void dismissAd() {
        dismiss();
    }
}
