/*
 * Listener for SearchWidget events. Every method has an empty default, so implementers override
 * only what they need.
 */
package com.taptap.sdk.relation.lite.internal.ui.widgets

import android.widget.EditText

interface SearchActionCallback {
    fun onStartSearching(): Unit {

    }

    fun onKeywordChange(keyword: String): Unit {

    }

    fun onCancelSearch(edit: EditText): Unit {
    }

    fun onClearInput(): Unit {

    }
}
