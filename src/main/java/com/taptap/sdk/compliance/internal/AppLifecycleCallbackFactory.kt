/*
 * Creates a fresh AppLifecycleCallback each time it is invoked as a function.
 */
package com.taptap.sdk.compliance.internal

internal object AppLifecycleCallbackFactory : () -> AppLifecycleCallback {
    override fun invoke(): AppLifecycleCallback {
        return AppLifecycleCallback()
    }
}
