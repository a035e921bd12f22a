/*
 * Decodes the file at its absolute path into a Bitmap, giving null when it cannot be decoded or
 * decoding throws.
 */
@file:JvmName("BitmapFileKt")
package com.seldeno.picent.app.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

fun File.decodeBitmap(): Bitmap? {
    return try { BitmapFactory.decodeFile(this.absolutePath) } catch (e: Exception) { null }
}
