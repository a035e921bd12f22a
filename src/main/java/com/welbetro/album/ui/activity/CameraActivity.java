/*
 * A camera capture screen that opens a CameraEngine onto the SurfaceTexture of a GL renderer,
 * shows its preview with optional filters, and turns a shutter press into a saved photo. Preview
 * frames are copied on arrival and handed to the renderer on a render thread. Captured JPEG data
 * goes to the presenter on a work thread, and the observer from getResultObserver opens a preview
 * screen whose OK result is forwarded to this activity's caller. initView must run initCamera
 * before setupFilterGroup so the renderer exists before filters are applied. The camera starts in
 * onResume only when camera permission is held and stops in onPause.
 */
package com.welbetro.album.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintProperties;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.ui.activity.ViewPhotoActivity;
import com.seldeno.picent.mvp.ui.widget.AspectFrameLayout;
import com.android.ex.camera2.portability.CameraAgent;
import com.bumptech.glide.Glide;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.app.base.BaseAlbumActivity2;
import com.welbetro.album.presenter.CameraPresenter;
import com.welbetro.album.ui.widget.SuperRadioGroup;

import app.mvp.contract.TextRecognitionContract;
import app.camera.CameraEngine;
import app.camera.CameraFrameParams;
import app.camera.OrientationDetector;
import app.camera.OrientationListener;
import app.constants.LevelTable;
import app.ui.device.CameraPermissionHelper;
import app.di.component.CameraComponent2;

import io.reactivex.Observer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the text-recognition view contract so the presenter can deliver save results through
 * getResultObserver, and implements the frame-available listener so renderFrame can register it on
 * the preview texture.
 */
public class CameraActivity extends BaseAlbumActivity2<CameraPresenter> implements TextRecognitionContract.TextRecognitionView, SurfaceTexture.OnFrameAvailableListener {
    /**
     * Tag for the DebugLog entries written when a capture starts and when it succeeds.
     */
    public static final String LOG_TAG = "拍照保存";

    /**
     * Intent extra key: start sets it to true, createIntent leaves it out, and readIntentExtras
     * then reads false, so only start opens the front camera first.
     */
    private static final String EXTRA_FROM_SHORTCUT = "param1";

    @BindView(R.id.gl_surface_view)
    GLSurfaceView mGLSurfaceView;
    @BindView(R.id.afl_camera_layout)
    AspectFrameLayout mAspectFrameLayout;
    @BindView(R.id.vg_camera_take)
    ViewGroup mVgTake;
    @BindView(R.id.vg_camera_gallery)
    ViewGroup mVgGallery;
    @BindView(R.id.vg_camera_face_layer)
    ViewGroup mVgFaceLayer;
    @BindView(R.id.rg_camera_filter)
    SuperRadioGroup mRgFilter;
    @BindView(R.id.iv_camera_beauty)
    ImageView mIvBeauty;
    @BindView(R.id.vg_camera_no_permission)
    ViewGroup mVgNoPermission;
    @BindView(R.id.tv_camera_permission_info1)
    TextView mTvPermissionInfo1;
    @BindView(R.id.tv_camera_permission_info2)
    TextView mTvPermissionInfo2;
    @BindView(R.id.iv_camera_gallery_cover)
    ImageView mIvGalleryCover;
    @BindView(R.id.iv_camera_location)
    ImageView mIvLocation;

    /**
     * Set to null in onDestroy, which is what the null check in cameraReadyCallback relies on to
     * skip a late ready event.
     */
    private CameraEngine camera;
    private OrientationDetector orientationListener;
    private CameraFrameParams cameraRenderer;
    private CameraHandler cameraHandler;
    private Handler workHandler;
    private Handler renderHandler;
    private boolean fromShortcut;
    /**
     * Latest device rotation from orientationCallback; it is passed to openCamera and switchCamera
     * and decides whether the captured width and height are swapped.
     */
    private int orientation;
    /**
     * Mirrors whether setBeautyMode(true) is in effect, so the back key closes the panel before it
     * leaves the screen.
     */
    private boolean beautyPanelShown; // 是否展示滤镜
    /**
     * Selected filter, 0 for none and 1 to 5 for a row of LevelTable.LEVELS; a non-zero value also
     * tells the presenter that a filter was active at capture.
     */
    private int filterIndex;

    // 上一帧尚未交给渲染器处理完时，丢弃新到的预览帧
    private boolean frameBusy = false;

    /**
     * Volatile because onTakePicture, onPause and the result observer all write it.
     */
    private volatile boolean canTakePicture = true;
    /**
     * Reused copy of the latest preview frame; it is reallocated only when the incoming frame
     * length changes.
     */
    private byte[] frameBuffer;

    /**
     * Lets the front-camera filter preselection in onBeautyClicked happen only once per activity
     * instance.
     */
    private boolean firstBeautyClick = true;

    /**
     * Receives the result of the photo preview screen; on RESULT_OK the same code and data are
     * passed to this activity's caller and the screen closes, while any other result leaves the
     * camera open.
     */
    private final ActivityResultLauncher<Intent> previewLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        setResult(result.getResultCode(), result.getData()); // 转发
                        finish();
                    }
                }
            }
    );

    /**
     * Only records the rotation; nothing is redrawn or reopened when it changes.
     */
    private final OrientationListener orientationCallback = new OrientationListener() {
        @Override
        public void onOrientationChanged(int rotation) {
            orientation = rotation;
        }
    };

    /**
     * Runs on the UI thread the same open sequence as renderFrame, using the renderer's own
     * SurfaceTexture.
     */
    private final CameraEngine.CameraReadyListener cameraReadyCallback = new CameraEngine.CameraReadyListener() {
        @Override
        public void onCameraReady(final CameraAgent.CameraProxy camera) {
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    // Guards against a ready event that arrives after onDestroy has set camera to
                    // null, or before initCamera has built the renderer.
                    if (CameraActivity.this.camera == null || cameraRenderer == null) {
                        return;
                    }

                    // Frame parameters must be set before openCamera so the camera opens with the
                    // renderer's settings.
                    CameraActivity.this.camera.setFrameParams(cameraRenderer.getFrameParams());
                    CameraActivity.this.camera.openCamera(
                            cameraRenderer.getSurfaceTexture(),
                            orientation,
                            frameCallback
                    );

                    // The preview size is known only after opening; layout and render sizes are
                    // updated only when both sides are positive, which avoids dividing by zero in
                    // updatePreviewAspect.
                    if (CameraActivity.this.camera.getPreviewWidth() > 0
                            && CameraActivity.this.camera.getPreviewHeight() > 0) {
                        // 调整预览布局宽高
                        updatePreviewAspect();

                        // 设置渲染宽高
                        cameraRenderer.updatePreviewSize(CameraActivity.this.camera);
                    }
                }
            });
        }
    };

    /**
     * Drops incoming frames while an earlier one is still queued for the renderer, so at most one
     * frame waits on the render thread at a time.
     */
    private final CameraAgent.CameraPreviewDataCallback frameCallback = new CameraAgent.CameraPreviewDataCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, final CameraAgent.CameraProxy camera) {
            if (frameBusy) {
                return;
            }
            frameBusy = true;
            // For example, if the preview size changes and frames grow in length, the next frame
            // allocates a new buffer of the new length, while frames of equal length reuse the old
            // array.
            if (frameBuffer == null || frameBuffer.length != data.length) {
                frameBuffer = new byte[data.length];
            }
            // The frame is copied so the renderer works on this activity's buffer rather than on
            // the array owned by the camera callback.
            System.arraycopy(data, 0, frameBuffer, 0, data.length);
            renderHandler.post(new Runnable() {
                @Override public void run() {
                    cameraRenderer.updateFrameData(frameBuffer);
                    // Cleared only after the renderer has consumed the buffer, so the next frame
                    // cannot overwrite frameBuffer while updateFrameData is reading it.
                    frameBusy = false;
                }
            });
        }
    };

    /**
     * Works out the output size, saves the picture on the work thread, then restarts the preview
     * on the UI thread.
     */
    private final CameraAgent.CameraPictureCallback pictureCallback = new CameraAgent.CameraPictureCallback() {
        @Override
        public void onPictureTaken(final byte[] jpegData, Image imageData, CameraAgent.CameraProxy camera, TotalCaptureResult result) {
            // When orientation is 90 (90 % 180 != 0), a 4000 by 3000 picture is reported as width
            // 3000 and height 4000; at 0 or 180 the camera's own width and height are kept.
            int w, h;
            // 设备横置时交换宽高
            if (CameraActivity.this.orientation % 180 != 0) {
                w = CameraActivity.this.camera.getPictureHeight();
                h = CameraActivity.this.camera.getPictureWidth();
            } else {
                w = CameraActivity.this.camera.getPictureWidth();
                h = CameraActivity.this.camera.getPictureHeight();
            }

            DebugLog.logInfo(LOG_TAG, "拍摄成功");

            // 在工作线程中保存图片
            final int width = w;
            final int height = h;
            // Saving runs on the work thread so the camera callback thread is not held up; the
            // flags passed are whether a filter is active, whether the front camera is in use, and
            // true.
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPresenter.onRecognized(cameraRenderer, jpegData, width, height, filterIndex != 0, CameraActivity.this.camera.isFrontCamera(), true);
                }
            });

            // 重新开启预览
            runOnUiThread(new Runnable() {
                // The preview is stopped and then started again so that preview frames resume
                // after the capture.
                @Override public void run() {
                    CameraActivity.this.camera.stopPreview();
                    CameraActivity.this.camera.startPreview();
                }
            });
        }
    };

    public static Intent createIntent(Context context) {
        return new Intent(context, CameraActivity.class);
    }

    /**
     * Creates the two background threads, the orientation detector, the camera engine and the GL
     * renderer, in the order that later callbacks need them.
     */
    private void initCamera() {
        // 创建工作线程
        HandlerThread workThread = new HandlerThread("handler-thread");
        // workHandler runs photo saving; renderHandler feeds preview frames to the renderer. Both
        // loopers are quit in onDestroy.
        workThread.start();
        workHandler = new Handler(workThread.getLooper());

        cameraHandler = new CameraHandler(this);
        HandlerThread renderThread = new HandlerThread("handler-thread");
        renderThread.start();
        renderHandler = new Handler(renderThread.getLooper());

        // 实例化设备方向感应器
        orientationListener = new OrientationDetector(this);
        // The detector made here is not started; onResume replaces it with a new started one.
        orientationListener.setListener(orientationCallback);

        // 实例化相机引擎
        camera = new CameraEngine(getApplicationContext());
        // Chooses the front camera only when the activity was launched through start.
        camera.setUseFrontCamera(fromShortcut);
        camera.setReadyListener(cameraReadyCallback);

        // 初始化GLSurfaceView
        mGLSurfaceView.setEGLContextClientVersion(2);
        // The renderer receives cameraHandler, whose MSG_RENDER messages call renderFrame with a
        // SurfaceTexture.
        cameraRenderer = new CameraFrameParams(this, cameraHandler);
        cameraRenderer.setListener(new CameraFrameParams.FrameParamsListener() {
            @Override
            public void onRendererReady() {
                // 渲染器就绪后重新应用当前滤镜
                applyFilter(filterIndex, true);
            }

            @Override
            public void onLocationChanged(double latitude, double longitude) { }
        });
        // The renderer is set before the render mode, since GLSurfaceView requires setRenderer
        // before setRenderMode.
        mGLSurfaceView.setRenderer(cameraRenderer);
        // With on-demand rendering the view draws only when onFrameAvailable calls requestRender,
        // one draw for each new camera frame.
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mGLSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (camera != null) {
                    // Every touch event, including moves, asks the camera to focus at the touch
                    // point, scaled against the view's measured width and its height.
                    camera.focusAtPoint(event.getX(), event.getY(), mGLSurfaceView.getMeasuredWidth(), mGLSurfaceView.getHeight());
                }
                // Returning true consumes the whole gesture, so the view keeps receiving the later
                // events of the same touch.
                return true;
            }
        });
    }

    /**
     * A missing intent, or a missing extra, leaves fromShortcut false.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            fromShortcut = getIntent().getBooleanExtra(EXTRA_FROM_SHORTCUT, false);
        }
    }

    /**
     * Handles the result of every permission request made on this screen, including a request for
     * location alone.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override public void onActivityResult(Map<String, Boolean> result) {
                    // Two parallel strings are built, permission names and their outcomes, only
                    // for the event sent at the end; a permission absent from this request adds
                    // nothing to either.
                    StringBuilder app_operation = new StringBuilder();
                    StringBuilder app_operation_result = new StringBuilder();

                    Boolean writeStorage = result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (writeStorage != null) {
                        app_operation.append("存储");
                        app_operation_result.append(writeStorage ? "成功" : "失败");
                    }

                    Boolean accessFineLocation = result.get(Manifest.permission.ACCESS_FINE_LOCATION);
                    if (accessFineLocation != null) {
                        app_operation.append(" 地理位置");
                        app_operation_result.append(accessFineLocation ? " 成功" : " 失败");

                        // A granted location permission hides the location icon here with
                        // makeGone, while onResume hides it with makeInvisible.
                        if (accessFineLocation) {
                            ViewKt.makeGone(mIvLocation);
                        } else {
                            ViewKt.setVisible(mIvLocation);
                        }
                    }

                    Boolean camera = result.get(Manifest.permission.CAMERA);
                    if (camera != null) {
                        app_operation.append(" 拍照");
                        app_operation_result.append(camera ? " 成功" : " 失败");

                        // Recreating the activity reruns initView and onResume, which start the
                        // camera now that permission is held; a denial leaves the current instance
                        // running.
                        if (camera) {
                            recreate();
                        }
                    }

                    // The toast is built first, then the no-permission panel is refreshed, and the
                    // event is sent last.
                    showMissingPermissionsToast();
                    refreshPermissionState();

                    EventTracker.onEventInternal(
                            "",
                            CameraActivity.this,
                            "take_photo_page_permission",
                            "permission_content", app_operation.toString(),
                            "result", app_operation_result.toString()
                    );
                }

                // Lists only permissions the helper reports as permanently denied, since those can
                // no longer be requested here and must be granted in the settings.
                private void showMissingPermissionsToast() {
                    StringBuilder msg = new StringBuilder();
                    msg.append("请前往设置界面授予“相册大师”");

                    // The prefix is kept so the toast can be skipped when no denied permission was
                    // appended.
                    String prefix = msg.toString();

                    // 相机权限
                    if (CameraPermissionHelper.isPermissionPermanentlyDenied(CameraActivity.this, Manifest.permission.CAMERA)) {
                        msg.append("相机权限");
                    }

                    // 存储权限
                    if (CameraPermissionHelper.isPermissionPermanentlyDenied(CameraActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Separators depend on what came before: with camera and location denied,
                        // the message reads prefix, camera text, the conjunction, then location
                        // text; with storage alone, there is no separator.
                        if (msg.indexOf("相机权限") != -1) {
                            msg.append("、");
                        }
                        msg.append("存储权限");
                    }

                    // 位置权限
                    if (CameraPermissionHelper.isPermissionPermanentlyDenied(CameraActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // The conjunction goes before location whenever either earlier permission
                        // was appended.
                        if (msg.indexOf("相机权限") != -1 || msg.indexOf("存储权限") != -1) {
                            msg.append("及");
                        }
                        msg.append("位置权限");
                    }

                    // Nothing is shown when no permission is permanently denied, even if some were
                    // refused this time.
                    if (!msg.toString().equals(prefix)) {
                        ToastUtil.showToast(CameraActivity.this, msg.toString());
                    }
                }
            }
    );

    /**
     * 刷新无权限提示，返回是否已有相机权限
     */
    private boolean refreshPermissionState() {
        // Only the camera permission decides the return value; missing storage or location only
        // adds lines to the panel text.
        boolean p = CameraPermissionHelper.hasCameraPermission(this);

        if (!p) {
            ViewKt.setVisible(mVgNoPermission);

            StringBuilder s1 = new StringBuilder("启用相机访问权限");
            StringBuilder s2 = new StringBuilder("允许访问即可拍摄照片");

            // 存储权限
            if (!CameraPermissionHelper.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Each missing permission extends both lines, so the title and the explanation
                // always name the same permissions.
                s1.append("、存储权限");
                s2.append("、存储照片");
            }

            // 位置权限
            if (!CameraPermissionHelper.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                s1.append("\n及地理位置权限");
                s2.append("\n以及对照片进行地点分类");
            }

            mTvPermissionInfo1.setText(s1);
            mTvPermissionInfo2.setText(s2);
        } else {
            // 如果权限存在，隐藏占位View
            ViewKt.makeGone(mVgNoPermission);
        }

        return p;
    }

    /**
     * Connects the filter radio group to applyFilter and then loads the gallery cover image.
     */
    private void setupFilterGroup() {
        mRgFilter.setOnCheckedChangeListener(new SuperRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SuperRadioGroup group, int checkedId) {
                // Radio ids map to indexes 1 to 5; any other id, including the button for no
                // filter, gives 0.
                switch (checkedId) {
                    case R.id.rb_camera_filter1:
                        filterIndex = 1;
                        break;
                    case R.id.rb_camera_filter2:
                        filterIndex = 2;
                        break;
                    case R.id.rb_camera_filter3:
                        filterIndex = 3;
                        break;
                    case R.id.rb_camera_filter4:
                        filterIndex = 4;
                        break;
                    case R.id.rb_camera_filter5:
                        filterIndex = 5;
                        break;
                    default:
                        filterIndex = 0;
                        break;
                }
                // Passing false skips checking a radio button, since the user has just picked one.
                applyFilter(filterIndex, false);
            }
        });

        // The cover is loaded once here and again in each onResume.
        loadGalleryCover();
    }

    /**
     * 应用滤镜
     * @param index 0为原始
     */
    private void applyFilter(int index, boolean fromOutter) {
        // Callers other than the radio group pass true so the checked button is brought in line
        // with the index; an index above 5 checks nothing.
        if (fromOutter) {
            switch (index) {
                case 0:
                    mRgFilter.check(R.id.rb_camera_filter0);
                    break;
                case 1:
                    mRgFilter.check(R.id.rb_camera_filter1);
                    break;
                case 2:
                    mRgFilter.check(R.id.rb_camera_filter2);
                    break;
                case 3:
                    mRgFilter.check(R.id.rb_camera_filter3);
                    break;
                case 4:
                    mRgFilter.check(R.id.rb_camera_filter4);
                    break;
                case 5:
                    mRgFilter.check(R.id.rb_camera_filter5);
                    break;
            }
        }

        // Index 0 only turns the filter off and leaves the earlier levels in the renderer.
        if (index == 0) {
            cameraRenderer.setFilterEnabled(false);
        } else {
            cameraRenderer.setFilterEnabled(true);

            // Index n reads row n - 1 of the table, so index 1 uses row 0.
            final int[] levels = LevelTable.LEVELS[index - 1];
            // The first 22 entries of the row are levels, each divided by 100; an entry of 50
            // becomes 0.5F.
            for (int i = 0; i < 22; i++) {
                cameraRenderer.setFilterLevel(i, levels[i] / 100F);
            }
            // The last entry of the row is the overall intensity, scaled by 100 the same way.
            cameraRenderer.setFilterIntensity(levels[levels.length - 1] / 100F);
        }
    }

    /**
     * Sizes the preview frame to the camera's preview ratio, taking display rotation into account.
     */
    private void updatePreviewAspect() {
        final int previewWidth = camera.getPreviewWidth();
        final int previewHeight = camera.getPreviewHeight();
        final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();

        // At rotation 0 or 270 the ratio is height over width, so a 1920 by 1080 preview gives
        // 1080 / 1920 = 0.5625; at 90 or 180 it is 1920 / 1080, about 1.78.
        if (display.getRotation() == Surface.ROTATION_0) {
            mAspectFrameLayout.setAspectRatio((double)previewHeight / previewWidth);
        } else if (display.getRotation() == Surface.ROTATION_270) {
            mAspectFrameLayout.setAspectRatio((double)previewHeight / previewWidth);
        } else {
            mAspectFrameLayout.setAspectRatio((double)previewWidth / previewHeight);
        }
    }

    /**
     * 设置/取消 美颜模式
     */
    private void setBeautyMode(boolean beauty) {
        // The beauty layout shows the face layer and filter group, hides the gallery button, and
        // shrinks the shutter to 46 dp with 5 dp padding.
        if (beauty) {
            mIvBeauty.setImageResource(R.drawable.ic_camera_filter_close);
            ViewKt.makeGone(mVgGallery);
            ViewKt.setVisible(mVgFaceLayer);
            ViewKt.setVisible(findViewById(R.id.group_camera_filter));

            // 调整按钮尺寸
            new ConstraintProperties(mVgTake)
                    .constrainWidth((int) getResources().getDimension(R.dimen.dp46))
                    .constrainHeight((int) getResources().getDimension(R.dimen.dp46))
                    .apply();
            // Padding goes with the new size so the shutter's inner image keeps its proportion.
            mVgTake.setPadding(
                    (int) getResources().getDimension(R.dimen.dp5),
                    (int) getResources().getDimension(R.dimen.dp5),
                    (int) getResources().getDimension(R.dimen.dp5),
                    (int) getResources().getDimension(R.dimen.dp5)
            );
        } else {
            // The normal layout shows the gallery button again, hides the filter panels, and sets
            // the shutter back to 66 dp with 7 dp padding.
            mIvBeauty.setImageResource(R.mipmap.ic_camera_filter);
            ViewKt.setVisible(mVgGallery);
            ViewKt.makeGone(mVgFaceLayer);
            ViewKt.makeGone(findViewById(R.id.group_camera_filter));

            // 调整按钮尺寸
            new ConstraintProperties(mVgTake)
                    .constrainWidth((int) getResources().getDimension(R.dimen.dp66))
                    .constrainHeight((int) getResources().getDimension(R.dimen.dp66))
                    .apply();
            mVgTake.setPadding(
                    (int) getResources().getDimension(R.dimen.dp7),
                    (int) getResources().getDimension(R.dimen.dp7),
                    (int) getResources().getDimension(R.dimen.dp7),
                    (int) getResources().getDimension(R.dimen.dp7)
            );
        }
    }

    // 加载图库封面
    private void loadGalleryCover() {
        // The cover comes from whatever path AlbumUtils.getLatestVideoPath returns, and the null
        // check skips the load if the view is not bound.
        if (mIvGalleryCover != null) {
            Glide.with(this)
                    .load(AlbumUtils.getLatestVideoPath(this))
                    .into(mIvGalleryCover);
        }
    }

    /**
     * Used for the shortcut launch: it sets the extra that makes the screen open on the front
     * camera, and plays a bottom-enter animation; a null activity does nothing.
     */
    public static void start(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra(EXTRA_FROM_SHORTCUT, true);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.anim_activity_bottom_enter, R.anim.anim_activity_current_exit);
        }
    }

    /**
     * Both outcomes clear canTakePicture so the shutter works again; a saved path opens the
     * preview screen through previewLauncher, and an error shows a failure toast.
     */
    @Override public Observer<String> getResultObserver() {
        return new BaseObserver<String>() {
            @Override public void onNext(@NonNull String path) {
                super.onNext(path);
                canTakePicture = true;
                Intent intent = CameraPreviewActivity.createIntent(CameraActivity.this, path);
                previewLauncher.launch(intent);
            }

            @Override public void onError(@NonNull Throwable e) {
                super.onError(e);
                canTakePicture = true;
                ToastUtil.showToast(CameraActivity.this, "拍摄失败");
            }
        };
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_camera2;
    }

    @Override
    protected int getStatusBarColor() {
        return 3;
    }

    /**
     * initCamera has to run before setupFilterGroup, because filter changes call into the renderer
     * that initCamera creates.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        readIntentExtras();
        initCamera();
        setupFilterGroup();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CameraComponent2
                .builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }

    /**
     * Called from CameraHandler for MSG_RENDER; a null texture is ignored.
     */
    public void renderFrame(SurfaceTexture texture) {
        if (texture == null) {
            return;
        }
        // Registering this activity means each new camera frame ends in onFrameAvailable and
        // triggers a redraw.
        texture.setOnFrameAvailableListener(this);
        // Frame parameters are applied before opening, in the same order as in
        // cameraReadyCallback.
        camera.setFrameParams(cameraRenderer.getFrameParams());
        camera.openCamera(texture, orientation, frameCallback);

        // The layout and render sizes are updated only once the camera reports a positive preview
        // size.
        if (camera.getPreviewWidth() > 0 && camera.getPreviewHeight() > 0) {
            // 调整预览布局宽高
            updatePreviewAspect();

            // 设置渲染宽高
            cameraRenderer.updatePreviewSize(camera);
        }
    }

    @OnClick(2131297050)
    public void onBackClicked() {
        finish();
        overridePendingTransition(0, R.anim.anim_activity_bottom_exit);
    }

    @Override
    public void onBackPressed() {
        // An open filter panel is closed first, so the user needs a second back press to leave.
        if (beautyPanelShown) {
            setBeautyMode(false);
            beautyPanelShown = false;
        } else {
            super.onBackPressed();
            overridePendingTransition(0, R.anim.anim_activity_bottom_exit);
        }
    }

    @OnClick(R.id.iv_camera_beauty)
    public void onBeautyClicked() {
        // Only the first time the panel is opened on the front camera is filter 1 preselected;
        // later openings keep the current choice.
        if (camera.isFrontCamera() && !beautyPanelShown && firstBeautyClick) {
            mRgFilter.check(R.id.rb_camera_filter1);
            firstBeautyClick = false;
        }

        // The flag is flipped before setBeautyMode so the two always agree.
        beautyPanelShown = !beautyPanelShown;
        setBeautyMode(beautyPanelShown);
    }

    @OnClick(2131298961)
    public void onCameraPermissionsOpen() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        // Only permissions not yet granted are requested, so the result map covers just these.
        List<String> list = new ArrayList<>();

        if (!CameraPermissionHelper.hasCameraPermission(this)) {
            list.add(Manifest.permission.CAMERA);
        }

        if (!CameraPermissionHelper.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!CameraPermissionHelper.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        permissionLauncher.launch(list.toArray(new String[0]));
    }

    @OnClick(2131296454)
    public void onCameraSwitch() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }

        // The current orientation goes to switchCamera so the new camera opens with the right
        // rotation.
        camera.switchCamera(cameraRenderer.getSurfaceTexture(), orientation);

        // The front camera forces a filter and opens the panel when none is set; the back camera
        // closes the panel but keeps filterIndex.
        if (camera.isFrontCamera()) {
            if (filterIndex == 0) {
                filterIndex = 1;
                applyFilter(1, true);
            }
            beautyPanelShown = true;
            setBeautyMode(true);
        } else {
            beautyPanelShown = false;
            setBeautyMode(false);
        }

        // 埋点：点击切换相机
        EventTracker.onEventInternal("", this, "take_photo_page_flip_click");
    }

    @Override
    protected void onDestroy() {
        // The handler reference is cleared first, so a message still queued can no longer reach
        // renderFrame.
        super.onDestroy();

        cameraHandler.clearActivity();
        // quitSafely lets work already queued finish before each thread ends.
        workHandler.getLooper().quitSafely();
        renderHandler.getLooper().quitSafely();
        // The listener is removed before release so onRendererReady cannot call applyFilter
        // afterwards.
        cameraRenderer.setListener(null);
        cameraRenderer.release();
        camera.setReadyListener(null);
        // Nulling camera makes cameraReadyCallback and the touch listener skip any later calls.
        camera = null;
    }

    @Override public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // One redraw is requested for each new texture frame, matching the on-demand render mode.
        mGLSurfaceView.requestRender();
    }

    @OnClick(R.id.vg_camera_gallery)
    public void onGalleryClicked() {
        startActivity(ViewPhotoActivity.newIntent(this));
    }

    @OnClick(2131297054)
    public void onLocationPermissionOpen() {
        // A permanently denied permission can only be granted in the settings, so a toast is shown
        // instead of a request.
        if (CameraPermissionHelper.isPermissionPermanentlyDenied(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ToastUtil.showToast(this, "请前往设置界面授予“相册大师”位置权限");
        } else {
            permissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The preview is stopped before the threads and the GL surface are torn down.
        camera.stopPreview();

        // The detector is stopped and dropped here; onResume creates a new one.
        if (orientationListener != null) {
            orientationListener.stop();
            orientationListener.setListener(null);
            orientationListener = null;
        }
        // Tasks still queued are removed from both handlers, including any pending frame update
        // and any photo save not yet started.
        workHandler.removeCallbacksAndMessages(null);
        renderHandler.removeCallbacksAndMessages(null);
        // Both flags are reset because callbacks that would have cleared them may have just been
        // removed.
        frameBusy = false;
        canTakePicture = true;
        // The texture is released on the GL thread, queued before onPause pauses that thread.
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override public void run() {
                cameraRenderer.releaseTexture();
            }
        });
        // The surface is released here and made again by onResume.
        mGLSurfaceView.onPause(); // 关闭surface
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 埋点：进入拍摄界面
        EventTracker.onEventInternal("", this, "take_photo_page_show");

        // 获取拍照权限成功，则开启相机
        if (refreshPermissionState()) {
            // The GL view, the orientation detector and the preview are started only with camera
            // permission; without it, onPause and onResume leave the no-permission panel in place.
            mGLSurfaceView.onResume();
            // A new detector is needed because onPause nulled the old one.
            orientationListener = new OrientationDetector(this);
            orientationListener.setListener(orientationCallback);
            orientationListener.start();
            // The camera can be null only after onDestroy has run.
            if (camera != null) {
                camera.startPreview();
            }
        }

        // 地理位置权限
        if (CameraPermissionHelper.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Here the location icon is hidden with makeInvisible, so it keeps its place in the
            // layout.
            ViewKt.makeInvisible(mIvLocation);
        } else {
            ViewKt.setVisible(mIvLocation);
        }

        // 刷新最近一张图标
        loadGalleryCover();
    }

    @OnClick({R.id.vg_camera_take})
    public void onTakePicture() {
        // Repeated taps are dropped first; the event below is sent for every tap that passes this
        // check, even when a capture is still running.
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        // canTakePicture blocks another capture until getResultObserver reports a saved path or a
        // failure, or until onPause resets it.
        if (canTakePicture) {
            // The flag is cleared before takePicture, so a second tap during the call cannot start
            // another capture.
            canTakePicture = false;
            camera.takePicture(pictureCallback);
            DebugLog.logInfo(LOG_TAG, "开始拍摄");
        }
        EventTracker.onEventInternal("", this, "take_photo_page_shoot_click");
    }

    /**
     * Created on the UI thread in initCamera, so its messages run there; it holds the activity
     * weakly so a queued message does not keep the activity alive.
     */
    public static class CameraHandler extends Handler {
        public static final int MSG_RENDER = 0; // 更新texture

        /**
         * Cleared in onDestroy, after which every message is ignored.
         */
        private final WeakReference<CameraActivity> activityRef;

        public CameraHandler(CameraActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void clearActivity() {
            activityRef.clear();
        }

        @Override
        public void handleMessage(Message msg) {
            final int what = msg.what;

            // A cleared or collected activity drops the message without an error.
            final CameraActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (what) {
                case MSG_RENDER: {
                    activity.renderFrame((SurfaceTexture) msg.obj);
                    break;
                }
                default:
                    // Only MSG_RENDER is handled; any other code throws.
                    throw new RuntimeException("unknown msg " + what);
            }
        }
    }
}
