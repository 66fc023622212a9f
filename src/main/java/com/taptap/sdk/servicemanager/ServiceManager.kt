package com.taptap.sdk.servicemanager

import com.taptap.sdk.servicemanager.utils.ServiceManagerComponent
import java.util.concurrent.ConcurrentHashMap

/** Finds the implementation of an SDK service interface among the registered @Service classes. */
object ServiceManager {

    /** The type every service interface extends. */
    interface Service

    private val instances = ConcurrentHashMap<Class<*>, Any>()

    /** The one instance of the registered class that implements [clazz], or null if none does. */
    @JvmStatic
    fun <T> getService(clazz: Class<T>): T? {
        val impl = ServiceManagerComponent.serviceClasses.firstOrNull { clazz.isAssignableFrom(it) }
            ?: return null
        return clazz.cast(instances.computeIfAbsent(impl) {
            it.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        })
    }
}
