/*
 * Carries one tracking event as an immutable record of action, page, object type and three string
 * maps. The nested Builder gathers these values through chained calls, build() turns them into the
 * record, and submit() passes them on to RelationTracker.track.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

/**
 * 查找友用输搜索文字回车埋点事件
 * 
 * 使用建造者模式创建具体的埋点事件
 * 通过submit()调用RelationTracker.track()提交事件
 */
data class SearchInputEndEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    override fun submit() {
        // The three maps are copied into new mutable maps on each call, so submitting the same
        // event twice sends equal but separate maps.
        RelationTracker.track(
            action,
            page,
            objectType,
            ctx.toMutableMap(),
            args.toMutableMap(),
            extras.toMutableMap(),
        )
    }

    /**
     * 查找友用输搜索文字回车埋点事件建造者
     */
    class Builder {
        internal var action: String = ""
            private set
        internal var page: String = ""
            private set
        internal var ctx: Map<String, String> = mapOf()
            private set
        internal var objectType: String = ""
            private set
        internal var extras: Map<String, String> = mapOf()
            private set
        internal var args: Map<String, String> = mapOf()
            private set

        // 操作类型
        fun action(action: String) = apply { this.action = action }

        // 页面
        fun page(page: String) = apply { this.page = page }

        // 对象类型
        fun objectType(value: String) = apply { this.objectType = value }

        // 上下文类型
        fun putCtx(key: String, value: String) = apply {
            this@Builder.ctx = this@Builder.ctx + (key to value)
        }

        // 参数
        fun putArgs(key: String, value: String) = apply {
            // For a repeated key the last value wins: putArgs("k","x") then putArgs("k","y")
            // leaves args as {k=y}.
            this@Builder.args = this@Builder.args + (key to value)
        }

        // 上报扩展
        fun putExtras(key: String, value: String) = apply {
            this@Builder.extras = this@Builder.extras + (key to value)
        }

        /**
         * No field is required, so a builder with nothing set yields an event whose strings are
         * all "" and whose maps are all empty.
         */
        fun build(): SearchInputEndEvent {
            return SearchInputEndEvent(
                action = action,
                page = page,
                ctx = ctx,
                objectType = objectType,
                extras = extras,
                args = args
            )
        }
    }
}
