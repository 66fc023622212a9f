package com.taptap.sdk.relation;

/**
 * The messenger's resource ids under the name its views read them by: each is the number aapt
 * gives the resource in {@link R}.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class id {
        private id() {
        }

        public static final int search_cancel = R.id.search_cancel;

        public static final int search_edit = R.id.search_edit;

        public static final int search_edit_clear_icon = R.id.search_edit_clear_icon;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_input_edit_gray_portrait = R.drawable.bg_input_edit_gray_portrait;

        public static final int bg_input_edit_white_landscape = R.drawable.bg_input_edit_white_landscape;

        public static final int messenger_edit_close_icon = R.drawable.messenger_edit_close_icon;

        public static final int messenger_search_icon = R.drawable.messenger_search_icon;
    }

    public static final class layout {
        private layout() {
        }

        public static final int layout_widget_search = R.layout.layout_widget_search;
    }
}
