/*
 * Holds the values of one user-card tracking event and passes them to RelationTracker on submit. A
 * caller fills the nested Builder, and build copies its current fields into a new event through
 * the private constructor. Because the event is a data class with immutable fields, two events
 * with equal values compare equal.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

data class UserCardFollowMessageBtnClickEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>
) : TrackEvent {

    private constructor(builder: Builder) : this(
        builder.action,
        builder.page,
        builder.ctx,
        builder.objectType,
        builder.extras,
        builder.args
    )

    override fun submit() {
        // The tracker gets fresh mutable copies of ctx, args and extras, in that order, which is
        // not the constructor's order. Changes it makes to them do not reach this event.
        RelationTracker.track(
            action,
            page,
            objectType,
            ctx.toMutableMap(),
            args.toMutableMap(),
            extras.toMutableMap()
        )
    }

    /**
     * Setters return the builder for chaining. Any value never set stays at its empty default,
     * because build performs no checks.
     */
    class Builder {
        internal var action: String = ""
            private set
        internal var page: String = ""
            private set
        internal var objectType: String = ""
            private set
        internal var ctx: Map<String, String> = mapOf()
            private set
        internal var extras: Map<String, String> = mapOf()
            private set
        internal var args: Map<String, String> = mapOf()
            private set

        fun action(action: String) = apply {
            this.action = action
        }

        fun page(page: String) = apply {
            this.page = page
        }

        fun objectType(value: String) = apply {
            this.objectType = value
        }

        fun putCtx(key: String, value: String) = apply {
            // The plus operator produces a new map instead of changing the old one. An event built
            // earlier therefore keeps the map it was given, even if the same builder receives more
            // puts later.
            this.ctx = this.ctx + (key to value)
        }

        fun putExtras(key: String, value: String) = apply {
            this.extras = this.extras + (key to value)
        }

        fun putArgs(key: String, value: String) = apply {
            this.args = this.args + (key to value)
        }

        fun build(): UserCardFollowMessageBtnClickEvent {
            return UserCardFollowMessageBtnClickEvent(this)
        }
    }
}
