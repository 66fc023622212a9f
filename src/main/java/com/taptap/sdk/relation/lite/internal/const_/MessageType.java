/*
 * Holds the four message type strings as constants; their values do not always follow their names,
 * as TEXT holds "user".
 */
package com.taptap.sdk.relation.lite.internal.const_;

import androidx.annotation.NonNull;

public final class MessageType {

    @NonNull
    public static final String DELETED = "deleted";

    @NonNull
    public static final String OBJECT = "object";

    @NonNull
    public static final String TEXT = "user";

    @NonNull
    public static final String TIMELINE = "timeline";

    @NonNull
    public static final MessageType INSTANCE = new MessageType();

    private MessageType() {
    }
}
