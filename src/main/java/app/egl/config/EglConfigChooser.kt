/*
 * Builds an EGL attribute list and asks EGL for one matching framebuffer config. The config has
 * 8-bit RGBA channels, supports window and pbuffer surfaces, and renders with ES2, or with ES2
 * plus ES3. buildConfigAttributes makes the key/value list that chooseConfig passes to
 * eglChooseConfig. chooseConfig returns the first match wrapped in an EglConfigHandle, or null.
 */
package app.egl.config

import android.opengl.EGL14
import android.opengl.EGLConfig
import app.egl.core.handle.EglAlphaSize
import app.egl.core.handle.EglBlueSize
import app.egl.core.handle.EglConfigHandle
import app.egl.core.handle.EglDisplayHandle
import app.egl.core.handle.EglES2Bit
import app.egl.core.handle.EglES3Bit
import app.egl.core.handle.EglGreenSize
import app.egl.core.handle.EglNone
import app.egl.core.handle.EglPBufferBit
import app.egl.core.handle.EglRedSize
import app.egl.core.handle.EglRenderableType
import app.egl.core.handle.EglSurfaceType
import app.egl.core.handle.EglWindowBit

open class EglConfigChooser {
    /**
     * Finds a suitable EGLConfig.
     * @param eglDisplay EglDisplay to use
     * @param eglVersion - this basically means 2 or 3
     * @param withRecordableAndroidSurface - whether this is for recording
     */
    fun chooseConfig(
        eglDisplay: EglDisplayHandle,
        eglVersion: Int,
        withRecordableAndroidSurface: Boolean
    ): EglConfigHandle? {
        val attributes = buildConfigAttributes(eglVersion, withRecordableAndroidSurface)
        // Sized 1, so only the first match is wrapped; if the call succeeds with zero matches, the
        // slot stays null and null is returned.
        val configs = Array<EglConfigHandle?>(1, { null })
        val numConfigs = IntArray(1)
        val configArray = arrayOfNulls<EGLConfig>(1)
        // With offsets 0 and config size 1, at most one config lands in configArray, and the match
        // count goes to numConfigs.
        val success = EGL14.eglChooseConfig(
            eglDisplay.nativeDisplay,
            attributes,
            0,
            configArray,
            0,
            1,
            numConfigs,
            0
        )
        if (success) {
            for (i in configs.indices) {
                val config = configArray[i]
                configs[i] = if (config == null) null else EglConfigHandle(config)
            }
        }
        if (!success) {
            "Unable to find RGB8888 / $eglVersion EGLConfig"
            return null
        }
        return configs[0]
    }

    fun buildConfigAttributes(
        eglVersion: Int,
        withRecordableAndroidSurface: Boolean
    ): IntArray {
        // Version 3 or higher ORs both bits, so 3 gives ES2|ES3; 2 or lower gives only ES2.
        val rs = if (eglVersion >= 3) EglES2Bit or EglES3Bit else EglES2Bit

        // Attribute/value pairs; when not recording, the extra pair becomes EglNone, 0, which ends
        // the list before its last entry.
        return intArrayOf(
            EglRedSize, 8,
            EglGreenSize, 8,
            EglBlueSize, 8,
            EglAlphaSize, 8,
            EglSurfaceType, EglWindowBit or EglPBufferBit,
            EglRenderableType, rs,
            if (withRecordableAndroidSurface) RecordableAndroidBit else EglNone,
            if (withRecordableAndroidSurface) 1 else 0,
            EglNone
        )
    }

    companion object {
        // Attribute requesting a recordable surface
        private const val RecordableAndroidBit = 0x3142
    }
}
