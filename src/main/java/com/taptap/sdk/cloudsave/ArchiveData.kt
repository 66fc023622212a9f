package com.taptap.sdk.cloudsave

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One archive as the cloud describes it. [fileId] names the archive's current data file, which
 * changes on every update; reading data or cover takes both ids.
 */
@Serializable
data class ArchiveData(
    val uuid: String,
    @SerialName("file_id") val fileId: String,
    val name: String = "",
    val summary: String = "",
    val extra: String = "",
    val playtime: Int = 0,
    /** Milliseconds since the epoch of the last create or update. */
    @SerialName("modified_time") val modifiedTime: Long = 0,
)
