/*
 * Records one user-card tracking event as six fixed values and forwards them to RelationTracker
 * when submit is called. Values are collected through the nested Builder, whose build hands itself
 * to a private constructor, while the public primary constructor takes them directly. Building
 * sends nothing on its own, and each submit call sends again.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

data class UserCardFollowBtnExposeEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>
) : TrackEvent {

    /**
     * Reads the builder's fields directly, which is why they are internal with only a private
     * setter.
     */
    private constructor(builder: Builder) : this(
        builder.action,
        builder.page,
        builder.ctx,
        builder.objectType,
        builder.extras,
        builder.args
    )

    override fun submit() {
        // Argument order differs from the constructor because args comes before extras here. Each
        // map is copied with toMutableMap, so the tracker receives new mutable maps and this
        // event's own maps stay as they were.
        RelationTracker.track(
            action,
            page,
            objectType,
            ctx.toMutableMap(),
            args.toMutableMap(),
            extras.toMutableMap()
        )
    }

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
            // A repeated key keeps its last value: putCtx("a", "1") followed by putCtx("a", "2")
            // leaves ctx as {a=2}.
            this.ctx = this.ctx + (key to value)
        }

        fun putExtras(key: String, value: String) = apply {
            this.extras = this.extras + (key to value)
        }

        fun putArgs(key: String, value: String) = apply {
            this.args = this.args + (key to value)
        }

        fun build(): UserCardFollowBtnExposeEvent {
            return UserCardFollowBtnExposeEvent(this)
        }
    }
}
