// Stand-in for the AOSP camera portability library's CameraAgentFactory: every API choice gets the
// agent of a machine without a camera (Camera2Agent).
package com.android.ex.camera2.portability;

import android.content.Context;

public class CameraAgentFactory {

    public enum CameraApi {
        AUTO, API_1, API_2
    }

    public static CameraAgent getAndroidCameraAgent(Context context, CameraApi api) {
        return new Camera2Agent(context);
    }
}
