/*
 * Base FrameLayout for message views; it inflates the layout from the subclass into itself and
 * leaves binding a MessageItem to subclasses.
 */
package com.taptap.sdk.relation.internal.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.taptap.sdk.relation.internal.model.MessageItem

abstract class BaseMessageView : FrameLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // getLayoutRes runs from the superclass constructor, before the subclass's own properties
        // are initialized, so it must not read them.
        View.inflate(context, getLayoutRes(), this)
    }

    abstract fun getLayoutRes(): Int

    abstract fun bindData(item: MessageItem, position: Int)
}
