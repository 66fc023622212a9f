/*
 * A factory for soft-referenced properties, used as var x: T? by softReference(initial).
 */
@file:JvmName("SoftReferenceDelegateKt")

package com.taptap.sdk.leaderboard.androidx.utils

import kotlin.properties.ReadWriteProperty

/**
 * 创建软引用委托对象
 */
internal fun <T> softReference(value: T? = null): ReadWriteProperty<Any, T?> {
    return SoftReferenceDelegate(value)
}
