/*
 * Gathers integer resource identifiers for the leaderboard module's drawables, views, layouts,
 * strings and style. They are grouped in nested holder classes named after each resource type.
 * Every field is a static final int compile-time constant, so Java copies its value into the code
 * that uses it, and changing a value means recompiling those users. Private constructors keep the
 * holders from being instantiated.
 */
package com.taptap.sdk.leaderboard.androidx;

public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * Identifiers for the icons and list-item selectors used by the leaderboard and filter
     * screens.
     */
    public static final class drawable {
        public static final int ic_empty_placeholder = 0x7f0701b8;
        public static final int ic_selected = 0x7f0701cf;
        public static final int leaderboard_close_icon = 0x7f0702d5;
        public static final int selector_item_filter_category = 0x7f0703fa;
        public static final int selector_item_filter_leaderboard = 0x7f0703fb;

        private drawable() {
        }
    }

    /**
     * Identifiers for views looked up inside the layouts listed below, such as the two filter
     * lists, the web view container and the empty-state parts.
     */
    public static final class id {
        public static final int iv_empty_icon = 0x7f0902b3;
        public static final int leaderboard_web_close = 0x7f0905bd;
        public static final int radioButton = 0x7f090742;
        public static final int rvLeftCategories = 0x7f090773;
        public static final int rvRightItems = 0x7f090774;
        public static final int selectedIndicator = 0x7f09089c;
        public static final int tvCategoryName = 0x7f090997;
        public static final int tvOptionName = 0x7f090999;
        public static final int tv_empty_description = 0x7f0909b4;
        public static final int tv_empty_title = 0x7f0909b5;
        public static final int webViewContainer = 0x7f0909f5;

        private id() {
        }
    }

    /**
     * Identifiers for the filter and leaderboard dialog layouts, their selected-item rows and the
     * empty-tips view.
     */
    public static final class layout {
        public static final int dialog_fragment_filter = 0x7f0c0090;
        public static final int dialog_fragment_leaderboard = 0x7f0c0091;
        public static final int item_filter_category_selected = 0x7f0c00a8;
        public static final int item_filter_leaderboard_selected = 0x7f0c00a9;
        public static final int leaderboard_view_empty_tips = 0x7f0c01ab;

        private layout() {
        }
    }

    /**
     * Identifiers for the title and description text of the empty leaderboard state.
     */
    public static final class string {
        public static final int empty_leaderboard_description = 0x7f12011a;
        public static final int empty_leaderboard_title = 0x7f12011b;

        private string() {
        }
    }

    /**
     * Identifier for the full-screen theme.
     */
    public static final class style {
        public static final int TapSDKTheme_FullScreenTheme = 0x7f1301e6;

        private style() {
        }
    }
}
