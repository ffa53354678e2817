/*
 * Maps each drawable name to a fixed int identifier through public static final fields, with no
 * methods or state beyond these constants. Other code reads the fields directly, so the class is
 * pure data. Every field is a compile-time constant, so Java copies its value into each class that
 * uses it when that class is compiled; editing a number here without recompiling the users leaves
 * them holding the old value. Values rise down the listing, which follows the names in
 * character-code order, and the numbers skipped between entries belong to no field in this class.
 */
package app.resources;

/**
 * Because each value is larger than the one above it, no two fields here share a number. The whole
 * range, 2131230720 to 2131231282, lies below every value in ViewIds and StringIds, so a given
 * number matches at most one constant across the three classes. Being constants, the fields can
 * serve as switch case labels.
 */
public final class DrawableIds
{
    /**
     * Lowest value in the class. The abc_ entries run with no gaps from here to abc_vector_test at
     * 2131230805, and add_volume follows at 2131230806.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230720;
    public static final int abc_action_bar_item_background_material = 2131230721;
    public static final int abc_btn_borderless_material = 2131230722;
    public static final int abc_btn_check_material = 2131230723;
    public static final int abc_btn_check_material_anim = 2131230724;
    /**
     * The trailing digits belong to the name and do not set the value: _000 is 2131230725 and _015
     * is the next number, 2131230726.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230725;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230726;
    public static final int abc_btn_colored_material = 2131230727;
    public static final int abc_btn_default_mtrl_shape = 2131230728;
    public static final int abc_btn_radio_material = 2131230729;
    public static final int abc_btn_radio_material_anim = 2131230730;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230732;
    /**
     * As with the check and radio pairs above, the suffixes 00001 and 00012 sit on adjacent
     * values, 2131230733 and 2131230734, not eleven apart.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230733;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230734;
    public static final int abc_cab_background_internal_bg = 2131230735;
    public static final int abc_cab_background_top_material = 2131230736;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230737;
    public static final int abc_control_background_material = 2131230738;
    public static final int abc_dialog_material_background = 2131230739;
    public static final int abc_edit_text_material = 2131230740;
    public static final int abc_ic_ab_back_material = 2131230741;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230742;
    public static final int abc_ic_clear_material = 2131230743;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230744;
    public static final int abc_ic_go_search_api_material = 2131230745;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230746;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230747;
    public static final int abc_ic_menu_overflow_material = 2131230748;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230749;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230750;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230751;
    public static final int abc_ic_search_api_material = 2131230752;
    public static final int abc_ic_star_black_16dp = 2131230753;
    public static final int abc_ic_star_black_36dp = 2131230754;
    public static final int abc_ic_star_black_48dp = 2131230755;
    public static final int abc_ic_star_half_black_16dp = 2131230756;
    public static final int abc_ic_star_half_black_36dp = 2131230757;
    public static final int abc_ic_star_half_black_48dp = 2131230758;
    public static final int abc_ic_voice_search_api_material = 2131230759;
    public static final int abc_item_background_holo_dark = 2131230760;
    public static final int abc_item_background_holo_light = 2131230761;
    public static final int abc_list_divider_material = 2131230762;
    public static final int abc_list_divider_mtrl_alpha = 2131230763;
    public static final int abc_list_focused_holo = 2131230764;
    public static final int abc_list_longpressed_holo = 2131230765;
    public static final int abc_list_pressed_holo_dark = 2131230766;
    public static final int abc_list_pressed_holo_light = 2131230767;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230768;
    public static final int abc_list_selector_background_transition_holo_light = 2131230769;
    public static final int abc_list_selector_disabled_holo_dark = 2131230770;
    public static final int abc_list_selector_disabled_holo_light = 2131230771;
    public static final int abc_list_selector_holo_dark = 2131230772;
    public static final int abc_list_selector_holo_light = 2131230773;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230774;
    public static final int abc_popup_background_mtrl_mult = 2131230775;
    public static final int abc_ratingbar_indicator_material = 2131230776;
    public static final int abc_ratingbar_material = 2131230777;
    public static final int abc_ratingbar_small_material = 2131230778;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230779;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230780;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230781;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230782;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230783;
    public static final int abc_seekbar_thumb_material = 2131230784;
    public static final int abc_seekbar_tick_mark_material = 2131230785;
    public static final int abc_seekbar_track_material = 2131230786;
    public static final int abc_spinner_mtrl_am_alpha = 2131230787;
    public static final int abc_spinner_textfield_background_material = 2131230788;
    public static final int abc_switch_thumb_material = 2131230789;
    public static final int abc_switch_track_mtrl_alpha = 2131230790;
    public static final int abc_tab_indicator_material = 2131230791;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230792;
    public static final int abc_text_cursor_material = 2131230793;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230794;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230795;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230796;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230797;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230799;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    public static final int abc_vector_test = 2131230805;
    public static final int add_volume = 2131230806;
    /**
     * Gap: add_volume is 2131230806 and back_normal is 2131230819, so the twelve numbers from
     * 2131230807 to 2131230818 have no field here.
     */
    public static final int back_normal = 2131230819;
    public static final int back_pressed = 2131230820;
    public static final int back_tiny_normal = 2131230821;
    public static final int back_tiny_pressed = 2131230822;
    /**
     * backward_icon comes after back_tiny_pressed because the underscore in "back_" has a lower
     * character code than the 'w' in "backw".
     */
    public static final int backward_icon = 2131230823;
    /**
     * Ordering is by character, not by the number in the name: battery_level_10 is 2131230824,
     * battery_level_100 is 2131230825 and battery_level_30 is 2131230826. Code that wants the
     * level-N entry cannot compute it as base plus an offset and has to name the field.
     */
    public static final int battery_level_10 = 2131230824;
    public static final int battery_level_100 = 2131230825;
    public static final int battery_level_30 = 2131230826;
    public static final int battery_level_50 = 2131230827;
    public static final int battery_level_70 = 2131230828;
    public static final int battery_level_90 = 2131230829;
    /**
     * bottom_bg jumps from battery_level_90 at 2131230829 to 2131230840. ViewIds declares
     * bottom_progress and bottom_seek_progress with different numbers, so the two classes' fields
     * with these names cannot be swapped for each other.
     */
    public static final int bottom_bg = 2131230840;
    public static final int bottom_progress = 2131230841;
    public static final int bottom_seek_progress = 2131230842;
    public static final int bottom_seek_thumb = 2131230843;
    public static final int brightness_video = 2131230844;
    /**
     * The eight btn_ entries run with no gaps, 2131230845 to 2131230852.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230845;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230846;
    public static final int btn_checkbox_unchecked_mtrl = 2131230847;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230848;
    public static final int btn_radio_off_mtrl = 2131230849;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230850;
    public static final int btn_radio_on_mtrl = 2131230851;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230852;
    /**
     * The next value after btn_radio_on_to_off_mtrl_animation is 2131230864, so 2131230853 to
     * 2131230863 are not declared here.
     */
    public static final int clarity_popwindow_bg = 2131230864;
    public static final int click_back_selector = 2131230865;
    public static final int click_back_tiny_selector = 2131230866;
    public static final int click_pause_selector = 2131230867;
    public static final int click_play_selector = 2131230868;
    public static final int click_replay_selector = 2131230869;
    public static final int close_volume = 2131230870;
    public static final int dialog_progress = 2131230873;
    public static final int dialog_progress_bg = 2131230874;
    public static final int enlarge = 2131230877;
    public static final int forward_icon = 2131230881;
    /**
     * loading here is 2131230965, while ViewIds.loading is 2131296586; passing one where the other
     * is expected gives a number that belongs to a different kind of entry.
     */
    public static final int loading = 2131230965;
    public static final int loading_bg = 2131230966;
    /**
     * The notification block runs with no gaps, 2131231152 through
     * notify_panel_notification_icon_bg at 2131231163, after a jump from loading_bg at 2131230966.
     */
    public static final int notification_action_background = 2131231152;
    public static final int notification_bg = 2131231153;
    public static final int notification_bg_low = 2131231154;
    public static final int notification_bg_low_normal = 2131231155;
    public static final int notification_bg_low_pressed = 2131231156;
    public static final int notification_bg_normal = 2131231157;
    public static final int notification_bg_normal_pressed = 2131231158;
    public static final int notification_icon_background = 2131231159;
    public static final int notification_template_icon_bg = 2131231160;
    public static final int notification_template_icon_low_bg = 2131231161;
    public static final int notification_tile_bg = 2131231162;
    public static final int notify_panel_notification_icon_bg = 2131231163;
    public static final int pause_normal = 2131231164;
    public static final int pause_pressed = 2131231165;
    /**
     * play_normal is 2131231167, so 2131231166, between pause_pressed and play_normal, has no
     * field in this class.
     */
    public static final int play_normal = 2131231167;
    public static final int play_pressed = 2131231168;
    /**
     * restart_normal, restart_pressed and retry_bg hold the consecutive values 2131231173 to
     * 2131231175.
     */
    public static final int restart_normal = 2131231173;
    public static final int restart_pressed = 2131231174;
    public static final int retry_bg = 2131231175;
    public static final int seek_thumb_normal = 2131231178;
    public static final int seek_thumb_pressed = 2131231179;
    /**
     * shrink jumps from seek_thumb_pressed at 2131231179 to 2131231268.
     */
    public static final int shrink = 2131231268;
    public static final int title_bg = 2131231280;
    public static final int tooltip_frame_dark = 2131231281;
    /**
     * Highest value in the class; title_bg, tooltip_frame_dark and this field are consecutive,
     * 2131231280 to 2131231282.
     */
    public static final int tooltip_frame_light = 2131231282;

}
