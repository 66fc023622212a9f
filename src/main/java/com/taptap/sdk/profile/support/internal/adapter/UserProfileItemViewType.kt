package com.taptap.sdk.profile.support.internal.adapter

import com.taptap.sdk.profile.support.internal.adapter.items.UserProfileItem

/**
 * The call form of [UserProfileItem.viewType], which the adapter reads. (A row type declared both
 * as a property and as a getViewType() member cannot share one JVM name, so the rows override
 * the property.)
 */
internal fun UserProfileItem.getViewType(): Int = viewType
