/*
 * Holds named int constants that other code uses as identifiers, sorted into eight nested holder
 * classes whose names give the category: color, dimen, drawable, id, layout, string, style and
 * xml. None of the classes has state or behaviour, and no call order applies. A caller writes
 * SdkResources.<group>.<name>, and because each value is a literal the compiler copies the number
 * into the calling class. Within each group the names run in ascending character order and the
 * values rise by one along that order. The groups sit in separate ascending number ranges, color
 * lowest and xml highest, so no number appears in two groups.
 */
package com.belrenor.sdk;

/**
 * Declared final and given only a private constructor, so it works purely as a namespace: it
 * cannot be subclassed or instantiated from outside, and every member is a nested holder class.
 * Outside code reaches a value through two levels of qualification, as in
 * SdkResources.id.view_main, or imports one nested class and uses one level.
 */
public final class SdkResources {
  /**
   * Private and never called in this class, so no SdkResources object is ever created here and
   * outside code cannot create one.
   */
  private SdkResources() {}

  /**
   * Twenty-one color identifiers with values from 2131035188 to 2131035208. 2131035208 -
   * 2131035188 = 20, which with a step of one gives exactly the 21 names listed, so the run has no
   * gaps. Every value here is below the first dimen value, 2131101171, so a number taken from this
   * class can be assigned to its group by range alone.
   */
  public static final class color {
    /**
     * Each field is a static final int set from a literal, which makes it a compile-time constant.
     * Java copies the value into every class that reads it, so editing a number here does not
     * reach callers until they are recompiled. For the same reason, any of these fields can serve
     * as a case label in a switch, and reading one does not trigger initialization of the holder
     * class.
     */
    public static final int sdm_color_40000000 = 2131035188;
    public static final int sdm_color_73000000 = 2131035189;
    public static final int sdm_color_99000000 = 2131035190;
    public static final int sdm_color_999999 = 2131035191;
    public static final int sdm_color_cccccc = 2131035192;
    /**
     * Names containing confirm_dialog appear under two prefixes in this group. Sorting keeps them
     * apart: sdm_color_confirm_dialog_continue (2131035193) and _line (2131035194) sit among the
     * sdm_color_ names, while the sdm_confirm_dialog_ entries start later at 2131035202. A lookup
     * by one prefix therefore never finds the other.
     */
    public static final int sdm_color_confirm_dialog_continue = 2131035193;
    public static final int sdm_color_confirm_dialog_line = 2131035194;
    public static final int sdm_color_cta_text = 2131035195;
    public static final int sdm_color_d9ffffff = 2131035196;
    public static final int sdm_color_ff000000 = 2131035197;
    public static final int sdm_color_red_packet_glod = 2131035198;
    public static final int sdm_color_red_packet_glod2 = 2131035199;
    public static final int sdm_color_reload_button = 2131035200;
    public static final int sdm_color_spread = 2131035201;
    /**
     * The four sdm_confirm_dialog_ entries are consecutive, 2131035202 to 2131035205. Names
     * beginning with digits come before those beginning with letters because digits sort lower,
     * which is why the entry ending 0244e5 is first.
     */
    public static final int sdm_confirm_dialog_0244e5 = 2131035202;
    public static final int sdm_confirm_dialog_cccccc = 2131035203;
    public static final int sdm_confirm_dialog_d8d8d8 = 2131035204;
    public static final int sdm_confirm_dialog_d9000000 = 2131035205;
    /**
     * The name is used as it stands. It sorts after the sdm_confirm_ run and before the two
     * sdm_splash_ entries, which gives it 2131035206.
     */
    public static final int sdm_dailog_background_color = 2131035206;
    public static final int sdm_splash_background_color = 2131035207;
    /**
     * Last color entry, 2131035208. The dimen run starts at 2131101171, so the values directly
     * after this one are unused by any group shown.
     */
    public static final int sdm_splash_cta_color_single = 2131035208;

    /**
     * Private constructor, as in the outer class: the group is a namespace only and is never
     * instantiated.
     */
    private color() {}
  }

  /**
   * Thirty-eight dimension identifiers, 2131101171 to 2131101208. 2131101208 - 2131101171 = 37,
   * plus one for the first entry, gives 38, matching the names listed. The whole run lies above
   * color's last value, 2131035208, and below drawable's first, 2131166073.
   */
  public static final class dimen {
    /**
     * The four sdm_confirm_dialog_ dimensions share a name prefix with entries in the color group
     * but have separate values, here 2131101171 to 2131101174. The group must always be named when
     * one is referenced.
     */
    public static final int sdm_confirm_dialog_btn_height = 2131101171;
    public static final int sdm_confirm_dialog_margin = 2131101172;
    public static final int sdm_confirm_dialog_text_size_large = 2131101173;
    public static final int sdm_confirm_dialog_text_size_normal = 2131101174;
    /**
     * The three ad_choice margins are adjacent, 2131101175 to 2131101177. The _media_view form
     * follows margin_right because a name that extends another sorts directly after it.
     */
    public static final int sdm_myoffer_ad_choice_margin_bottom = 2131101175;
    public static final int sdm_myoffer_ad_choice_margin_right = 2131101176;
    public static final int sdm_myoffer_ad_choice_margin_right_media_view = 2131101177;
    /**
     * In the banner logo constants, the base, _l, _s and _xs heights (2131101178 to 2131101181)
     * all sort before the matching widths (2131101182 to 2131101185). The height and width of one
     * variant are therefore always four apart. For example, _s height is 2131101180 and _s width
     * is 2131101184.
     */
    public static final int sdm_myoffer_banner_ad_logo_height = 2131101178;
    public static final int sdm_myoffer_banner_ad_logo_height_l = 2131101179;
    public static final int sdm_myoffer_banner_ad_logo_height_s = 2131101180;
    public static final int sdm_myoffer_banner_ad_logo_height_xs = 2131101181;
    public static final int sdm_myoffer_banner_ad_logo_width = 2131101182;
    public static final int sdm_myoffer_banner_ad_logo_width_l = 2131101183;
    public static final int sdm_myoffer_banner_ad_logo_width_s = 2131101184;
    public static final int sdm_myoffer_banner_ad_logo_width_xs = 2131101185;
    public static final int sdm_myoffer_half_screen_button_size = 2131101186;
    /**
     * Each landscape/portrait pair is adjacent, landscape first because l sorts before p. Here
     * desc_size_landscape is 2131101187 and portrait is 2131101188; the title pair further down is
     * 2131101192 and 2131101193.
     */
    public static final int sdm_myoffer_half_screen_desc_size_landscape = 2131101187;
    public static final int sdm_myoffer_half_screen_desc_size_portrait = 2131101188;
    /**
     * The two feedback button paddings differ only after padding_, and left_right sorts before
     * top_bottom, giving 2131101189 and 2131101190.
     */
    public static final int sdm_myoffer_half_screen_feedback_button_padding_left_right = 2131101189;
    public static final int sdm_myoffer_half_screen_feedback_button_padding_top_bottom = 2131101190;
    public static final int sdm_myoffer_half_screen_icon_size = 2131101191;
    public static final int sdm_myoffer_half_screen_title_size_landscape = 2131101192;
    public static final int sdm_myoffer_half_screen_title_size_portrait = 2131101193;
    /**
     * Both landscape_banner_cta entries are placed by their full names, not by the word landscape.
     * max_width (2131101194) comes before padding_horizontal (2131101195) because m sorts before
     * p.
     */
    public static final int sdm_myoffer_landscape_banner_cta_max_width = 2131101194;
    public static final int sdm_myoffer_landscape_banner_cta_padding_horizontal = 2131101195;
    public static final int sdm_myoffer_normal_ad_logo_height = 2131101196;
    public static final int sdm_myoffer_normal_ad_logo_width = 2131101197;
    public static final int sdm_myoffer_panel_text_size_large = 2131101198;
    public static final int sdm_myoffer_panel_text_size_middle = 2131101199;
    public static final int sdm_myoffer_panel_text_size_small = 2131101200;
    /**
     * The splash_cta entries run from 2131101201 to 2131101204. The _v2 padding (2131101203)
     * directly follows the plain padding (2131101202), and text_size comes last.
     */
    public static final int sdm_myoffer_splash_cta_height = 2131101201;
    public static final int sdm_myoffer_splash_cta_padding_horizontal = 2131101202;
    public static final int sdm_myoffer_splash_cta_padding_horizontal_v2 = 2131101203;
    public static final int sdm_myoffer_splash_cta_text_size = 2131101204;
    /**
     * spread_max_distance_large (2131101205) precedes _normal (2131101206) purely by name order.
     * The numbers carry no size relation between the two.
     */
    public static final int sdm_myoffer_spread_max_distance_large = 2131101205;
    public static final int sdm_myoffer_spread_max_distance_normal = 2131101206;
    public static final int sdm_myoffer_template_margin_bottom = 2131101207;
    /**
     * Last dimen entry, 2131101208. The next group's first value is 2131166073.
     */
    public static final int sdm_myoffer_template_margin_white = 2131101208;

    /**
     * Private constructor; the dimen group is a namespace only.
     */
    private dimen() {}
  }

  /**
   * One hundred twenty-nine drawable identifiers, 2131166073 to 2131166201. 2131166201 -
   * 2131166073 = 128, plus one, gives 129 with no gaps. The sdm_browser_, sdm_confirm_ and
   * sdm_core_ names come first, then the long sdm_myoffer_ run, then sdm_player_ and sdm_reward_.
   */
  public static final class drawable {
    /**
     * The browser icons sort as close, left, refresh, right, unleft, unright. Each plain/un pair
     * is therefore three apart: left is 2131166074 and unleft is 2131166077, right is 2131166076
     * and unright is 2131166078.
     */
    public static final int sdm_browser_close_icon = 2131166073;
    public static final int sdm_browser_left_icon = 2131166074;
    public static final int sdm_browser_refresh_icon = 2131166075;
    public static final int sdm_browser_right_icon = 2131166076;
    public static final int sdm_browser_unleft_icon = 2131166077;
    public static final int sdm_browser_unright_icon = 2131166078;
    /**
     * The single sdm_confirm_ drawable, 2131166079, sits between the browser and core entries.
     * Code that ranges over sdm_core_ values must start at 2131166080, not here.
     */
    public static final int sdm_confirm_dialog_btn_cta = 2131166079;
    public static final int sdm_core_blue_corner_button_bg = 2131166080;
    public static final int sdm_core_icon_close = 2131166081;
    public static final int sdm_core_loading = 2131166082;
    public static final int sdm_core_warn_icon = 2131166083;
    /**
     * The same name exists in the id group with value 2131298206. The two are different numbers,
     * so the group must always be written. Statically importing the members of both nested classes
     * would make the bare name ambiguous.
     */
    public static final int sdm_myoffer_ad_logo = 2131166084;
    /**
     * sdm_myoffer_ad_logo_default follows sdm_myoffer_ad_logo directly (2131166085 after
     * 2131166084) because it extends that name.
     */
    public static final int sdm_myoffer_ad_logo_default = 2131166085;
    public static final int sdm_myoffer_arrow_down_v2 = 2131166086;
    public static final int sdm_myoffer_arrow_up = 2131166087;
    /**
     * Shares its name with id.sdm_myoffer_banner_close, whose value is 2131298216. The drawable
     * value here is 2131166088.
     */
    public static final int sdm_myoffer_banner_close = 2131166088;
    public static final int sdm_myoffer_base_close_icon = 2131166089;
    public static final int sdm_myoffer_base_skip_icon = 2131166090;
    public static final int sdm_myoffer_bg_ambience_border = 2131166091;
    public static final int sdm_myoffer_bg_banner = 2131166092;
    public static final int sdm_myoffer_bg_banner_ad_choice = 2131166093;
    public static final int sdm_myoffer_bg_banner_native = 2131166094;
    public static final int sdm_myoffer_bg_bottom_banner = 2131166095;
    /**
     * The two btn_cta_banner backgrounds are adjacent, 2131166096 and 2131166097, and the
     * _radius_24 form comes second. The invalid_button_shape pair further down follows the same
     * pattern at 2131166148 and 2131166149.
     */
    public static final int sdm_myoffer_bg_btn_cta_banner = 2131166096;
    public static final int sdm_myoffer_bg_btn_cta_banner_radius_24 = 2131166097;
    public static final int sdm_myoffer_bg_btn_player_action_36 = 2131166098;
    public static final int sdm_myoffer_bg_button_radius_12 = 2131166099;
    public static final int sdm_myoffer_bg_button_round_border_white = 2131166100;
    public static final int sdm_myoffer_bg_circle_white = 2131166101;
    /**
     * The feedback background names run from 2131166102 to 2131166111. The _normal and _pressed
     * forms of one base name are always adjacent: submit_normal is 2131166105 and submit_pressed
     * is 2131166106, textview_normal is 2131166110 and textview_pressed is 2131166111.
     */
    public static final int sdm_myoffer_bg_feedback_button = 2131166102;
    public static final int sdm_myoffer_bg_feedback_dialog = 2131166103;
    public static final int sdm_myoffer_bg_feedback_submit = 2131166104;
    public static final int sdm_myoffer_bg_feedback_submit_normal = 2131166105;
    public static final int sdm_myoffer_bg_feedback_submit_pressed = 2131166106;
    public static final int sdm_myoffer_bg_feedback_textview = 2131166107;
    public static final int sdm_myoffer_bg_feedback_textview_color = 2131166108;
    public static final int sdm_myoffer_bg_feedback_textview_cta_color = 2131166109;
    public static final int sdm_myoffer_bg_feedback_textview_normal = 2131166110;
    public static final int sdm_myoffer_bg_feedback_textview_pressed = 2131166111;
    public static final int sdm_myoffer_bg_red_radius_4 = 2131166112;
    /**
     * Shares its name with layout.sdm_myoffer_shake_border_thumb (2131493485). The next line
     * likewise shares its name with layout.sdm_myoffer_shake_native_border_thumb (2131493486). The
     * drawable values are 2131166113 and 2131166114.
     */
    public static final int sdm_myoffer_bg_shake_border_thumb = 2131166113;
    public static final int sdm_myoffer_bg_shake_native_border_thumb = 2131166114;
    public static final int sdm_myoffer_bg_shake_thumb_hint = 2131166115;
    public static final int sdm_myoffer_bg_single_pic_splash_shake = 2131166116;
    public static final int sdm_myoffer_bg_splash_bottom = 2131166117;
    public static final int sdm_myoffer_bg_splash_card_bottom = 2131166118;
    public static final int sdm_myoffer_bg_splash_card_cta = 2131166119;
    public static final int sdm_myoffer_bg_splash_card_top = 2131166120;
    public static final int sdm_myoffer_bg_white_radius_14 = 2131166121;
    public static final int sdm_myoffer_close_icon = 2131166122;
    public static final int sdm_myoffer_dash_white_line = 2131166123;
    public static final int sdm_myoffer_feedback_dialog_close = 2131166124;
    public static final int sdm_myoffer_feedback_icon = 2131166125;
    public static final int sdm_myoffer_finger_white_v1 = 2131166126;
    /**
     * The g2c drawables span 2131166127 to 2131166147. Several of them reuse id names: fullori_bg
     * matches id 2131298284, fullori_finger matches 2131298286, gift_chop matches 2131298288,
     * slide_finger matches 2131298309, and white_line matches 2131298311.
     */
    public static final int sdm_myoffer_g2c_fullori_bg = 2131166127;
    public static final int sdm_myoffer_g2c_fullori_corner_bg = 2131166128;
    public static final int sdm_myoffer_g2c_fullori_finger = 2131166129;
    public static final int sdm_myoffer_g2c_gesture_arrow = 2131166130;
    public static final int sdm_myoffer_g2c_gesture_bg = 2131166131;
    public static final int sdm_myoffer_g2c_gift_chop = 2131166132;
    public static final int sdm_myoffer_g2c_jump_confirm_bg = 2131166133;
    public static final int sdm_myoffer_g2c_jump_confirm_cta_bg = 2131166134;
    public static final int sdm_myoffer_g2c_lucky_bag_arrow = 2131166135;
    public static final int sdm_myoffer_g2c_lucky_bag_mask = 2131166136;
    public static final int sdm_myoffer_g2c_question_dialog_bg = 2131166137;
    public static final int sdm_myoffer_g2c_question_dialog_cta_bg = 2131166138;
    public static final int sdm_myoffer_g2c_seek_bar_bg = 2131166139;
    public static final int sdm_myoffer_g2c_slide_finger = 2131166140;
    /**
     * white_line (2131166141) and white_line_2 (2131166142) are adjacent. Only the first of the
     * pair also exists as an id.
     */
    public static final int sdm_myoffer_g2c_white_line = 2131166141;
    public static final int sdm_myoffer_g2c_white_line_2 = 2131166142;
    public static final int sdm_myoffer_g2c_white_point = 2131166143;
    /**
     * half_screen_bg_feedback_normal and _pressed are adjacent, 2131166144 and 2131166145,
     * matching the normal/pressed pairing used by the other feedback drawables.
     */
    public static final int sdm_myoffer_half_screen_bg_feedback_normal = 2131166144;
    public static final int sdm_myoffer_half_screen_bg_feedback_pressed = 2131166145;
    public static final int sdm_myoffer_icon_close_with_border = 2131166146;
    public static final int sdm_myoffer_icon_red_packet = 2131166147;
    public static final int sdm_myoffer_invalid_button_shape = 2131166148;
    public static final int sdm_myoffer_invalid_button_shape_radius_24 = 2131166149;
    public static final int sdm_myoffer_left_white_arrow = 2131166150;
    public static final int sdm_myoffer_letter_bottom = 2131166151;
    public static final int sdm_myoffer_loading = 2131166152;
    public static final int sdm_myoffer_mask_half_shadow_bg = 2131166153;
    public static final int sdm_myoffer_native_bg_desc = 2131166154;
    public static final int sdm_myoffer_open_icon_gold = 2131166155;
    public static final int sdm_myoffer_panel_textview_2 = 2131166156;
    public static final int sdm_myoffer_panel_textview_banner = 2131166157;
    public static final int sdm_myoffer_player_fail = 2131166158;
    public static final int sdm_myoffer_player_replay = 2131166159;
    public static final int sdm_myoffer_player_resume = 2131166160;
    /**
     * The red_packet drawables run from 2131166161 to 2131166171. The _ec_ pair comes before the
     * numbered frames because e sorts before f.
     */
    public static final int sdm_myoffer_red_packet_bottom_half = 2131166161;
    public static final int sdm_myoffer_red_packet_cta_button = 2131166162;
    public static final int sdm_myoffer_red_packet_ec_bottom = 2131166163;
    public static final int sdm_myoffer_red_packet_ec_icon = 2131166164;
    /**
     * frame1 to frame6 hold consecutive values 2131166165 to 2131166170, so frameN equals
     * 2131166164 + N. For example, frame4 is 2131166164 + 4 = 2131166168. This holds for the
     * values shown; nothing in this class enforces it.
     */
    public static final int sdm_myoffer_red_packet_frame1 = 2131166165;
    public static final int sdm_myoffer_red_packet_frame2 = 2131166166;
    public static final int sdm_myoffer_red_packet_frame3 = 2131166167;
    public static final int sdm_myoffer_red_packet_frame4 = 2131166168;
    public static final int sdm_myoffer_red_packet_frame5 = 2131166169;
    public static final int sdm_myoffer_red_packet_frame6 = 2131166170;
    public static final int sdm_myoffer_red_packet_receive_page_top = 2131166171;
    public static final int sdm_myoffer_reward_icon = 2131166172;
    public static final int sdm_myoffer_right_arrow = 2131166173;
    public static final int sdm_myoffer_rp_second_endcard_bg = 2131166174;
    public static final int sdm_myoffer_second_endcard_bg = 2131166175;
    public static final int sdm_myoffer_seek_bar_icon = 2131166176;
    public static final int sdm_myoffer_shake_icon = 2131166177;
    public static final int sdm_myoffer_skip_icon = 2131166178;
    /**
     * slide_up_arrow_1 to _3 are consecutive, 2131166179 to 2131166181, so the arrow number and
     * the value offset from 2131166178 match.
     */
    public static final int sdm_myoffer_slide_up_arrow_1 = 2131166179;
    public static final int sdm_myoffer_slide_up_arrow_2 = 2131166180;
    public static final int sdm_myoffer_slide_up_arrow_3 = 2131166181;
    /**
     * The splash drawables occupy 2131166182 to 2131166192. Each _minor form sorts directly after
     * its base name, and _active and _white extend a name and so follow it.
     */
    public static final int sdm_myoffer_splash_ad_label_bg = 2131166182;
    public static final int sdm_myoffer_splash_bg_info = 2131166183;
    public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem = 2131166184;
    public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor = 2131166185;
    public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor_white = 2131166186;
    public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor = 2131166187;
    public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor_active = 2131166188;
    public static final int sdm_myoffer_splash_bg_shake_hint_text = 2131166189;
    public static final int sdm_myoffer_splash_bg_skip = 2131166190;
    public static final int sdm_myoffer_splash_star = 2131166191;
    public static final int sdm_myoffer_splash_star_gray = 2131166192;
    /**
     * The mute icons sort as mute_icon, mute_icon_s, mute_v2, no_mute_v2 (2131166193 to
     * 2131166196). The _v2 mute/no_mute pair therefore ends up adjacent, while the plain icon pair
     * sits before it.
     */
    public static final int sdm_myoffer_video_mute_icon = 2131166193;
    public static final int sdm_myoffer_video_mute_icon_s = 2131166194;
    public static final int sdm_myoffer_video_mute_v2 = 2131166195;
    public static final int sdm_myoffer_video_no_mute_v2 = 2131166196;
    public static final int sdm_myoffer_webview_bg_reload_button = 2131166197;
    public static final int sdm_myoffer_webview_reload_icon = 2131166198;
    /**
     * sdm_player_ and sdm_reward_ come after every sdm_myoffer_ name because p and r sort after m.
     * That places these three at the end of the group, 2131166199 to 2131166201.
     */
    public static final int sdm_player_view_placeholder_icon = 2131166199;
    public static final int sdm_reward_tips_icon = 2131166200;
    /**
     * Last drawable, 2131166201. The id group starts at 2131298177.
     */
    public static final int sdm_reward_tips_icon_check = 2131166201;

    /**
     * Private constructor; the drawable group is a namespace only.
     */
    private drawable() {}
  }

  /**
   * Two hundred sixty-eight view identifiers. The first 267 form one unbroken run from 2131298177
   * to 2131298443 (2131298443 - 2131298177 = 266, plus one). The final entry, view_main, is
   * 2131298789, which is 346 above the end of that run, so the id values are not one continuous
   * block. Many names here also appear in the drawable, layout and string groups with different
   * values.
   */
  public static final class id {
    public static final int sdm_base_media_ad_close = 2131298177;
    public static final int sdm_base_media_view_content = 2131298178;
    /**
     * center_line and center_line2 are adjacent, 2131298179 and 2131298180. The same pairing
     * recurs later for banner_center_line (2131298214, 2131298215) and the numbered myoffer center
     * lines (2131298233 to 2131298236).
     */
    public static final int sdm_confirm_dialog_center_line = 2131298179;
    public static final int sdm_confirm_dialog_center_line2 = 2131298180;
    public static final int sdm_confirm_dialog_container = 2131298181;
    public static final int sdm_confirm_dialog_desc = 2131298182;
    /**
     * The confirm dialog ids take 2131298181 to 2131298190 in name order. download_now comes
     * before give_up, which comes before icon, so the numbers carry no on-screen order.
     */
    public static final int sdm_confirm_dialog_download_now = 2131298183;
    public static final int sdm_confirm_dialog_give_up = 2131298184;
    public static final int sdm_confirm_dialog_icon = 2131298185;
    public static final int sdm_confirm_dialog_permission_manage = 2131298186;
    public static final int sdm_confirm_dialog_privacy_agreement = 2131298187;
    public static final int sdm_confirm_dialog_publisher_name = 2131298188;
    public static final int sdm_confirm_dialog_title = 2131298189;
    public static final int sdm_confirm_dialog_version_name = 2131298190;
    /**
     * The left image ids sort as plain, _01 to _04, _bottom, _top, taking 2131298191 to
     * 2131298197. The right set follows as _01 to _03, _bottom, _top, taking 2131298198 to
     * 2131298202. The right set has no plain entry, so left and right numbers do not line up by
     * offset.
     */
    public static final int sdm_iv_left = 2131298191;
    public static final int sdm_iv_left_01 = 2131298192;
    public static final int sdm_iv_left_02 = 2131298193;
    public static final int sdm_iv_left_03 = 2131298194;
    public static final int sdm_iv_left_04 = 2131298195;
    public static final int sdm_iv_left_bottom = 2131298196;
    public static final int sdm_iv_left_top = 2131298197;
    public static final int sdm_iv_right_01 = 2131298198;
    public static final int sdm_iv_right_02 = 2131298199;
    public static final int sdm_iv_right_03 = 2131298200;
    public static final int sdm_iv_right_bottom = 2131298201;
    public static final int sdm_iv_right_top = 2131298202;
    public static final int sdm_ll_title_desc = 2131298203;
    /**
     * The name is used as it stands. It sorts before sdm_myoffer_ad_local_logo because lab sorts
     * before loc, giving 2131298204.
     */
    public static final int sdm_myoffer_ad_lable = 2131298204;
    public static final int sdm_myoffer_ad_local_logo = 2131298205;
    /**
     * Shares its name with drawable.sdm_myoffer_ad_logo (2131166084). The id value is 2131298206,
     * so the two can never be swapped without changing what a lookup returns.
     */
    public static final int sdm_myoffer_ad_logo = 2131298206;
    public static final int sdm_myoffer_ad_logo_container = 2131298207;
    public static final int sdm_myoffer_banner_ad_desc = 2131298208;
    public static final int sdm_myoffer_banner_ad_from = 2131298209;
    public static final int sdm_myoffer_banner_ad_install_btn = 2131298210;
    public static final int sdm_myoffer_banner_ad_install_btn_container = 2131298211;
    public static final int sdm_myoffer_banner_ad_logo_container = 2131298212;
    public static final int sdm_myoffer_banner_ad_title = 2131298213;
    public static final int sdm_myoffer_banner_center_line = 2131298214;
    public static final int sdm_myoffer_banner_center_line2 = 2131298215;
    /**
     * Shares its name with drawable.sdm_myoffer_banner_close (2131166088). Here the value is
     * 2131298216.
     */
    public static final int sdm_myoffer_banner_close = 2131298216;
    public static final int sdm_myoffer_banner_desc = 2131298217;
    public static final int sdm_myoffer_banner_icon = 2131298218;
    public static final int sdm_myoffer_banner_icon_container = 2131298219;
    public static final int sdm_myoffer_banner_root = 2131298220;
    public static final int sdm_myoffer_banner_self_ad_logo = 2131298221;
    public static final int sdm_myoffer_banner_self_ad_logo_label = 2131298222;
    public static final int sdm_myoffer_banner_template_view = 2131298223;
    public static final int sdm_myoffer_banner_view_for_anim_player_id = 2131298224;
    public static final int sdm_myoffer_banner_view_id = 2131298225;
    public static final int sdm_myoffer_banner_web = 2131298226;
    /**
     * The close-button ids run from 2131298227 to 2131298230 and are ordered by the text between
     * btn_close_ and _id. ch_id, header_view_id and id all sort before countdown because
     * btn_close_ sorts before btn_countdown_.
     */
    public static final int sdm_myoffer_btn_close_ch_id = 2131298227;
    public static final int sdm_myoffer_btn_close_header_view_id = 2131298228;
    public static final int sdm_myoffer_btn_close_id = 2131298229;
    public static final int sdm_myoffer_btn_countdown_close_id = 2131298230;
    public static final int sdm_myoffer_btn_mute_id = 2131298231;
    public static final int sdm_myoffer_button_group = 2131298232;
    public static final int sdm_myoffer_center_line = 2131298233;
    public static final int sdm_myoffer_center_line1 = 2131298234;
    public static final int sdm_myoffer_center_line2 = 2131298235;
    public static final int sdm_myoffer_center_line3 = 2131298236;
    public static final int sdm_myoffer_confirm_continue = 2131298237;
    public static final int sdm_myoffer_confirm_give_up = 2131298238;
    public static final int sdm_myoffer_confirm_line_1 = 2131298239;
    public static final int sdm_myoffer_confirm_line_2 = 2131298240;
    /**
     * Shares its name with string.sdm_myoffer_confirm_msg (2131886661). This id is 2131298241.
     */
    public static final int sdm_myoffer_confirm_msg = 2131298241;
    public static final int sdm_myoffer_count_down_view_id = 2131298242;
    public static final int sdm_myoffer_cta_button_major = 2131298243;
    public static final int sdm_myoffer_cta_button_minor = 2131298244;
    public static final int sdm_myoffer_disclaimer = 2131298245;
    public static final int sdm_myoffer_end_card_id = 2131298246;
    public static final int sdm_myoffer_feedback_container = 2131298247;
    public static final int sdm_myoffer_feedback_et = 2131298248;
    public static final int sdm_myoffer_feedback_iv_close = 2131298249;
    public static final int sdm_myoffer_feedback_ll_abnormal = 2131298250;
    public static final int sdm_myoffer_feedback_ll_id = 2131298251;
    public static final int sdm_myoffer_feedback_ll_nobg_id = 2131298252;
    /**
     * report_ad_1 and report_ad_2 are adjacent, 2131298253 and 2131298254.
     */
    public static final int sdm_myoffer_feedback_ll_report_ad_1 = 2131298253;
    public static final int sdm_myoffer_feedback_ll_report_ad_2 = 2131298254;
    public static final int sdm_myoffer_feedback_privacy_web_container = 2131298255;
    /**
     * feedback_tv_1 to _9 are consecutive, 2131298256 to 2131298264, so tv_N equals 2131298255 +
     * N. For example, tv_7 is 2131298262. The lettered tv_ names sort after the digits, starting
     * with tv_abnormal at 2131298265.
     */
    public static final int sdm_myoffer_feedback_tv_1 = 2131298256;
    public static final int sdm_myoffer_feedback_tv_2 = 2131298257;
    public static final int sdm_myoffer_feedback_tv_3 = 2131298258;
    public static final int sdm_myoffer_feedback_tv_4 = 2131298259;
    public static final int sdm_myoffer_feedback_tv_5 = 2131298260;
    public static final int sdm_myoffer_feedback_tv_6 = 2131298261;
    public static final int sdm_myoffer_feedback_tv_7 = 2131298262;
    public static final int sdm_myoffer_feedback_tv_8 = 2131298263;
    public static final int sdm_myoffer_feedback_tv_9 = 2131298264;
    public static final int sdm_myoffer_feedback_tv_abnormal = 2131298265;
    public static final int sdm_myoffer_feedback_tv_commit = 2131298266;
    public static final int sdm_myoffer_feedback_tv_other_suggestion = 2131298267;
    public static final int sdm_myoffer_feedback_tv_report_ad = 2131298268;
    public static final int sdm_myoffer_feedback_tv_title = 2131298269;
    public static final int sdm_myoffer_fl_invalid_btn = 2131298270;
    public static final int sdm_myoffer_four_element_container = 2131298271;
    public static final int sdm_myoffer_four_element_container_bg = 2131298272;
    public static final int sdm_myoffer_four_element_container_subinfo = 2131298273;
    public static final int sdm_myoffer_full_screen_top_banner_cta = 2131298274;
    public static final int sdm_myoffer_full_screen_top_banner_desc = 2131298275;
    public static final int sdm_myoffer_full_screen_top_banner_icon = 2131298276;
    public static final int sdm_myoffer_full_screen_top_banner_title = 2131298277;
    public static final int sdm_myoffer_full_screen_view_id = 2131298278;
    public static final int sdm_myoffer_function_manage = 2131298279;
    public static final int sdm_myoffer_g2c_click_text = 2131298280;
    public static final int sdm_myoffer_g2c_ct_cta = 2131298281;
    public static final int sdm_myoffer_g2c_ct_min = 2131298282;
    public static final int sdm_myoffer_g2c_ct_sec = 2131298283;
    /**
     * fullori_bg, fullori_finger and gift_chop in this stretch each share a name with a drawable.
     * The values are 2131298284, 2131298286 and 2131298288 here, against 2131166127, 2131166129
     * and 2131166132 in the drawable group.
     */
    public static final int sdm_myoffer_g2c_fullori_bg = 2131298284;
    public static final int sdm_myoffer_g2c_fullori_container = 2131298285;
    public static final int sdm_myoffer_g2c_fullori_finger = 2131298286;
    public static final int sdm_myoffer_g2c_fullori_text = 2131298287;
    public static final int sdm_myoffer_g2c_gift_chop = 2131298288;
    public static final int sdm_myoffer_g2c_gift_group = 2131298289;
    /**
     * Shares its name with string.sdm_myoffer_g2c_hint_text (2131886686). This id is 2131298290.
     */
    public static final int sdm_myoffer_g2c_hint_text = 2131298290;
    public static final int sdm_myoffer_g2c_item_close_iv = 2131298291;
    public static final int sdm_myoffer_g2c_item_container = 2131298292;
    public static final int sdm_myoffer_g2c_item_finger = 2131298293;
    /**
     * The three item finger ids sort as item_finger, item_g2c_finger, item_g2c_fingerview
     * (2131298293 to 2131298295). The _fingerview form directly follows _finger because it extends
     * that name.
     */
    public static final int sdm_myoffer_g2c_item_g2c_finger = 2131298294;
    public static final int sdm_myoffer_g2c_item_g2c_fingerview = 2131298295;
    public static final int sdm_myoffer_g2c_item_gift_icon = 2131298296;
    public static final int sdm_myoffer_g2c_item_line = 2131298297;
    public static final int sdm_myoffer_g2c_item_lucky_bag_icon = 2131298298;
    public static final int sdm_myoffer_g2c_item_lucky_bag_iv = 2131298299;
    public static final int sdm_myoffer_g2c_item_lucky_bag_mask_iv = 2131298300;
    public static final int sdm_myoffer_g2c_item_point = 2131298301;
    public static final int sdm_myoffer_g2c_item_ribbon = 2131298302;
    public static final int sdm_myoffer_g2c_jump_confirm_ignore = 2131298303;
    public static final int sdm_myoffer_g2c_picvertify = 2131298304;
    public static final int sdm_myoffer_g2c_picvertify_seekbar = 2131298305;
    /**
     * question_answer1 and question_answer2 are adjacent, 2131298306 and 2131298307, and
     * question_title follows at 2131298308.
     */
    public static final int sdm_myoffer_g2c_question_answer1 = 2131298306;
    public static final int sdm_myoffer_g2c_question_answer2 = 2131298307;
    public static final int sdm_myoffer_g2c_question_title = 2131298308;
    /**
     * slide_finger (2131298309) and white_line (2131298311) here also exist as drawables, at
     * 2131166140 and 2131166141.
     */
    public static final int sdm_myoffer_g2c_slide_finger = 2131298309;
    public static final int sdm_myoffer_g2c_slide_hint = 2131298310;
    public static final int sdm_myoffer_g2c_white_line = 2131298311;
    public static final int sdm_myoffer_guide2click_container = 2131298312;
    public static final int sdm_myoffer_guide2click_mask = 2131298313;
    public static final int sdm_myoffer_guide_to_click_finger = 2131298314;
    public static final int sdm_myoffer_guide_to_click_hint = 2131298315;
    public static final int sdm_myoffer_half_screen_view_id = 2131298316;
    public static final int sdm_myoffer_header_panel_view_id = 2131298317;
    public static final int sdm_myoffer_img_red_packet_header = 2131298318;
    /**
     * Shares its name with layout.sdm_myoffer_include_4_element (2131493449). This id is
     * 2131298319. The include_ names sort before the inctask_ names because l sorts before t.
     */
    public static final int sdm_myoffer_include_4_element = 2131298319;
    public static final int sdm_myoffer_include_invalid_button_full_screen = 2131298320;
    /**
     * The inctask ids run from 2131298321 to 2131298331. answer_hint, answer_right and
     * answer_wrong come first, and title is last.
     */
    public static final int sdm_myoffer_inctask_answer_hint = 2131298321;
    public static final int sdm_myoffer_inctask_answer_right = 2131298322;
    public static final int sdm_myoffer_inctask_answer_wrong = 2131298323;
    public static final int sdm_myoffer_inctask_close_view = 2131298324;
    public static final int sdm_myoffer_inctask_container = 2131298325;
    public static final int sdm_myoffer_inctask_cta = 2131298326;
    public static final int sdm_myoffer_inctask_desc = 2131298327;
    public static final int sdm_myoffer_inctask_icon = 2131298328;
    public static final int sdm_myoffer_inctask_right_hint = 2131298329;
    public static final int sdm_myoffer_inctask_subtitle = 2131298330;
    public static final int sdm_myoffer_inctask_title = 2131298331;
    public static final int sdm_myoffer_invalid_btn = 2131298332;
    public static final int sdm_myoffer_iv_banner_icon = 2131298333;
    public static final int sdm_myoffer_letter_icon = 2131298334;
    public static final int sdm_myoffer_letter_top = 2131298335;
    public static final int sdm_myoffer_ll_ad_mute = 2131298336;
    public static final int sdm_myoffer_ll_jump_confirm_container = 2131298337;
    public static final int sdm_myoffer_ll_red_packet_price = 2131298338;
    public static final int sdm_myoffer_ll_title_desc_container = 2131298339;
    public static final int sdm_myoffer_ll_top_content = 2131298340;
    public static final int sdm_myoffer_loading_id = 2131298341;
    public static final int sdm_myoffer_main_resouce_container = 2131298342;
    public static final int sdm_myoffer_media_ad_bg_blur = 2131298343;
    public static final int sdm_myoffer_media_ad_container = 2131298344;
    public static final int sdm_myoffer_media_ad_cta = 2131298345;
    public static final int sdm_myoffer_media_ad_cta_container = 2131298346;
    public static final int sdm_myoffer_media_ad_icon = 2131298347;
    public static final int sdm_myoffer_media_ad_main_image = 2131298348;
    public static final int sdm_myoffer_media_ad_main_image_container = 2131298349;
    public static final int sdm_myoffer_media_ad_simple_player_view_no_g2c = 2131298350;
    public static final int sdm_myoffer_media_ad_video_player = 2131298351;
    public static final int sdm_myoffer_panel_cta_layout = 2131298352;
    public static final int sdm_myoffer_panel_view_blank = 2131298353;
    public static final int sdm_myoffer_permission_manage = 2131298354;
    /**
     * The player view ids take 2131298355 to 2131298362. container_id and cover_ sort before plain
     * id because c sorts before i.
     */
    public static final int sdm_myoffer_player_view_container_id = 2131298355;
    public static final int sdm_myoffer_player_view_cover_icon_id = 2131298356;
    public static final int sdm_myoffer_player_view_cover_img_id = 2131298357;
    public static final int sdm_myoffer_player_view_fail_id = 2131298358;
    public static final int sdm_myoffer_player_view_id = 2131298359;
    public static final int sdm_myoffer_player_view_progress_bar_id = 2131298360;
    public static final int sdm_myoffer_player_view_replay_img_id = 2131298361;
    public static final int sdm_myoffer_player_view_resume_img_id = 2131298362;
    public static final int sdm_myoffer_privacy_agreement = 2131298363;
    public static final int sdm_myoffer_publisher_name = 2131298364;
    /**
     * The red packet ids run from 2131298365 to 2131298378. Each _2 form follows its base name
     * directly: ad_bless is 2131298365 and ad_bless_2 is 2131298366.
     */
    public static final int sdm_myoffer_red_packet_ad_bless = 2131298365;
    public static final int sdm_myoffer_red_packet_ad_bless_2 = 2131298366;
    public static final int sdm_myoffer_red_packet_ad_hint_link = 2131298367;
    public static final int sdm_myoffer_red_packet_ad_icon = 2131298368;
    public static final int sdm_myoffer_red_packet_ad_icon_2 = 2131298369;
    public static final int sdm_myoffer_red_packet_ad_title = 2131298370;
    public static final int sdm_myoffer_red_packet_ad_title_2 = 2131298371;
    public static final int sdm_myoffer_red_packet_anim_open_icon = 2131298372;
    public static final int sdm_myoffer_red_packet_cover = 2131298373;
    public static final int sdm_myoffer_red_packet_cta = 2131298374;
    public static final int sdm_myoffer_red_packet_half_bottombg = 2131298375;
    public static final int sdm_myoffer_red_packet_half_topbg = 2131298376;
    public static final int sdm_myoffer_red_packet_open_icon = 2131298377;
    public static final int sdm_myoffer_red_packet_receive_page = 2131298378;
    public static final int sdm_myoffer_rl = 2131298379;
    public static final int sdm_myoffer_rl_root = 2131298380;
    public static final int sdm_myoffer_rl_title = 2131298381;
    /**
     * The second_ec ids are six consecutive values, 2131298382 to 2131298387, ordered ad_desc,
     * ad_icon, ad_poster, ad_title, container, cta.
     */
    public static final int sdm_myoffer_second_ec_ad_desc = 2131298382;
    public static final int sdm_myoffer_second_ec_ad_icon = 2131298383;
    public static final int sdm_myoffer_second_ec_ad_poster = 2131298384;
    public static final int sdm_myoffer_second_ec_ad_title = 2131298385;
    public static final int sdm_myoffer_second_ec_container = 2131298386;
    public static final int sdm_myoffer_second_ec_cta = 2131298387;
    public static final int sdm_myoffer_shake_border_view = 2131298388;
    public static final int sdm_myoffer_shake_hint_text = 2131298389;
    public static final int sdm_myoffer_shake_text_hint_img = 2131298390;
    public static final int sdm_myoffer_shake_text_hint_title = 2131298391;
    public static final int sdm_myoffer_simple_background = 2131298392;
    public static final int sdm_myoffer_simple_main_image = 2131298393;
    public static final int sdm_myoffer_special_cancel_text = 2131298394;
    public static final int sdm_myoffer_special_countdown_text = 2131298395;
    /**
     * The splash ids span 2131298396 to 2131298425, a block of 30 values with no other prefix
     * inside it.
     */
    public static final int sdm_myoffer_splash_ad_bottom_bg = 2131298396;
    public static final int sdm_myoffer_splash_ad_bottom_container = 2131298397;
    public static final int sdm_myoffer_splash_ad_bottom_slide_hint = 2131298398;
    public static final int sdm_myoffer_splash_ad_bottom_slide_icon = 2131298399;
    public static final int sdm_myoffer_splash_ad_bottom_slide_title = 2131298400;
    public static final int sdm_myoffer_splash_ad_content_image_area = 2131298401;
    public static final int sdm_myoffer_splash_ad_cta_layout = 2131298402;
    public static final int sdm_myoffer_splash_ad_lable = 2131298403;
    public static final int sdm_myoffer_splash_ad_lable_area = 2131298404;
    public static final int sdm_myoffer_splash_ad_title = 2131298405;
    public static final int sdm_myoffer_splash_ambience_bg = 2131298406;
    public static final int sdm_myoffer_splash_bg = 2131298407;
    public static final int sdm_myoffer_splash_cta_shake = 2131298408;
    public static final int sdm_myoffer_splash_cta_text = 2131298409;
    public static final int sdm_myoffer_splash_desc = 2131298410;
    public static final int sdm_myoffer_splash_endcard_count_down_text = 2131298411;
    public static final int sdm_myoffer_splash_endcard_cta = 2131298412;
    public static final int sdm_myoffer_splash_endcard_desc = 2131298413;
    public static final int sdm_myoffer_splash_endcard_header_container = 2131298414;
    public static final int sdm_myoffer_splash_endcard_icon = 2131298415;
    public static final int sdm_myoffer_splash_endcard_shake_hint_text = 2131298416;
    public static final int sdm_myoffer_splash_endcard_title = 2131298417;
    public static final int sdm_myoffer_splash_endcard_top_bg = 2131298418;
    public static final int sdm_myoffer_splash_icon = 2131298419;
    public static final int sdm_myoffer_splash_root = 2131298420;
    public static final int sdm_myoffer_splash_shake_border_img = 2131298421;
    /**
     * Shares its name with layout.sdm_myoffer_splash_shake_hint_text (2131493509). This id is
     * 2131298422.
     */
    public static final int sdm_myoffer_splash_shake_hint_text = 2131298422;
    public static final int sdm_myoffer_splash_skip = 2131298423;
    public static final int sdm_myoffer_splash_skip_area = 2131298424;
    public static final int sdm_myoffer_splash_web = 2131298425;
    public static final int sdm_myoffer_template_bg_desc = 2131298426;
    public static final int sdm_myoffer_title_desc = 2131298427;
    public static final int sdm_myoffer_tv_banner_desc = 2131298428;
    public static final int sdm_myoffer_tv_banner_desc2 = 2131298429;
    public static final int sdm_myoffer_tv_banner_title = 2131298430;
    public static final int sdm_myoffer_tv_countdown_text = 2131298431;
    public static final int sdm_myoffer_tv_red_packet_number = 2131298432;
    public static final int sdm_myoffer_tv_reward_tips_icon_id = 2131298433;
    public static final int sdm_myoffer_tv_reward_tips_id = 2131298434;
    public static final int sdm_myoffer_tv_reward_tips_ll_id = 2131298435;
    public static final int sdm_myoffer_version_name = 2131298436;
    /**
     * wave_anim_image and wave_anim_image2 are adjacent, 2131298437 and 2131298438.
     */
    public static final int sdm_myoffer_wave_anim_image = 2131298437;
    public static final int sdm_myoffer_wave_anim_image2 = 2131298438;
    /**
     * The sdm_tv_ names sort after every sdm_myoffer_ name because t sorts after m. The four
     * splash shake hint ids therefore sit near the end of the group, 2131298439 to 2131298442.
     */
    public static final int sdm_tv_splash_shake_hint_icon = 2131298439;
    public static final int sdm_tv_splash_shake_hint_text = 2131298440;
    public static final int sdm_tv_splash_shake_view_hint_text = 2131298441;
    public static final int sdm_tv_splash_shake_view_icon = 2131298442;
    /**
     * This name appears in three groups with different values: here 2131298443, in layout
     * 2131493518 and in string 2131886786. Every reference must name the group.
     */
    public static final int sdm_web_load_fail_refresh = 2131298443;
    /**
     * The only name in the document without the sdm_ prefix, so it sorts last (v after s). Its
     * value, 2131298789, does not follow on from 2131298443, the end of the preceding run.
     */
    public static final int view_main = 2131298789;

    /**
     * Private constructor; the id group is a namespace only.
     */
    private id() {}
  }

  /**
   * One hundred seventeen layout identifiers, 2131493402 to 2131493518. 2131493518 - 2131493402 =
   * 116, plus one, with no gaps.
   */
  public static final class layout {
    public static final int sdm_base_myoffer_media_ad_view = 2131493402;
    public static final int sdm_confirm = 2131493403;
    /**
     * The banner_ad_layout family (2131493404 to 2131493410) and the banner_native_ad_layout
     * family (2131493411 to 2131493415) share five name suffixes. The first family has two more
     * names, pure_picture and template, between them. Each native value is therefore the matching
     * ad value plus 7. For example, 300x250 is 2131493404 in the first family and 2131493411 in
     * the second.
     */
    public static final int sdm_myoffer_banner_ad_layout_300x250 = 2131493404;
    public static final int sdm_myoffer_banner_ad_layout_320x50 = 2131493405;
    public static final int sdm_myoffer_banner_ad_layout_320x90 = 2131493406;
    public static final int sdm_myoffer_banner_ad_layout_728x90 = 2131493407;
    public static final int sdm_myoffer_banner_ad_layout_no_main_res_320x90 = 2131493408;
    public static final int sdm_myoffer_banner_ad_layout_pure_picture = 2131493409;
    public static final int sdm_myoffer_banner_ad_layout_template = 2131493410;
    public static final int sdm_myoffer_banner_native_ad_layout_300x250 = 2131493411;
    public static final int sdm_myoffer_banner_native_ad_layout_320x50 = 2131493412;
    public static final int sdm_myoffer_banner_native_ad_layout_320x90 = 2131493413;
    public static final int sdm_myoffer_banner_native_ad_layout_728x90 = 2131493414;
    public static final int sdm_myoffer_banner_native_ad_layout_no_main_res_320x90 = 2131493415;
    /**
     * The close-related layouts take 2131493416 and 2131493417, just before confirm_dialog at
     * 2131493418, by name order alone.
     */
    public static final int sdm_myoffer_close_cta_button_layout = 2131493416;
    public static final int sdm_myoffer_close_header_view = 2131493417;
    public static final int sdm_myoffer_confirm_dialog = 2131493418;
    public static final int sdm_myoffer_cta_button_layout = 2131493419;
    /**
     * The three endcard_improve layouts are consecutive, 2131493420 to 2131493422. red_packet
     * precedes rp_second_endcard, which precedes second_endcard.
     */
    public static final int sdm_myoffer_endcard_improve_red_packet = 2131493420;
    public static final int sdm_myoffer_endcard_improve_rp_second_endcard = 2131493421;
    public static final int sdm_myoffer_endcard_improve_second_endcard = 2131493422;
    /**
     * feedback, feedback_button and feedback_land are consecutive, 2131493423 to 2131493425. A
     * name that extends another follows it.
     */
    public static final int sdm_myoffer_feedback = 2131493423;
    public static final int sdm_myoffer_feedback_button = 2131493424;
    public static final int sdm_myoffer_feedback_land = 2131493425;
    public static final int sdm_myoffer_full_screen = 2131493426;
    public static final int sdm_myoffer_full_screen_top_panel = 2131493427;
    public static final int sdm_myoffer_g2c_inner_count_down_view = 2131493428;
    /**
     * The g2c_v2 layouts run from 2131493429 to 2131493440. The _s and _v2 variants directly
     * follow their base names: finger_slide_up is 2131493430 and its _s form is 2131493431.
     */
    public static final int sdm_myoffer_g2c_v2_chop_once = 2131493429;
    public static final int sdm_myoffer_g2c_v2_finger_slide_up = 2131493430;
    public static final int sdm_myoffer_g2c_v2_finger_slide_up_s = 2131493431;
    public static final int sdm_myoffer_g2c_v2_full_orientation = 2131493432;
    public static final int sdm_myoffer_g2c_v2_gesture = 2131493433;
    public static final int sdm_myoffer_g2c_v2_gesture_v2 = 2131493434;
    public static final int sdm_myoffer_g2c_v2_hint_text = 2131493435;
    public static final int sdm_myoffer_g2c_v2_jump_confirm = 2131493436;
    public static final int sdm_myoffer_g2c_v2_lucky_bag = 2131493437;
    public static final int sdm_myoffer_g2c_v2_pic_vertify = 2131493438;
    public static final int sdm_myoffer_g2c_v2_puzzle_v2 = 2131493439;
    public static final int sdm_myoffer_g2c_v2_question_dialog = 2131493440;
    public static final int sdm_myoffer_guide_to_click = 2131493441;
    public static final int sdm_myoffer_guide_to_click_v2 = 2131493442;
    public static final int sdm_myoffer_h5_template_half_screen = 2131493443;
    public static final int sdm_myoffer_h5_template_splash = 2131493444;
    public static final int sdm_myoffer_half_screen_empty_info = 2131493445;
    public static final int sdm_myoffer_half_screen_horizontal = 2131493446;
    public static final int sdm_myoffer_half_screen_letter_vertical = 2131493447;
    public static final int sdm_myoffer_half_screen_vertical = 2131493448;
    /**
     * The include_4_element layouts run from 2131493449 to 2131493453, plain form first. The plain
     * form shares its name with id.sdm_myoffer_include_4_element (2131298319).
     */
    public static final int sdm_myoffer_include_4_element = 2131493449;
    public static final int sdm_myoffer_include_4_element_banner = 2131493450;
    public static final int sdm_myoffer_include_4_element_with_disclaimer = 2131493451;
    public static final int sdm_myoffer_include_4_element_with_feedback = 2131493452;
    public static final int sdm_myoffer_include_4_element_withbg = 2131493453;
    public static final int sdm_myoffer_include_banner_video_play_fail = 2131493454;
    public static final int sdm_myoffer_include_guide2click_container = 2131493455;
    public static final int sdm_myoffer_include_guide2click_mask = 2131493456;
    public static final int sdm_myoffer_include_invalid_button = 2131493457;
    /**
     * The two include_splash_ad_layout_ entries are adjacent, 2131493458 and 2131493459.
     * include_video_play_fail comes after them at 2131493460, while the similar
     * banner_video_play_fail name sorts much earlier at 2131493454.
     */
    public static final int sdm_myoffer_include_splash_ad_layout_ad_label = 2131493458;
    public static final int sdm_myoffer_include_splash_ad_layout_skip_area = 2131493459;
    public static final int sdm_myoffer_include_video_play_fail = 2131493460;
    public static final int sdm_myoffer_inctask_count_down_skip = 2131493461;
    public static final int sdm_myoffer_inctask_qa = 2131493462;
    public static final int sdm_myoffer_large_cta_button_layout = 2131493463;
    public static final int sdm_myoffer_letter_full_screen = 2131493464;
    public static final int sdm_myoffer_letter_top_layout = 2131493465;
    public static final int sdm_myoffer_media_ad_view = 2131493466;
    public static final int sdm_myoffer_native_player_view = 2131493467;
    public static final int sdm_myoffer_panel_view_bottom_banner = 2131493468;
    public static final int sdm_myoffer_panel_view_bottom_banner_without_icon = 2131493469;
    public static final int sdm_myoffer_panel_view_empty_info = 2131493470;
    /**
     * The panel_view layouts span 2131493468 to 2131493481. Each _without_icon form follows its
     * base name where one exists, for example horizontal is 2131493477 and horizontal_without_icon
     * is 2131493478.
     */
    public static final int sdm_myoffer_panel_view_endcard_horizontal_portrait = 2131493471;
    public static final int sdm_myoffer_panel_view_endcard_landscape = 2131493472;
    public static final int sdm_myoffer_panel_view_endcard_landscape_without_icon = 2131493473;
    public static final int sdm_myoffer_panel_view_endcard_portrait_without_icon = 2131493474;
    public static final int sdm_myoffer_panel_view_endcard_vertical_portrait = 2131493475;
    public static final int sdm_myoffer_panel_view_full_screen_empty_info = 2131493476;
    public static final int sdm_myoffer_panel_view_horizontal = 2131493477;
    public static final int sdm_myoffer_panel_view_horizontal_without_icon = 2131493478;
    public static final int sdm_myoffer_panel_view_letter = 2131493479;
    public static final int sdm_myoffer_panel_view_vertical = 2131493480;
    public static final int sdm_myoffer_panel_view_vertical_without_icon = 2131493481;
    /**
     * scale_first, scale_second and scale_third are consecutive, 2131493482 to 2131493484. Their
     * alphabetical order happens to match first, second, third.
     */
    public static final int sdm_myoffer_scale_first = 2131493482;
    public static final int sdm_myoffer_scale_second = 2131493483;
    public static final int sdm_myoffer_scale_third = 2131493484;
    /**
     * Shares its name with drawable.sdm_myoffer_shake_border_thumb (2131166113). The following
     * native form shares its name with drawable 2131166114. Here the values are 2131493485 and
     * 2131493486.
     */
    public static final int sdm_myoffer_shake_border_thumb = 2131493485;
    public static final int sdm_myoffer_shake_native_border_thumb = 2131493486;
    public static final int sdm_myoffer_shake_text_hint = 2131493487;
    public static final int sdm_myoffer_shake_text_hint_splash = 2131493488;
    public static final int sdm_myoffer_shake_text_hint_splash_bottom = 2131493489;
    public static final int sdm_myoffer_shake_text_hint_white = 2131493490;
    /**
     * The three simple_guide_to_click layouts are consecutive, 2131493491 to 2131493493, with _cta
     * sorting before _s.
     */
    public static final int sdm_myoffer_simple_guide_to_click = 2131493491;
    public static final int sdm_myoffer_simple_guide_to_click_cta = 2131493492;
    public static final int sdm_myoffer_simple_guide_to_click_s = 2131493493;
    public static final int sdm_myoffer_simple_media_ad_view = 2131493494;
    public static final int sdm_myoffer_simple_player_banner_media_ad_view = 2131493495;
    public static final int sdm_myoffer_simple_player_media_ad_view = 2131493496;
    public static final int sdm_myoffer_simple_player_no_g2c_media_ad_view = 2131493497;
    public static final int sdm_myoffer_special_note = 2131493498;
    public static final int sdm_myoffer_special_note_simple = 2131493499;
    /**
     * The splash_ad_layout family spans 2131493500 to 2131493506, asseblem names first, then
     * single_. The name is used as it stands.
     */
    public static final int sdm_myoffer_splash_ad_layout_asseblem_card_horizontal = 2131493500;
    public static final int sdm_myoffer_splash_ad_layout_asseblem_card_vertical = 2131493501;
    public static final int sdm_myoffer_splash_ad_layout_asseblem_vertical_land = 2131493502;
    public static final int sdm_myoffer_splash_ad_layout_asseblem_vertical_port = 2131493503;
    public static final int sdm_myoffer_splash_ad_layout_single_bottom_slide = 2131493504;
    public static final int sdm_myoffer_splash_ad_layout_single_land = 2131493505;
    public static final int sdm_myoffer_splash_ad_layout_single_port = 2131493506;
    public static final int sdm_myoffer_splash_endcard = 2131493507;
    public static final int sdm_myoffer_splash_shake_button = 2131493508;
    /**
     * Shares its name with id.sdm_myoffer_splash_shake_hint_text (2131298422). This layout is
     * 2131493509.
     */
    public static final int sdm_myoffer_splash_shake_hint_text = 2131493509;
    /**
     * The five template layouts are consecutive, 2131493510 to 2131493514, ordered left_image,
     * left_text, text_float, top_image, top_text.
     */
    public static final int sdm_myoffer_template_left_image = 2131493510;
    public static final int sdm_myoffer_template_left_text = 2131493511;
    public static final int sdm_myoffer_template_text_float = 2131493512;
    public static final int sdm_myoffer_template_top_image = 2131493513;
    public static final int sdm_myoffer_template_top_text = 2131493514;
    public static final int sdm_myoffer_thirdparty_full_screen = 2131493515;
    public static final int sdm_myoffer_web_banner_ad_layout = 2131493516;
    public static final int sdm_myoffer_web_splash_ad_layout = 2131493517;
    /**
     * Last layout, 2131493518. The same name is an id at 2131298443 and a string at 2131886786.
     */
    public static final int sdm_web_load_fail_refresh = 2131493518;

    /**
     * Private constructor; the layout group is a namespace only.
     */
    private layout() {}
  }

  /**
   * One hundred fifty-two string identifiers, 2131886635 to 2131886786. 2131886786 - 2131886635 =
   * 151, plus one, with no gaps. The prefixes appear in the order basead, btn, confirm_dialog,
   * cta, location, myoffer, notification, sample_dialog, web.
   */
  public static final class string {
    public static final int sdm_basead_ad_text = 2131886635;
    public static final int sdm_basead_click_empty = 2131886636;
    public static final int sdm_basead_click_fail = 2131886637;
    /**
     * The button strings are consecutive, 2131886638 to 2131886642. Each _tip form follows its
     * base, for example btn_install is 2131886639 and btn_install_tip is 2131886640.
     */
    public static final int sdm_btn_cancel = 2131886638;
    public static final int sdm_btn_install = 2131886639;
    public static final int sdm_btn_install_tip = 2131886640;
    public static final int sdm_btn_open = 2131886641;
    public static final int sdm_btn_open_tip = 2131886642;
    /**
     * The nine confirm_dialog strings take 2131886643 to 2131886650. give_up and install_give_up
     * sit next to each other at 2131886646 and 2131886647 only because of name order.
     */
    public static final int sdm_confirm_dialog_application_desc = 2131886643;
    public static final int sdm_confirm_dialog_application_permission = 2131886644;
    public static final int sdm_confirm_dialog_download_now = 2131886645;
    public static final int sdm_confirm_dialog_give_up = 2131886646;
    public static final int sdm_confirm_dialog_install_give_up = 2131886647;
    public static final int sdm_confirm_dialog_privacy_agreement = 2131886648;
    public static final int sdm_confirm_dialog_publisher = 2131886649;
    public static final int sdm_confirm_dialog_version = 2131886650;
    /**
     * The four cta download strings are placed by name: download_finished, download_installed,
     * download_paused, then downloading (2131886651 to 2131886654). The last sorts after the
     * others because downloading extends download only after download_ has ended.
     */
    public static final int sdm_cta_download_finished = 2131886651;
    public static final int sdm_cta_download_installed = 2131886652;
    public static final int sdm_cta_download_paused = 2131886653;
    public static final int sdm_cta_downloading = 2131886654;
    /**
     * The three location strings are adjacent, 2131886655 to 2131886657, with ask_title between
     * allow and deny.
     */
    public static final int sdm_location_allow = 2131886655;
    public static final int sdm_location_ask_title = 2131886656;
    public static final int sdm_location_deny = 2131886657;
    public static final int sdm_myoffer_anim_reward_exit_confirm_continue = 2131886658;
    public static final int sdm_myoffer_anim_reward_exit_confirm_msg = 2131886659;
    public static final int sdm_myoffer_click_no_response = 2131886660;
    /**
     * Shares its name with id.sdm_myoffer_confirm_msg (2131298241). This string is 2131886661.
     */
    public static final int sdm_myoffer_confirm_msg = 2131886661;
    public static final int sdm_myoffer_continue = 2131886662;
    public static final int sdm_myoffer_count_down_finish_rewarded = 2131886663;
    public static final int sdm_myoffer_count_down_to_rewarded = 2131886664;
    public static final int sdm_myoffer_cta_install_now = 2131886665;
    public static final int sdm_myoffer_cta_learn_more = 2131886666;
    /**
     * The feedback strings run from 2131886667 to 2131886681 in plain name order, so their numbers
     * follow the alphabet and not any list shown on screen.
     */
    public static final int sdm_myoffer_feedback_abnormal = 2131886667;
    public static final int sdm_myoffer_feedback_black_white_screen = 2131886668;
    public static final int sdm_myoffer_feedback_can_not_close = 2131886669;
    public static final int sdm_myoffer_feedback_fraud_ads = 2131886670;
    public static final int sdm_myoffer_feedback_hint = 2131886671;
    public static final int sdm_myoffer_feedback_induce_click = 2131886672;
    public static final int sdm_myoffer_feedback_not_interesting = 2131886673;
    public static final int sdm_myoffer_feedback_plagiarism = 2131886674;
    public static final int sdm_myoffer_feedback_report = 2131886675;
    public static final int sdm_myoffer_feedback_submit = 2131886676;
    public static final int sdm_myoffer_feedback_suggestion = 2131886677;
    public static final int sdm_myoffer_feedback_text = 2131886678;
    public static final int sdm_myoffer_feedback_video_freeze = 2131886679;
    public static final int sdm_myoffer_feedback_violation_of_laws = 2131886680;
    public static final int sdm_myoffer_feedback_vulgar_porn = 2131886681;
    public static final int sdm_myoffer_g2c_chop_once_subtitle = 2131886682;
    public static final int sdm_myoffer_g2c_chop_once_title = 2131886683;
    public static final int sdm_myoffer_g2c_fuu_ori_hint = 2131886684;
    public static final int sdm_myoffer_g2c_fuu_ori_hint_small = 2131886685;
    /**
     * Shares its name with id.sdm_myoffer_g2c_hint_text (2131298290). This string is 2131886686.
     */
    public static final int sdm_myoffer_g2c_hint_text = 2131886686;
    /**
     * The six inner_ct strings are consecutive, 2131886687 to 2131886692. tile_end and tile_start
     * sort before title because tile_ ends before title.
     */
    public static final int sdm_myoffer_g2c_inner_ct_cta = 2131886687;
    public static final int sdm_myoffer_g2c_inner_ct_hint = 2131886688;
    public static final int sdm_myoffer_g2c_inner_ct_subtitle = 2131886689;
    public static final int sdm_myoffer_g2c_inner_ct_tile_end = 2131886690;
    public static final int sdm_myoffer_g2c_inner_ct_tile_start = 2131886691;
    public static final int sdm_myoffer_g2c_inner_ct_title = 2131886692;
    public static final int sdm_myoffer_g2c_jump_confirm_hint_text1 = 2131886693;
    public static final int sdm_myoffer_g2c_jump_confirm_hint_text2 = 2131886694;
    public static final int sdm_myoffer_g2c_jump_confirm_ignore = 2131886695;
    public static final int sdm_myoffer_g2c_lucky_bag_subtitle = 2131886696;
    public static final int sdm_myoffer_g2c_lucky_bag_title = 2131886697;
    public static final int sdm_myoffer_g2c_puzzle_v2_hint = 2131886698;
    public static final int sdm_myoffer_g2c_puzzle_v2_subtitle = 2131886699;
    public static final int sdm_myoffer_g2c_puzzle_v2_title = 2131886700;
    public static final int sdm_myoffer_g2c_question_dialog_default_answer = 2131886701;
    public static final int sdm_myoffer_g2c_question_dialog_hint = 2131886702;
    public static final int sdm_myoffer_g2c_question_dialog_title = 2131886703;
    public static final int sdm_myoffer_g2c_seek_to_click = 2131886704;
    public static final int sdm_myoffer_g2c_slide_to_click = 2131886705;
    public static final int sdm_myoffer_g2c_slide_to_click2 = 2131886706;
    public static final int sdm_myoffer_give_up = 2131886707;
    /**
     * The inctask strings run from 2131886708 to 2131886720, cts_ names first, then qa_ names.
     * hint and hint2 are adjacent at 2131886711 and 2131886712.
     */
    public static final int sdm_myoffer_inctask_cts_completed = 2131886708;
    public static final int sdm_myoffer_inctask_cts_completed_cta = 2131886709;
    public static final int sdm_myoffer_inctask_cts_cta_text = 2131886710;
    public static final int sdm_myoffer_inctask_cts_hint = 2131886711;
    public static final int sdm_myoffer_inctask_cts_hint2 = 2131886712;
    public static final int sdm_myoffer_inctask_cts_subtitle = 2131886713;
    public static final int sdm_myoffer_inctask_cts_time = 2131886714;
    public static final int sdm_myoffer_inctask_cts_title = 2131886715;
    public static final int sdm_myoffer_inctask_qa_default_wrong = 2131886716;
    public static final int sdm_myoffer_inctask_qa_subtitle = 2131886717;
    public static final int sdm_myoffer_inctask_qa_title = 2131886718;
    public static final int sdm_myoffer_inctask_qa_toast_right = 2131886719;
    public static final int sdm_myoffer_inctask_qa_toast_wrong = 2131886720;
    public static final int sdm_myoffer_intercept_web_file_download = 2131886721;
    public static final int sdm_myoffer_minor_cta_text = 2131886722;
    public static final int sdm_myoffer_next_step = 2131886723;
    public static final int sdm_myoffer_panel_disclaimer = 2131886724;
    public static final int sdm_myoffer_panel_funtion = 2131886725;
    public static final int sdm_myoffer_panel_permission = 2131886726;
    public static final int sdm_myoffer_panel_privacy = 2131886727;
    public static final int sdm_myoffer_panel_version = 2131886728;
    /**
     * The red_packet strings span 2131886729 to 2131886734. hint_link4_text comes before
     * hint_linkother_text because the digit 4 sorts before o. The rp_second pair further down
     * follows the same pattern at 2131886742 and 2131886743.
     */
    public static final int sdm_myoffer_red_packet_bless_text = 2131886729;
    public static final int sdm_myoffer_red_packet_cta_text = 2131886730;
    public static final int sdm_myoffer_red_packet_currency = 2131886731;
    public static final int sdm_myoffer_red_packet_hint_link4_text = 2131886732;
    public static final int sdm_myoffer_red_packet_hint_linkother_text = 2131886733;
    public static final int sdm_myoffer_red_packet_title_text = 2131886734;
    /**
     * The reward_exit strings are consecutive, 2131886735 to 2131886738. Four names sharing
     * reward_exit_confirm_ come before tips_msg. The anim_reward_exit pair with similar names
     * sorts much earlier, at 2131886658 and 2131886659.
     */
    public static final int sdm_myoffer_reward_exit_confirm_continue = 2131886735;
    public static final int sdm_myoffer_reward_exit_confirm_give_up = 2131886736;
    public static final int sdm_myoffer_reward_exit_confirm_msg = 2131886737;
    public static final int sdm_myoffer_reward_exit_tips_msg = 2131886738;
    public static final int sdm_myoffer_reward_tips = 2131886739;
    public static final int sdm_myoffer_reward_tips_rewarded = 2131886740;
    public static final int sdm_myoffer_rp_second_endcard_title = 2131886741;
    public static final int sdm_myoffer_rp_second_hint_link4_text = 2131886742;
    public static final int sdm_myoffer_rp_second_hint_linkother_text = 2131886743;
    public static final int sdm_myoffer_second_endcard_title = 2131886744;
    /**
     * The shake strings run from 2131886745 to 2131886750. shake_title comes last because t sorts
     * after every other letter used, even though it is the shortest name.
     */
    public static final int sdm_myoffer_shake_desc = 2131886745;
    public static final int sdm_myoffer_shake_full_title = 2131886746;
    public static final int sdm_myoffer_shake_full_title_download_type = 2131886747;
    public static final int sdm_myoffer_shake_simple_title = 2131886748;
    public static final int sdm_myoffer_shake_simple_title2 = 2131886749;
    public static final int sdm_myoffer_shake_title = 2131886750;
    public static final int sdm_myoffer_slide_hint = 2131886751;
    public static final int sdm_myoffer_special_note_cancel = 2131886752;
    public static final int sdm_myoffer_special_note_delay_click = 2131886753;
    public static final int sdm_myoffer_special_note_delay_click_simple = 2131886754;
    /**
     * The splash strings span 2131886755 to 2131886759. bottom_hint and bottom_hint2 are adjacent,
     * 2131886757 and 2131886758.
     */
    public static final int sdm_myoffer_splash_asseblem_card_cta_text = 2131886755;
    public static final int sdm_myoffer_splash_asseblem_card_title = 2131886756;
    public static final int sdm_myoffer_splash_bottom_hint = 2131886757;
    public static final int sdm_myoffer_splash_bottom_hint2 = 2131886758;
    public static final int sdm_myoffer_splash_skip_text = 2131886759;
    public static final int sdm_myoffer_sub_close_default_skip_text = 2131886760;
    public static final int sdm_myoffer_sub_close_default_text = 2131886761;
    public static final int sdm_myoffer_sub_close_default_title = 2131886762;
    public static final int sdm_myoffer_tap_for_detail = 2131886763;
    public static final int sdm_myoffer_tap_for_detail2 = 2131886764;
    public static final int sdm_myoffer_video_paly_fail_tips = 2131886765;
    public static final int sdm_myoffer_webview_reload = 2131886766;
    /**
     * The eight notification strings are consecutive, 2131886767 to 2131886774. Each _or_pause
     * form directly follows its base name, for example in_download is 2131886771 and
     * in_download_or_pause is 2131886772.
     */
    public static final int sdm_notification_click_to_install = 2131886767;
    public static final int sdm_notification_click_to_open = 2131886768;
    public static final int sdm_notification_click_to_retry = 2131886769;
    public static final int sdm_notification_continue_to_download = 2131886770;
    public static final int sdm_notification_in_download = 2131886771;
    public static final int sdm_notification_in_download_or_pause = 2131886772;
    public static final int sdm_notification_waiting_for_download = 2131886773;
    public static final int sdm_notification_waiting_for_download_or_pause = 2131886774;
    /**
     * The four sample_dialog strings take 2131886775 to 2131886778 in name order: confirm,
     * download_app, give_up, install_app.
     */
    public static final int sdm_sample_dialog_confirm = 2131886775;
    public static final int sdm_sample_dialog_download_app = 2131886776;
    public static final int sdm_sample_dialog_give_up = 2131886777;
    public static final int sdm_sample_dialog_install_app = 2131886778;
    /**
     * The web strings close the group from 2131886779 to 2131886786. download_file_ names come
     * before land_page_, which come before load_fail_.
     */
    public static final int sdm_web_download_file_cancel = 2131886779;
    public static final int sdm_web_download_file_confirm = 2131886780;
    public static final int sdm_web_download_file_confirm_title = 2131886781;
    public static final int sdm_web_land_page_dialog_stay = 2131886782;
    public static final int sdm_web_land_page_dialog_title = 2131886783;
    public static final int sdm_web_land_page_dialog_yes = 2131886784;
    public static final int sdm_web_load_fail_hint = 2131886785;
    /**
     * Last string, 2131886786. The same name is an id at 2131298443 and a layout at 2131493518.
     */
    public static final int sdm_web_load_fail_refresh = 2131886786;

    /**
     * Private constructor; the string group is a namespace only.
     */
    private string() {}
  }

  /**
   * Thirteen style identifiers, 2131952937 to 2131952949. 2131952949 - 2131952937 = 12, plus one,
   * with no gaps.
   */
  public static final class style {
    public static final int sdm_myoffer_banner_close_view = 2131952937;
    public static final int sdm_myoffer_banner_privacy_text_style = 2131952938;
    public static final int sdm_myoffer_banner_versionname_text_style = 2131952939;
    /**
     * The three feedback styles with textview in their names are consecutive with the dialog
     * style, 2131952940 to 2131952943. The _land form directly follows textview_style, and title
     * sorts after textview.
     */
    public static final int sdm_myoffer_feedback_dialog = 2131952940;
    public static final int sdm_myoffer_feedback_textview_style = 2131952941;
    public static final int sdm_myoffer_feedback_textview_style_land = 2131952942;
    public static final int sdm_myoffer_feedback_title = 2131952943;
    /**
     * half_screen (2131952944) and half_screen_fit_by_o (2131952945) are adjacent because the
     * second extends the first.
     */
    public static final int sdm_myoffer_half_screen = 2131952944;
    public static final int sdm_myoffer_half_screen_fit_by_o = 2131952945;
    /**
     * single_line (2131952946) is followed directly by single_line_nofontpadding (2131952947), the
     * extended name.
     */
    public static final int sdm_myoffer_single_line = 2131952946;
    public static final int sdm_myoffer_single_line_nofontpadding = 2131952947;
    /**
     * sdm_style_ and sdm_system_ sort after every sdm_myoffer_ name, so these two are last at
     * 2131952948 and 2131952949.
     */
    public static final int sdm_style_full_screen_translucent_dialog = 2131952948;
    public static final int sdm_system_dialog = 2131952949;

    /**
     * Private constructor; the style group is a namespace only.
     */
    private style() {}
  }

  /**
   * A group with a single entry. Its value is the highest in the document, above style's last
   * value, 2131952949.
   */
  public static final class xml {
    /**
     * 2132082700 is the largest constant here. It is still below Integer.MAX_VALUE (2147483647) by
     * 15400947, so every value in this class is a positive int. No constant in any group is zero
     * or negative, so a 0 held by a caller can never match one of them.
     */
    public static final int sdm_file_paths = 2132082700;

    /**
     * Private constructor; the xml group is a namespace only and is never instantiated.
     */
    private xml() {}
  }
}
