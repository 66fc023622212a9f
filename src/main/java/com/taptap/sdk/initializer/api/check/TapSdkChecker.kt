package com.taptap.sdk.initializer.api.check

import com.taptap.sdk.startup.TapStartup

object TapSdkChecker {
    /** Whether the module named [name] (such as "TapRelationLite") is in the build. */
    fun checkModule(name: String): Boolean =
        TapStartup.isFactoryPresent(
            name.removePrefix("Tap").replace(Regex("(?<=[a-z])(?=[A-Z])"), "_").lowercase()
        )
}
