package com.taptap.sdk.kit.internal.extensions

import java.io.File
import java.util.UUID

/** A new random id for one tracked session. */
fun generateSessionId(): String = UUID.randomUUID().toString()

/** The whole content of the file. */
fun File.toByteArray(): ByteArray = readBytes()
