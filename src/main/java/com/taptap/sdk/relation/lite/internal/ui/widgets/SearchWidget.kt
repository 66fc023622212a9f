/*
 * A search box showing a leading search icon while empty or unfocused, and a clear button while it
 * holds text. The widget is its own TextWatcher: each edit calls onKeywordChange, then shows or
 * hides the clear button. Gaining focus calls onStartSearching and, if cancel is enabled, shows
 * the cancel button. reset clears the text and focus and reports onCancelSearch. Sizes for
 * landscape or portrait are fixed at construction.
 */
package com.taptap.sdk.relation.lite.internal.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.lite.R

internal class SearchWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs),
    TextWatcher {

    private val searchEdit: EditText by lazy {
        findViewById(R.id.search_edit)
    }
    private val clearIcon: ImageView by lazy {
        findViewById(R.id.search_edit_clear_icon)
    }
    private val cancelIcon: TextView by lazy {
        findViewById(R.id.search_cancel)
    }
    /**
     * setCompoundDrawables draws with the bounds already set on each drawable, so the bounds are
     * set when the drawables are loaded.
     */
    private val searchIconDrawable: Drawable?
    private val clearIconDrawable: Drawable?

    init {
        searchIconDrawable = context.resources.getDrawable(R.drawable.messenger_search_icon)?.also {
            if (isLandscape()) {
                it.setBounds(0, 0, 12f.toPx(), 12f.toPx())
            } else {
                it.setBounds(0, 0, 16f.toPx(), 16f.toPx())
            }
        }
        clearIconDrawable =
            context.resources.getDrawable(R.drawable.messenger_edit_close_icon)?.also {
                if (isLandscape()) {
                    it.setBounds(0, 0, 16f.toPx(), 16f.toPx())
                } else {
                    it.setBounds(0, 0, 24f.toPx(), 24f.toPx())
                }
            }

        // The lazy view lookups need this inflate first, so no code above it touches them.
        inflate(context, R.layout.relation_lite_layout_widget_search, this)

        searchEdit.addTextChangedListener(this)
        clearIcon.background = clearIconDrawable
        clearIcon.setOnClickListener {
            // Clearing the text fires afterTextChanged, which sends onKeywordChange with an empty
            // string and hides the clear icon before onClearInput runs.
            searchEdit.text.clear()
            actionCallback?.onClearInput()
        }

        // Starting state: the clear icon is hidden and the search icon is shown.
        onClearInput()

        if (isLandscape()) {
            searchEdit.setTextSize(10f)
            searchEdit.setBackgroundResource(R.drawable.bg_input_edit_white_landscape)
            searchEdit.setHeight(20f.toPx())
        } else {
            searchEdit.setTextSize(14f)
            searchEdit.setBackgroundResource(R.drawable.bg_input_edit_gray_portrait)
            searchEdit.setHeight(32f.toPx())
        }

        // On losing focus the search icon returns even if text remains. The next edit sets the
        // drawables again through afterTextChanged.
        searchEdit.setOnFocusChangeListener { view, hasFocus ->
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

    /**
     * This field is declared after the init block, so its initializer runs after that block. The
     * listeners set up there read it only later, once setActionCallback has stored a value.
     */
    private var actionCallback: SearchActionCallback? = null

    private var enableCancel: Boolean = false

    fun setEditBackground(id: Int) {
        searchEdit.setBackgroundResource(id)
    }

    /**
     * The click listener is attached only when enabling. Passing false only stops the button from
     * appearing on later focus.
     */
    fun setEnableCancel(enableCancel: Boolean) {
        this.enableCancel = enableCancel
        if (enableCancel) {
            cancelIcon.setOnClickListener {
                reset()
            }
        }
    }

    fun setActionCallback(callback: SearchActionCallback) {
        this.actionCallback = callback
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
     * Unlike reset, this keeps focus and the cancel button and does not call onCancelSearch.
     * Clearing the text still triggers onKeywordChange with an empty string.
     */
    fun clear() {
        searchEdit.text.clear()
        onClearInput()
    }

    private var hasFocus = false

    /**
     * Counts as searching while focused with empty text, and also with text after focus is lost.
     */
    fun isSearching(): Boolean {
        return searchEdit.text.isNotEmpty() || hasFocus
    }

    /**
     * Clearing the text first means onKeywordChange with an empty string is delivered before
     * onCancelSearch.
     */
    fun reset() {
        searchEdit.text.clear()
        searchEdit.clearFocus()
        gone(cancelIcon)
        onClearInput()
        actionCallback?.onCancelSearch(searchEdit)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // A null editable is treated as empty text. The callback then receives an empty string and
        // the search icon is restored.
        val content = editable?.toString() ?: ""

        actionCallback?.onKeywordChange(content)

        if (content.isNotEmpty()) {
            onSearching()
        } else {
            onClearInput()
        }
    }
}
