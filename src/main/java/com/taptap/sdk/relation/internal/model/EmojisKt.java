/*
 * Shared constants for emoji panels: five integer type codes from 0 to 4 that cover a title case
 * and single or multi item layouts in landscape or portrait, plus three style strings.
 */
package com.taptap.sdk.relation.internal.model;

import org.jetbrains.annotations.NotNull;

public final class EmojisKt {
    public static final int EMOJI_TYPE_SINGLE_TITLE = 0;
    public static final int EMOJI_TYPE_SINGLE_ITEM_LANDSCAPE = 1;
    public static final int EMOJI_TYPE_SINGLE_ITEM_PORTRAIT = 2;
    public static final int EMOJI_TYPE_MULTI_ITEM_LANDSCAPE = 3;
    public static final int EMOJI_TYPE_MULTI_ITEM_PORTRAIT = 4;

    /**
     * The styles are plain string constants, so any code that compares against them relies on this
     * exact text.
     */
    @NotNull
    public static final String EMOJI_STYLE_SINGLE = "inline";
    @NotNull
    public static final String EMOJI_STYLE_MULTI = "default";
    @NotNull
    public static final String EMOJI_STYLE_ALL = "all";
}
