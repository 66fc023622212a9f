/*
 * Returns the registered OpenLogService as a ServiceManager.Service each time it is invoked as a
 * zero-argument function, and throws NullPointerException if none is registered.
 */
package com.taptap.sdk.compliance.internal

import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.servicemanager.ServiceManager
import kotlin.jvm.functions.Function0

internal object OpenLogServiceProvider : Function0<ServiceManager.Service> {
  override fun invoke(): ServiceManager.Service {
    // The lookup runs on every invoke, and nothing is cached here.
    return ServiceManager.getService(OpenLogService::class.java)
        ?: throw NullPointerException(
            "null cannot be cast to non-null type com.taptap.sdk.common.services.OpenLogService"
        )
  }
}
