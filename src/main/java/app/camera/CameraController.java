/*
 * Wraps six camera agents from the portability library, three on API_1 and three on AUTO, one of
 * each for a main, a sub and a pip camera. Only the main camera is tracked. requestCamera records
 * a pending id and the caller's callback, then opens through the main or auto agent with this
 * object as the open callback, and onCameraOpened stores the proxy and forwards it.
 * requestingCameraId, currentProxy and usingAutoApi are shared state, and a new request is dropped
 * until the pending id clears. Sub and pip cameras open straight to the caller's callback and keep
 * no state here.
 */
package app.camera;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.ex.camera2.portability.CameraAgent;
import com.android.ex.camera2.portability.CameraAgentFactory;
import com.android.ex.camera2.portability.CameraDeviceInfo;
import com.android.ex.camera2.portability.CameraExceptionCallback;

/**
 * A module to wrap camera operations.
 */
public class CameraController implements CameraAgent.CameraOpenCallback {

    public static final String TAG = "CAM2_CameraController";

    /**
     * Marks that no request is pending; also returned as the camera id when device info is absent.
     */
    private static final int NO_CAMERA = -1;

    /**
     * API_1 agents for each role; the AUTO agents below mirror them one for one.
     */
    private final CameraAgent mainAgent;
    private final CameraAgent subAgent;
    private final CameraAgent pipAgent;
    private final CameraAgent autoAgent;
    private final CameraAgent subAutoAgent;
    private final CameraAgent pipAutoAgent;

    /**
     * Caller's callback from the last accepted requestCamera; the forwarding overrides drop events
     * while it is null.
     */
    private CameraAgent.CameraOpenCallback callback;
    /**
     * Open main camera proxy; null before the first open, after closeCamera, and while a switch
     * closes one camera and opens another.
     */
    private CameraAgent.CameraProxy currentProxy;
    /**
     * Id from requestCamera that has not yet opened, or NO_CAMERA; while set, requestCamera
     * ignores new requests.
     */
    private int requestingCameraId = NO_CAMERA;

    /**
     * Whether the main camera was last requested through the AUTO agent; picks which agent
     * closeCamera and a switch will close.
     */
    private boolean usingAutoApi = false;

    /**
     * Every query null-checks this and falls back to NO_CAMERA, 0, false or null when it is
     * absent.
     */
    @Nullable
    private CameraDeviceInfo cameraInfo = null;

    public CameraController(Context context) {
        mainAgent = CameraAgentFactory.getAndroidCameraAgent(context, CameraAgentFactory.CameraApi.API_1);
        subAgent = CameraAgentFactory.getAndroidCameraAgent(context, CameraAgentFactory.CameraApi.API_1);
        pipAgent = CameraAgentFactory.getAndroidCameraAgent(context, CameraAgentFactory.CameraApi.API_1);

        autoAgent = CameraAgentFactory.getAndroidCameraAgent(context, CameraAgentFactory.CameraApi.AUTO);
        subAutoAgent = CameraAgentFactory.getAndroidCameraAgent(context, CameraAgentFactory.CameraApi.AUTO);
        pipAutoAgent = CameraAgentFactory.getAndroidCameraAgent(context, CameraAgentFactory.CameraApi.AUTO);

        // Initial device info comes from the API_1 agent; each accepted requestCamera replaces it
        // with the chosen agent's.
        cameraInfo = mainAgent.getCameraDeviceInfo();
    }

    /**
     * The callback passes through as given, so main requests route events through this object
     * while pip and sub requests go directly to the caller.
     */
    private static void openCamera(CameraAgent agent, int cameraId,
                                   Handler callbackHandler, CameraAgent.CameraOpenCallback callback) {
        agent.openCamera(callbackHandler, cameraId, callback);
    }

    @Override
    public void onDeviceOpenFailure(int error, String message) {
        // Each forwarding override drops the event once removeCallback has cleared the callback.
        if (callback == null) { return; }
        callback.onDeviceOpenFailure(error, message);
    }

    @Override
    public void onCameraDisabled(int status) {
        if (callback == null) { return; }
        callback.onCameraDisabled(status);
    }

    @Override
    public void onDeviceOpenedAlready(int error, String message) {
        if (callback == null) { return; }
        callback.onDeviceOpenedAlready(error, message);
    }

    @Override
    public void onCameraOpened(CameraAgent.CameraProxy proxy) {
        String message = "onCameraOpened,CameraProxy = " + proxy;

        // A proxy whose getCameraId() differs from the pending id is ignored and never reaches the callback.
        if(requestingCameraId != proxy.getCameraId()){
            return;
        }
        // Storing the proxy before clearing the pending id lets a later request for the same id
        // and API take the reuse branch instead of reopening.
        currentProxy = proxy;
        requestingCameraId = NO_CAMERA;

        if (callback == null) { return; }
        callback.onCameraOpened(proxy);

    }

    @Override
    public void onReconnectionFailure(CameraAgent agent, String message) {
        if (callback == null) { return; }
        callback.onReconnectionFailure(agent, message);
    }

    /** Closes the main camera */
    public void closeCamera() {
        // Closes only the agent that opened the main camera; sub and pip agents stay open.
        if (usingAutoApi) {
            autoAgent.closeCamera();
        } else {
            mainAgent.closeCamera();
        }
        // Clearing the proxy, pending id and API flag returns the controller to idle, so the next
        // requestCamera opens rather than reuses.
        if (currentProxy != null) {
            currentProxy.release();
            currentProxy = null;
        }
        requestingCameraId = NO_CAMERA;
        usingAutoApi = false;
    }

    /**
     * Both pip agents are closed because the API chosen in requestPipCamera is not recorded.
     */
    public void closePipCamera() {
        pipAgent.closeCamera();
        pipAutoAgent.closeCamera();
    }

    /**
     * Both sub agents are closed for the same reason as the pip pair.
     */
    public void closeSubCamera() {
        subAgent.closeCamera();
        subAutoAgent.closeCamera();
    }

    @Nullable
    public CameraDeviceInfo.Characteristics getCharacteristics(int cameraId) {
        if (cameraInfo == null) {
            return null;
        }
        return cameraInfo.getCharacteristics(cameraId);
    }

    public int getFirstBackCameraId() {
        if (cameraInfo!=null){
            return cameraInfo.getFirstBackCameraId();
        }
        return NO_CAMERA;

    }

    public int getFirstFrontCameraId() {
        if (cameraInfo!=null){
            return cameraInfo.getFirstFrontCameraId();
        }
        return NO_CAMERA;
    }

    public int getNumberOfCameras() {
        if (cameraInfo!=null){
            return cameraInfo.getNumberOfCameras();
        }
        return 0;
    }

    /**
     * Facing is read only when the id is below the camera count and has characteristics; otherwise
     * it logs and returns false.
     */
    public boolean isBackFacing(int cameraId){
        if (cameraInfo == null) {
            return false;
        }
        if (cameraId < cameraInfo.getNumberOfCameras() && cameraInfo.getCharacteristics(cameraId) != null) {
            return cameraInfo.getCharacteristics(cameraId).isFacingBack();
        } else {
            Log.e(TAG, "Camera info not available:" + cameraId);
            return false;
        }
    }

    /**
     * Same checks as isBackFacing, reading front facing instead.
     */
    public boolean isFrontFacing(int cameraId){
        if (cameraInfo == null) {
            return false;
        }
        if (cameraId < cameraInfo.getNumberOfCameras() && cameraInfo.getCharacteristics(cameraId) != null) {
            return cameraInfo.getCharacteristics(cameraId).isFacingFront();
        } else {
            Log.e(TAG, "Camera info not available:" + cameraId);
            return false;
        }
    }

    public boolean isUsingAutoApi(){
        return usingAutoApi;
    }

    /**
     * Only clears the pending id; it neither closes an agent nor releases the proxy. With a proxy
     * open for another id, the argument must be the pending id or it throws: proxy 0, pending 1,
     * release 2 throws, while release 1 clears.
     */
    public void releaseCamera(int cameraId) {
        if (currentProxy == null) {
            int currentCameraId = requestingCameraId;
            requestingCameraId = NO_CAMERA;
            return;
        }

        int currentCameraId = currentProxy.getCameraId();
        if (currentCameraId != cameraId) {
            if (requestingCameraId != cameraId) {
                throw new IllegalStateException("Trying to release a camera neither opened"
                        + "nor requested (current:requested:for-release): "
                        + currentCameraId + ":"+ requestingCameraId + ":" + cameraId);
            }
            String message = "Releasing camera which was requested but not yet opened (current"
                    + ":requested): " + currentCameraId + ":" + cameraId;
        }
        requestingCameraId = NO_CAMERA;
    }

    public void removeCallback() {
        callback = null;
    }


    /**
     * Returns without effect while a request is pending or device info is absent. Otherwise
     * records the callback and id, then opens, closes and reopens when the id or API differs, or
     * reuses the open proxy.
     */
    public void requestCamera(int cameraId, boolean preferAutoApi, CameraAgent.CameraOpenCallback callback, Handler handler) {
        String message = "requestCamera:id = " + cameraId + "    mRequestingCameraId = " + requestingCameraId;
        if (requestingCameraId != NO_CAMERA) {
            return;
        }
        if(requestingCameraId == cameraId){
            return;
        }
        if (cameraInfo == null) {
            return;
        }
        this.callback = callback;
        requestingCameraId = cameraId;

        // AUTO is used only when asked for and the auto agent exists.
        boolean useAutoApi = preferAutoApi && autoAgent != null;
        CameraAgent targetAgent = useAutoApi ? autoAgent : mainAgent;

        // Nothing open yet: the proxy arrives later through onCameraOpened.
        if (currentProxy == null) {
            openCamera(targetAgent, cameraId, handler, this);
        } else if (currentProxy.getCameraId() != cameraId || usingAutoApi != useAutoApi) {
            CameraAgent currentAgent = usingAutoApi ? autoAgent : mainAgent;
            currentAgent.closeCamera();
            currentProxy.release();
            currentProxy = null;
            openCamera(targetAgent, cameraId, handler, this);
        } else {
            if (callback != null) {
                requestingCameraId = NO_CAMERA;
                // Without a handler the callback runs on the calling thread before this method
                // returns.
                if (handler == null) {
                    callback.onCameraOpened(currentProxy);
                } else {
                    // The runnable reads callback when it runs, but reports the proxy held when
                    // it is posted.
                    final CameraAgent.CameraProxy openedProxy = currentProxy;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (CameraController.this.callback == null) { return; }
                            CameraController.this.callback.onCameraOpened(openedProxy);
                        }
                    });
                }
            }
        }

        // Updated only after the branches, so the reopen branch above still picks the agent of the
        // old API to close.
        usingAutoApi = useAutoApi;
        // Later queries read device info from the agent just chosen.
        cameraInfo = targetAgent.getCameraDeviceInfo();
    }


    /**
     * Opens on a pip agent with the caller's callback; nothing here tracks the result.
     */
    public void requestPipCamera(int cameraId, boolean useAutoApi, final CameraAgent.CameraOpenCallback callback, Handler handler) {
        String message = "requestPipCamera:id = " + cameraId;
        CameraAgent targetAgent = useAutoApi ? pipAutoAgent : pipAgent;
        openCamera(targetAgent, cameraId, handler, callback);
    }

    /**
     * Opens on a sub agent with the caller's callback, untracked like the pip camera.
     */
    public void requestSubCamera(int cameraId, boolean useAutoApi, CameraAgent.CameraOpenCallback callback, Handler handler) {
        String message = "requestSubCamera:id = " + cameraId;
        CameraAgent targetAgent = useAutoApi ? subAutoAgent : subAgent;
        openCamera(targetAgent, cameraId, handler, callback);
    }

    /**
     * Only the main and auto agents get this callback; sub and pip agents are not given it.
     */
    public void setErrorCallback(CameraExceptionCallback errorCallback) {
        mainAgent.setCameraExceptionCallback(errorCallback);
        if (autoAgent != null) {
            autoAgent.setCameraExceptionCallback(errorCallback);
        }
    }

    /**
     * True from an accepted requestCamera until the open, a reuse, closeCamera or releaseCamera
     * clears the pending id.
     */
    public boolean isRequestingCamera(){
        return requestingCameraId !=NO_CAMERA;
    }

}
