/*
 * Holds one exposure tracking event and, on submit, passes its action, page, object type and three
 * string maps to RelationLiteTracker.track. The nested Builder gathers these values through
 * chained calls, and build turns whatever it holds at that moment into an event.
 */
package com.taptap.sdk.relation.lite.internal.track

import com.taptap.sdk.relation.lite.internal.RelationLiteTracker

data class UserCardMessageBtnExposeEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>
) : TrackEvent {

    /**
     * Copies go to the tracker, so this event's maps never change after submit.
     */
    override fun submit() {
        RelationLiteTracker.track(
            action = this.action,
            page = this.page,
            objectType = this.objectType,
            ctx = ctx.toMutableMap(),
            args = args.toMutableMap(),
            extras = extras.toMutableMap()
        )
    }

    /**
     * Unset text fields stay empty strings and unset maps stay empty, so build always succeeds,
     * even with nothing set.
     */
    class Builder {
        internal var action: String = ""
            private set

        internal var page: String = ""
            private set

        internal var objectType: String = ""
            private set

        fun action(action: String): Builder = apply { this.action = action }
        fun page(page: String): Builder = apply { this.page = page }
        fun objectType(value:String):Builder = apply{this.objectType = value}

        internal var ctx: Map<String, String> = emptyMap()
            private set
        fun putCtx(key: String, value: String): Builder = apply { ctx += key to value }

        internal var extras: Map<String, String> = emptyMap()
            private set
        /**
         * Each put swaps in a new map rather than editing the old one, so calling build twice and
         * then putting more extras leaves both earlier events unchanged; a key put twice ends with
         * its last value.
         */
        fun putExtras(key: String, value: String): Builder = apply { extras += key to value }
        internal var args: Map<String, String> = emptyMap()
            private set
        fun putArgs(key: String, value: String): Builder = apply { args += key to value }

        fun build(): UserCardMessageBtnExposeEvent = UserCardMessageBtnExposeEvent(
            action = action,
            page = page,
            ctx = ctx,
            objectType = objectType,
            extras = extras,
            args = args,
        )
    }
}
