package com.seldeno.picent.app.listener

/**
 * 用来通知状态改变的
 */
interface StateListener {

    /**
     * @param hasChanged 有没有改变
     */
    fun onStateChanged(hasChanged: Boolean, from: Int)
}
