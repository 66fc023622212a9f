package com.taptap.sdk.common;

/** Common resource ids under the name some modules read them by; the same ids as {@link R}. */
public final class CommonResourceIds {
    private CommonResourceIds() {
    }

    public static final class color {
        public static final int tap_sdk_common_gray_08 = R.color.tap_sdk_common_gray_08;

        public static final int tap_sdk_extension_background_keep_white =
                R.color.tap_sdk_extension_background_keep_white;

        private color() {
        }
    }
}
