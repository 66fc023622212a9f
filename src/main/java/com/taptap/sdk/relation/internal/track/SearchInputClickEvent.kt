/*
 * Records one tracking event as an immutable set of action, page, object type and the ctx, args
 * and extras maps. The values are gathered by chaining the nested Builder's setters and turned
 * into the record by build(). The record is then reported by submit(). Building must come first,
 * because only a built record can be submitted.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

/**
 * 搜索框点击埋点事件
 * 
 * 使用建造者模式创建具体的埋点事件
 * 通过submit()调用RelationTracker.track()提交事件
 */
data class SearchInputClickEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    override fun submit() {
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
     * 搜索框点击埋点事件建造者
     */
    class Builder {
        /**
         * Each field starts empty and has a private setter, so only the builder's own chained
         * methods can change it, while other internal code can still read it.
         */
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
            this@Builder.args = this@Builder.args + (key to value)
        }

        // 上报扩展
        fun putExtras(key: String, value: String) = apply {
            this@Builder.extras = this@Builder.extras + (key to value)
        }

        /**
         * This can be called more than once. Each call yields a separate event from the values at
         * that moment. Later puts do not alter earlier events, because the builder replaces its
         * maps rather than changing them.
         */
        fun build(): SearchInputClickEvent {
            return SearchInputClickEvent(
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
