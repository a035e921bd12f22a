/*
 * Renders a still bitmap with beauty effects on a GLSurfaceView, and processRgba offers a path
 * that works on byte arrays instead. setSourceBitmap stores the picture and its size, and
 * detectFaces stores the faces found in it. setBeautyLevel sends a level to the beauty manager
 * together with those stored faces, so the manager sees only the faces from the latest detectFaces
 * call. On the GL thread, onSurfaceCreated builds the GL state and onSurfaceChanged records the
 * surface size. onDrawFrame uploads the bitmap once at that size, has the manager render the
 * effect into a texture and draws that texture to the screen.
 */
package app.beauty.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.syronix.awfacebeauty.AwBeautyManager;
import com.syronix.facesdk.FaceInfo;

import app.camera.GlProgram;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ImageRenderer implements GLSurfaceView.Renderer {

    private static final String TAG = "ImageRenderer";
    private GlProgram mProgram;
    /**
     * Identity matrix, so the program draws the beauty output without any transform.
     */
    private float[] mMVPMatrix = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };
    /**
     * Scaled copy of the source that was uploaded as the texture; it is kept until release
     * recycles it.
     */
    private Bitmap mTextureBitmap;

    /**
     * Surface size from onSurfaceChanged, used as the texture size, the size handed to the beauty
     * manager and the viewport.
     */
    private int mArcWcWidth;
    private int mArcWcHeight;
    private Bitmap mBitmap;

    private Context mContext;
    private AwBeautyManager mBeautyManager;
    private FaceInfo[] mFaceInfo;
    private int mSourceWidth;
    private int mSourceHeight;

    /**
     * -1 means no texture exists in the current GL context; onDrawFrame uploads whenever it sees a
     * negative id.
     */
    private int mTextureId = -1;

    private int mMaxTextureSize = 0;

    /**
     * 构造美颜渲染器
     *
     * @param context appContext
     */
    public ImageRenderer(Context context) {
        mContext = context;
        AwBeautyManager.setLoggable(false);
        mBeautyManager = new AwBeautyManager(context, false);
    }

    /**
     * 上传纹理
     *
     * @param bitmap 位图对象
     */
    private int uploadTexture(Bitmap bitmap) {
        // Scaling to the surface size makes the texture exactly the size of the viewport set in
        // onDrawFrame. This must run on the GL thread with a context current.
        mTextureBitmap = scaleBitmap(bitmap, mArcWcWidth, mArcWcHeight);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mTextureBitmap, 0);
        return textures[0];
    }

    private void recycleTextureBitmap() {
        if (mTextureBitmap != null) {
            mTextureBitmap.recycle();
        }
    }

    /**
     * @param bitmap 原图
     * @param width  要缩放的宽
     * @param height 要缩放的高
     * @return 缩放后的图
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null)
            return null;
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();

        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so aspect ratio is not kept: a 4000x3000 bitmap on a
        // 1080x1920 surface gets sx = 0.27 and sy = 0.64.
        float sx = width / (float) bitmapWidth;
        float sy = height / (float) bitmapHeight;
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
    }

    /**
     * 原始图像进行人脸检测
     */
    public void detectFaces(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Four bytes per pixel, the RGBA layout the detector is given.
        byte[] rgbaData = new byte[width * height * 4];
        ByteBuffer buffer = ByteBuffer.wrap(rgbaData);
        bitmap.copyPixelsToBuffer(buffer);

        // Replaces any earlier result; the new faces take effect only at the next setBeautyLevel
        // call.
        mFaceInfo = mBeautyManager.detectPicData(rgbaData, width, height);
    }

    public int getMaxTextureSize() {
        return mMaxTextureSize;
    }

    /**
     * 释放资源
     */
    public void release() {
        mBeautyManager.releaseGL();
        mBeautyManager.release();
        recycleTextureBitmap();
        if (mTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = -1;
        }
    }

    /**
     * 处理图片RGBA数据
     *
     * @param data   混合后合成好的图像数据
     * @param width  图像宽
     * @param height 图像高
     * @return 返回处理后的数据
     */
    public byte[] processRgba(byte[] data, int width, int height) {
        return mBeautyManager.processRGBA(data, width, height);
    }

    /**
     * @param ailight 美颜亮度
     */
    public void setAiLightLevel(float ailight) {
        mBeautyManager.setAILightLevel(ailight);
    }

    public void setBeautyLevel(int param, float value) {
        mBeautyManager.setBeautyLevel(param, value);
        // The stored faces and source size are sent again with every level change; until
        // detectFaces and setSourceBitmap have run they are null and 0.
        mBeautyManager.setFaceInfo(mFaceInfo, mSourceWidth, mSourceHeight);
    }

    /**
     * @param bitmap 要美颜处理的原图
     */
    public void setSourceBitmap(Bitmap bitmap) {
        mSourceWidth = bitmap.getWidth();
        mSourceHeight = bitmap.getHeight();
        mBitmap = bitmap;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            //纹理只上传一次
            if (mTextureId < 0) {
                mTextureId = uploadTexture(mBitmap);
            }
            // drawBeauty returns the texture that holds the processed image at surface size.
            int tex = mBeautyManager.drawBeauty(mTextureId, mArcWcWidth, mArcWcHeight, 0, false, false);
            // Rebinding framebuffer 0 sends the final draw to the window surface instead of any
            // framebuffer the manager left bound, and the viewport is reset for the same reason.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(0, 0, mArcWcWidth, mArcWcHeight);
            mProgram.draw(tex, mMVPMatrix);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mArcWcWidth = width;
        mArcWcHeight = height;
        mBeautyManager.setCameraInfo(1, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        IntBuffer buffer = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, buffer);
        mMaxTextureSize = buffer.get(0);

        // A new context holds none of the earlier textures, so the bitmap is uploaded again.
        mTextureId = -1;
        mBeautyManager.initGL();

        // The vertex shader passes positions through and flips the v texture coordinate, so rows
        // come out in reverse order relative to the incoming coordinates; the fragment shader
        // samples the texture unchanged.
        String vertexSharder = "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate.x = inputTextureCoordinate.x;\n" +
                "    textureCoordinate.y = 1.0 - inputTextureCoordinate.y;\n" +
                "}";

        String fragShader = "varying highp vec2 textureCoordinate;\n" +
                " \n" +
                "uniform sampler2D inputImageTexture;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}";


        mProgram = new GlProgram(vertexSharder, fragShader);
        mProgram.init();
    }
}
