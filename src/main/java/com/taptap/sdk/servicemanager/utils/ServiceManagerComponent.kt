package com.taptap.sdk.servicemanager.utils

/**
 * The registry of @Service implementations. Classes are listed by name and loaded on first use;
 * one that is not in the build is passed over. A module adds its implementation with one line.
 */
object ServiceManagerComponent {
    private val SERVICES = listOf(
        "com.taptap.sdk.initializer.internal.InitializerServiceImpl",
        "com.taptap.sdk.login.internal.LoginServiceImpl",
        "com.taptap.sdk.relation.internal.RelationServiceImpl",
        "com.taptap.sdk.relation.lite.internal.RelationLiteServiceImpl",
    )

    internal val serviceClasses: List<Class<*>> = SERVICES.mapNotNull {
        try {
            Class.forName(it, false, ServiceManagerComponent::class.java.classLoader)
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
