/*
 * Mirrors a chosen set of R's drawable, id and layout entries under three nested classes named
 * like R's. Code can then write ResourceIds.id.x where it would write R.id.x. Each field is a
 * static final int with the same value as the R field of the same name. Nothing here computes or
 * checks anything. A resource used through this class needs a field with the same name in the
 * matching nested class, or the reference will not compile.
 */
package com.taptap.sdk.relation;

/**
 * The messenger's resource ids under the name its views read them by: each is the number aapt
 * gives the resource in {@link R}.
 */
public final class ResourceIds {
    /**
     * The private constructor keeps the class from being instantiated; it only groups constants.
     */
    private ResourceIds() {
    }

    /**
     * Drawable ids, named exactly as in R.drawable.
     */
    public static final class drawable {
        public static final int bg_chat_message = R.drawable.bg_chat_message;
        public static final int bg_chat_message_blue = R.drawable.bg_chat_message_blue;
        public static final int bg_input_edit_gray_portrait = R.drawable.bg_input_edit_gray_portrait;
        public static final int bg_input_edit_white_landscape = R.drawable.bg_input_edit_white_landscape;
        public static final int download_icon = R.drawable.download_icon;
        public static final int messenger_edit_close_icon = R.drawable.messenger_edit_close_icon;
        public static final int messenger_search_icon = R.drawable.messenger_search_icon;

        /**
         * Not instantiable, like the outer class.
         */
        private drawable() {
        }
    }

    /**
     * View ids, named exactly as in R.id. The fields are grouped by prefix: landscape_chat_,
     * message_, search_, plus a few plain button and layout ids.
     */
    public static final class id {
        public static final int arrow_bottom = R.id.arrow_bottom;
        public static final int arrow_top = R.id.arrow_top;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int copy_layout = R.id.copy_layout;
        public static final int delete_layout = R.id.delete_layout;
        /**
         * The landscape_chat_ entries run together as one prefix group.
         */
        public static final int landscape_chat_content_rv = R.id.landscape_chat_content_rv;
        public static final int landscape_chat_emoji_icon = R.id.landscape_chat_emoji_icon;
        public static final int landscape_chat_friend_name = R.id.landscape_chat_friend_name;
        public static final int landscape_chat_input_edit = R.id.landscape_chat_input_edit;
        public static final int landscape_chat_more = R.id.landscape_chat_more;
        public static final int landscape_chat_more_action_icon = R.id.landscape_chat_more_action_icon;
        public static final int landscape_chat_mute = R.id.landscape_chat_mute;
        public static final int landscape_chat_quick_message_rv = R.id.landscape_chat_quick_message_rv;
        /**
         * The message_ entries are grouped by their second word (forum, game_detail, game_invite,
         * image_only, invite_team, sharing, text_only).
         */
        public static final int message_forum_container = R.id.message_forum_container;
        public static final int message_forum_icon = R.id.message_forum_icon;
        public static final int message_forum_info = R.id.message_forum_info;
        public static final int message_forum_name = R.id.message_forum_name;
        public static final int message_game_detail_description = R.id.message_game_detail_description;
        public static final int message_game_detail_game_icon = R.id.message_game_detail_game_icon;
        public static final int message_game_detail_game_name = R.id.message_game_detail_game_name;
        public static final int message_game_detail_image = R.id.message_game_detail_image;
        public static final int message_game_detail_info_container = R.id.message_game_detail_info_container;
        public static final int message_game_detail_score = R.id.message_game_detail_score;
        public static final int message_game_invite_button = R.id.message_game_invite_button;
        public static final int message_game_invite_content = R.id.message_game_invite_content;
        public static final int message_game_invite_game_name = R.id.message_game_invite_game_name;
        public static final int message_game_invite_image = R.id.message_game_invite_image;
        public static final int message_game_invite_info_container = R.id.message_game_invite_info_container;
        public static final int message_image_only_image = R.id.message_image_only_image;
        public static final int message_invite_team_button = R.id.message_invite_team_button;
        public static final int message_invite_team_content = R.id.message_invite_team_content;
        public static final int message_invite_team_game_name = R.id.message_invite_team_game_name;
        public static final int message_invite_team_image = R.id.message_invite_team_image;
        public static final int message_invite_team_info_container = R.id.message_invite_team_info_container;
        public static final int message_sharing_container = R.id.message_sharing_container;
        public static final int message_sharing_content = R.id.message_sharing_content;
        public static final int message_sharing_icon = R.id.message_sharing_icon;
        public static final int message_sharing_title = R.id.message_sharing_title;
        public static final int message_text_only_container = R.id.message_text_only_container;
        public static final int message_text_only_content = R.id.message_text_only_content;
        /**
         * The search_ entries close the id list.
         */
        public static final int search_cancel = R.id.search_cancel;
        public static final int search_edit = R.id.search_edit;
        public static final int search_edit_clear_icon = R.id.search_edit_clear_icon;

        /**
         * Not instantiable, like the outer class.
         */
        private id() {
        }
    }

    /**
     * Layout ids, named exactly as in R.layout. Each holds the same value as its R field.
     */
    public static final class layout {
        /**
         * The one entry whose name carries a package-style prefix; it is listed under that name as
         * it stands in R.
         */
        public static final int com_taptap_sdk_friends_unfollow_dialog = R.layout.com_taptap_sdk_friends_unfollow_dialog;
        public static final int dialog_resend_confirm = R.layout.dialog_resend_confirm;
        public static final int layout_widget_search = R.layout.layout_widget_search;
        public static final int view_landscape_chat_view = R.layout.view_landscape_chat_view;
        public static final int view_message_forum = R.layout.view_message_forum;
        public static final int view_message_game_detail = R.layout.view_message_game_detail;
        public static final int view_message_game_invite = R.layout.view_message_game_invite;
        public static final int view_message_image = R.layout.view_message_image;
        public static final int view_message_sharing = R.layout.view_message_sharing;
        public static final int view_message_team_invite = R.layout.view_message_team_invite;
        public static final int view_message_text = R.layout.view_message_text;

        /**
         * Not instantiable, like the outer class.
         */
        private layout() {
        }
    }
}
