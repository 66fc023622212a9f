/*
 * Registers the three item kinds of the settings popup list (toggle, hint and text), mapping each
 * data class to its delegate on the given MultiTypeAdapter.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.drakeet.multitype.MultiTypeAdapter
import com.taptap.sdk.relation.internal.ui.widgets.popupwindow.HintItemDelegate
import com.taptap.sdk.relation.internal.ui.widgets.popupwindow.TextItemDelegate
import com.taptap.sdk.relation.internal.ui.widgets.popupwindow.ToggleItemDelegate

internal object RegisterItemDelegates : (MultiTypeAdapter) -> Unit {
    override fun invoke(multiTypeAdapter: MultiTypeAdapter) {
        // An item class with no registered delegate cannot be bound by MultiTypeAdapter, so a new
        // popup item kind needs its own register call here.
        multiTypeAdapter.register(
            ToggleItemDelegate.Toggle::class.java,
            ToggleItemDelegate()
        )
        multiTypeAdapter.register(
            HintItemDelegate.Hint::class.java,
            HintItemDelegate()
        )
        multiTypeAdapter.register(
            TextItemDelegate.Text::class.java,
            TextItemDelegate()
        )
    }
}

/** The settings menu's item kinds. */
internal fun itemDelegateUse(): (MultiTypeAdapter) -> Unit = RegisterItemDelegates
