/*
 * Click callback with the item's position and an optional payload, null by default.
 */
package com.seldeno.picent.app.listener

/**
 * 点击事件标准接口，携带点击的当前子项的位置和一个可以自定义的回调对象（可选）
 */
interface ItemClickListener<T> {
    fun onClick(position: Int, value: T? = null)
}
