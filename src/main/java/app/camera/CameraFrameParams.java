/*
 * Renders the camera preview with OpenGL ES 2.0 and prepares captured pictures for saving. When
 * the GL surface is created it makes an external texture, builds the drawing program and wraps the
 * texture in a SurfaceTexture. It posts that SurfaceTexture to the handler and then tells the
 * listener. On every frame it latches the newest camera image into the texture and draws it over
 * the whole view, using the transform matrix that the SurfaceTexture supplies. The camera side
 * writes into the shared FrameParams. releaseTexture must run on the GL thread to free what
 * onSurfaceCreated made.
 */
package app.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The camera screen's GL renderer. It owns the SurfaceTexture the camera previews into (handed to
 * the screen's handler as message 0 once created) and draws each camera frame over the view as the
 * camera gives it.
 */
public class CameraFrameParams implements GLSurfaceView.Renderer {
    /** The "what" of the message that hands the new SurfaceTexture to the screen (MSG_RENDER). */
    private static final int MSG_RENDER = 0;

    /**
     * Passes each vertex position through unchanged and multiplies the texture coordinate by
     * uTexMatrix, so the crop, rotation and flip reported by the SurfaceTexture are applied before
     * sampling.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 position;\n"
                    + "attribute vec4 inputTextureCoordinate;\n"
                    + "uniform mat4 uTexMatrix;\n"
                    + "varying vec2 textureCoordinate;\n"
                    + "void main() {\n"
                    + "    gl_Position = position;\n"
                    + "    textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n"
                    + "}\n";
    /**
     * A SurfaceTexture fills a GL_TEXTURE_EXTERNAL_OES texture, which only a samplerExternalOES
     * can read, and that sampler needs the external image extension declared first.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 textureCoordinate;\n"
                    + "uniform samplerExternalOES inputImageTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
                    + "}\n";
    /**
     * The four corners of clip space in triangle-strip order (bottom-left, bottom-right, top-left,
     * top-right), so two triangles cover the whole viewport.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Texture corners in the same order as VERTICES, spanning 0 to 1, so the full image maps onto
     * the quad before uTexMatrix adjusts it.
     */
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /** What the camera engine tells the renderer about the running preview. */
    public static class FrameParams {
        /**
         * Each field is volatile, so a value written on one thread is seen on another without
         * locking, but the four are not updated together as one unit.
         */
        public volatile int previewWidth;
        public volatile int previewHeight;
        public volatile int displayOrientation;
        public volatile boolean mirror;
    }

    public interface FrameParamsListener {
        void onRendererReady();

        void onLocationChanged(double latitude, double longitude);
    }

    private final Handler handler;
    private final FrameParams frameParams = new FrameParams();
    /**
     * A 4x4 column-major matrix that getTransformMatrix refills on every drawn frame.
     */
    private final float[] texMatrix = new float[16];
    /**
     * Built once as direct buffers because glVertexAttribPointer reads them on every frame.
     */
    private final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
    private final FloatBuffer texBuffer = floatBuffer(TEX_COORDS);
    private FrameParamsListener listener;
    /**
     * Null until onSurfaceCreated runs and again after releaseTexture; onDrawFrame draws nothing
     * while it is null.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * GL never hands out texture name 0, so 0 here means that no texture is allocated.
     */
    private int textureId;
    private int program;
    /**
     * Holds the caller's array itself, not a copy; release clears it.
     */
    private byte[] frameData;

    /**
     * Only the handler is kept; the context is not stored.
     */
    public CameraFrameParams(Context context, Handler handler) {
        this.handler = handler;
    }

    public void setListener(FrameParamsListener listener) {
        this.listener = listener;
    }

    public FrameParams getFrameParams() {
        return frameParams;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /** Takes the preview size and turn the engine chose. */
    public void updatePreviewSize(CameraEngine camera) {
        // The three values are written one after another, so a reader running between the writes
        // can see a new width with an old height or turn.
        frameParams.previewWidth = camera.getPreviewWidth();
        frameParams.previewHeight = camera.getPreviewHeight();
        frameParams.displayOrientation = camera.getDisplayOrientation();
    }

    /** The latest NV21 preview frame (the beauty filter's face input). */
    public void updateFrameData(byte[] data) {
        frameData = data;
    }

    // The beauty filter's switch and levels change neither the preview nor the picture.
    public void setFilterEnabled(boolean enabled) {
    }

    public void setFilterLevel(int index, float level) {
    }

    public void setFilterIntensity(float intensity) {
    }

    /**
     * The picture to save: the camera's JPEG decoded (mirrored for the front camera) and encoded
     * again at quality 100.
     */
    public byte[] applyBeauty(byte[] data, int orientation, int rotation, boolean videoSize, boolean mirror) {
        Bitmap bitmap = ImageUtils.decodeSampled(data, 1, mirror);
        if (bitmap == null) {
            // Bytes that do not decode are returned unchanged, so the caller still has the
            // camera's data to save.
            return data;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bitmap is recycled only after compress has written every byte to out.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        // Camera frames can only go into an external texture, so the new name is bound as
        // GL_TEXTURE_EXTERNAL_OES.
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // External textures have no mipmaps and only allow clamp-to-edge wrapping, so linear
        // filtering and clamping are the settings that work.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        program = buildProgram();
        // The SurfaceTexture is created on the GL thread and tied to textureId; each camera image
        // it receives becomes that texture's content after updateTexImage.
        surfaceTexture = new SurfaceTexture(textureId);
        // The texture and the program already exist when the message goes out, so frames drawn
        // after the receiver starts the preview can be shown. The message carries MSG_RENDER as
        // its what and the SurfaceTexture as its obj.
        handler.sendMessage(handler.obtainMessage(MSG_RENDER, surfaceTexture));
        // Runs on the GL thread, after the message has been queued.
        if (listener != null) {
            listener.onRendererReady();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The quad always fills this whole viewport.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The clear runs first, so frames drawn before the texture or the program exists show
        // opaque black.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The field is read once, and this one reference is used for the rest of the frame.
        SurfaceTexture texture = surfaceTexture;
        if (texture == null || program == 0) {
            return;
        }
        // updateTexImage must run on the thread that owns the GL context. It latches the newest
        // camera image, and getTransformMatrix then returns the matrix for that image.
        texture.updateTexImage();
        texture.getTransformMatrix(texMatrix);
        GLES20.glUseProgram(program);
        // Attribute locations are looked up again on every frame rather than stored.
        int position = GLES20.glGetAttribLocation(program, "position");
        int texCoord = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        GLES20.glEnableVertexAttribArray(position);
        // Two floats per vertex with a stride of 0, matching the tightly packed arrays.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // The sampler reads texture unit 0, the unit made active and bound just above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
        // Four vertices drawn as a strip make two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    /** Releases the camera texture; call on the GL thread before the surface goes away. */
    public void releaseTexture() {
        // Each object is nulled or zeroed after it is freed, so a second call does nothing and
        // onDrawFrame stops drawing.
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    /** Drops the frame kept for the filter; the GL objects go with releaseTexture. */
    public void release() {
        frameData = null;
    }

    /**
     * The shaders are deleted right after linking. GL keeps them alive while they are attached and
     * frees them with the program.
     */
    private static int buildProgram() {
        int vs = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fs = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int p = GLES20.glCreateProgram();
        GLES20.glAttachShader(p, vs);
        GLES20.glAttachShader(p, fs);
        GLES20.glLinkProgram(p);
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        return p;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Four bytes per float, so 8 floats take 32 bytes. Native byte order is used because GL
        // reads the memory directly, and the position is reset to 0 so reading starts at the first
        // value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
