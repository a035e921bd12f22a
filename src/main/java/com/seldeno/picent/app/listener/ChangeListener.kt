/*
 * Callback with no arguments for signalling that something changed.
 */
package com.seldeno.picent.app.listener

interface ChangeListener {
    fun onChange()
}
