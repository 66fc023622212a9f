/*
 * String values naming the kind of a message: plain text, an object card, a deleted message or a
 * timeline entry.
 */
package com.taptap.sdk.relation.internal.const_;

import org.jetbrains.annotations.NotNull;

/** 消息类型 */
public final class MessageType {
    /**
     * Text messages use the value "user", not "text".
     */
    @NotNull public static final String TEXT = "user";
    @NotNull public static final String OBJECT = "object";
    @NotNull public static final String DELETED = "deleted";
    @NotNull public static final String TIMELINE = "timeline";
    @NotNull public static final MessageType INSTANCE = new MessageType();

    private MessageType() {
    }
}
