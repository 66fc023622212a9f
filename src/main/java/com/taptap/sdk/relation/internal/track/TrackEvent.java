package com.taptap.sdk.relation.internal.track;

import annotations.NotNull;

import java.util.Map;

/**
 * Every getter is declared non-null, so implementations must return maps rather than null.
 */
public interface TrackEvent {
    void submit();

    @NotNull
    String getAction();

    @NotNull
    String getPage();

    @NotNull
    String getObjectType();

    @NotNull
    Map<String, String> getArgs();

    @NotNull
    Map<String, String> getExtras();

    @NotNull
    Map<String, String> getCtx();
}
