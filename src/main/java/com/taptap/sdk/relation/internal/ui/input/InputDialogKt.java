/*
 * Defines the KEY_OPEN_TYPE key string, four dialog type codes numbered 1 to 4, and a
 * package-private alias length limit of 10.
 */
package com.taptap.sdk.relation.internal.ui.input;

import org.jetbrains.annotations.NotNull;

public final class InputDialogKt {
    @NotNull
    public static final String KEY_OPEN_TYPE = "KEY_OPEN_TYPE";
    public static final int DIALOG_TYPE_INPUT = 1;
    public static final int DIALOG_TYPE_EMOJI = 2;
    public static final int DIALOG_TYPE_ADD_WIDGET = 3;
    public static final int DIALOG_TYPE_SET_ALIAS = 4;
    static final int MAX_ALIAS_LENGTH = 10;
}
