package com.taptap.sdk.cloudsave.internal.model

import com.taptap.sdk.cloudsave.ArchiveData
import kotlinx.serialization.Serializable

/** The data of a list answer: the signed-in player's archives, most recently changed first. */
@Serializable
class ArchiveListResponse(val saves: List<ArchiveData> = emptyList())
