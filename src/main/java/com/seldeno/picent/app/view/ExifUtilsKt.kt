/*
 * Converts between EXIF orientation codes, rotation degrees and a correcting Matrix:
 * orientationToMatrix turns a stored code into mirror and rotation steps, readRotationDegrees
 * reads a file's rotation, and toExifOrientation maps degrees plus a mirror flag back to a code.
 * Unknown codes give an identity matrix, an unreadable file gives 0, and unmatched degrees give
 * ORIENTATION_UNDEFINED.
 */
@file:JvmName("ExifUtilsKt")
package com.seldeno.picent.app.view

import android.graphics.Matrix
import android.util.Log
import androidx.exifinterface.media.ExifInterface

private const val TAG = "ExifUtils"

/**
 * 根据 EXIF 方向值给出用于校正图片方向的 [Matrix]
 */
fun orientationToMatrix(orientation: Int): Matrix {
    val matrix = Matrix()
    // Scaling and rotation act about the origin, so the mapped content moves to negative
    // coordinates; for example postScale(-1, 1) sends the point (100, 0) to (-100, 0).
    when (orientation) {
        // 正确
        ExifInterface.ORIENTATION_UNDEFINED,
        ExifInterface.ORIENTATION_NORMAL -> {
        }

        // 上下镜像
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
            matrix.postScale(1F, -1F)
        }

        // 左右镜像
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
            matrix.postScale(-1F, 1F)
        }

        ExifInterface.ORIENTATION_ROTATE_180 -> {
            matrix.postRotate(180F)
        }

        // 左右镜像后顺时针 270 度
        ExifInterface.ORIENTATION_TRANSPOSE -> {
            // postRotate runs after postScale, so the mirror is applied first and the rotation
            // second.
            matrix.postScale(-1F, 1F)
            matrix.postRotate(270F)
        }
        // 左右镜像后顺时针 90 度
        ExifInterface.ORIENTATION_TRANSVERSE -> {
            matrix.postScale(-1F, 1F)
            matrix.postRotate(90F)
        }
        // 顺时针 90度
        ExifInterface.ORIENTATION_ROTATE_90 -> {
            matrix.postRotate(90F)
        }

        // 顺时针 270 度
        ExifInterface.ORIENTATION_ROTATE_270 -> {
            matrix.postRotate(270F)
        }
        else -> {
            // An unknown code is only logged, and the identity matrix is still returned.
            Log.e(TAG, "Invalid orientation: $orientation")
        }
    }
    return matrix
}

/**
 * 读取[url] 路径下图片的旋转角度值
 */
fun readRotationDegrees(url: String): Int {
    // Any failure to open or parse the file, such as a missing path, returns 0, the same as an
    // unrotated image.
    val exifInterface = try {
        ExifInterface(url)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    if (exifInterface == null) {
        return 0
    }
    return exifInterface.rotationDegrees
}

fun toExifOrientation(degrees: Int, mirrored: Boolean): Int {
    // Only exactly 0, 90, 180 and 270 match; any other value, such as -90 or 360, falls through to
    // ORIENTATION_UNDEFINED.
    return when {
        degrees == 0 && !mirrored -> ExifInterface.ORIENTATION_NORMAL
        degrees == 0 && mirrored -> ExifInterface.ORIENTATION_FLIP_HORIZONTAL
        degrees == 180 && !mirrored -> ExifInterface.ORIENTATION_ROTATE_180
        degrees == 180 && mirrored -> ExifInterface.ORIENTATION_FLIP_VERTICAL
        degrees == 270 && mirrored -> ExifInterface.ORIENTATION_TRANSVERSE
        degrees == 90 && !mirrored -> ExifInterface.ORIENTATION_ROTATE_90
        degrees == 90 && mirrored -> ExifInterface.ORIENTATION_TRANSPOSE
        degrees == 270 && mirrored -> ExifInterface.ORIENTATION_ROTATE_270
        degrees == 270 && !mirrored -> ExifInterface.ORIENTATION_ROTATE_270
        else -> ExifInterface.ORIENTATION_UNDEFINED
    }
}
