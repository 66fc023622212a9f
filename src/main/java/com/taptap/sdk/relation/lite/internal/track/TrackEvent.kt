package com.taptap.sdk.relation.lite.internal.track

/**
 * One tracking event; every getter returns non-null, and submit sends the event.
 */
interface TrackEvent {

    //事件类型
    val action: String

    //参数
    val args: Map<String, String>

    //上下文
    val ctx: Map<String, String>

    //页面
    val page: String

    //扩展参数
    val extras: Map<String, String>

    //Object Type
    val objectType: String

    //提交出去
    fun submit()
}
