/*
 * Defines numeric item type codes and a list-item contract whose natural order puts the newest
 * stamp first.
 */
package com.seldeno.picent.mvp.model.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

const val TYPE_HEADER: Int = 0x01
const val TYPE_DATA = 0x01 shl 1
/**
 * Evaluates left to right as (1 shl 1) or 1, which is 3.
 */
const val TYPE_CAMERA = 0x01 shl 1  or 0x01
const val TYPE_IMAGE = 0x111
const val TYPE_VIDEO = 0x222

interface IMultiItemEntity : MultiItemEntity, Comparable<IMultiItemEntity> {

    fun getStamp(): Long

    override fun compareTo(other: IMultiItemEntity): Int {
        val result = other.getStamp() - getStamp()
        return if (result == 0L) {
            0
        } else {
            if (result > 0) {
                1
            } else {
                -1
            }
        }
    }
}
