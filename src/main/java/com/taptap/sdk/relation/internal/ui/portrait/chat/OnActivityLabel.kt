/*
 * Wraps the fragment's activity-status update as a suspend lambda that passes every received
 * ActivityLabel to updateActivityStatus.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.relation.internal.model.ActivityLabel

internal fun PortraitChatFragment.onActivityLabel(label: ActivityLabel) {
    updateActivityStatus(label)
}

internal fun activityStatusCollector(fragment: PortraitChatFragment): suspend (ActivityLabel) -> Unit = {
    fragment.onActivityLabel(it)
}
