/*
 * Declares one int constant per name and nothing else: there are no methods and no state beyond
 * these fields. Each field is static final and set from a literal, so Java treats it as a
 * compile-time constant. That means its value is copied into every class that reads it, and it may
 * serve as a switch case label. A changed value here reaches other classes only once they are
 * compiled again.
 */
package app.resources;

/**
 * The class is final, so no subclass can add or hide entries. Values rise strictly from top to
 * bottom, which keeps each of them distinct.
 */
public final class ColorRes {
    /**
     * Names are sorted by character code, so the three upper-case C_ names come before every
     * lower-case one, and each value is larger than the one above it. Neighbouring values need not
     * be consecutive: 2131099651 here is followed by 2131099653 on the next line.
     */
    public static final int C_7F000000 = 2131099651;
    public static final int C_808080 = 2131099653;
    public static final int C_FF5D7A = 2131099667;
    /**
     * Names ending in _dark and _light come in adjacent pairs whose values differ by one, with
     * _dark first because it sorts first: 2131099674 here, 2131099675 below.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099674;
    public static final int abc_background_cache_hint_selector_material_light = 2131099675;
    public static final int abc_btn_colored_borderless_text_material = 2131099676;
    public static final int abc_btn_colored_text_material = 2131099677;
    public static final int abc_color_highlight_material = 2131099678;
    public static final int abc_hint_foreground_material_dark = 2131099681;
    public static final int abc_hint_foreground_material_light = 2131099682;
    public static final int abc_primary_text_disable_only_material_dark = 2131099683;
    public static final int abc_primary_text_disable_only_material_light = 2131099684;
    public static final int abc_primary_text_material_dark = 2131099685;
    public static final int abc_primary_text_material_light = 2131099686;
    /**
     * abc_search_url_text sorts before its three suffixed forms, so the four names take 2131099687
     * to 2131099690 in that order.
     */
    public static final int abc_search_url_text = 2131099687;
    public static final int abc_search_url_text_normal = 2131099688;
    public static final int abc_search_url_text_pressed = 2131099689;
    public static final int abc_search_url_text_selected = 2131099690;
    public static final int abc_secondary_text_material_dark = 2131099691;
    public static final int abc_secondary_text_material_light = 2131099692;
    public static final int abc_tint_btn_checkable = 2131099693;
    public static final int abc_tint_default = 2131099694;
    public static final int abc_tint_edittext = 2131099695;
    public static final int abc_tint_seek_thumb = 2131099696;
    public static final int abc_tint_spinner = 2131099697;
    public static final int abc_tint_switch_track = 2131099698;
    public static final int accent_material_dark = 2131099699;
    public static final int accent_material_light = 2131099700;
    public static final int background_floating_material_dark = 2131099709;
    public static final int background_floating_material_light = 2131099710;
    public static final int background_material_dark = 2131099711;
    public static final int background_material_light = 2131099712;
    public static final int bright_foreground_disabled_material_dark = 2131099722;
    public static final int bright_foreground_disabled_material_light = 2131099723;
    public static final int bright_foreground_inverse_material_dark = 2131099724;
    public static final int bright_foreground_inverse_material_light = 2131099725;
    public static final int bright_foreground_material_dark = 2131099726;
    public static final int bright_foreground_material_light = 2131099727;
    public static final int button_material_dark = 2131099728;
    public static final int button_material_light = 2131099729;
    /**
     * The value jumps from 2131099729 to 2131099780 here, and no value between them is declared in
     * this class.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099780;
    public static final int dim_foreground_disabled_material_light = 2131099781;
    public static final int dim_foreground_material_dark = 2131099782;
    public static final int dim_foreground_material_light = 2131099783;
    public static final int error_color_material_dark = 2131099785;
    public static final int error_color_material_light = 2131099786;
    /**
     * foldLinkColor and the two loadMore names mix cases yet still fall in place by character
     * order: foldLinkColor precedes foreground because l sorts before r.
     */
    public static final int foldLinkColor = 2131099787;
    public static final int foreground_material_dark = 2131099788;
    public static final int foreground_material_light = 2131099789;
    public static final int highlighted_text_material_dark = 2131099791;
    public static final int highlighted_text_material_light = 2131099792;
    public static final int loadMoreBg = 2131099832;
    public static final int loadMoreEnd = 2131099833;
    public static final int material_blue_grey_800 = 2131099835;
    public static final int material_blue_grey_900 = 2131099836;
    public static final int material_blue_grey_950 = 2131099837;
    public static final int material_deep_teal_200 = 2131099838;
    public static final int material_deep_teal_500 = 2131099839;
    /**
     * Order follows the text, not the number in the name: material_grey_50 comes after
     * material_grey_300 because the character 5 sorts after 3, and so it takes 2131099842.
     */
    public static final int material_grey_100 = 2131099840;
    public static final int material_grey_300 = 2131099841;
    public static final int material_grey_50 = 2131099842;
    public static final int material_grey_600 = 2131099843;
    public static final int material_grey_800 = 2131099844;
    public static final int material_grey_850 = 2131099845;
    public static final int material_grey_900 = 2131099846;
    /**
     * The step from 2131099846 to 2131099908 is the widest gap between neighbouring values in the
     * list.
     */
    public static final int normal_day = 2131099908;
    public static final int notification_action_color_filter = 2131099909;
    public static final int notification_icon_bg_color = 2131099910;
    public static final int primary_dark_material_dark = 2131099913;
    public static final int primary_dark_material_light = 2131099914;
    public static final int primary_material_dark = 2131099915;
    public static final int primary_material_light = 2131099916;
    public static final int primary_text_default_material_dark = 2131099917;
    public static final int primary_text_default_material_light = 2131099918;
    public static final int primary_text_disabled_material_dark = 2131099919;
    public static final int primary_text_disabled_material_light = 2131099920;
    /**
     * red is a single-word name, yet it still follows the primary_ names and precedes ripple_ by
     * character order, since e sorts before i.
     */
    public static final int red = 2131099921;
    public static final int ripple_material_dark = 2131099922;
    public static final int ripple_material_light = 2131099923;
    public static final int secondary_text_default_material_dark = 2131099924;
    public static final int secondary_text_default_material_light = 2131099925;
    public static final int secondary_text_disabled_material_dark = 2131099926;
    public static final int secondary_text_disabled_material_light = 2131099927;
    /**
     * selected_day_background and selected_day_text hold adjacent values, 2131099928 and
     * 2131099929, without any _dark or _light pairing.
     */
    public static final int selected_day_background = 2131099928;
    public static final int selected_day_text = 2131099929;
    public static final int switch_thumb_disabled_material_dark = 2131099930;
    public static final int switch_thumb_disabled_material_light = 2131099931;
    public static final int switch_thumb_material_dark = 2131099932;
    public static final int switch_thumb_material_light = 2131099933;
    public static final int switch_thumb_normal_material_dark = 2131099934;
    public static final int switch_thumb_normal_material_light = 2131099935;
    public static final int tooltip_background_dark = 2131099941;
    public static final int tooltip_background_light = 2131099942;
    /**
     * The ucrop_ names form an unbroken run, one value per line from 2131099952 to 2131099976 for
     * all 25 of them. white then continues at 2131099977.
     */
    public static final int ucrop_color_active_aspect_ratio = 2131099952;
    public static final int ucrop_color_active_controls_color = 2131099953;
    public static final int ucrop_color_black = 2131099954;
    public static final int ucrop_color_blaze_orange = 2131099955;
    public static final int ucrop_color_crop_background = 2131099956;
    public static final int ucrop_color_default_crop_frame = 2131099957;
    public static final int ucrop_color_default_crop_grid = 2131099958;
    public static final int ucrop_color_default_dimmed = 2131099959;
    public static final int ucrop_color_default_logo = 2131099960;
    public static final int ucrop_color_ebony_clay = 2131099961;
    public static final int ucrop_color_heather = 2131099962;
    public static final int ucrop_color_inactive_aspect_ratio = 2131099963;
    public static final int ucrop_color_inactive_controls_color = 2131099964;
    public static final int ucrop_color_progress_wheel_line = 2131099965;
    public static final int ucrop_color_statusbar = 2131099966;
    public static final int ucrop_color_toolbar = 2131099967;
    public static final int ucrop_color_toolbar_widget = 2131099968;
    public static final int ucrop_color_white = 2131099969;
    public static final int ucrop_color_widget = 2131099970;
    public static final int ucrop_color_widget_active = 2131099971;
    public static final int ucrop_color_widget_background = 2131099972;
    public static final int ucrop_color_widget_rotate_angle = 2131099973;
    public static final int ucrop_color_widget_rotate_mid_line = 2131099974;
    public static final int ucrop_color_widget_text = 2131099975;
    public static final int ucrop_scale_text_view_selector = 2131099976;
    /**
     * white holds the largest value in the class and sorts last, because w follows every other
     * leading character used here.
     */
    public static final int white = 2131099977;
}
