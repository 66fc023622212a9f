package com.taptap.sdk.cloudsave

import kotlinx.serialization.Serializable

/**
 * What a caller tells the cloud about an archive besides its data: sent as the manifest of a
 * create or update. Built with [Builder].
 */
@Serializable
class ArchiveMetadata(
    val name: String = "",
    val summary: String = "",
    val extra: String = "",
    val playtime: Int = 0,
) {

    class Builder {
        private var name = ""
        private var summary = ""
        private var extra = ""
        private var playtime = 0

        fun setName(name: String) = apply { this.name = name }

        fun setSummary(summary: String) = apply { this.summary = summary }

        fun setExtra(extra: String) = apply { this.extra = extra }

        fun setPlaytime(playtime: Int) = apply { this.playtime = playtime }

        fun build() = ArchiveMetadata(name, summary, extra, playtime)
    }
}
