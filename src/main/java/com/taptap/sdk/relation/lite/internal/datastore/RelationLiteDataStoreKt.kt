/*
 * Shared IO scope for data store work; its SupervisorJob stops one failed coroutine from
 * cancelling the rest.
 */
@file:JvmName("RelationLiteDataStoreKt")

package com.taptap.sdk.relation.lite.internal.datastore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val dataStoreScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
