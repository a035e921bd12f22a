/*
 * Declares an empty internal object with no members or state.
 */
package com.seldeno.picent.unlock

internal object SingletonHolder
