package com.taptap.sdk.relation.internal.model

/**
 * Widget item information
 */
data class AddWidgetItem(
    val widgetType: Int,
    val widgetIcon: Int,
    val widgetName: String
)
