/*
 * Supplies the default identity, content and change-payload checks that the diff callback uses to
 * compare list items.
 */
package com.taptap.sdk.components.androidx.adapter.core

/**
 * Increase the ability of diff
 */
interface SameModel {
    var uniqueId: String

    fun <T : SameModel> isSameModelAs(model: T) = uniqueId == model.uniqueId

    fun <T : SameModel> isContentTheSameAs(model: T) = this == model

    fun <T : SameModel> getChangePayload(newItem: T): Any? = null
}
