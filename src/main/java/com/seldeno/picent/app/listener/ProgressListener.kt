/*
 * Callback pair reporting a float progress value and text messages separately.
 */
package com.seldeno.picent.app.listener

interface ProgressListener {
    fun onProgress(progress: Float)
    fun onMessage(message: String)
}
