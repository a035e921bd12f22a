package app.egl.config

import android.opengl.EGL14
import android.opengl.EGLContext
import app.egl.core.handle.EglContextHandle

/**
 * Wraps an [EGLContext] as an [EglResource].
 */
class EglContextWrapper @JvmOverloads constructor(context: EGLContext? = EGL14.EGL_NO_CONTEXT, eglVersion: Int = 0) :
    EglResource<EglContextHandle>(EglContextHandle(context), eglVersion) {

    companion object {
        const val FLAG_ONE: Int = 1
        const val FLAG_TWO: Int = 2
    }

    /**
     * stop goes to the base class's stop. release and finalize both go to the base class's
     * release.
     */
    override fun stop() {
        releaseBase()
    }

    // Releases the wrapped context when the object is garbage collected
    protected fun finalize() {
        destroyBase()
    }

    override fun release() {
        destroyBase()
    }

    fun releaseBase() {
        super.stop()
    }

    fun destroyBase() {
        super.release()
    }

}
