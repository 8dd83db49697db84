/*
 * Gives every drawable resource a name and an int identifier as static final constants, so Java
 * code can hand a drawable to the Android resource system by a checked symbol instead of a literal
 * number. Callers pass these values to APIs such as Resources.getDrawable,
 * ContextCompat.getDrawable, ImageView.setImageResource or View.setBackgroundResource, which look
 * the number up in the resource table packaged with the app. The class holds no mutable state and
 * has no methods, so its only behaviour is the values themselves. Because each value is a
 * compile-time constant, javac copies it into every class that reads it, so an edit here reaches
 * only code that is recompiled against it.
 */
package com.yr.pay;

/**
 * Declared final with a private constructor, so it serves purely as a namespace of constants: it
 * cannot be subclassed or instantiated, and every member is reached statically, for example
 * R$drawable.pay_oval_red. The dollar sign is an ordinary legal character in a Java identifier, so
 * the class is referenced by exactly this name.
 */
public final class R$drawable {
    /**
     * Constants are listed in ascending name order, and their values rise strictly with that
     * order, so no two names share an id; for example abc_ab_share_pack_mtrl_alpha is 2131230726
     * and the next name, abc_action_bar_item_background_material, is 2131230727. Keeping that
     * ordering when reading or adding entries makes a duplicated or misplaced value easy to spot.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    /**
     * Names that differ only in a trailing number, such as abc_btn_check_to_on_mtrl_000 and
     * abc_btn_check_to_on_mtrl_015, are separate resources with separate ids, 2131230730 and
     * 2131230731; nothing here links one to the other, so each must be looked up by its own
     * constant.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
    public static final int abc_btn_colored_material = 2131230732;
    public static final int abc_btn_default_mtrl_shape = 2131230733;
    public static final int abc_btn_radio_material = 2131230734;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
    /**
     * Ordering is plain character order of the names, so digit suffixes sort as text:
     * abc_btn_switch_to_on_mtrl_00001 (2131230737) comes before abc_btn_switch_to_on_mtrl_00012
     * (2131230738) because '0' is lower than '1' at the fourth digit.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
    public static final int abc_cab_background_internal_bg = 2131230739;
    public static final int abc_cab_background_top_material = 2131230740;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
    public static final int abc_control_background_material = 2131230742;
    public static final int abc_dialog_material_background = 2131230743;
    public static final int abc_edit_text_material = 2131230744;
    public static final int abc_ic_ab_back_material = 2131230745;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
    public static final int abc_ic_clear_material = 2131230747;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
    public static final int abc_ic_go_search_api_material = 2131230749;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
    public static final int abc_ic_menu_overflow_material = 2131230752;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
    public static final int abc_ic_search_api_material = 2131230756;
    public static final int abc_ic_star_black_16dp = 2131230757;
    public static final int abc_ic_star_black_36dp = 2131230758;
    public static final int abc_ic_star_black_48dp = 2131230759;
    public static final int abc_ic_star_half_black_16dp = 2131230760;
    public static final int abc_ic_star_half_black_36dp = 2131230761;
    public static final int abc_ic_star_half_black_48dp = 2131230762;
    public static final int abc_ic_voice_search_api_material = 2131230763;
    public static final int abc_item_background_holo_dark = 2131230764;
    public static final int abc_item_background_holo_light = 2131230765;
    public static final int abc_list_divider_material = 2131230766;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    /**
     * Every field is an int, not a Drawable: the constant only names the resource, and the
     * drawable itself is obtained by a later lookup through a Context or Resources, which is why
     * these values can be stored, compared or passed between components without holding any view
     * or image.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    public static final int abc_vector_test = 2131230809;
    /**
     * Values are not contiguous across the whole list: abc_vector_test is 2131230809, but
     * avd_hide_password jumps to 2131230940. Code must therefore never derive one drawable id from
     * another by adding or subtracting, and must not loop over a numeric range expecting each step
     * to hit a valid drawable.
     */
    public static final int avd_hide_password = 2131230940;
    public static final int avd_show_password = 2131230941;
    /**
     * The base_ run is ordered by the whole name, not by the number word in it, so base_five_star
     * (2131230950) precedes base_four_star (2131230951), and base_one_star is 2131230956. The ids
     * carry no star count, so code that maps a rating to one of these needs an explicit table
     * rather than arithmetic on the ids.
     */
    public static final int base_bg_image_gallery_action = 2131230942;
    public static final int base_bind_bg = 2131230943;
    public static final int base_btn_charge_b = 2131230944;
    public static final int base_btn_ljbd = 2131230945;
    public static final int base_corner_10_white = 2131230946;
    public static final int base_detail_ic_comment = 2131230947;
    public static final int base_dialog_mzpower_bg = 2131230948;
    public static final int base_dialog_mzpower_close = 2131230949;
    public static final int base_five_star = 2131230950;
    public static final int base_four_star = 2131230951;
    public static final int base_ic_chat_detail = 2131230952;
    public static final int base_ic_dell_detail = 2131230953;
    public static final int base_mz_ic_mzthzk = 2131230954;
    public static final int base_mzdialog_btn_kt = 2131230955;
    public static final int base_one_star = 2131230956;
    public static final int base_six_star = 2131230957;
    public static final int base_three_star = 2131230958;
    public static final int base_title_back = 2131230959;
    public static final int base_two_star = 2131230960;
    public static final int base_webview_load_progress = 2131230961;
    public static final int black_background = 2131230966;
    public static final int brvah_sample_footer_loading = 2131230967;
    public static final int brvah_sample_footer_loading_progress = 2131230968;
    /**
     * Like every other field, design_bottom_navigation_item_background is a constant expression,
     * so it may be used as a case label in a switch over drawable ids; that would not compile if
     * the fields were not final with constant initializers.
     */
    public static final int design_bottom_navigation_item_background = 2131230989;
    public static final int design_fab_background = 2131230990;
    public static final int design_ic_visibility = 2131230991;
    public static final int design_ic_visibility_off = 2131230992;
    public static final int design_password_eye = 2131230993;
    public static final int design_snackbar_background = 2131230994;
    public static final int discover_select_switch_follow = 2131231016;
    public static final int gray_radius = 2131231023;
    public static final int ic_mtrl_chip_checked_black = 2131231026;
    public static final int ic_mtrl_chip_checked_circle = 2131231027;
    public static final int ic_mtrl_chip_close_circle = 2131231028;
    public static final int mtrl_snackbar_background = 2131231318;
    public static final int mtrl_tabs_default_indicator = 2131231319;
    public static final int navigation_empty_icon = 2131231320;
    /**
     * An id here is only valid against the resource table built together with this class. Passing
     * one to Resources.getDrawable when the table has no such entry makes that call throw
     * Resources.NotFoundException rather than return null, so a mismatched copy of this class
     * fails at run time, not at compile time.
     */
    public static final int no_banner = 2131231531;
    public static final int notification_action_background = 2131231532;
    public static final int notification_bg = 2131231533;
    public static final int notification_bg_low = 2131231534;
    public static final int notification_bg_low_normal = 2131231535;
    public static final int notification_bg_low_pressed = 2131231536;
    public static final int notification_bg_normal = 2131231537;
    public static final int notification_bg_normal_pressed = 2131231538;
    public static final int notification_icon_background = 2131231539;
    public static final int notification_template_icon_bg = 2131231540;
    public static final int notification_template_icon_low_bg = 2131231541;
    public static final int notification_tile_bg = 2131231542;
    public static final int notify_panel_notification_icon_bg = 2131231543;
    /**
     * The pay_ entries form the largest consecutive run, 2131231548 through 2131231616, one id per
     * name with no gaps inside it; 2131231616 minus 2131231548 plus one gives 69 pay_ constants.
     */
    public static final int pay_charge_ic_go = 2131231548;
    public static final int pay_charge_ic_gzh = 2131231549;
    public static final int pay_charge_ic_next = 2131231550;
    public static final int pay_circle_not_sign_bg = 2131231551;
    public static final int pay_contribution_list_tab_bg = 2131231552;
    public static final int pay_contribution_list_tab_item_bg = 2131231553;
    public static final int pay_corner_10_white = 2131231554;
    public static final int pay_corner_14_white = 2131231555;
    public static final int pay_corner_20_white = 2131231556;
    public static final int pay_corner_22_gray = 2131231557;
    public static final int pay_corner_22_white = 2131231558;
    /**
     * Names keep their exact spelling, including parts such as fff8fc. A reference must use the
     * identical identifier, since Java resolves fields by exact name, and a near spelling is a
     * compile error rather than a fallback to another drawable.
     */
    public static final int pay_corner_5_fff8fc = 2131231559;
    public static final int pay_corner_6_f4 = 2131231560;
    public static final int pay_corner_6_f8 = 2131231561;
    public static final int pay_corner_6_first_bg = 2131231562;
    public static final int pay_corner_6_frist_charge_tag_bg = 2131231563;
    public static final int pay_corner_6_indicator = 2131231564;
    public static final int pay_corner_6_indicator_bg = 2131231565;
    public static final int pay_corner_6_luck_package_tag_bg = 2131231566;
    public static final int pay_corner_6_white = 2131231567;
    public static final int pay_corner_6_white_alpha_15 = 2131231568;
    public static final int pay_corner_6_white_top = 2131231569;
    public static final int pay_corner_9_first_recharge_title = 2131231570;
    public static final int pay_corner_recharge_2 = 2131231571;
    public static final int pay_corner_recharge_task_get = 2131231572;
    public static final int pay_corner_recharge_task_unget = 2131231573;
    public static final int pay_corner_red_2 = 2131231574;
    public static final int pay_ic_back_w = 2131231575;
    public static final int pay_immediately_sign_in_bg = 2131231576;
    public static final int pay_layer_list_progress = 2131231577;
    public static final int pay_layer_list_progress_week = 2131231578;
    public static final int pay_oval_red = 2131231579;
    public static final int pay_rect_corner_20_db = 2131231580;
    public static final int pay_rect_corner_level_tab_defult = 2131231581;
    public static final int pay_rect_corner_level_tab_selected = 2131231582;
    public static final int pay_retroactive = 2131231583;
    public static final int pay_retroactive_bg = 2131231584;
    public static final int pay_save_er_code_bg = 2131231585;
    public static final int pay_shape_dialog_mizu_power_bg = 2131231586;
    public static final int pay_shape_give_prize = 2131231587;
    public static final int pay_shape_item_mizu_checked = 2131231588;
    public static final int pay_shape_mizu_bottom_bg = 2131231589;
    public static final int pay_shape_mizu_checked = 2131231590;
    public static final int pay_shape_mizu_normal = 2131231591;
    public static final int pay_shape_mizu_pay_left_checked = 2131231592;
    public static final int pay_shape_mizu_pay_left_normal = 2131231593;
    public static final int pay_shape_mizu_pay_right_checked = 2131231594;
    public static final int pay_shape_mizu_pay_right_normal = 2131231595;
    public static final int pay_shape_progressbar_bg = 2131231596;
    public static final int pay_shape_progressbar_progress = 2131231597;
    public static final int pay_shape_progressbar_week_bg = 2131231598;
    public static final int pay_shape_progressbar_week_progress = 2131231599;
    public static final int pay_shape_task_not_received = 2131231600;
    public static final int pay_shape_task_received = 2131231601;
    public static final int pay_shape_vip_matters = 2131231602;
    public static final int pay_shape_vip_matters_coner = 2131231603;
    public static final int pay_shape_vip_matters_num = 2131231604;
    public static final int pay_shape_vip_package_checked = 2131231605;
    public static final int pay_shape_vip_package_normal = 2131231606;
    public static final int pay_shape_vip_pay_bg = 2131231607;
    public static final int pay_shape_vip_pay_left_checked = 2131231608;
    public static final int pay_shape_vip_pay_left_normal = 2131231609;
    public static final int pay_shape_vip_pay_right_checked = 2131231610;
    public static final int pay_shape_vip_pay_right_normal = 2131231611;
    public static final int pay_sign_in_bg = 2131231612;
    public static final int pay_signed = 2131231613;
    public static final int pay_tc_ic_close = 2131231614;
    public static final int pay_waite_sign = 2131231615;
    public static final int pay_weekday_sign = 2131231616;
    /**
     * selector_pickerview_btn at 2131231726 opens a new run after pay_weekday_sign at 2131231616,
     * a jump of 110 in the numbering. This again shows that ids should only be compared for
     * equality, as their differences carry no meaning.
     */
    public static final int selector_pickerview_btn = 2131231726;
    public static final int shape_point_normal = 2131231727;
    public static final int shape_point_select = 2131231728;
    public static final int tools_bg_loading_dialog = 2131231734;
    public static final int tools_bg_pic_loading_error = 2131231735;
    public static final int tools_bg_pic_loading_place = 2131231736;
    public static final int tools_bg_toast_round_corners = 2131231737;
    public static final int tools_corner_16_alpha_bg = 2131231738;
    public static final int tools_cursor = 2131231739;
    public static final int tooltip_frame_dark = 2131231740;
    public static final int tooltip_frame_light = 2131231741;
    /**
     * The uikit_ run spans 2131231761 to 2131231791, which is 31 consecutive ids.
     */
    public static final int uikit_bg_action_sheet_list_item = 2131231761;
    public static final int uikit_bg_alert_dialog = 2131231762;
    public static final int uikit_bg_live = 2131231763;
    public static final int uikit_bg_live_item_status_tag_view = 2131231764;
    public static final int uikit_bg_red_dot_view = 2131231765;
    public static final int uikit_bg_refresh_loading = 2131231766;
    public static final int uikit_bg_tab_item_default_background = 2131231767;
    public static final int uikit_circle_dot_busy = 2131231768;
    public static final int uikit_circle_dot_off_line = 2131231769;
    public static final int uikit_circle_dot_on_line = 2131231770;
    public static final int uikit_circle_dot_party = 2131231771;
    public static final int uikit_circle_indicator_radius_color_black = 2131231772;
    public static final int uikit_circle_indicator_radius_color_gray = 2131231773;
    public static final int uikit_circle_indicator_radius_color_white = 2131231774;
    public static final int uikit_common_divider_gray = 2131231775;
    public static final int uikit_corner_8_white = 2131231776;
    public static final int uikit_cursor = 2131231777;
    public static final int uikit_selector_btn_dialog_main = 2131231778;
    public static final int uikit_selector_btn_dialog_secondary = 2131231779;
    public static final int uikit_selector_check_box_01 = 2131231780;
    public static final int uikit_selector_check_box_02 = 2131231781;
    public static final int uikit_selector_neg_btn_dialog_common_tip = 2131231782;
    public static final int uikit_selector_pos_btn_dialog_common_tip = 2131231783;
    /**
     * Within the level shapes, character ordering puts uikit_shape_bg_level_11_15 (2131231784) and
     * uikit_shape_bg_level_16_20 (2131231785) before uikit_shape_bg_level_1_5 (2131231786),
     * because the second character '1' or '6' sorts below the underscore. Code that selects one of
     * these by a numeric level therefore needs its own mapping, since neither the order nor the
     * ids follow the level ranges.
     */
    public static final int uikit_shape_bg_level_11_15 = 2131231784;
    public static final int uikit_shape_bg_level_16_20 = 2131231785;
    public static final int uikit_shape_bg_level_1_5 = 2131231786;
    public static final int uikit_shape_bg_level_21_25 = 2131231787;
    public static final int uikit_shape_bg_level_26_30 = 2131231788;
    public static final int uikit_shape_bg_level_31_35 = 2131231789;
    public static final int uikit_shape_bg_level_6_10 = 2131231790;
    public static final int uikit_shape_bg_level_fans_join = 2131231791;
    /**
     * white_radius, the last name in alphabetical order, also has the highest value, 2131231949,
     * consistent with the ascending rule that holds through the whole list.
     */
    public static final int white_radius = 2131231949;

    /**
     * The empty private constructor replaces the default public one javac would otherwise add, so
     * new R$drawable() fails to compile outside this class.
     */
    private R$drawable() {
    }
}
