/*
 * Holds the emoji position key string and package-private padding values for the emoji panel, with
 * separate sets for portrait and landscape.
 */
package com.taptap.sdk.relation.internal.ui.input;

import org.jetbrains.annotations.NotNull;

public final class InputEmojiPanelFragmentKt {
    @NotNull
    public static final String KEY_EMOJI_POSITION = "KEY_EMOJI_POSITION";

    static final float EMOJI_PANEL_SINGLE_HORIZONTAL_PADDING_PORTRAIT = 12.0F;
    static final float EMOJI_PANEL_TOP_PADDING_PORTRAIT = 12.0F;
    static final float EMOJI_PANEL_MULTI_HORIZONTAL_PADDING_PORTRAIT = 4.0F;
    /**
     * Landscape uses one horizontal padding for both single and multi layouts, while portrait uses
     * 12 and 4.
     */
    static final float EMOJI_PANEL_HORIZONTAL_PADDING_LANDSCAPE = 40.0F;
    static final float EMOJI_PANEL_TOP_PADDING_LANDSCAPE = 16.0F;
}
