/*
 * Maps drawable names to fixed int values through public static final fields, one literal per
 * name, with no methods and no mutable state. Code elsewhere reads a field by name and passes or
 * compares the number; nothing here looks a value up or checks it. Each field is a constant
 * initialised from a literal, so the Java compiler copies its value into every class that uses it.
 * Editing a number here therefore takes effect elsewhere only after those classes are recompiled
 * too.
 */
package app.res;

/**
 * Field order plays no part in the values: each number is written out, so adding, moving or
 * deleting a line leaves every other constant unchanged. Values rise with declaration order from
 * 2131230720 to 2131231303, except for the last three fields, and no value repeats, so two
 * different names never compare equal.
 */
public final class DrawableIds {
  /**
   * The first 86 fields, through abc_vector_test, take the consecutive values 2131230720 to
   * 2131230805 with no gaps, in alphabetical order of name; after this block the numbers start
   * skipping.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230720;

  public static final int abc_action_bar_item_background_material = 2131230721;

  public static final int abc_btn_borderless_material = 2131230722;

  public static final int abc_btn_check_material = 2131230723;

  public static final int abc_btn_check_material_anim = 2131230724;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230725;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230726;

  public static final int abc_btn_colored_material = 2131230727;

  public static final int abc_btn_default_mtrl_shape = 2131230728;

  public static final int abc_btn_radio_material = 2131230729;

  public static final int abc_btn_radio_material_anim = 2131230730;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230731;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230732;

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

  /**
   * Gaps begin here: add_volume is 2131230806 and the next field jumps to 2131230815. A value
   * therefore cannot be derived by adding an offset to a neighbour; read each literal instead.
   */
  public static final int add_volume = 2131230806;

  public static final int animation_record_pause = 2131230815;

  public static final int animation_record_start = 2131230816;

  public static final int arrow_right_gray = 2131230818;

  public static final int back_normal = 2131230819;

  public static final int back_pressed = 2131230820;

  public static final int back_tiny_normal = 2131230821;

  public static final int back_tiny_pressed = 2131230822;

  public static final int backward_icon = 2131230823;

  /**
   * The battery_level values follow the names as text, not as numbers. battery_level_10 is
   * 2131230824, then battery_level_100 is 2131230825, before battery_level_30 at 2131230826, so
   * comparing these constants does not rank the levels 10 < 30 < 100.
   */
  public static final int battery_level_10 = 2131230824;

  public static final int battery_level_100 = 2131230825;

  public static final int battery_level_30 = 2131230826;

  public static final int battery_level_50 = 2131230827;

  public static final int battery_level_70 = 2131230828;

  public static final int battery_level_90 = 2131230829;

  public static final int big_capture_1 = 2131230831;

  public static final int big_capture_2 = 2131230832;

  public static final int big_capture_pi = 2131230833;

  public static final int big_capture_q = 2131230834;

  public static final int ble_btn_bg_disabled = 2131230835;

  public static final int ble_btn_bg_normal = 2131230836;

  public static final int ble_btn_bg_pressed = 2131230837;

  public static final int ble_btn_bg_selected = 2131230838;

  public static final int ble_cancle = 2131230839;

  public static final int bottom_bg = 2131230840;

  public static final int bottom_progress = 2131230841;

  public static final int bottom_seek_progress = 2131230842;

  public static final int bottom_seek_thumb = 2131230843;

  public static final int brightness_video = 2131230844;

  public static final int btn_checkbox_checked_mtrl = 2131230845;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230846;

  public static final int btn_checkbox_unchecked_mtrl = 2131230847;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230848;

  public static final int btn_radio_off_mtrl = 2131230849;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230850;

  public static final int btn_radio_on_mtrl = 2131230851;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230852;

  public static final int button_text_color = 2131230853;

  public static final int camera_radius_bg = 2131230857;

  public static final int clarity_popwindow_bg = 2131230864;

  public static final int click_back_selector = 2131230865;

  public static final int click_back_tiny_selector = 2131230866;

  public static final int click_pause_selector = 2131230867;

  public static final int click_play_selector = 2131230868;

  public static final int click_replay_selector = 2131230869;

  public static final int close_volume = 2131230870;

  public static final int dialog_progress = 2131230873;

  public static final int dialog_progress_bg = 2131230874;

  public static final int douyin = 2131230875;

  public static final int down_arrow = 2131230876;

  public static final int enlarge = 2131230877;

  public static final int exit_gray = 2131230878;

  public static final int face_two = 2131230879;

  public static final int forward_icon = 2131230881;

  public static final int gallery_preview_play = 2131230890;

  public static final int green_close = 2131230891;

  public static final int help_video_seek_style = 2131230897;

  public static final int ic_leftbar_pano_normal = 2131230910;

  public static final int ic_leftbar_photo_normal = 2131230912;

  public static final int ic_leftbar_photo_tab = 2131230913;

  public static final int ic_leftbar_video_normal = 2131230917;

  public static final int ic_leftbar_video_release = 2131230918;

  public static final int ic_leftbar_video_tab = 2131230919;

  /**
   * ic_pause_0 to ic_pause_8 are nine consecutive values, 2131230920 to 2131230928, so within this
   * group ic_pause_0 + n equals ic_pause_n for n from 0 to 8. n = 9 already lands on
   * ic_timelapse_cancel (2131230929).
   */
  public static final int ic_pause_0 = 2131230920;

  public static final int ic_pause_1 = 2131230921;

  public static final int ic_pause_2 = 2131230922;

  public static final int ic_pause_3 = 2131230923;

  public static final int ic_pause_4 = 2131230924;

  public static final int ic_pause_5 = 2131230925;

  public static final int ic_pause_6 = 2131230926;

  public static final int ic_pause_7 = 2131230927;

  public static final int ic_pause_8 = 2131230928;

  public static final int ic_timelapse_cancel = 2131230929;

  public static final int ic_tracking_quit = 2131230933;

  public static final int icon_first = 2131230935;

  public static final int instagram = 2131230960;

  public static final int kuaishou = 2131230961;

  public static final int loading = 2131230965;

  public static final int loading_bg = 2131230966;

  public static final int logo = 2131230967;

  public static final int longan_pano_cancle = 2131230984;

  public static final int longan_panoing = 2131230985;

  public static final int lp_ble_link_fail = 2131230994;

  public static final int lp_ble_link_fail_hover = 2131230995;

  public static final int lp_ble_normal_img = 2131230996;

  /**
   * lp_ic_battery_lv1 to lv4 run from 2131231021 to 2131231024, so here name order and numeric
   * order agree, unlike the battery_level group.
   */
  public static final int lp_ic_battery_lv1 = 2131231021;

  public static final int lp_ic_battery_lv2 = 2131231022;

  public static final int lp_ic_battery_lv3 = 2131231023;

  public static final int lp_ic_battery_lv4 = 2131231024;

  public static final int lp_ic_meter_small = 2131231025;

  public static final int lp_ic_meter_thumb = 2131231026;

  public static final int lp_meter_bg = 2131231033;

  public static final int lp_refresh = 2131231064;

  public static final int lp_selector_ble_btn = 2131231067;

  public static final int lp_zoom_bg = 2131231093;

  public static final int lp_zoom_circle = 2131231094;

  public static final int ms_arrow = 2131231146;

  public static final int ms_menu_down = 2131231147;

  public static final int ms_popwindow_bg = 2131231148;

  public static final int ms_selector_style = 2131231149;

  public static final int ms_selector_style_default = 2131231150;

  public static final int ms_selector_style_pressed = 2131231151;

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

  /**
   * pause_normal and pause_pressed differ by one, as do play_normal and play_pressed. But
   * 2131231166, between the two pairs, belongs to no field here, so there is no fixed step from
   * one pair to the next.
   */
  public static final int pause_normal = 2131231164;

  public static final int pause_pressed = 2131231165;

  public static final int play_normal = 2131231167;

  public static final int play_pressed = 2131231168;

  public static final int restart_normal = 2131231173;

  public static final int restart_pressed = 2131231174;

  public static final int retry_bg = 2131231175;

  public static final int seek_progress_style = 2131231177;

  public static final int seek_thumb_normal = 2131231178;

  public static final int seek_thumb_pressed = 2131231179;

  public static final int selector_animation_record = 2131231180;

  public static final int selector_button_black_bg = 2131231183;

  public static final int selector_fn_item = 2131231189;

  public static final int selector_item = 2131231193;

  /**
   * The six set_cirsw fields take the consecutive values 2131231230 to 2131231235, in alphabetical
   * order of name.
   */
  public static final int set_cirsw_thumb = 2131231230;

  public static final int set_cirsw_thumb_highlight = 2131231231;

  public static final int set_cirsw_thumb_normal = 2131231232;

  public static final int set_cirsw_track = 2131231233;

  public static final int set_cirsw_track_check = 2131231234;

  public static final int set_cirsw_track_normal = 2131231235;

  public static final int shape_bg = 2131231249;

  public static final int shape_black_alpha_bg = 2131231250;

  public static final int shape_blue_point = 2131231252;

  public static final int shape_spinner = 2131231264;

  public static final int shrink = 2131231268;

  /**
   * The five story_ fields are consecutive, 2131231269 to 2131231273, following the alphabetical
   * order of their suffixes.
   */
  public static final int story_donggan = 2131231269;

  public static final int story_langman = 2131231270;

  public static final int story_qingkuai = 2131231271;

  public static final int story_shishang = 2131231272;

  public static final int story_youxian = 2131231273;

  public static final int title_bg = 2131231280;

  public static final int tooltip_frame_dark = 2131231281;

  public static final int tooltip_frame_light = 2131231282;

  public static final int tracking_face = 2131231284;

  public static final int tracking_follow = 2131231285;

  public static final int trim_add = 2131231286;

  public static final int trim_remove = 2131231287;

  /**
   * widget_radio_checked, widget_radio_disable and widget_radio_unchecked are consecutive,
   * 2131231301 to 2131231303, the highest values in the class.
   */
  public static final int widget_radio_checked = 2131231301;

  public static final int widget_radio_disable = 2131231302;

  public static final int widget_radio_unchecked = 2131231303;

  /**
   * These last three break the rising order: icon_ok is 2131230948, below widget_radio_unchecked.
   * Together with icon_palm and icon_scissor they fall between icon_first (2131230935) and the
   * field at 2131230960, so none of them coincides with another constant.
   */
  public static final int icon_ok = 2131230948;

  public static final int icon_palm = 2131230949;

  public static final int icon_scissor = 2131230950;
}
