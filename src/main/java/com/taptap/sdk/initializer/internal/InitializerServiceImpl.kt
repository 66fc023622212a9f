/*
 * Reads TapTapSdk.options on every access rather than caching it, so a later init is seen.
 */
package com.taptap.sdk.initializer.internal

import com.taptap.sdk.initializer.TapTapSdk
import com.taptap.sdk.initializer.api.service.InitializerService
import com.taptap.sdk.servicemanager.annotation.Service

@Service
internal class InitializerServiceImpl : InitializerService {
    override val appId: String?
        get() = TapTapSdk.options?.clientId
}
