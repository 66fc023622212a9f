package com.taptap.sdk.initializer.api.service

import com.taptap.sdk.servicemanager.ServiceManager

/** What the SDK was started with, for other modules (found through ServiceManager). */
interface InitializerService : ServiceManager.Service {
    /** The game's id: its client id; null before the SDK starts. */
    val appId: String?
}
