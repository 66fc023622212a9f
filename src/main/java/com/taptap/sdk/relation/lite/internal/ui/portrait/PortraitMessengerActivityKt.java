/*
 * Holds one fragment tag string, named for the invite list.
 */
package com.taptap.sdk.relation.lite.internal.ui.portrait;

import androidx.annotation.NonNull;

public final class PortraitMessengerActivityKt {
    @NonNull
    public static final String FRAGMENT_TAG_INVITE_LIST = "invite_list";
}
