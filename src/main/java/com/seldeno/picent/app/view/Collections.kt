package com.seldeno.picent.app.view

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import lib.log.core.Logger

/**
 * 通用方法
 */

//数据越界
fun <T> List<T>?.isIndexInRange(position: Int): Boolean {
    // A null list counts as size 0, so every position is out of range and gets logged.
    val availableRange = position >= 0 && position < (this?.size ?: 0)
    if (!availableRange)
        Logger.log("[数组越界-availableRange]:[position]---> $this $position")
    return availableRange
}

//数据越界
fun <T> Array<T>?.isIndexInRange(position: Int): Boolean {
    val availableRange = position >= 0 && position < (this?.size ?: 0)
    if (!availableRange)
        Logger.log("[数组越界-availableRange]:[position]---> $this $position")
    return availableRange
}

/**
 * 集合深拷贝
 * @return 复制后的新数据
 */
fun <E> List<E>.deepCopy(): MutableList<E> {
    // When serialization fails, for example when the list or any element is not Serializable, the
    // stack trace is printed and the same elements are returned in a new list (a shallow copy).
    var dest: MutableList<E> = mutableListOf()
    try {
        //将对象写到流里
        val byteOut = ByteArrayOutputStream()
        val objectOut = ObjectOutputStream(byteOut)
        objectOut.writeObject(this)  // 将对象写入输出流

        //从流里读出来
        val byteIn = ByteArrayInputStream(byteOut.toByteArray())
        val objectIn = ObjectInputStream(byteIn)
        //convert
        dest = (objectIn.readObject() as List<E>).toMutableList()

        byteOut.close()
        objectOut.close()
        byteIn.close()
        objectIn.close()
    } catch (e: Exception) {
        e.printStackTrace()
        dest = this.toMutableList()
    }
    return dest
}

//list的差集
infix fun <T> List<T>.minus2(list: List<T>): List<T> {
    // After the deep copy, removal goes by equals because the copies are new objects, so
    // Serializable elements compared by identity will not match.
    val result = this.deepCopy()
    result.removeAll(list)
    return result
}

//获取数组最后一项
fun <T> List<T>?.getLastOrNull(): T? {
    if (this == null || this.size == 0) return null
    return this[this.size - 1]
}

//获取数组最后一项的索引
fun <T> List<T>.lastIndex(): Int = this.size - 1

/**
 * 数组排序(顺序/倒序)
 */
fun <T> List<T>?.sortInPlace(): List<T>? {
    if (this != null) {
        @Suppress("UNCHECKED_CAST")
        (this as MutableList<Comparable<Any>>).sort()
    }
    if (this != null) {
        (this as MutableList<T>).reverse()
    }
    return this
}

/**
 * 获取List大小
 * @return 集合的size
 */
fun <T> List<T>?.sizeOrZero(): Int {
    return if (this.isNullOrEmpty()) 0
    else
        size
}

/**
 * 数组等分
 * @param splitItemNum 每份数量
 * @return 更新后的数组
 */
fun <T> List<T>?.chunk(splitItemNum: Int): MutableList<List<T>> {
    val result: MutableList<List<T>> = mutableListOf()
    if (this == null || this.isEmpty() || splitItemNum <= 0) {
        Logger.log("[:142-splitList]:[错误]--->  this == null || isEmpty() || splitItemNum <= 0 ")
        return result
    }

    // A list no longer than the chunk size is returned whole as the only chunk, not copied.
    if (this.size <= splitItemNum) {
        result.add(this)
        return result
    }

    // Ceiling division: 7 items in chunks of 3 give count 3, with ranges 0..3, 3..6 and 6..7. Only
    // the last chunk may be short.
    val count = if (this.size % splitItemNum == 0) {
        this.size / splitItemNum
    } else {
        this.size / splitItemNum + 1
    }
    for (i in 0 until count) {
        result.add(
            if (i < count - 1) {
                // subList returns views over this list, so later structural changes to it
                // invalidate the chunks.
                this.subList(i * splitItemNum, (i + 1) * splitItemNum)
            } else {
                this.subList(i * splitItemNum, this.size)
            }
        )
    }
    return result
}

/**
 * 计算一维数组的累计和
 *
 * S = [2,3,4,1,8,5]
 *
 * param: S
 *
 * return: S_predix_sum = [2, 5, 9, 10, 18, 23]
 */
fun List<Float>.cumulativeSum(): MutableList<Float> {
    val s_predix_sum: MutableList<Float> = mutableListOf()
    // The running total is kept in Float, so long lists can pick up rounding error.
    var predix_sum = 0.0f
    for ((i, v) in this.withIndex()) {
        predix_sum += v
        s_predix_sum.add(predix_sum)
    }
    return s_predix_sum
}

/**
 * 转 ArrayList
 * @return ArrayList
 */
fun <E> Collection<E>?.toArrayList(): MutableList<E> {
    if (this == null) {
        // A null receiver gives a new empty list. Otherwise the result is a new ArrayList copy, so
        // changes to it do not reach the source.
        return ArrayList()
    }
    //这个方法必须要求 this不能为空，否则会直接空指针
    return ArrayList(this)
}

/**
 * 转 HashSet
 * @return HashSet
 */
fun <E> Collection<E>?.toHashSet(): HashSet<E> {
    if (this == null) {
        return HashSet()
    }
    //这个方法必须要求 this不能为空，否则会直接空指针
    return HashSet(
        this
    )
}

/** [list].isIndexInRange([position]), called as a function. */
@JvmName("isIndexInRangeOf")
fun <T> isIndexInRange(list: List<T>?, position: Int): Boolean = list.isIndexInRange(position)

@JvmName("isIndexInRangeOfArray")
fun <T> isIndexInRange(array: Array<T>?, position: Int): Boolean = array.isIndexInRange(position)
