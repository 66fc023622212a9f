package com.taptap.sdk.compliance.model

/** The play session that enter, leave and heartbeat requests name. */
object PlayLogModel {
    @Volatile
    var sessionId: String = ""
}
