package com.taptap.sdk.relation.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * With SupervisorJob, a failing child does not cancel its siblings or the scope.
 */
val messengerLoopScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
