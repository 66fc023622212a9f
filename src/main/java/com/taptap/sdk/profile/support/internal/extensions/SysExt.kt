/*
 * Coroutine helpers on one lazily built scope whose default dispatcher is a single thread named
 * "tap_relation". runAsync and the runOnMain functions launch in this scope but replace that
 * dispatcher with IO or Main, and they return the Job so callers can cancel it. dispatchMain
 * instead suspends its caller, runs the block on Main and then resumes.
 */
package com.taptap.sdk.profile.support.internal.extensions

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 协程作用域
 */
val profileScope by lazy {
    val executor = Executors.newSingleThreadExecutor {
        Thread(it, "tap_relation")
    }
    // Only coroutines launched here without their own dispatcher run on this thread.
    CoroutineScope(executor.asCoroutineDispatcher())
}

suspend fun dispatchMain(block: suspend () -> Unit) {
    withContext(Dispatchers.Main) {
        block()
    }
}

/**
 * 异步执行
 *
 * @param block
 * @return Job
 */
fun runAsync(block: suspend () -> Unit): Job {
    return profileScope.launch(Dispatchers.IO) {
        block()
    }
}

/**
 * 主线程
 *
 * @param block
 * @return Job
 */
fun runOnMain(block: suspend () -> Unit): Job {
    return runOnMainWithDelay(0L, block)
}

/**
 * 主线程
 *
 * @param delayMillis
 * @param block
 * @return Job
 */
fun runOnMainWithDelay(
    delayMillis: Long = 0L,
    block: suspend () -> Unit
): Job {
    return profileScope.launch(Dispatchers.Main) {
        // A delay of zero or less returns at once, so runOnMain runs the block as soon as Main
        // dispatches it.
        delay(delayMillis)
        block()
    }
}
