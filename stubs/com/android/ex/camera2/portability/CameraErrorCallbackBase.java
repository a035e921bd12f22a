// Stand-in for the AOSP camera portability library's error callback base: camera errors, camera
// exceptions and dispatch-thread exceptions, with the handler they are to be delivered on.
package com.android.ex.camera2.portability;

import android.os.Handler;

public abstract class CameraErrorCallbackBase implements CameraExceptionCallback {
    protected final Handler handler;

    protected CameraErrorCallbackBase(Handler handler) {
        this.handler = handler;
    }

    public abstract void onCameraError(int error);

    public abstract void onCameraException(RuntimeException ex, String commandHistoryAsJson, int action, int state);

    public abstract void onDispatchThreadException(RuntimeException exception);
}
