// Stand-in for the AOSP camera portability library's CameraExceptionCallback: camera
// errors and exceptions reported by an agent.
package com.android.ex.camera2.portability;

public interface CameraExceptionCallback {
    void onCameraError(int error);

    void onCameraException(RuntimeException ex, String commandHistoryAsJson, int action, int state);

    void onDispatchThreadException(RuntimeException exception);
}
