/*
 * Builds maps from other data: a deep copy made through Java serialization, and an index-keyed map
 * made from arguments.
 */
@file:JvmName("MapUtilsKt")
package com.seldeno.picent.app.view

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.HashMap

fun <K, V> Map<K, V>.deepCopy(): MutableMap<K, V> {
    // If any key or value is not Serializable, or any step throws, the stack trace is printed and
    // this empty map is returned, which looks the same as copying an empty map.
    var map: MutableMap<K, V> = mutableMapOf()
    try {
        val bos = ByteArrayOutputStream()
        val out = ObjectOutputStream(bos)
        out.writeObject(this)
        out.close()
        val bis = ByteArrayInputStream(bos.toByteArray())
        val i = ObjectInputStream(bis)
        map = i.readObject() as MutableMap<K, V>
        bos.close()
        bis.close()
        i.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return map
}

/**
 * 元素转Map<br/>
 * 元素索引作为key，元素作为Value
 */
fun arrayToMap(vararg obj: Any?): HashMap<Int, Any?>? {
    val map = HashMap<Int, Any?>()
    val length = obj.size
    // Null elements are kept as values, so arrayToMap("a", null) gives {0="a", 1=null}; no
    // arguments give an empty map, never null.
    for (index in 0 until length) {
        map[index] = obj[index]
    }
    return map
}
