package com.taptap.sdk.relation.lite;

public final class R {
    private R() {
    }

    // Type 0x02: aapt v1 takes only attr at type 0x01 (res/values/public.xml).
    public static final class anim {
        public static final int anim_landscape_slide_enter = 2130837516;
        public static final int anim_landscape_slide_exit = 2130837517;
        public static final int anim_portrait_fade_in = 2130837518;
        public static final int anim_portrait_fade_out = 2130837519;
        public static final int anim_portrait_slide_enter_bottom_top = 2130837520;
        public static final int anim_portrait_slide_enter_left_right = 2130837521;
        public static final int anim_portrait_slide_enter_right_left = 2130837522;
        public static final int anim_portrait_slide_enter_top_bottom = 2130837523;
        public static final int anim_portrait_slide_exit_bottom_top = 2130837524;
        public static final int anim_portrait_slide_exit_left_right = 2130837525;
        public static final int anim_portrait_slide_exit_right_left = 2130837526;
        public static final int anim_portrait_slide_exit_top_bottom = 2130837527;

        private anim() {
        }
    }

    public static final class attr {
        public static final int cornerRadius = 2130903442;

        private attr() {
        }
    }

    public static final class style {
        public static final int Animation = 2131951619;
        public static final int FullscreenLiteDialogTheme = 2131951930;
        public static final int LandscapeMessengerActivityTheme = 2131951932;
        public static final int PortraitMessengerLiteActivityTheme = 2131951985;
        public static final int activityNoAnim = 2131952901;
        public static final int activitySlideAnim = 2131952902;
        public static final int fragmentTransitionAnim = 2131952925;

        private style() {
        }
    }

    public static final class string {
        public static final int cancel = 2131886348;
        public static final int go_taptap_tips_text = 2131886369;
        public static final int go_to_settings = 2131886370;
        public static final int invite_message_default_text = 2131886373;
        public static final int ok = 2131886542;
        public static final int permission_denied = 2131886549;
        public static final int save_failed = 2131886633;
        public static final int save_success = 2131886634;
        public static final int storage_permission_message = 2131886805;
        public static final int storage_permission_permanently_denied = 2131886806;
        public static final int storage_permission_rationale = 2131886807;
        public static final int storage_permission_title = 2131886808;

        private string() {
        }
    }

    public static final class styleable {
        public static final int RoundedImageView_borderColor = 0;
        public static final int RoundedImageView_borderWidth = 1;
        public static final int RoundedImageView_bottomLeftRadius = 2;
        public static final int RoundedImageView_bottomRightRadius = 3;
        public static final int RoundedImageView_cornerRadius = 4;
        public static final int RoundedImageView_topLeftRadius = 5;
        public static final int RoundedImageView_topRightRadius = 6;
        public static final int[] RoundedImageView = new int[]{2130903191, 2130903194, 2130903198, 2130903200, 2130903442, 2130904547, 2130904548};

        private styleable() {
        }
    }

    public static final class color {
        public static final int tap_sdk_messenger_icon_background = 2131035298;
        public static final int tap_sdk_messenger_popup_window_background = 2131035299;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_checkbox = 2131165524;
        public static final int bg_checkbox_checked = 2131165525;
        public static final int bg_checkbox_unchecked = 2131165526;
        public static final int bg_follow_button_followed = 2131165529;
        public static final int bg_follow_button_unfollowed = 2131165530;
        public static final int bg_input_action_button_landscape = 2131165532;
        public static final int bg_input_action_button_portrait = 2131165533;
        public static final int bg_input_edit_gray_landscape = 2131165534;
        public static final int bg_input_edit_gray_portrait = 2131165535;
        public static final int bg_input_edit_white_landscape = 2131165537;
        public static final int bg_landscape_dialog = 2131165540;
        public static final int bg_messenger_close = 2131165545;
        public static final int bg_profile_portrait = 2131165549;
        public static final int bg_send_button = 2131165554;
        public static final int bg_user_profile_info = 2131165558;
        public static final int bg_user_profile_tips = 2131165559;
        public static final int com_taptap_sdk_unfollow_dialog_background = 2131165573;
        public static final int com_taptap_sdk_unfollow_dialog_cancal_bg = 2131165574;
        public static final int com_taptap_sdk_unfollow_dialog_confirm = 2131165575;
        public static final int empty_tips_icon = 2131165595;
        public static final int game_controller_icon_blue = 2131165602;
        public static final int ic_chat = 2131165620;
        public static final int ic_followed = 2131165627;
        public static final int ic_game = 2131165628;
        public static final int ic_game_time = 2131165629;
        public static final int inout_emoji_icon = 2131165659;
        public static final int input_add_widget_icon = 2131165660;
        public static final int messenger_close_icon = 2131165938;
        public static final int messenger_close_icon_gray = 2131165939;
        public static final int messenger_edit_close_icon = 2131165941;
        public static final int messenger_search_icon = 2131165944;
        public static final int online_dot = 2131166000;
        public static final int profile_achievement_icon = 2131166004;
        public static final int profile_achievement_icon_platinum = 2131166005;
        public static final int relation_close_icon_gray = 2131166071;
        public static final int user_profile_tips_arrow = 2131166474;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_cancel = 2131296635;
        public static final int btn_confirm = 2131296638;
        public static final int empty_tips_content = 2131296767;
        public static final int empty_tips_go_tap_button = 2131296768;
        public static final int empty_tips_icon = 2131296769;
        public static final int empty_tips_title = 2131296770;
        public static final int info_section = 2131296846;
        public static final int landscape_dialog_container = 2131297677;
        public static final int landscape_invite_list_avatar = 2131297692;
        public static final int landscape_invite_list_check = 2131297693;
        public static final int landscape_invite_list_game_icon = 2131297696;
        public static final int landscape_invite_list_game_status_container = 2131297697;
        public static final int landscape_invite_list_game_status_text = 2131297698;
        public static final int landscape_invite_list_name = 2131297699;
        public static final int landscape_invite_list_online_icon = 2131297700;
        public static final int landscape_lite_invite_list_close = 2131297709;
        public static final int landscape_lite_invite_list_empty_container = 2131297710;
        public static final int landscape_lite_invite_list_rv = 2131297711;
        public static final int landscape_lite_invite_list_search = 2131297712;
        public static final int landscape_lite_invite_list_title = 2131297713;
        public static final int landscape_lite_invite_send_button = 2131297714;
        public static final int landscape_lite_invite_send_container = 2131297715;
        public static final int landscape_lite_invite_send_edit = 2131297716;
        public static final int landscape_lite_invite_send_rv = 2131297717;
        public static final int landscape_lite_invite_send_text = 2131297718;
        public static final int landscape_send_list_avatar = 2131297722;
        public static final int portrait_apply_list_title = 2131297997;
        public static final int portrait_friends_list_close_icon = 2131298037;
        public static final int portrait_invite_list_avatar = 2131298045;
        public static final int portrait_invite_list_check = 2131298046;
        public static final int portrait_invite_list_empty_container = 2131298047;
        public static final int portrait_invite_list_game_icon = 2131298048;
        public static final int portrait_invite_list_game_status_container = 2131298049;
        public static final int portrait_invite_list_game_status_text = 2131298050;
        public static final int portrait_invite_list_name = 2131298051;
        public static final int portrait_invite_list_online_icon = 2131298052;
        public static final int portrait_invite_list_rv = 2131298053;
        public static final int portrait_invite_search_widget = 2131298054;
        public static final int portrait_invite_send_button = 2131298055;
        public static final int portrait_invite_send_container = 2131298056;
        public static final int portrait_invite_send_edit = 2131298057;
        public static final int portrait_invite_send_rv = 2131298058;
        public static final int portrait_invite_send_text = 2131298059;
        public static final int portrait_messenger_fragment_container = 2131298060;
        public static final int portrait_send_list_avatar = 2131298061;
        public static final int profile_close = 2131298071;
        public static final int profile_follow_button = 2131298072;
        public static final int profile_invite_container = 2131298074;
        public static final int profile_unfollow_button = 2131298077;
        public static final int profile_unfollow_container = 2131298078;
        public static final int profile_user_action_container = 2131298079;
        public static final int profile_user_avatar = 2131298080;
        public static final int profile_user_info_achievement_container = 2131298081;
        public static final int profile_user_info_achievement_icon = 2131298082;
        public static final int profile_user_info_achievement_text = 2131298083;
        public static final int profile_user_info_divider = 2131298084;
        public static final int profile_user_info_game_duration = 2131298085;
        public static final int profile_user_name = 2131298086;
        public static final int search_cancel = 2131298447;
        public static final int search_edit = 2131298449;
        public static final int search_edit_clear_icon = 2131298450;
        public static final int title = 2131298654;
        public static final int user_profile_tips_arrow = 2131298773;
        public static final int user_profile_tips_confirm = 2131298774;
        public static final int user_profile_tips_container = 2131298775;
        public static final int user_profile_tips_text = 2131298776;

        private id() {
        }
    }

    public static final class layout {
        public static final int com_taptap_sdk_friends_unfollow_dialog = 2131492983;
        public static final int relation_lite_activity_landscape_dialog = 2131493389;
        public static final int relation_lite_activity_portrait_relation = 2131493390;
        public static final int relation_lite_fragment_landscape_invite_list = 2131493391;
        public static final int relation_lite_fragment_portrait_invite = 2131493392;
        public static final int relation_lite_fragment_user_profile_landscape = 2131493393;
        public static final int relation_lite_fragment_user_profile_portrait = 2131493394;
        public static final int relation_lite_item_landscape_invite_list = 2131493395;
        public static final int relation_lite_item_landscape_send_list = 2131493396;
        public static final int relation_lite_item_portrait_invite_list = 2131493397;
        public static final int relation_lite_item_portrait_send_list = 2131493398;
        public static final int relation_lite_layout_widget_search = 2131493399;
        public static final int relation_lite_view_empty_tips = 2131493400;

        private layout() {
        }
    }
}
