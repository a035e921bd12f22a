/*
 * Runs on the fragment view's queue after deletion, closing the host activity when shouldFinish is
 * set and otherwise redrawing the fragment from engine state.
 */
package com.eldatix.clean.feature.piccache;

/**
 * 清理完成后关闭页面或刷新视图
 */
class FinishOrRefreshRunnable implements Runnable {
    final CleanCompleteCallback callback;

    FinishOrRefreshRunnable(CleanCompleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.shouldFinish) {
            callback.fragment.getHostActivity().finish();
        } else {
            callback.fragment.refreshView();
        }
    }
}
