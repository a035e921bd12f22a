/*
 * Combines a face-beauty frame renderer, face landmark detection and skin-mask segmentation into
 * one object that serves both camera preview and still images. The constructor starts an
 * orientation sensor and initializes the skin and face models, doing it on a background task when
 * a model must first be extracted. initGL on the GL thread and setCameraInfo with a positive size
 * are both needed before drawBeauty does any work, and initGL alone gates onPreviewData and
 * onPreviewSkinDetect. Preview detection feeds setFaceInfo, which sets hasFace, and drawBeauty
 * reads that flag to pick face beauty or soft beauty. processNV21 and processRGBA each build a
 * short-lived AwBeautyShot from the stored levels, while release and releaseGL undo the two init
 * phases separately.
 */
package com.syronix.awfacebeauty;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.OrientationEventListener;

import com.syronix.awfacebeauty.sensor.OrientationListener;
import com.syronix.awfacebeauty.sensor.OrientationSensor;
import com.syronix.awfacebeauty.util.FilePathUtil;
import com.syronix.awfacebeauty.util.FaceOrientationHelper;
import com.syronix.awfacebeauty.util.GLRenderer;
import com.syronix.awfacebeauty.util.ModelPathProvider;
import com.syronix.awfacebeauty.util.SkinModelProvider;
import com.syronix.awfacebeauty.util.TaskExecutor;
import com.syronix.awfacebeauty.util.TextureUtil;
import com.syronix.facesdk.AwFaceDetectApi;
import com.syronix.facesdk.FaceInfo;
import com.syronix.skinmask.AwSkinMaskApi;

/**
 * 美颜算法+肤质分割算法综合封装类
 */
public class AwBeautyManager {

    /**
     * 是否是lite版
     */
    private boolean isLite;
    /**
     * license
     */
    private String license;
    /**
     * Application上下文，避免内存泄漏
     */
    private Context mContext;
    /**
     * 美颜帧处理器
     */
    private AwBeautyFrame mAwBeautyFrame;
    /**
     * 是否完成初始化
     */
    private boolean isInited = false;
    /**
     * 人脸方向，用于人脸检测及肤质分割
     */
    private int mFaceOri = 1;
    /**
     * 重力感应器
     */
    private OrientationSensor accelerometer;
    /**
     * 默认美颜参数
     */
    private static float[] DEFAULT_LEVELS = new float[]{0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0f, 0f, 0f,
                                                        0.5f, 0.5f, 0f, 0.5f, 0.5f, 0.5f, 0.5f, 0f, 0f, 0f, 0f};
    /**
     * 当前美颜参数
     */
    private float[] mLevels = new float[DEFAULT_LEVELS.length];
    /**
     * 日志开关
     */
    private static boolean LOGGABLE = false;

    /**
     * Values that drawBeauty's ori understands; any other value, ROTATE_0 included, leaves the
     * rotation part of the draw matrix as identity.
     */
    public static final int ROTATE_0   = 0;
    public static final int ROTATE_90  = 90;
    public static final int ROTATE_180 = 180;
    public static final int ROTATE_270 = 270;

    /**
     * 美颜中间纹理（0 -- 人脸美颜结果，1 -- 最终输出）
     */
    private int[] mStickerId = new int[2];
    /**
     * 用于图形处理的frame buffer对象
     */
    private int[] mFrameBuffers = new int[2];
    /**
     * 预览尺寸
     */
    private int mTextureW, mTextureH;
    /**
     * 是否需要重置纹理
     */
    private boolean resetTex = false;
    /**
     * 图片绘制器
     */
    private GLRenderer mRender;
    /**
     * 当前Camera ID
     */
    private int mCurrentCameraId;
    /**
     * 是否检测到人脸
     */
    private boolean hasFace = false;
    /**
     * 人脸检测句柄
     */
    private int mFaceHandle = -1;
    /**
     * mIdentity is filled once in the constructor and passed to the beauty frame draw calls, while
     * matrix is scratch space rebuilt on every drawBeauty pass.
     */
    private float[] mIdentity = new float[16];
    private float[] matrix = new float[16];

    /**
     * 肤质分割算法处理器
     */
    private Handler mSkinHandle;
    /**
     * Reusable copy of the latest preview frame read by the skin thread; it is reallocated only
     * when the frame length changes.
     */
    private byte[] mSkinData;
    /**
     * 是否正在检测肤质
     */
    private boolean mSkinDetecting = false;
    /**
     * Kept here because every AwBeautyShot built by the still-image paths starts fresh and must be
     * given the same light level that the preview uses.
     */
    private float mAILightLevel = 0.0f;

////////////////////////////////////////////////静态参数//////////////////////////////////////////

    /**
     * 人脸检测器
     */
    private static FaceDetector mFaceDetector = new FaceDetector() {
        @Override
        public void destroy(int handle) {
            AwFaceDetectApi.destroy(handle);
        }

        @Override
        public int init(String modelPath, int faceNum, String license) {
            // Every detector handle here is created with a fixed second argument of 9, the same
            // value used for the temporary handles made in detectPicData, processNV21 and
            // processRGBA.
            return AwFaceDetectApi.init(modelPath, 9, faceNum, license);
        }

        @Override
        public FaceInfo[] detectBuffer(int handle, byte[] data, int width, int height, int orientation) {
            // The preview path passes a fixed 4 and the sensor-derived orientation, while the
            // still paths call AwFaceDetectApi.detectPicData with orientation 0.
            return AwFaceDetectApi.detectBuffer(handle, data, width, height, 4, orientation, 1, false);
        }

        @Override
        public boolean isAvailable() {
            // The built-in detector reports itself available unconditionally; nothing in this
            // class reads this method.
            return true;
        }
    };
    /**
     * 肤质分割掩码尺寸
     */
    private static final int SKIN_PRECISION = 112;
    /**
     * 日志TAG
     */
    public static final String TAG = AwBeautyManager.class.getSimpleName();

    /**
     * 构造函数
     * @param context     上下文
     * @param isLite      是否是lite版
     */
    public AwBeautyManager(Context context, boolean isLite) {
        // With no explicit path, the license is looked up as a fixed file name in FilePathUtil's
        // base directory.
        this(context, isLite, FilePathUtil.getBaseDir(context) + "/" + "AW_FaceBeauty_License.data");
    }

    /**
     * 构造函数
     * @param context     上下文
     * @param isLite      是否是lite版
     * @param licensePath license路径
     */
    public AwBeautyManager(Context context, boolean isLite, String licensePath) {
        // 初始化默认美颜参数
        for (int i = 0; i < mLevels.length; i++) {
            // mLevels is a private copy, so later setBeautyLevel calls never alter DEFAULT_LEVELS,
            // which type 22 restores from.
            mLevels[i] = DEFAULT_LEVELS[i];
        }

        this.isLite = isLite;
        this.license = licensePath;
        // Only the application context is kept, so the manager does not hold on to an Activity.
        mContext = context.getApplicationContext();
        // -1 marks a texture as not yet allocated; onInit and drawBeauty test for it to allocate
        // lazily on the GL thread.
        mStickerId[0] = mStickerId[1] = -1;

        accelerometer = new OrientationSensor(mContext);
        accelerometer.setListener(new OrientationListener() {
            @Override
            public void onRotationChanged(int ori) {
                // Each sensor change is turned into an angle relative to the current camera and
                // then into the orientation code that detectBuffer and segmentMask receive; until
                // the first callback mFaceOri keeps its starting value of 1.
                int _ori = getJpegRotation(ori);
                mFaceOri = FaceOrientationHelper.convert(_ori);
            }
        });
        accelerometer.start();

        initSdk(mContext, licensePath);

        // mIdentity must hold the identity before drawBeauty passes it to the face and soft beauty
        // draws.
        Matrix.setIdentityM(mIdentity, 0);
    }

    /**
     * 依据重力感应方向计算JPEG旋转角度
     */
    private int getJpegRotation(int rotation) {
        int ret = 0;
        // An unknown device orientation yields 0.
        if (rotation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            CameraInfo info = new CameraInfo();
            Camera.getCameraInfo(mCurrentCameraId, info);
            if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                // Front camera example: sensor orientation 270 with device rotation 90 gives (270
                // - 90 + 360) % 360 = 180; a back camera at 90 with rotation 90 gives (90 + 90) %
                // 360 = 180.
                ret = (info.orientation - rotation + 360) % 360;
            } else {
                // back-facing
                ret = (info.orientation + rotation) % 360;
            }
        }
        return ret;
    }

    /**
     * 初始化算法模块，线程
     */
    private synchronized void initSdk(Context context, String licensePath) {

        // 初始化肤质分割算法
        AwSkinMaskApi.setThreadNum(4);
        AwSkinMaskApi.setMNNForwardType(0);
        AwSkinMaskApi.setBlurEffectParams(8, 180);
        AwSkinMaskApi.setLogable(LOGGABLE);

        // With the model already present, skin init runs synchronously; otherwise extraction and
        // init run on TaskExecutor, so segmentation may not be ready when the constructor returns.
        if (SkinModelProvider.isModelReady(context)) {
            int ret = AwSkinMaskApi.init(SkinModelProvider.getModelPath(context), SKIN_PRECISION);
            if (LOGGABLE) Log.e(TAG, "AwBeautyManager skin init : " + ret);
        } else {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    new SkinModelProvider().extractModel(context);
                    int ret = AwSkinMaskApi.init(SkinModelProvider.getModelPath(context), SKIN_PRECISION);
                    if (LOGGABLE) Log.e(TAG, "AwBeautyManager skin init : " + ret);
                }
            });
        }

        // 初始化人脸检测，模型未就绪时先在后台拷贝模型
        if (ModelPathProvider.isModelReady(context)) {
            if (mFaceDetector != null) {
                // The persistent handle allows up to 3 faces and is stored in mFaceHandle, which
                // preview detection and release use.
                mFaceHandle = mFaceDetector.init(ModelPathProvider.getModelPath(context), 3, licensePath);
            }
            if (LOGGABLE) Log.i(TAG, "AwBeautyManager face init : " + mFaceHandle);
        } else {
            // Until this background task finishes, mFaceHandle stays -1, and the still-image paths
            // create their own temporary handles instead.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    new ModelPathProvider().extractModel(context);
                    if (mFaceDetector != null) {
                        mFaceHandle = mFaceDetector.init(ModelPathProvider.getModelPath(context), 3, licensePath);
                    }
                    if (LOGGABLE) Log.i(TAG, "AwBeautyManager face init : " + mFaceHandle);
                }
            });
        }

        // isInited becomes true at once, before any background extraction and init has completed.
        isInited = true;
    }

    /**
     * 纹理分配，需要确保在GLES线程
     */
    private void onInit() {

        // 生活美颜需要额外的纹理
        if (mStickerId[0] == -1) {

            // Generates both framebuffers but only the first texture, sized to the preview size
            // mTextureW x mTextureH; the second texture is sized separately in drawBeauty.
            mFrameBuffers = new int[2];
            GLES20.glGenFramebuffers(2, mFrameBuffers, 0);

            mStickerId[0] = TextureUtil.createTexture(GLES20.GL_TEXTURE_2D);
            TextureUtil.allocateTexture(mStickerId[0], GLES20.GL_TEXTURE_2D, mTextureW, mTextureH);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mStickerId[0], 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        }
    }

    /**
     * 重置纹理，需要确保在GLES线程上调用
     */
    private synchronized void resetTexture() {
        // Deletes both framebuffers and both textures and returns both ids to -1, so the next
        // drawBeauty reallocates them at the current sizes; it issues GL calls and must run on the
        // GL thread.
        if (mStickerId[0] != -1) {
            GLES20.glDeleteFramebuffers(2, mFrameBuffers, 0);
            GLES20.glDeleteTextures(2, mStickerId, 0);
            mStickerId[0] = mStickerId[1] = -1;
        }
        resetTex = false;
    }

    /**
     * 设置人脸检测器
     * @param detector 人脸检测器 FaceDetector
     */
    public static void setFaceInfoDetector(FaceDetector detector) {
        // A null argument is ignored, so the static detector, shared by every instance, is never
        // null.
        if (detector != null) {
            mFaceDetector = detector;
        }
    }

    /**
     * 设置日志开关
     * @param loggable 日志开关
     */
    public static void setLoggable(boolean loggable) {
        // Static, so the switch affects every instance and the constructor's skin logging setting.
        LOGGABLE = loggable;
    }

    /**
     * 检测图片
     * @param rgbData   RGB数据流
     * @param width     图片宽
     * @param height    图片高
     */
    public FaceInfo[] detectPicData(byte[] rgbData, int width, int height) {
        synchronized (this) {
            // 生活美颜没准备好
            if (mAwBeautyFrame == null && isInited) {
                Log.e(TAG, "AwBeautyManager detectPicData error : not initialized.");
                return null;
            }
            int handle = mFaceHandle;
            boolean noFace = false;
            // Without a persistent handle, a temporary one is created for this call only and
            // destroyed at the end, leaving mFaceHandle back at -1.
            if (handle == -1) {
                handle = mFaceHandle = AwFaceDetectApi.init(ModelPathProvider.getModelPath(mContext), 9, 3, license);
                noFace = true;
            }
            // This call goes to AwFaceDetectApi directly, so a detector installed with
            // setFaceInfoDetector is not used here.
            FaceInfo[] retList = AwFaceDetectApi.detectPicData(handle, rgbData, width, height, 4 * 2, 0, 1, false);
            // Besides passing faces to the beauty frame, this updates hasFace, which the next
            // drawBeauty acts on.
            setFaceInfo(retList, width, height);

            byte[] facemask = null;
            // The mask is always SKIN_PRECISION x SKIN_PRECISION (112 x 112), whatever the image
            // size.
            facemask = AwSkinMaskApi.segmentMask(rgbData, width, height, 4 * 2, 0, SKIN_PRECISION, SKIN_PRECISION);
            synchronized (this) {
                if (mAwBeautyFrame != null) {
                    mAwBeautyFrame.setMask(facemask, SKIN_PRECISION, SKIN_PRECISION);
                }
            }

            if (noFace) {
                AwFaceDetectApi.destroy(handle);
                mFaceHandle = -1;
            }

            return retList;
        }
    }

    /**
     * GL上绘制，texture的格式为2D
     * @param inTexId    要改变渲染方向的纹理
     * @param texW       输出纹理宽
     * @param texH       输出纹理高
     * @param ori        要改变的渲染方向参数
     * @param flipH      水平镜像
     * @param flipV      垂直镜像
     */
    public synchronized int drawBeauty(int inTexId, int texW, int texH, int ori, boolean flipH, boolean flipV) {
        // Until initGL has run and setCameraInfo has given a positive size, the input texture is
        // returned untouched.
        if (mAwBeautyFrame == null || mTextureW <= 0 || mTextureH <= 0) {
            Log.e(TAG, "AwBeautyManager drawBeauty error : not initialized.");
            return inTexId;
        }
        // resetTex is raised by setCameraInfo, so a preview size change frees the old textures
        // here, on the GL thread.
        if (resetTex) {
            resetTex = false;
            resetTexture();
        }

        // 需要的纹理
        onInit();
        int intermediateTex = -1;
        // The output texture uses the texW x texH passed in and is allocated only once per reset,
        // so a new texW or texH without a setCameraInfo call keeps the old allocation.
        if (mStickerId[1] == -1) {
            mStickerId[1] = TextureUtil.createTexture(GLES20.GL_TEXTURE_2D);
            TextureUtil.allocateTexture(mStickerId[1], GLES20.GL_TEXTURE_2D, texW, texH);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[1]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mStickerId[1], 0);
        }
        if (LOGGABLE) Log.d(TAG, "AwBeautyManager drawBeauty id : " + mStickerId[0] + "," + mStickerId[1] + ", face : " + hasFace);

        // Only when the last detection found a face does the two-pass face beauty run; otherwise a
        // single soft beauty pass is used.
        if (hasFace) {
            // 第一次绘制：将输入纹理按预览方向绘制到mStickerId[0]，并进行人脸美颜
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
            GLES20.glViewport(0, 0, mTextureW, mTextureH);
            Matrix.setIdentityM(matrix, 0);
            // The first-pass matrix is rotation times flip, and the second-pass matrix is flip
            // times inverse rotation; since a flip applied twice is identity, their product is
            // identity, so for ori 90 the result returns to the input orientation.
            switch (ori) { // 根据预览渲染方向旋转
                case ROTATE_90:
                    Matrix.rotateM(matrix, 0, 90f, 0f, 0f, 1f);
                    break;
                case ROTATE_180:
                    Matrix.rotateM(matrix, 0, 180f, 0f, 0f, 1f);
                    break;
                case ROTATE_270:
                    Matrix.rotateM(matrix, 0, -90f, 0f, 0f, 1f);
                    break;
            }
            // 倒叙（先旋转后镜像或翻转）
            Matrix.scaleM(matrix, 0, flipH ? -1f : 1f, flipV ? -1f : 1f, 1f);
            mRender.drawTexture(inTexId, matrix);
            // Face beauty is applied in place on mStickerId[0] through framebuffer 0, at preview
            // size, with the identity matrix.
            mAwBeautyFrame.drawFaceBeautyFrame(mStickerId[0], mIdentity, mTextureW, mTextureH, mTextureW, mTextureH, mFrameBuffers[0], 1f);

            // 第二次绘制：mStickerId[1]保存最终的美颜画面（将mStickerId[0]恢复方向后绘制到mStickerId[1]上）
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[1]);
            GLES20.glViewport(0, 0, texW, texH);
            Matrix.setIdentityM(matrix, 0);
            Matrix.scaleM(matrix, 0, flipH ? -1f : 1f, flipV ? -1f : 1f, 1f);
            switch (ori) { // 恢复预览渲染方向
                case ROTATE_90:
                    Matrix.rotateM(matrix, 0, -90f, 0f, 0f, 1f);
                    break;
                case ROTATE_180:
                    Matrix.rotateM(matrix, 0, 180f, 0f, 0f, 1f);
                    break;
                case ROTATE_270:
                    Matrix.rotateM(matrix, 0, 90f, 0f, 0f, 1f);
                    break;
            }
            // 呈现第一次渲染后的美颜结果
            mRender.drawTexture(mStickerId[0], matrix);
        } else {
            // Soft beauty renders straight from the input texture into framebuffer 1, which owns
            // mStickerId[1].
            mAwBeautyFrame.drawSoftBeautyFrame(inTexId, mIdentity, texW, texH, texW, texH, mFrameBuffers[1], 1f);
        }

        // The returned id is mStickerId[1] in both branches; it stays owned by the manager and is
        // deleted on the next reset or on releaseGL.
        intermediateTex = mStickerId[1];
        return intermediateTex;
    }

    /**
     * 初始化GL资源，需要在GL线程主动调用
     * @return true 初始化成功
     */
    public synchronized boolean initGL() {
        // Repeat calls create nothing new and only report the existing frame's status.
        if (mAwBeautyFrame != null) {
            return mAwBeautyFrame.isInitOK();
        }
        mRender = new GLRenderer();
        mRender.init();

        mAwBeautyFrame = new AwBeautyFrame(isLite, license);
        // Input is treated as a GL_TEXTURE_2D texture, matching what drawBeauty expects.
        mAwBeautyFrame.setUseOES(false);

        return mAwBeautyFrame.isInitOK();
    }

    /**
     * 检测预览帧中的人脸信息
     * @param rgbData   RGB数据流
     * @param width     图片宽
     * @param height    图片高
     */
    public void onPreviewData(byte[] rgbData, int width, int height) {
        if (mAwBeautyFrame == null || rgbData == null) {
            return;
        }
        // 视频检测
        FaceInfo[] retList = null;
        if (mFaceDetector != null) {
            // The orientation comes from the sensor listener through mFaceOri.
            retList = mFaceDetector.detectBuffer(mFaceHandle, rgbData, width, height, mFaceOri);
        }
        // A null or empty result clears hasFace, so the next drawBeauty falls back to soft beauty.
        setFaceInfo(retList, width, height);
    }

    /**
     * 预览帧肤质检测，在后台线程处理
     * @param rgbData   RGB数据流
     * @param imgWidth  图片宽
     * @param imgHeight 图片高
     */
    public void onPreviewSkinDetect(final byte[] rgbData, final int imgWidth, final int imgHeight) {
        if (mAwBeautyFrame == null || rgbData == null) {
            return;
        }

        // The skin thread is started on the first call and quit in release.
        if (mSkinHandle == null) {
            // 肤质检测，采用线程模式处理
            final HandlerThread mSkinThread = new HandlerThread("syronix-skindetect");
            mSkinThread.start();
            mSkinHandle = new Handler(mSkinThread.getLooper());
        }

        // 避免重复分配内存
        if (mSkinData == null || mSkinData.length != rgbData.length) {
            mSkinData = new byte[rgbData.length];
        }

        // A frame arriving while a segmentation is still in progress is dropped, so at most one
        // job is pending at a time.
        if (mSkinDetecting == false) {
            // 肤质图拷贝
            mSkinDetecting = true;
            // Copying lets the caller reuse its own buffer once this method returns.
            System.arraycopy(rgbData, 0, mSkinData, 0, rgbData.length);

            mSkinHandle.post(new Runnable() {
                @Override
                public void run() {
                    // mFaceOri is read when the job runs, not when the frame was posted.
                    byte[] facemask = AwSkinMaskApi.segmentMask(mSkinData, imgWidth, imgHeight, 4, mFaceOri, SKIN_PRECISION, SKIN_PRECISION);
                    if (mAwBeautyFrame != null) {
                        mAwBeautyFrame.setMask(facemask, SKIN_PRECISION, SKIN_PRECISION);
                    }
                    // Clearing the flag lets the next preview frame post a new job.
                    mSkinDetecting = false;
                }
            });
        }
    }

    /**
     * 处理NV21图片
     * @param rgbData   NV21数据流
     * @param width     图片宽
     * @param height    图片高
     */
    public synchronized byte[] processNV21(byte[] rgbData, int width, int height) {
        if (isInited == false) {
            Log.e(TAG, "AwBeautyManager error : not initialized.");
            return rgbData;
        }
        boolean noFace = false;
        int handle = mFaceHandle;
        // Same temporary-handle pattern as detectPicData: created for this call and destroyed
        // before segmentation.
        if (mFaceHandle == -1) {
            handle = mFaceHandle = AwFaceDetectApi.init(ModelPathProvider.getModelPath(mContext), 9, 3, license);
            noFace = true;
        }

        // A new shot is built for every image and released at the end, so all 22 levels and the
        // light level are copied in each time.
        AwBeautyShot mBeautyShot = new AwBeautyShot(isLite, license);
        for (int i = 0; i < mLevels.length; i++) {
            mBeautyShot.setBeautyLevel(i, mLevels[i]);
        }
        mBeautyShot.setAILightLevel(mAILightLevel);

        FaceInfo[] retList = AwFaceDetectApi.detectPicData(handle, rgbData, width, height, 4, 0, 1, false);
        if (retList != null && retList.length > 0) {
            AwFaceInfo[] faceInfoList = new AwFaceInfo[retList.length];
            for (int i = 0; i < retList.length; i++) {
                AwFaceInfo mFaceInfo = new AwFaceInfo();
                // Every face is passed with gender 1 and points taken from the detector result.
                mFaceInfo.gender = 1;
                mFaceInfo.pointItemCount = retList[i].points.length;
                mFaceInfo.facePoints = retList[i].points;
                mFaceInfo.imgWidth = width;
                mFaceInfo.imgHeight = height;
                faceInfoList[i] = mFaceInfo;
            }
            mBeautyShot.setFaceInfo(faceInfoList);
        } else {
            mBeautyShot.setFaceInfo(null);
        }

        // 释放临时创建的人脸检测句柄
        if (noFace) {
            AwFaceDetectApi.destroy(handle);
            mFaceHandle = -1;
        }

        // The mask is taken with orientation 0, matching the detection call above.
        byte[] facemask = AwSkinMaskApi.segmentMask(rgbData, width, height, 4, 0, SKIN_PRECISION, SKIN_PRECISION);
        mBeautyShot.setMask(facemask, SKIN_PRECISION, SKIN_PRECISION);
        // The processed buffer from the shot is what the caller gets back.
        byte[] retBuf = mBeautyShot.processNv21(rgbData, width, height);
        mBeautyShot.release();

        return retBuf;
    }

    /**
     * 处理图片rgba
     * @param rgbData   RGB数据流
     * @param width     图片宽
     * @param height    图片高
     */
    public synchronized byte[] processRGBA(byte[] rgbData, int width, int height) {
        if (isInited == false) {
            Log.e(TAG, "AwBeautyManager error : not initialized.");
            return rgbData;
        }

        boolean noFace = false;
        int handle = mFaceHandle;
        // Same temporary-handle pattern as processNV21, released before segmentation.
        if (mFaceHandle == -1) {
            handle = mFaceHandle = AwFaceDetectApi.init(ModelPathProvider.getModelPath(mContext), 9, 3, license);
            noFace = true;
        }

        AwBeautyShot mBeautyShot = new AwBeautyShot(isLite, license);
        for (int i = 0; i < mLevels.length; i++) {
            mBeautyShot.setBeautyLevel(i, mLevels[i]);
        }
        mBeautyShot.setAILightLevel(mAILightLevel);

        // Unlike processNV21, detection and segmentation here both pass 4 * 2 as the format
        // argument.
        FaceInfo[] retList = AwFaceDetectApi.detectPicData(handle, rgbData, width, height, 4 * 2, 0, 1, false);
        if (retList != null && retList.length > 0) {
            AwFaceInfo[] faceInfoList = new AwFaceInfo[retList.length];
            for (int i = 0; i < retList.length; i++) {
                AwFaceInfo mFaceInfo = new AwFaceInfo();
                mFaceInfo.gender = 1;
                mFaceInfo.pointItemCount = retList[i].points.length;
                mFaceInfo.facePoints = retList[i].points;
                mFaceInfo.imgWidth = width;
                mFaceInfo.imgHeight = height;
                faceInfoList[i] = mFaceInfo;
            }
            mBeautyShot.setFaceInfo(faceInfoList);
        } else {
            mBeautyShot.setFaceInfo(null);
        }

        // 释放临时创建的人脸检测句柄
        if (noFace) {
            AwFaceDetectApi.destroy(handle);
            mFaceHandle = -1;
        }

        byte[] facemask = AwSkinMaskApi.segmentMask(rgbData, width, height, 4 * 2, 0, SKIN_PRECISION, SKIN_PRECISION);
        mBeautyShot.setMask(facemask, SKIN_PRECISION, SKIN_PRECISION);
        // Returns the shot's ARGB output; the shot is released right after.
        byte[] retBuf = mBeautyShot.processArgb(rgbData, width, height);
        mBeautyShot.release();

        return retBuf;
    }

    /**
     * 释放资源，确保和initSDK()成对使用
     */
    public synchronized void release() {
        // 人脸检测
        if (mFaceDetector != null) {
            mFaceDetector.destroy(mFaceHandle);
        }

        // 肤质检测线程退出
        if (mSkinHandle != null) {
            // quitSafely lets messages already due run before the looper stops; a new thread is
            // created if preview skin detection resumes.
            mSkinHandle.getLooper().quitSafely();
            mSkinHandle = null;
        }
        mSkinData = null;

        // After uninit, skin segmentation needs a new manager, because initSdk runs only from the
        // constructor.
        AwSkinMaskApi.uninit();

        accelerometer.stop();
        accelerometer.setListener(null);
        // The sensor is dropped here, so setCameraInfo must not be called after release.
        accelerometer = null;

        mContext = null;
        isInited = false;
        mSkinDetecting = false;
    }

    /**
     * 释放资源，确保和initGL()成对使用
     */
    public synchronized void releaseGL() {

        // 生活美颜
        if (mAwBeautyFrame != null) {
            mAwBeautyFrame.release();
            mAwBeautyFrame = null;
        }

        // Frees both framebuffers and textures, so releaseGL must run on the GL thread.
        resetTexture();

        if (mRender != null) {
            mRender.release();
            mRender = null;
        }
    }

    /**
     * 设置灯光效果
     * @param level 灯光效果级别
     */
    public synchronized void setAILightLevel(float level) {
        // AI美妆
        if (mAwBeautyFrame != null) {
            mAwBeautyFrame.setAILightLevel(level);
        }
        // Stored even without a beauty frame, so the still-image paths still see it.
        mAILightLevel = level;
        if (LOGGABLE) Log.i(TAG, "AwBeautyManager setAILightLevel level : " + level);
    }

    /**
     * 设置美颜效果级别
     * @param type  效果类型
     * @param level 效果级别
     */
    public synchronized void setBeautyLevel(int type, float level) {
        // AI美颜
        if (mAwBeautyFrame != null) {
            // The frame receives type and level unchanged, type 22 included.
            mAwBeautyFrame.setBeautyLevel(type, level);
        }
        // type为22时统一设置前8项，其余项恢复默认值
        if (type == 22) {
            // Example: type 22 with level 0.8 sets indices 0 to 7 to 0.8 and resets indices 8 to
            // 21 to their defaults, such as index 11 back to 0.5.
            for (int i = 0; i < 8; i++) {
                mLevels[i] = level;
            }
            // 恢复其余部分
            for (int i = 8; i < DEFAULT_LEVELS.length; i++) {
                mLevels[i] = DEFAULT_LEVELS[i];
            }
        } else {
            // Other types index mLevels directly, so valid types are 0 to 21.
            mLevels[type] = level;
        }

        if (LOGGABLE) Log.i(TAG, "AwBeautyManager setBeautyLevel type : " + type + ", level : " + level);
    }

    /**
     * 设置当前相机ID及预览分辨率
     * @param cameraId      相机ID
     * @param texW          宽
     * @param texH          高
     */
    public void setCameraInfo(int cameraId, int texW, int texH) {

        // The camera id must be set first because getJpegRotation reads it.
        mCurrentCameraId = cameraId;
        int _ori = getJpegRotation(accelerometer.getRotation());
        mFaceOri = FaceOrientationHelper.convert(_ori);
        mTextureW = texW;
        mTextureH = texH;
        // No GL calls happen here; the flag makes the next drawBeauty rebuild textures on the GL
        // thread at the new size.
        resetTex = true;

        if (LOGGABLE) Log.d(TAG, "AwBeautyManager setCameraInfo id : " + cameraId + ", preview : " + texW + "x" + texH);
    }

    /**
     * 设置人脸识别后，生活美颜人脸等参数
     * @param retList 人脸信息
     * @param imgW    指定的宽
     * @param imgH    指定的高
     */
    public synchronized void setFaceInfo(FaceInfo[] retList, int imgW, int imgH) {
        // Before initGL this does nothing, so hasFace keeps its previous value.
        if (mAwBeautyFrame == null) return;
        // 生活美颜信息
        if (retList != null && retList.length > 0) {
            AwFaceInfo[] faceInfoList = new AwFaceInfo[retList.length];
            for (int i = 0; i < retList.length; i++) {
                AwFaceInfo mFaceInfo = new AwFaceInfo();
                mFaceInfo.gender = 1;
                mFaceInfo.pointItemCount = retList[i].points.length;
                // The detector's point array is passed by reference, not copied.
                mFaceInfo.facePoints = retList[i].points;
                mFaceInfo.imgWidth = imgW;
                mFaceInfo.imgHeight = imgH;
                faceInfoList[i] = mFaceInfo;
            }
            mAwBeautyFrame.setFaceInfo(faceInfoList);
            // hasFace is read by drawBeauty to choose the face beauty path.
            hasFace = true;

            if (LOGGABLE) Log.d(TAG, "AwBeautyManager detectFace : " + imgW + "x" + imgH + ", face size : " + faceInfoList.length);
        } else {
            mAwBeautyFrame.setFaceInfo(null);
            hasFace = false;

            if (LOGGABLE) Log.d(TAG, "AwBeautyManager detectFace : " + imgW + "x" + imgH + ", no face.");
        }
    }
}
