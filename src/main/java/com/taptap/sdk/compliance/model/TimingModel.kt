package com.taptap.sdk.compliance.model

/** Play-time reporting: seconds between two heartbeats. */
object TimingModel {
    @Volatile
    var timingInterval: Int = 120
}
