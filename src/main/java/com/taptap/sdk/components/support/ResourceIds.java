/*
 * Integer constants naming Android resources, grouped into nested holder classes by kind:
 * attributes, a dimension, drawables, view ids, a style and styleable attribute arrays. Each
 * holder has a private constructor, so none can be instantiated from outside, and every value is a
 * compile-time constant. The styleable group ties the others together: each array lists attribute
 * ids, and each companion index constant is a position in that array, used to read one value out
 * of a set of styled attributes.
 */
package com.taptap.sdk.components.support;

public final class ResourceIds {
  private ResourceIds() {
  }

  /**
   * Attribute ids; the sb_ entries appear again, in the same order, as the SwitchButton array, and
   * cornerRadius reappears inside RoundedImageView.
   */
  public static final class attr {
    public static final int cornerRadius = 2130903442;

    public static final int sb_background = 2130904227;

    public static final int sb_border_width = 2130904228;

    public static final int sb_button_color = 2130904229;

    public static final int sb_checked = 2130904230;

    public static final int sb_checked_color = 2130904231;

    public static final int sb_checkedbutton_color = 2130904232;

    public static final int sb_checkline_color = 2130904233;

    public static final int sb_checkline_width = 2130904234;

    public static final int sb_effect_duration = 2130904235;

    public static final int sb_enable_effect = 2130904236;

    public static final int sb_shadow_color = 2130904237;

    public static final int sb_shadow_effect = 2130904238;

    public static final int sb_shadow_offset = 2130904239;

    public static final int sb_shadow_radius = 2130904240;

    public static final int sb_show_indicator = 2130904241;

    public static final int sb_uncheck_color = 2130904242;

    public static final int sb_uncheckbutton_color = 2130904243;

    public static final int sb_uncheckcircle_color = 2130904244;

    public static final int sb_uncheckcircle_radius = 2130904245;

    public static final int sb_uncheckcircle_width = 2130904246;

    private attr() {
    }
  }

  public static final class dimen {
    public static final int tap_web_progress_height = 2131101213;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int card_background = 2131165571;

    public static final int com_taptap_sdk_ui_bg_list_popupwindow = 2131165572;

    private drawable() {
    }
  }

  public static final class id {
    public static final int adapter = 2131296346;

    public static final int adapter_item = 2131296347;

    public static final int adapter_recyclerView = 2131296348;

    public static final int list_adapter_binding = 2131297736;

    private id() {
    }
  }

  public static final class style {
    public static final int com_taptap_sdk_ui_common_dialog = 2131952919;

    private style() {
    }
  }

  public static final class styleable {
    /**
     * Seven attribute ids for RoundedImageView; only the entry at index 4 matches a constant in
     * attr, cornerRadius, and the rest appear here by value alone.
     */
    public static final int[] RoundedImageView = new int[]{
        2130903191, 2130903194, 2130903198, 2130903200, 2130903442, 2130904547, 2130904548};

    /**
     * Indexes follow the alphabetical order of the attribute names, from borderColor at 0 to
     * topRightRadius at 6; reordering the array means updating every index.
     */
    public static final int RoundedImageView_borderColor = 0;

    public static final int RoundedImageView_borderWidth = 1;

    public static final int RoundedImageView_bottomLeftRadius = 2;

    public static final int RoundedImageView_bottomRightRadius = 3;

    /**
     * Example: RoundedImageView[4] is 2130903442, the same value as attr.cornerRadius, so reading
     * index 4 yields the corner radius attribute.
     */
    public static final int RoundedImageView_cornerRadius = 4;

    public static final int RoundedImageView_topLeftRadius = 5;

    public static final int RoundedImageView_topRightRadius = 6;

    /**
     * Twenty ids matching attr.sb_background through attr.sb_uncheckcircle_width in the same
     * order, so position n holds the attribute whose index constant below equals n.
     */
    public static final int[] SwitchButton = new int[]{
        2130904227, 2130904228, 2130904229, 2130904230, 2130904231, 2130904232, 2130904233, 2130904234, 2130904235, 2130904236, 2130904237, 2130904238, 2130904239, 2130904240, 2130904241, 2130904242, 2130904243, 2130904244, 2130904245, 2130904246};

    /**
     * Example: SwitchButton[0] is 2130904227, equal to attr.sb_background; likewise index 19
     * yields attr.sb_uncheckcircle_width, the last entry.
     */
    public static final int SwitchButton_sb_background = 0;

    public static final int SwitchButton_sb_border_width = 1;

    public static final int SwitchButton_sb_button_color = 2;

    public static final int SwitchButton_sb_checked = 3;

    public static final int SwitchButton_sb_checked_color = 4;

    public static final int SwitchButton_sb_checkedbutton_color = 5;

    public static final int SwitchButton_sb_checkline_color = 6;

    public static final int SwitchButton_sb_checkline_width = 7;

    public static final int SwitchButton_sb_effect_duration = 8;

    public static final int SwitchButton_sb_enable_effect = 9;

    public static final int SwitchButton_sb_shadow_color = 10;

    public static final int SwitchButton_sb_shadow_effect = 11;

    public static final int SwitchButton_sb_shadow_offset = 12;

    public static final int SwitchButton_sb_shadow_radius = 13;

    public static final int SwitchButton_sb_show_indicator = 14;

    public static final int SwitchButton_sb_uncheck_color = 15;

    public static final int SwitchButton_sb_uncheckbutton_color = 16;

    public static final int SwitchButton_sb_uncheckcircle_color = 17;

    public static final int SwitchButton_sb_uncheckcircle_radius = 18;

    public static final int SwitchButton_sb_uncheckcircle_width = 19;

    private styleable() {
    }
  }
}
