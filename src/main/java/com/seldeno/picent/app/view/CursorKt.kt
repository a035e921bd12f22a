/*
 * Extension helpers that read a column of the cursor's current row by its name; getColumnIndex
 * gives -1 for an unknown name.
 */
@file:JvmName("CursorKt")
package com.seldeno.picent.app.view

import android.database.Cursor

fun Cursor.getBlobColumn(key:String) = getBlob(getColumnIndex(key))

fun Cursor.getIntColumn(key:String):Int{
    return getInt(getColumnIndex(key))
}

fun Cursor.getLongColumn(key: String):Long{
    return getLong(getColumnIndex(key))
}

fun Cursor.getStringColumn(key:String) = getString(getColumnIndex(key))
