/*
 * Wraps one camera opened through the CameraAgent portability layer and drives it from a
 * background HandlerThread, whose Handler receives the open, preview-frame, focus and picture
 * callbacks. openCamera only requests the device, and cameraInstance stays null until
 * onCameraOpened delivers the proxy, so preview calls made before that return without effect.
 * startPreview applies the settings: focus mode, a 4:3 preview size, a picture size matching the
 * preview ratio, JPEG rotation and display orientation. It then binds the SurfaceTexture and
 * copies the preview geometry into the shared frame parameters. releaseCamera clears the proxy,
 * the flags and the queued handler messages, and switchCamera chains release, a flip of cameraId
 * and a new open.
 */
package app.camera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.android.ex.camera2.portability.CameraCapabilities;
import com.android.ex.camera2.portability.CameraAgent;
import com.android.ex.camera2.portability.CameraSettings;
import com.android.ex.camera2.portability.Size;
import app.util.FocusModeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class CameraEngine {
    private static final String TAG = "CameraEngine";
    private static final String CONNECT_THREAD_NAME = "CameraConnectThread";
    /**
     * Created on the first openCamera and kept across releases; releaseCamera calls closeCamera on
     * it.
     */
    private CameraController cameraOpener;
    /**
     * Written by the open callback on the connect thread and cleared by releaseCamera; most
     * methods check it for null before use.
     */
    private CameraAgent.CameraProxy cameraInstance = null;
    /**
     * Filled by choosePictureSize each time settings are applied.
     */
    private int pictureWidth;
    private int pictureHeight;
    public static float FOUR_THREE_RATIO = 4.0f / 3.0f;
    /**
     * A value of -1 means no preview size has been chosen; applyCameraSettings fills both fields
     * from the chosen preview size, and releaseCamera resets both to -1.
     */
    private int previewWidth = -1;
    private int previewHeight = 1;
    private CameraReadyListener readyListener;
    /**
     * Optional; when set, each successful startPreview writes the preview size, display
     * orientation and mirror flag into it.
     */
    private CameraFrameParams.FrameParams frameParams;
    /**
     * True from a touch-focus request until its callback, so focusAtPoint ignores taps in between.
     */
    private boolean isFocusing = false;
    private CameraAgent.CameraPreviewDataCallback previewCallback;
    private Context context;
    private int displayOrientation;
    /**
     * Set as soon as the open is requested, not when the proxy arrives; only releaseCamera clears
     * it.
     */
    private boolean cameraOpened = false;
    /**
     * While true, startPreview with a surface does nothing; stopPreview and releaseCamera clear
     * it.
     */
    private boolean previewStarted = false;
    /**
     * The facing constant itself is passed as the camera index to Camera.getCameraInfo and
     * requestCamera.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int orientationHint = 0;
    private HandlerThread connectThread;
    private Handler connectHandler;
    private PictureSizeComparator sizeComparator = new PictureSizeComparator();
    /**
     * A compile-time false, so only the photo-size branches below are taken.
     */
    public static final boolean useVideoSizes = false;
    public static final String[] ASPECT_RATIOS = {"4:3", "16:9"};

    /**
     * On a successful focus, cancels the focus cycle and hands over to resetFocusMode.
     */
    private CameraAgent.CameraAutoFocusCallback focusCallbackWarp = new CameraAgent.CameraAutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean b, CameraAgent.CameraProxy camera) {
            if (b) {
                camera.cancelAutoFocus();
                resetFocusMode();
            }
        }
    };

    // an interface listener to receive notification when the camera is ready
    public interface CameraReadyListener {
        public void onCameraReady(CameraAgent.CameraProxy camera);
    }

    /**
     * The connect thread starts at construction; its looper backs connectHandler, which every
     * asynchronous camera call here is given.
     */
    public CameraEngine(Context context) {
        this.context = context;
        connectThread = new HandlerThread(CONNECT_THREAD_NAME);
        connectThread.start();
        connectHandler = new Handler(connectThread.getLooper());
    }

    /**
     * Sorts ascending by the product width() * height(). Equal products compare as 0, and because
     * Collections.sort is stable, those sizes keep their earlier order.
     */
    private class PictureSizeComparator implements Comparator<Size> {
        @Override
        public int compare(Size o1, Size o2) {

            if (o1.width() * o1.height() == o2.width() * o2.height()) {
                return 0;
            }
            if (o1.width() * o1.height() > o2.width() * o2.height()) {
                return 1;
            }
            else {
                return -1;
            }
        }
    }

    /**
     * Sorts the capability list in place by ascending area, because getOptimalPictureSize scans
     * from the end and must meet the largest sizes first.
     */
    private void choosePictureSize(CameraSettings parameters,CameraCapabilities cameraCapabilities) {

        List<Size> sizes;
        if (useVideoSizes) {
            sizes = cameraCapabilities.getSupportedVideoSizes();
        }else {
            sizes = cameraCapabilities.getSupportedPhotoSizes();
        }
        Collections.sort(sizes, sizeComparator);

        for (Size size : sizes) {
            Log.e(TAG, "choosePictureSize support:" + size.width() + "," + size.height());
        }
        // This must run after previewWidth and previewHeight are set. For example, 1440 and 1080
        // give a target of 1.333. The limit of 2000 applies to both width() and height().
        Size size =
                getOptimalPictureSize(sizes, previewWidth * 1.0f / previewHeight, 2000);
        pictureWidth = size.width();
        pictureHeight = size.height();
        Log.e(TAG, "choosePictureSize size:" + size.width() + "," + size.height());
        parameters.setPhotoSize(size);
    }

    /**
     * Takes an exact width and height match; otherwise it takes the element at size/2 - 1 in list
     * order, so with 6 entries index 2 is used.
     */
    private void setPreviewSize(CameraSettings parameters,CameraCapabilities cameraCapabilities,int width,int height) {

        List<Size> sizes = cameraCapabilities.getSupportedPreviewSizes();
        for (Size size : sizes) {
            Log.e(TAG, "mCameraPreviewWidth support:" + size.width() + "," + size.height());
            if (size.width() == width && size.height() == height) {
                parameters.setPreviewSize(size);
                return;
            }
        }

        parameters.setPreviewSize(sizes.get(sizes.size() / 2 - 1));
    }


    /*
    * 恢复对焦模式*/
    private void resetFocusMode() {

        // Reads cameraInstance, so it only works while the camera is open; switches to AUTO and
        // starts one focus cycle, whose callback runs on connectHandler.
        CameraSettings parameter = cameraInstance.getSettings();
        parameter.setFocusMode(CameraCapabilities.FocusMode.AUTO);
        cameraInstance.applySettings(parameter);

        cameraInstance.autoFocus(connectHandler, new CameraAgent.CameraAutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean b, CameraAgent.CameraProxy camera) {

                // On success the cycle is cancelled and CONTINUOUS_PICTURE is restored, except on
                // the one device model checked here, which stays on AUTO. A failed focus leaves
                // AUTO set.
                if (b) {
                    camera.cancelAutoFocus();
                    if (!Build.MODEL.equals("KORIDY H30")){
                        CameraSettings parameter = camera.getSettings();
                        parameter.setFocusMode(CameraCapabilities.FocusMode.CONTINUOUS_PICTURE);
                        camera.applySettings(parameter);
                    }else{
                        CameraSettings parameter = camera.getSettings();
                        parameter.setFocusMode(CameraCapabilities.FocusMode.AUTO);
                        camera.applySettings(parameter);
                    }
                }
            }
        });
    }

    /**
     * Accepts width()/height() within 0.02 of the target. For example, 1440/1080 = 1.3333 matches 4/3, but
     * 1920/1080 = 1.778 does not.
     */
    private boolean isRatioMatch(Size size,float targetRatio){
        float sizeRatio = size.width() / (float) size.height();
        float diff = Math.abs(sizeRatio - targetRatio);
        return diff <= 0.02;
    }

    /**
     * Ties in width keep the earlier entry because the comparison is strict. Example with target
     * 4/3 and alignment on: 1440x1080 (1440 = 45 x 32) and 1280x960 both match, and 1440x1080
     * wins. A null list returns null, and so does an empty one, because neither pass finds a size.
     */
    public static Size chooseOptimalSize(Context context, List<Size> choices, double targetRatio, boolean alignToMultipleOf32) {
        if (choices == null) {
            return null;
        }

        Size bestSize = null;
        double tolerance = 0.02; // 容差，只接受长宽比例在targetRatio + tolerance ~ targetRatio - tolerance 之间的尺寸

        // 第一轮：寻找长宽比符合的尺寸中宽度最大的（可要求宽度对齐 32）
        for (Size size : choices) {
            double sizeRatio = (double) size.width() / size.height();
            if (Math.abs(sizeRatio - targetRatio) > tolerance) continue;
            if (alignToMultipleOf32) {
                if (size.width() % 32 != 0) continue;
                if (bestSize == null || size.width() > bestSize.width()) {
                    bestSize = size;
                }
            } else {
                if (bestSize == null || size.width() > bestSize.width()) {
                    bestSize = size;
                }
            }
        }
        // 如果没找到符合条件的尺寸，则放宽条件：取宽度最大的尺寸
        if (bestSize == null) {
            for (Size size : choices) {
                if (bestSize == null || size.width() > bestSize.width()) {
                    bestSize = size;
                }
            }
        }
        return bestSize;
    }


    /**
     * Set display orientation.
     *
     * @param camera The camera.
     */
    private void setDisplayOrientation(CameraAgent.CameraProxy camera, int cameraId) {
        // Combines the display rotation with the sensor mounting angle from Camera.getCameraInfo
        // and stores the result in displayOrientation.
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = 0;
        // Without a WindowManager the rotation stays 0.
        if (null != windowManager) {
            rotation = windowManager.getDefaultDisplay().getRotation();
        }
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (cameraInfo.orientation + degrees) % 360;
            // The second step mirrors the angle for the front camera; for example, a sensor at 270
            // with rotation 0 gives 270 and then 90. A back sensor at 90 with rotation 90 gives
            // (90 - 90 + 360) % 360 = 0.
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        }

        camera.setDisplayOrientation(displayOrientation);
    }

    /**
     * The order matters: previewWidth and previewHeight must be read before choosePictureSize
     * divides by them, and the display orientation is set only after applySettings. Returns false
     * only when the settings object is null; a null proxy throws.
     */
    private boolean applyCameraSettings(int rotation) {
        if (cameraInstance == null) {
            throw new RuntimeException("Unable to open camera");
        }

        CameraSettings cameraSettings = cameraInstance.getSettings();
        if (cameraSettings == null) {
            Log.e(TAG, "cameraSettings = null");
            return false;
        }
        Set<CameraCapabilities.FocusMode> supportedFocusModes = cameraInstance.getCapabilities().getSupportedFocusModes();
        for (CameraCapabilities.FocusMode mode : supportedFocusModes) {
            Log.d(TAG, "supportedFocusModes:" + mode);
        }
        if (FocusModeUtil.isSupported(CameraCapabilities.FocusMode.CONTINUOUS_PICTURE,supportedFocusModes)) {
            cameraSettings.setFocusMode(CameraCapabilities.FocusMode.CONTINUOUS_PICTURE);
        }else {
            cameraSettings.setFocusMode(CameraCapabilities.FocusMode.AUTO);
        }

        // The preview search takes 4:3 sizes whose height is at most the screen's shorter side, or
        // at most 720 on a narrower screen. For example, a 1080x2340 screen gives a limit of 1080,
        // so 1440x1080 qualifies.
        int[] screenSize = CameraUtil.getScreenDimensions(context);
        int bigEnoughFour3Width = (screenSize[0] > 720 ? screenSize[0] : 720);
        cameraSettings.setPreviewSize(
                CameraUtil.findSizeWithinRatio(cameraInstance.getCapabilities().getSupportedPreviewSizes(), FOUR_THREE_RATIO, bigEnoughFour3Width));

        previewWidth = cameraSettings.getPreviewSize().width();
        previewHeight = cameraSettings.getPreviewSize().height();

        // rotation is a device orientation in degrees and goes through computeRotation like
        // updateRotation's input.
        int _cameraRotation = computeRotation(rotation);
        Log.e(TAG, "setRotation:" + _cameraRotation);
        cameraInstance.setJpegOrientation(_cameraRotation);

        choosePictureSize(cameraSettings,cameraInstance.getCapabilities());
        cameraSettings.setJpegQuality(100);
        cameraSettings.setRecordingHint(false);
        cameraInstance.applySettings(cameraSettings);


        Log.e(TAG, "mCameraPreviewWidth h:" + previewWidth + "," + previewHeight);
        setDisplayOrientation(cameraInstance, cameraId);
        return true;
    }

    /**
     * Update the rotation of the camera.
     */
    public int updateRotation(int newOrientation) {
        // The rotation is computed even with no camera open, so the caller gets the value either
        // way.
        int cameraRotation = computeRotation(newOrientation);
        if (null != cameraInstance) {
            cameraInstance.setJpegOrientation(cameraRotation);
        }
        return cameraRotation;
    }

    /**
     * Set the orientation hint of the camera. Only positive values are kept.
     *
     * @param orientation The orientation of the UI.
     */
    public void setOrientationHint(int orientation) {
        // Zero and negative values are ignored, so the hint cannot be set back to 0 here.
        if (orientation > 0) {
            this.orientationHint = orientation;
        }
    }

    /**
     * Set the camera listener.
     *
     * @param listener The camera listener.
     */
    public void setReadyListener(CameraReadyListener listener) {
        this.readyListener = listener;
    }

    /**
     * Start the preview of the camera by a given SurfaceTexture.
     *
     * @param surface The SurfaceTexture used to bind with the camera.
     * @param rotation The rotation hint.
     */
    public synchronized void startPreview(SurfaceTexture surface,
                                          int rotation, CameraAgent.CameraPreviewDataCallback callback) {

        if (!previewStarted) {
            Log.d(TAG, "startPreview -- mCameraInstance = " + cameraInstance + "  surfaceTexture = " + surface);
            Log.d(TAG, "Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
            // An early return leaves previewStarted false, so a later call with a delivered proxy
            // and a surface runs the full setup.
            if (cameraInstance == null || surface == null) {
                return;
            }

            boolean isSetCameraParamOk = applyCameraSettings(rotation);
            if (!isSetCameraParamOk){
                Log.e(TAG, "isSetCameraParamOk:" + isSetCameraParamOk);
                return;
            }

            if (useVideoSizes) {
                cameraInstance.m(false);
                cameraInstance.k(true);
                cameraInstance.setPreviewTexture(surface);
            }else {
                cameraInstance.setPreviewTexture(surface);
            }

            // The callback is stored so that later calls can pass it again; frames are delivered
            // on connectHandler.
            previewCallback = callback;
            cameraInstance.setPreviewDataCallback(connectHandler, previewCallback);
            if (frameParams != null) {
                frameParams.previewWidth = previewWidth;
                frameParams.previewHeight = previewHeight;
                frameParams.displayOrientation = displayOrientation;
                // mirror is true exactly when cameraId is not the back camera.
                frameParams.mirror = isFrontCamera();
            }

            // The order of startPreview and the guarded extra call depends on useVideoSizes; an
            // exception from that extra call is only logged.
            if (useVideoSizes) {
                try {
                    cameraInstance.m0();
                }catch (Exception e) {
                    Log.e(TAG, "e: " + e );
                }
                cameraInstance.startPreview();
            }else {
                cameraInstance.startPreview();
                try {
                    cameraInstance.m0();
                }catch (Exception e) {
                    Log.e(TAG, "e: " + e );
                }
            }

            // Clears a touch-focus flag left over from before, so focusAtPoint accepts taps on the
            // new preview.
            isFocusing = false;
            previewStarted = true;
        }
    }

    /**
     * Opens the camera if it is not open yet and starts the preview into surface. While the camera
     * is still opening the preview part returns early; the ready listener then calls this again.
     */
    public synchronized void openCamera(SurfaceTexture surface, int rotation, CameraAgent.CameraPreviewDataCallback callback) {
        openCamera();
        startPreview(surface, rotation, callback);
    }

    /** Restarts the preview of the open camera on the surface it already has (after a capture). */
    public synchronized void startPreview() {
        // Neither reapplies settings nor changes previewStarted.
        if (cameraInstance != null) {
            cameraInstance.startPreview();
        }
    }

    /**
     * Stops the preview; the next startPreview with a surface binds the surface again.
     */
    public synchronized void stopPreview() {
        if (cameraInstance != null) {
            cameraInstance.stopPreview();
        }
        // previewStarted is cleared even when no camera is open.
        previewStarted = false;
    }

    /** The renderer's frame parameters, filled in whenever a preview starts. */
    public void setFrameParams(CameraFrameParams.FrameParams params) {
        this.frameParams = params;
    }

    /**
     * releaseCamera nulls cameraInstance and the new open is asynchronous, so the startPreview
     * here returns without effect while the new proxy has not arrived.
     */
    public synchronized void switchCamera(SurfaceTexture surface,
                                          int rotation) {
        releaseCamera();
        cameraId = (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) ?
                Camera.CameraInfo.CAMERA_FACING_BACK :
                Camera.CameraInfo.CAMERA_FACING_FRONT;
        openCamera();
        startPreview(surface, rotation , previewCallback);
    }

    /**
     * Take a picture according to the configuration.
     */
    public synchronized void takePicture(
            CameraAgent.CameraPictureCallback callback) {
        // Reapplies the current settings and cancels any focus cycle before the capture. The
        // shutter callback is empty and callback, the last argument, receives the picture. Any
        // exception, including one from a camera that is not open, is caught and printed.
        try {
            CameraSettings parameters = null;
            parameters = cameraInstance.getSettings();
            cameraInstance.applySettings(parameters);
            cameraInstance.cancelAutoFocus();
            cameraInstance.takePicture(connectHandler, new CameraAgent.CameraShutterCallback() {

                @Override
                public void onShutter(CameraAgent.CameraProxy camera) {
                }
            }, null, null, callback);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires an open camera; there is no null check.
     */
    public void addCallbackBuffer(byte[] buffer) {
        cameraInstance.addCallbackBuffer(buffer);
    }

    /**
     * Set the focus area of the touch event.
     *
     */
    public synchronized void focusAtPoint(float x, float y, int width,
                                          int height) {
        // x and y are in the coordinates of a width x height view. Taps are ignored while no
        // camera is open, while a focus is running, or when AUTO is not supported.
        try {

            if (cameraInstance != null && !isFocusing ) {
                CameraSettings parameters = cameraInstance.getSettings();
                final CameraCapabilities cameraCapabilities = cameraInstance.getCapabilities();
                if (FocusModeUtil.isSupported(CameraCapabilities.FocusMode.AUTO,cameraCapabilities.getSupportedFocusModes())){
                    ArrayList<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                    // A single area with weight 1; computeFocusArea writes its rectangle in place.
                    focusAreas.add(new Camera.Area(new Rect(),1));
                    CameraUtil.computeFocusArea(1f, (int)x, (int)y, width, height, focusAreas.get(0).rect);
                    parameters.setFocusAreas(focusAreas);
                    parameters.setFocusMode(CameraCapabilities.FocusMode.AUTO);

                    Log.d(TAG, "mFocusArea " + " = " + focusAreas.get(0).rect);
                    // Set before applySettings, so a second tap arriving during the call is
                    // already refused.
                    isFocusing = true;
                    cameraInstance.applySettings(parameters);

                    cameraInstance.autoFocus(connectHandler, new CameraAgent.CameraAutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean b, CameraAgent.CameraProxy camera) {
                            Log.d(TAG, "onAutoFocus success = " + b);
                            // Cleared whatever the outcome; CONTINUOUS_PICTURE is restored when
                            // supported, and the focus areas are removed.
                            isFocusing = false;
                            CameraSettings parameters = cameraInstance.getSettings();
                            if (FocusModeUtil.isSupported(CameraCapabilities.FocusMode.CONTINUOUS_PICTURE,cameraCapabilities.getSupportedFocusModes())) {
                                parameters.setFocusMode(CameraCapabilities.FocusMode.CONTINUOUS_PICTURE);
                            }
                            parameters.setFocusAreas(null);
                            cameraInstance.applySettings(parameters);
                        }
                    });
                }

            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the display orientation of the camera.
     *
     * @return The display orientation.
     */
    public int getDisplayOrientation() {
        return displayOrientation;
    }

    public int getCameraId() {
        return cameraId;
    }

    /**
     * ORIENTATION_UNKNOWN gives 0. For a front sensor at 270 with the device at 90: (270 - 90 +
     * 360) % 360 = 180. For a back sensor at 90 with the device at 90: 180.
     */
    public int computeRotation(int deviceOrientationDegrees) {
        if (deviceOrientationDegrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);

        // Reverse device orientation for front-facing cameras
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation - deviceOrientationDegrees + 360) % 360;
        }

        return (info.orientation + deviceOrientationDegrees) % 360;
    }

    /**
     * Expects sizes in ascending area order, so the first pass returns the largest ratio match
     * within the limit. For example, with target 1.333, 4000x3000 is skipped as over 2000 and
     * 1920x1440 is returned.
     */
    public Size getOptimalPictureSize(List<Size> sizes, float targetRatio, int maxEdeAndHe) {
        if (sizes == null)
            return null;

        for (int i = sizes.size() - 1; i >= 0; i--) {
            Size size = sizes.get(i);
            if ((size.width()) <= maxEdeAndHe  && (size.height()) <= maxEdeAndHe ) {

                if (isRatioMatch(size,targetRatio)) {
                    Log.d(TAG, "1 getOptimalVideoSnapshotPictureSize size:" + size.width() + "x" + size.height());
                    return size;
                }
            }
        }

        // The fallback takes the closest ratio among sizes within the limit, and on a tie it keeps
        // the later, larger entry. If no size is within the limit, the last entry is returned.
        float resultRatio = Float.MAX_VALUE;
        int index = sizes.size() - 1;
        for (int i = sizes.size() - 1; i >= 0; i--) {
            Size size = sizes.get(i);

            if (size.width() <= maxEdeAndHe && size.height() <= maxEdeAndHe) {
                float currentRatio = Math.abs(((size.width() * 1.0f) / size.height())
                        - targetRatio);

                if (currentRatio < resultRatio) {
                    resultRatio = currentRatio;
                    index = i;
                }
            }
        }

        Log.d(TAG, "2 getOptimalVideoSnapshotPictureSize size:" + sizes.get(index).width() + "x" + sizes.get(index).height());
        return sizes.get(index);
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public boolean isBackCamera() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /** The opposite of isBackCamera: true after setUseFrontCamera(true). */
    public boolean isFrontCamera() {
        return !isBackCamera();
    }

    /**
     * Open the Camera.
     */
    public synchronized void openCamera() {
        // cameraOpened is set right after the open request, before onCameraOpened delivers the proxy. A
        // second call therefore returns here even if the proxy has not arrived yet.
        if (cameraOpened) {
            Log.e(TAG, "Camera is already opened");
            return;
        }

        // Failure callbacks below do nothing, so after a failed open cameraOpened stays set and
        // releaseCamera must run before another request.
        if (cameraOpener == null) {
            cameraOpener = new CameraController(context);
        }

        cameraOpener.requestCamera(cameraId, useVideoSizes,
                new CameraAgent.CameraOpenCallback() {

                    @Override
                    public void onCameraOpened(CameraAgent.CameraProxy cameraProxy) {

                        // Runs on the connect thread, outside the engine's lock.
                        cameraInstance = cameraProxy;
                        if (readyListener != null) {
                            readyListener.onCameraReady(cameraInstance);
                        }
                    }

                    @Override
                    public void onDeviceOpenFailure(int cameraId, String info){}

                    @Override
                    public void onDeviceOpenedAlready(int cameraId, String info){}

                    @Override
                    public void onCameraDisabled(int cameraId){}

                    @Override
                    public void onReconnectionFailure(CameraAgent agent, String info){}
                }, connectHandler);
        cameraOpened = true;
    }

    /**
     * Release the Camera.
     */
    public synchronized void releaseCamera() {

        if (cameraInstance != null) {

            // Detaches the preview callback before stopPreview(), so no frames arrive while the camera is
            // being torn down.
            cameraInstance.setPreviewDataCallback(null,null);

            try {
                cameraInstance.stopPreview();
            }catch (Exception e) {
                Log.e(TAG, "e:" + e);
            }
        } else {
            Log.e(TAG,"releaseCamera mCameraInstance is null");
        }

        if (cameraOpener != null) {
            // Called even when no proxy arrived; the controller is kept for the next openCamera.
            cameraOpener.closeCamera();
        }

        previewCallback = null;
        cameraInstance = null;
        cameraOpened = false;
        previewStarted = false;
        previewWidth = -1;
        previewHeight = -1;

        // Drops callbacks still queued for the closed camera, such as frames or focus results; the
        // thread keeps running for the next open.
        connectHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only changes the id: computeRotation uses it at once, while the device itself changes on the
     * next openCamera.
     */
    public void setUseFrontCamera(boolean useFrontCamera) {
        this.cameraId = useFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT :
                Camera.CameraInfo.CAMERA_FACING_BACK;
    }
}
