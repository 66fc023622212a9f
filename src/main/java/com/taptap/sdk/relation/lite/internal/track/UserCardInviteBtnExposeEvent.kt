/*
 * Describes one exposure tracking event whose six fields submit forwards by name to
 * RelationLiteTracker.track. Callers chain the nested Builder's setters and put methods, call
 * build to capture the collected values, then call submit on the result.
 */
package com.taptap.sdk.relation.lite.internal.track

import com.taptap.sdk.relation.lite.internal.RelationLiteTracker

data class UserCardInviteBtnExposeEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    /**
     * Each map is copied with toMutableMap, so changes the tracker makes to what it receives never
     * reach this event.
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
     * Fields start as empty strings and empty maps, so anything never set reaches the event empty
     * rather than null; private setters leave the chaining methods as the only way to change them.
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
        /**
         * Plus on a read-only map returns a new map, so a repeated key keeps the latest value
         * (putCtx("a","1") then putCtx("a","2") leaves a=2) and an already built event keeps its
         * old map.
         */
        fun putCtx(key: String, value: String): Builder = apply { ctx += key to value }

        internal var extras: Map<String, String> = emptyMap()
            private set
        fun putExtras(key: String, value: String): Builder = apply { extras += key to value }
        internal var args: Map<String, String> = emptyMap()
            private set
        fun putArgs(key: String, value: String): Builder = apply { args += key to value }

        fun build(): UserCardInviteBtnExposeEvent = UserCardInviteBtnExposeEvent(
            action = action,
            page = page,
            ctx = ctx,
            objectType = objectType,
            extras = extras,
            args = args,
        )
    }
}
