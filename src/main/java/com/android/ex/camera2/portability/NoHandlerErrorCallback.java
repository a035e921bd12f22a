package com.android.ex.camera2.portability;

import android.os.Handler;

import com.android.ex.camera2.portability.log.CameraLog;

/**
 * Error callback used when no handler has been set; it only logs the errors.
 */
final class NoHandlerErrorCallback extends CameraErrorCallbackBase {

    /**
     * Create an instance of NoHandlerErrorCallback.
     *
     * @param handler handler to run on
     */
    NoHandlerErrorCallback(Handler handler) {
        super(handler);
    }

    /**
     * Only logs the error code at warning level; nothing is forwarded, since no handler was set to
     * deliver it on.
     */
    @Override
    public void onCameraError(int error) {
        CameraLog.warn(CameraImpl.TAG, "onCameraError called with no handler set: " + error);
    }

    @Override
    public void onCameraException(RuntimeException ex, String commandHistoryAsJson, int action,
                                  int state) {
        // Only the exception and its stack trace are logged; the command history, action and state
        // are dropped.
        CameraLog.error(CameraImpl.TAG, "onCameraException called with no handler set", ex);
    }

    /**
     * Logged at error level and not rethrown, so the dispatch thread is not stopped here.
     */
    @Override
    public void onDispatchThreadException(RuntimeException exception) {
        CameraLog.error(CameraImpl.TAG, "onDispatchThreadException called with no handler set",
                exception);
    }
}
