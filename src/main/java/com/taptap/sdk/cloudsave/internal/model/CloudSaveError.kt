package com.taptap.sdk.cloudsave.internal.model

import kotlinx.serialization.Serializable

/** The data of a failure answer. */
@Serializable
class CloudSaveError(val code: Int, val msg: String = "")
