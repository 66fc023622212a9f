/*
 * Search bar view: it inflates its layout into itself, listens to its own EditText, and switches
 * between an empty state (search icon on the left, clear icon passed to gone) and a typing state
 * (no left icon, clear icon visible). Text edits, clear taps, focus changes and cancel all report
 * to an optional SearchActionCallback. That callback can only be set after construction, so
 * nothing is reported while init runs.
 */
package com.taptap.sdk.relation.internal.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.ResourceIds

class SearchWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), TextWatcher {

    private var actionCallback: SearchActionCallback? = null
    private var enableCancel = false
    private var hasFocus = false

    /**
     * These lookups are lazy, so the first access must come after the inflate call in init; before
     * it, the layout's children do not exist.
     */
    private val searchEdit by lazy { findViewById<EditText>(ResourceIds.id.search_edit) }
    private val clearIcon by lazy { findViewById<ImageView>(ResourceIds.id.search_edit_clear_icon) }
    private val cancelIcon by lazy { findViewById<TextView>(ResourceIds.id.search_cancel) }

    /**
     * Bounds are set here because setCompoundDrawables draws with the drawable's current bounds,
     * and without them the icon would have no size. Landscape passes 12f to toPx and portrait
     * passes 16f.
     */
    private val searchIconDrawable: Drawable? = AppCompatResources.getDrawable(
        context,
        ResourceIds.drawable.messenger_search_icon
    )
        ?.apply {
            if (isLandscape()) {
                setBounds(0, 0, 12f.toPx(), 12f.toPx())
            } else {
                setBounds(0, 0, 16f.toPx(), 16f.toPx())
            }
        }
    private val clearIconDrawable: Drawable? = AppCompatResources.getDrawable(
        context,
        ResourceIds.drawable.messenger_edit_close_icon
    )
        ?.apply {
            if (isLandscape()) {
                setBounds(0, 0, 16f.toPx(), 16f.toPx())
            } else {
                setBounds(0, 0, 24f.toPx(), 24f.toPx())
            }
        }

    init {
        // Must run first, because every lazy view lookup used below depends on the inflated
        // children.
        inflate(context, ResourceIds.layout.layout_widget_search, this)
        searchEdit.addTextChangedListener(this)
        clearIcon.background = clearIconDrawable
        // Clearing the text fires afterTextChanged first, so the callback receives
        // onKeywordChange("") before onClearInput.
        clearIcon.setOnClickListener {
            searchEdit.text.clear()
            actionCallback?.onClearInput()
        }
        // Puts the widget in its empty state at start; no callback exists yet, so nothing is
        // reported.
        onClearInput()
        if (isLandscape()) {
            searchEdit.textSize = 10f
            searchEdit.setBackgroundResource(ResourceIds.drawable.bg_input_edit_white_landscape)
            searchEdit.height = 20f.toPx()
        } else {
            searchEdit.textSize = 14f
            searchEdit.setBackgroundResource(ResourceIds.drawable.bg_input_edit_gray_portrait)
            searchEdit.height = 32f.toPx()
        }
        // The lambda's hasFocus parameter shadows the field, hence this.hasFocus. The cancel view
        // only appears if setEnableCancel(true) ran before focus is gained.
        searchEdit.setOnFocusChangeListener { v, hasFocus ->
            this.hasFocus = hasFocus
            if (hasFocus) {
                actionCallback?.onStartSearching()
                searchEdit.setCompoundDrawables(null, null, null, null)
                if (enableCancel) {
                    visible(cancelIcon)
                }
            } else {
                searchEdit.setCompoundDrawables(searchIconDrawable, null, null, null)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is treated as empty text, so the callback gets "" and the empty branch
        // runs.
        val str = s?.toString() ?: ""
        actionCallback?.onKeywordChange(str)
        if (str.isEmpty()) {
            onClearInput()
        } else {
            onSearching()
        }
    }

    private fun onClearInput() {
        gone(clearIcon)
        searchEdit.setCompoundDrawables(searchIconDrawable, null, null, null)
    }

    private fun onSearching() {
        visible(clearIcon)
        searchEdit.setCompoundDrawables(null, null, null, null)
    }

    /**
     * Clearing the text already reaches afterTextChanged, so the callback gets onKeywordChange("")
     * but, unlike a tap on the clear icon, no onClearInput.
     */
    fun clear() {
        searchEdit.text.clear()
        onClearInput()
    }

    /**
     * True while the field holds text, or while it has focus even with empty text.
     */
    fun isSearching(): Boolean {
        return searchEdit.text.isNotEmpty() || hasFocus
    }

    /**
     * The order matters: clearing the text reports an empty keyword, then clearFocus runs the
     * focus listener so hasFocus becomes false, and only then is onCancelSearch told, receiving
     * the EditText itself.
     */
    fun reset() {
        searchEdit.text.clear()
        searchEdit.clearFocus()
        gone(cancelIcon)
        onClearInput()
        actionCallback?.onCancelSearch(searchEdit)
    }

    fun setActionCallback(callback: SearchActionCallback) {
        actionCallback = callback
    }

    fun setEditBackground(resId: Int) {
        searchEdit.setBackgroundResource(resId)
    }

    /**
     * Only true installs the cancel listener. Passing false later leaves any listener in place but
     * stops the cancel view from being shown on the next focus.
     */
    fun setEnableCancel(enableCancel: Boolean) {
        this.enableCancel = enableCancel
        if (enableCancel) {
            cancelIcon.setOnClickListener {
                reset()
            }
        }
    }

}
