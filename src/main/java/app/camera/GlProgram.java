/*
 * Draws one 2D texture over the whole viewport through a program built from the given shader
 * sources. The constructor only stores the sources. init, called on the GL thread, compiles and
 * links them and caches the attribute and uniform handles. draw then uses those handles on each
 * call, and release deletes the program. init must run before draw, because draw relies on the
 * cached handles.
 */
package app.camera;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A GL program that draws one 2D texture over the whole viewport. The shaders name the vertex
 * attributes "position" and "inputTextureCoordinate" and the sampler "inputImageTexture"; an
 * optional "uMVPMatrix" uniform receives the matrix given to draw.
 */
public class GlProgram {
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /**
     * The sources are only kept here because compiling needs a current GL context, which init has
     * and the constructor may not.
     */
    private final String vertexShader;
    private final String fragmentShader;
    private final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
    private final FloatBuffer texBuffer = floatBuffer(TEX_COORDS);
    private int program;
    private int positionHandle;
    private int texCoordHandle;
    private int samplerHandle;
    /**
     * The value is -1 when the shader declares no uMVPMatrix, because that is what
     * glGetUniformLocation returns for a missing name.
     */
    private int mvpHandle;

    public GlProgram(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** Compiles and links; call on the GL thread. */
    public void init() {
        int vs = compile(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fs = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        // The shaders are deleted once linked. GL frees them together with the program.
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        positionHandle = GLES20.glGetAttribLocation(program, "position");
        texCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        samplerHandle = GLES20.glGetUniformLocation(program, "inputImageTexture");
        mvpHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
    }

    public void draw(int textureId, float[] mvpMatrix) {
        GLES20.glUseProgram(program);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
        // The matrix is uploaded only when the shader has the uniform and a matrix is given.
        // Otherwise the uniform keeps whatever value the program last held.
        if (mvpHandle >= 0 && mvpMatrix != null) {
            GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvpMatrix, 0);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // A plain GL_TEXTURE_2D is bound here, not an external texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(samplerHandle, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        // The texture is unbound afterwards, so later texture calls do not change this one.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void release() {
        // The guard makes a second release do nothing; draw after release needs init again.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Four bytes per float in native order, with the position reset to 0 so GL reads from the
        // first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
