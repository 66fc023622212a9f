/*
 * Search input events; each method does nothing by default, so implementers override only those
 * they need.
 */
package com.taptap.sdk.relation.internal.ui.widgets

import android.widget.EditText

interface SearchActionCallback {
  fun onCancelSearch(edit: EditText) {}
  fun onStartSearching() {}
  fun onKeywordChange(keyword: String) {}
  fun onClearInput() {}
}
