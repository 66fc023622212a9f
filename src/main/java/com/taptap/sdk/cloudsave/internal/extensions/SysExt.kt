package com.taptap.sdk.cloudsave.internal.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** One failed request does not cancel the others. */
private val cloudSaveScope = CoroutineScope(SupervisorJob())

/** Runs [block] on the IO dispatcher; the requests in it are blocking. */
internal inline fun runAsync(crossinline block: suspend () -> Unit) = cloudSaveScope.launch(Dispatchers.IO) {
    block()
}
