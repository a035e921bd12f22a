/*
 * These checks accept null: a null input counts as empty or blank, so every not-empty check
 * returns false for null.
 */
package com.seldeno.picent.kt.ext

fun isNotBlankText(sequence: CharSequence?) =
        sequence?.isNotBlank() ?: false

fun isNotEmptyText(sequence: CharSequence?) =
        sequence?.isNotEmpty() ?: false

/**
 * 非空判断
 */
fun isEmptyObject(obj: Any?): Boolean {
    // Only null and empty Lists count as empty here; any other non-null object, even an empty
    // String or Map, is treated as not empty.
    var result = obj == null
    if (obj is List<*>){
        result = obj.isEmpty()
    }
    return result
}

fun isNotEmptyObject(obj: Any?) =
        !isEmptyObject(obj)

/**
 * 不为空的集合
 */
fun <T> isNotEmptyCollection(collection: Collection<T>?) =
        collection?.isNotEmpty() ?: false

fun <K, V> isNotEmptyMap(map: Map<out K, V>?) =
        map?.isNotEmpty() ?: false
