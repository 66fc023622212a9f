/*
 * A property delegate that holds its value only through a SoftReference. A read can return null
 * once the garbage collector reclaims the object under memory pressure, even after a non-null
 * value was set.
 */
package com.taptap.sdk.leaderboard.androidx.utils

import java.lang.ref.SoftReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 软引用委托对象
 */
internal class SoftReferenceDelegate<T>(initialValue: T? = null) : ReadWriteProperty<Any, T?> {
    private var softRef: SoftReference<T>? = initialValue?.let { SoftReference(it) }

    override fun getValue(thisRef: Any, property: KProperty<*>): T? {
        // 返回软引用中的对象
        return softRef?.get()
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
        // 存储软引用，value 为 null 时不保留引用
        softRef = value?.let { SoftReference(it) }
    }
}
