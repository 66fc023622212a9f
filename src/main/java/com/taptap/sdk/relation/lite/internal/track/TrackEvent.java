package com.taptap.sdk.relation.lite.internal.track;

import d0.NonNull;

import java.util.Map;

/**
 * One tracking event; every getter returns non-null, and submit sends the event.
 */
public interface TrackEvent {

    //事件类型
    @NonNull
    String getAction();

    //参数
    @NonNull
    Map<String, String> getArgs();

    //上下文
    @NonNull
    Map<String, String> getCtx();

    //页面
    @NonNull
    String getPage();

    //扩展参数
    @NonNull
    Map<String, String> getExtras();

    //Object Type
    @NonNull
    String getObjectType();

    //提交出去
    void submit();
}
