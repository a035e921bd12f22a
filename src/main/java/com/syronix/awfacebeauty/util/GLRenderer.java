/*
 * Draws a texture through a pass-through shader pair: the vertex shader multiplies each position
 * by uMVPMatrix and forwards the texture coordinate, and the fragment shader samples
 * inputImageTexture at that coordinate. init builds the program, drawTexture hands it the texture
 * and matrix, and release frees it. Because both check the field for null, a draw before init or
 * after release does nothing.
 */
package com.syronix.awfacebeauty.util;

import app.camera.GlProgram;

/**
 * Draws a 2D texture over the current viewport with a transform matrix.
 */
public class GLRenderer {
    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private GlProgram program;

    /** Builds the program; call on the GL thread. */
    public void init() {
        program = new GlProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        program.init();
    }

    public void drawTexture(int textureId, float[] matrix) {
        if (program != null) {
            program.draw(textureId, matrix);
        }
    }

    public void release() {
        if (program != null) {
            program.release();
            // Clearing the field makes a second release, and any later draw, a no-op until init
            // runs again.
            program = null;
        }
    }
}
