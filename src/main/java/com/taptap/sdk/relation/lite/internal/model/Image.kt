package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.Serializable

/** A badge's icon; no field of it is read here. */
@Serializable
class Image
