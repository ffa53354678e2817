/*
 * Holds integer identifiers for drawable assets as public static final fields of one final class,
 * with no methods and no mutable state. Most fields get their value inline, which makes them
 * compile-time constants that javac copies into every class that reads them. The rest are blank
 * finals that get their value once in the static initializer at the end, so readers fetch them
 * from this class at run time. Taken together in declaration order, the values rise strictly, so
 * no two fields share a number, and the static-block values fill the slots between their inline
 * neighbours.
 */
package app.ids;

/**
 * Callers read the fields through the class name, for example DrawableIds.logo yields 2131230967.
 * Declaring the class final stops a subclass from adding fields that could be mistaken for these.
 * Nothing here checks that a number matches an existing asset, so a wrong value shows up only
 * where the id is used.
 */
public final class DrawableIds {
  /**
   * This is the lowest value in the class. The abc_ run that starts here rises by exactly one per
   * field up to abc_vector_test at 2131230805, which is 86 fields holding 86 consecutive numbers.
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
   * The next inline value after this one (2131230806) is animation_record_pause at 2131230815. The
   * eight numbers between them, 2131230807 to 2131230814, belong to the blank finals declared next
   * and are assigned in the static block.
   */
  public static final int add_volume = 2131230806;

  /**
   * This is a blank final. The static block must assign it exactly once, or compilation fails.
   * Because it is not a constant expression, it cannot serve as a case label in a switch
   * statement, while an inline field such as add_volume can.
   */
  public static final int advanced_more_grid_center;

  public static final int advanced_more_grid_diagonal;

  public static final int advanced_more_grid_sudoku;

  public static final int advanced_more_none;

  public static final int advanced_more_videoformat_1080p;

  public static final int advanced_more_videoformat_480p;

  public static final int advanced_more_videoformat_4k;

  public static final int advanced_more_videoformat_720p;

  /**
   * Numbering resumes at 2131230815, one past advanced_more_videoformat_720p, which the static
   * block sets to 2131230814.
   */
  public static final int animation_record_pause = 2131230815;

  public static final int animation_record_start = 2131230816;

  public static final int arrow_right = 2131230817;

  public static final int arrow_right_gray = 2131230818;

  public static final int back_normal = 2131230819;

  public static final int back_pressed = 2131230820;

  public static final int back_tiny_normal = 2131230821;

  public static final int back_tiny_pressed = 2131230822;

  public static final int backward_icon = 2131230823;

  /**
   * The values follow declaration order, not the numeric suffix: 10 gets 2131230824, 100 gets
   * 2131230825 and 30 gets 2131230826. A level number therefore cannot be turned into an id by
   * arithmetic.
   */
  public static final int battery_level_10 = 2131230824;

  public static final int battery_level_100 = 2131230825;

  public static final int battery_level_30 = 2131230826;

  public static final int battery_level_50 = 2131230827;

  public static final int battery_level_70 = 2131230828;

  public static final int battery_level_90 = 2131230829;

  public static final int bg_leftbar_exchange_videophoto = 2131230830;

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

  public static final int camera_ev_value_bg = 2131230854;

  public static final int camera_ev_value_normal_bg = 2131230855;

  public static final int camera_item_selected = 2131230856;

  public static final int camera_radius_bg = 2131230857;

  public static final int camera_switch_picture = 2131230858;

  /**
   * This field holds 2131230859, and the next field, clarity_popwindow_bg, holds 2131230864. No
   * field in this class uses 2131230860 to 2131230863, so ids here are not contiguous and cannot
   * be derived by counting fields.
   */
  public static final int camera_switch_video_n = 2131230859;

  public static final int clarity_popwindow_bg = 2131230864;

  public static final int click_back_selector = 2131230865;

  public static final int click_back_tiny_selector = 2131230866;

  public static final int click_pause_selector = 2131230867;

  public static final int click_play_selector = 2131230868;

  public static final int click_replay_selector = 2131230869;

  public static final int close_volume = 2131230870;

  /**
   * Another one-number gap follows: corner_white_bg is 2131230871 and dialog_progress is
   * 2131230873, so 2131230872 is not held by any field here.
   */
  public static final int corner_white_bg = 2131230871;

  public static final int dialog_progress = 2131230873;

  public static final int dialog_progress_bg = 2131230874;

  public static final int douyin = 2131230875;

  public static final int down_arrow = 2131230876;

  public static final int enlarge = 2131230877;

  public static final int exit_gray = 2131230878;

  /**
   * face_two is 2131230879 and forward_icon is 2131230881, which leaves 2131230880 unused by this
   * class.
   */
  public static final int face_two = 2131230879;

  public static final int forward_icon = 2131230881;

  public static final int fpv_adjust_left = 2131230882;

  public static final int fpv_adjust_right = 2131230883;

  public static final int fpv_playback_deletecancel_btn = 2131230884;

  public static final int fpv_roll_leftarrow_normal = 2131230885;

  public static final int fpv_roll_leftarrow_tap = 2131230886;

  public static final int fpv_roll_rightarrow_normal = 2131230887;

  public static final int fpv_roll_rightarrow_tap = 2131230888;

  public static final int gallery_preview_line = 2131230889;

  public static final int gallery_preview_play = 2131230890;

  public static final int green_close = 2131230891;

  /**
   * The static block gives this field 2131230892, one above green_close at 2131230891. The next
   * inline field, help_video_seek_style, jumps to 2131230897.
   */
  public static final int grid_center_icon;

  public static final int help_video_seek_style = 2131230897;

  /**
   * The hg_ fields mix both styles in one numeric run. hg_delete (2131230898), hg_tlp_desc
   * (2131230901) and hg_videodesc (2131230902) are set in the static block, while hg_hdr
   * (2131230899) and hg_select (2131230900) are inline between them.
   */
  public static final int hg_delete;

  public static final int hg_hdr = 2131230899;

  public static final int hg_select = 2131230900;

  public static final int hg_tlp_desc;

  public static final int hg_videodesc;

  public static final int ic_battery_charging = 2131230903;

  public static final int ic_gimbal_follow = 2131230904;

  public static final int ic_gimbal_free = 2131230905;

  /**
   * These four exchange fields take 2131230906 to 2131230909 from the static block. The inline
   * ic_leftbar_pano_normal continues at 2131230910.
   */
  public static final int ic_leftbar_exchange_photo;

  public static final int ic_leftbar_exchange_photo_selected;

  public static final int ic_leftbar_exchange_video;

  public static final int ic_leftbar_exchange_video_selected;

  public static final int ic_leftbar_pano_normal = 2131230910;

  public static final int ic_leftbar_photo = 2131230911;

  public static final int ic_leftbar_photo_normal = 2131230912;

  public static final int ic_leftbar_photo_tab = 2131230913;

  public static final int ic_leftbar_playback = 2131230914;

  /**
   * Both slider-arrow fields are blank finals holding 2131230915 and 2131230916. They sit between
   * ic_leftbar_playback (2131230914) and ic_leftbar_video_normal (2131230917).
   */
  public static final int ic_leftbar_slider_arrow;

  public static final int ic_leftbar_slider_arrow_pre;

  public static final int ic_leftbar_video_normal = 2131230917;

  public static final int ic_leftbar_video_release = 2131230918;

  public static final int ic_leftbar_video_tab = 2131230919;

  /**
   * ic_pause_0 to ic_pause_8 hold the nine consecutive values 2131230920 to 2131230928. While that
   * holds, ic_pause_0 + 3 equals ic_pause_3, for example, but that breaks if a field is inserted
   * or renumbered.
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

  /**
   * These three blank finals get 2131230929 to 2131230931 in the static block, just after
   * ic_pause_8 and before ic_track_btnbackground at 2131230932.
   */
  public static final int ic_timelapse_cancel;

  public static final int ic_toast_long_exposure_lighten;

  public static final int ic_toast_long_exposure_overlay;

  public static final int ic_track_btnbackground = 2131230932;

  public static final int ic_tracking_quit = 2131230933;

  /**
   * The icon_ fields are not consecutive. The values are 2131230935, 2131230946, 2131230948,
   * 2131230949, 2131230950, 2131230954, 2131230957, 2131230958 and 2131230959, so any table
   * indexed by offset from icon_first would hit numbers that no field here holds.
   */
  public static final int icon_first = 2131230935;

  public static final int icon_kuaishou = 2131230946;

  public static final int icon_ok = 2131230948;

  public static final int icon_palm = 2131230949;

  public static final int icon_scissor = 2131230950;

  public static final int icon_share = 2131230954;

  public static final int icon_tiktok = 2131230957;

  public static final int icon_yeah_n = 2131230958;

  public static final int icon_yeah_p = 2131230959;

  public static final int instagram = 2131230960;

  public static final int kuaishou = 2131230961;

  public static final int left_to_right_mask_bg = 2131230962;

  public static final int left_to_right_wide_mask_bg = 2131230963;

  /**
   * The static block gives this field 2131230964, between left_to_right_wide_mask_bg (2131230963)
   * and loading (2131230965).
   */
  public static final int leftbar_bg_mask;

  public static final int loading = 2131230965;

  public static final int loading_bg = 2131230966;

  public static final int logo = 2131230967;

  /**
   * longan_back_icon is 2131230969, two above logo (2131230967), and the longan_ run then rises by
   * one up to longan_whee_position_land at 2131230991.
   */
  public static final int longan_back_icon = 2131230969;

  public static final int longan_camera_setting_wb_value_auto_off = 2131230970;

  public static final int longan_camera_setting_wb_value_indoor_off = 2131230971;

  public static final int longan_camera_setting_wb_value_neon_off = 2131230972;

  public static final int longan_camera_setting_wb_value_outdoor_off = 2131230973;

  public static final int longan_camera_setting_wb_value_tungsten_off = 2131230974;

  public static final int longan_focus_mid_indicator = 2131230975;

  public static final int longan_handle_mode_pano_off = 2131230976;

  public static final int longan_handle_mode_pano_on = 2131230977;

  public static final int longan_handle_mode_video_auto_off = 2131230978;

  public static final int longan_item_selected_icon = 2131230979;

  public static final int longan_mic_gain_sb = 2131230980;

  public static final int longan_mic_thumb = 2131230981;

  public static final int longan_mic_thumb_highlight = 2131230982;

  public static final int longan_mic_thumb_normal = 2131230983;

  public static final int longan_pano_cancle = 2131230984;

  public static final int longan_panoing = 2131230985;

  public static final int longan_selector_wb_auto = 2131230986;

  public static final int longan_selector_wb_indoor = 2131230987;

  public static final int longan_selector_wb_neon = 2131230988;

  public static final int longan_selector_wb_outdoor = 2131230989;

  public static final int longan_selector_wb_tungsten = 2131230990;

  public static final int longan_whee_position_land = 2131230991;

  /**
   * This field holds 2131230993 after the longan_ run ends at 2131230991. The four blank finals
   * that follow fill 2131230994 to 2131230997.
   */
  public static final int lp_black_radius_bg = 2131230993;

  public static final int lp_ble_link_fail;

  public static final int lp_ble_link_fail_hover;

  public static final int lp_ble_normal_img;

  public static final int lp_bln;

  public static final int lp_camera_blue = 2131230998;

  /**
   * The four flash fields take 2131230999 to 2131231002 in the static block, one after
   * lp_camera_blue at 2131230998.
   */
  public static final int lp_camera_flash_auto;

  public static final int lp_camera_flash_off;

  public static final int lp_camera_flash_on;

  public static final int lp_camera_flash_torch;

  public static final int lp_camera_setting_wb_value_shadow_off = 2131231003;

  public static final int lp_camera_setting_wb_value_twilight_off = 2131231004;

  public static final int lp_camera_white = 2131231005;

  public static final int lp_dialog_bg = 2131231006;

  public static final int lp_gimbal_blue = 2131231007;

  public static final int lp_gimbal_white = 2131231008;

  /**
   * In this pair, the _off field is a blank final set to 2131231009 and the _on field is an inline
   * constant at 2131231010. The _on value can be a switch case label while the _off value cannot.
   * The singlephoto 10s, 2s, 5s and single_0s pairs below split the same way.
   */
  public static final int lp_handle_mode_hdr_off;

  public static final int lp_handle_mode_hdr_on = 2131231010;

  public static final int lp_handle_mode_singlephoto_10s_off;

  public static final int lp_handle_mode_singlephoto_10s_on = 2131231012;

  public static final int lp_handle_mode_singlephoto_2s_off;

  public static final int lp_handle_mode_singlephoto_2s_on = 2131231014;

  public static final int lp_handle_mode_singlephoto_5s_off;

  public static final int lp_handle_mode_singlephoto_5s_on = 2131231016;

  /**
   * Unlike the timed pairs around it, both plain singlephoto fields are inline, holding 2131231017
   * and 2131231018.
   */
  public static final int lp_handle_mode_singlephoto_off = 2131231017;

  public static final int lp_handle_mode_singlephoto_on = 2131231018;

  public static final int lp_handle_mode_singlephoto_single_0s_off;

  public static final int lp_handle_mode_singlephoto_single_0s_on = 2131231020;

  /**
   * lp_ic_battery_lv1 to lv4 hold 2131231021 to 2131231024, all assigned in the static block.
   */
  public static final int lp_ic_battery_lv1;

  public static final int lp_ic_battery_lv2;

  public static final int lp_ic_battery_lv3;

  public static final int lp_ic_battery_lv4;

  public static final int lp_ic_meter_small = 2131231025;

  public static final int lp_ic_meter_thumb = 2131231026;

  /**
   * lp_ic_normal (2131231027) and lp_ic_track (2131231028) are blank finals that follow the two
   * inline meter fields at 2131231025 and 2131231026.
   */
  public static final int lp_ic_normal;

  public static final int lp_ic_track;

  public static final int lp_leftbar_photo_le_lighten_nor;

  public static final int lp_leftbar_photo_le_lighten_on = 2131231030;

  public static final int lp_leftbar_photo_le_overlay_nor;

  public static final int lp_leftbar_photo_le_overlay_on = 2131231032;

  public static final int lp_meter_bg = 2131231033;

  /**
   * Each video-mode pair below follows the same layout: the _off field is a blank final and the
   * _on field is inline, one higher. For example, auto_off is 2131231034 and auto_on is
   * 2131231035, and timelapse_off is 2131231042 and timelapse_on is 2131231043.
   */
  public static final int lp_mode_video_auto_off;

  public static final int lp_mode_video_auto_on = 2131231035;

  public static final int lp_mode_video_hitchcock_off;

  public static final int lp_mode_video_hitchcock_on = 2131231037;

  public static final int lp_mode_video_hyperlapse_off;

  public static final int lp_mode_video_hyperlapse_on = 2131231039;

  public static final int lp_mode_video_motion_timelapse_off;

  public static final int lp_mode_video_motion_timelapse_on = 2131231041;

  public static final int lp_mode_video_timelapse_off;

  public static final int lp_mode_video_timelapse_on = 2131231043;

  public static final int lp_pano_180 = 2131231044;

  /**
   * The three pano groups each hold three consecutive values, with the plain name first, then _off
   * from the static block, then _on. For example, lp_pano_180 is 2131231044, lp_pano_180_off is
   * 2131231045 and lp_pano_180_on is 2131231046.
   */
  public static final int lp_pano_180_off;

  public static final int lp_pano_180_on = 2131231046;

  public static final int lp_pano_330 = 2131231047;

  public static final int lp_pano_330_off;

  public static final int lp_pano_330_on = 2131231049;

  public static final int lp_pano_wide = 2131231050;

  public static final int lp_pano_wide_off;

  public static final int lp_pano_wide_on = 2131231052;

  public static final int lp_popup_hold_phone = 2131231053;

  public static final int lp_quicksetting_home = 2131231054;

  public static final int lp_quicksetting_setting = 2131231055;

  /**
   * lp_record_volume0 to lp_record_volume7 hold eight consecutive values, 2131231056 to
   * 2131231063, all set in the static block. While that holds, lp_record_volume0 + n equals
   * lp_record_volumen for n from 0 to 7.
   */
  public static final int lp_record_volume0;

  public static final int lp_record_volume1;

  public static final int lp_record_volume2;

  public static final int lp_record_volume3;

  public static final int lp_record_volume4;

  public static final int lp_record_volume5;

  public static final int lp_record_volume6;

  public static final int lp_record_volume7;

  public static final int lp_refresh = 2131231064;

  public static final int lp_selector_180 = 2131231065;

  public static final int lp_selector_330 = 2131231066;

  public static final int lp_selector_ble_btn = 2131231067;

  public static final int lp_selector_camera = 2131231068;

  public static final int lp_selector_gimbal = 2131231069;

  public static final int lp_selector_handle_mode_hdr = 2131231070;

  public static final int lp_selector_handle_mode_dornefen_off = 2131231071;

  public static final int lp_selector_handle_mode_dornefen_on = 2131231072;

  public static final int lp_selector_handle_mode_pano = 2131231073;

  public static final int lp_selector_handle_mode_single = 2131231074;

  public static final int lp_selector_handle_mode_singlephoto_0s = 2131231075;

  public static final int lp_selector_handle_mode_singlephoto_10s = 2131231076;

  public static final int lp_selector_handle_mode_singlephoto_2s = 2131231077;

  public static final int lp_selector_handle_mode_singlephoto_5s = 2131231078;

  /**
   * This field sits between lp_selector_handle_mode_singlephoto_5s (2131231078) and
   * lp_selector_dornefen_lighten (2131231080) and gets 2131231079. The names here do not sort in
   * declaration order, but the values still do.
   */
  public static final int lp_selector_handle_mode_video_auto;

  public static final int lp_selector_dornefen_lighten = 2131231080;

  public static final int lp_selector_dornefen_overlay = 2131231081;

  public static final int lp_selector_mode_long_exposure = 2131231082;

  public static final int lp_selector_mode_video_auto = 2131231083;

  public static final int lp_selector_mode_video_hitchcock = 2131231084;

  public static final int lp_selector_mode_video_hyper_timelapse = 2131231085;

  public static final int lp_selector_mode_video_motion_timelapse = 2131231086;

  public static final int lp_selector_mode_video_timelapse = 2131231087;

  public static final int lp_selector_shutter_photo = 2131231088;

  public static final int lp_selector_shutter_video = 2131231089;

  public static final int lp_selector_wb_shadow = 2131231090;

  public static final int lp_selector_wb_twilight = 2131231091;

  public static final int lp_selector_wide = 2131231092;

  public static final int lp_zoom_bg = 2131231093;

  public static final int lp_zoom_circle = 2131231094;

  public static final int lp_zoom_increase = 2131231095;

  /**
   * The two zoom-reduce fields hold 2131231096 and 2131231097 from the static block. The next
   * field, ms_arrow, is 2131231146, so the 48 numbers from 2131231098 to 2131231145 are held by no
   * field here.
   */
  public static final int lp_zoom_reduce_landscape;

  public static final int lp_zoom_reduce_port;

  public static final int ms_arrow = 2131231146;

  public static final int ms_menu_down = 2131231147;

  public static final int ms_popwindow_bg = 2131231148;

  public static final int ms_selector_style = 2131231149;

  public static final int ms_selector_style_default = 2131231150;

  public static final int ms_selector_style_pressed = 2131231151;

  /**
   * The twelve notification-related fields from here through notify_panel_notification_icon_bg
   * hold the consecutive values 2131231152 to 2131231163.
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

  public static final int phone_camera_switch = 2131231166;

  public static final int play_normal = 2131231167;

  public static final int play_pressed = 2131231168;

  /**
   * radius_corner_bg is 2131231172, three past play_pressed at 2131231168, so 2131231169 to
   * 2131231171 are unused here.
   */
  public static final int radius_corner_bg = 2131231172;

  public static final int restart_normal = 2131231173;

  public static final int restart_pressed = 2131231174;

  public static final int retry_bg = 2131231175;

  /**
   * The static block gives this field 2131231176, wedged between the inline retry_bg (2131231175)
   * and seek_progress_style (2131231177).
   */
  public static final int right_to_left_mask_bg;

  public static final int seek_progress_style = 2131231177;

  public static final int seek_thumb_normal = 2131231178;

  public static final int seek_thumb_pressed = 2131231179;

  public static final int selector_animation_record = 2131231180;

  /**
   * The selector_ fields are sparse: 2131231180, 2131231183, 2131231184, 2131231189, 2131231192,
   * 2131231193, and then selector_trans_black at 2131231222.
   */
  public static final int selector_button_black_bg = 2131231183;

  public static final int selector_capture1_item = 2131231184;

  public static final int selector_fn_item = 2131231189;

  public static final int selector_hand_detection = 2131231192;

  public static final int selector_item = 2131231193;

  /**
   * This field holds 2131231222, 29 above selector_item. The set_ run that follows starts at
   * 2131231225 and then rises by one through shape_black_alpha_bg at 2131231250.
   */
  public static final int selector_trans_black = 2131231222;

  public static final int set_arrow = 2131231225;

  public static final int set_btn_bg = 2131231226;

  public static final int set_btn_bg_normal = 2131231227;

  public static final int set_btn_bg_pressed = 2131231228;

  public static final int set_camera = 2131231229;

  public static final int set_cirsw_thumb = 2131231230;

  public static final int set_cirsw_thumb_highlight = 2131231231;

  public static final int set_cirsw_thumb_normal = 2131231232;

  public static final int set_cirsw_track = 2131231233;

  public static final int set_cirsw_track_check = 2131231234;

  public static final int set_cirsw_track_normal = 2131231235;

  public static final int set_gimbal = 2131231236;

  public static final int set_item_arrow = 2131231237;

  public static final int set_item_bg = 2131231238;

  public static final int set_item_selected_icon = 2131231239;

  public static final int set_item_title = 2131231240;

  public static final int set_radio_bg = 2131231241;

  public static final int set_radio_bg_selected = 2131231242;

  public static final int set_radio_left_bg = 2131231243;

  public static final int set_radio_left_bg_selected = 2131231244;

  public static final int set_radio_right_bg = 2131231245;

  public static final int set_radio_right_bg_selected = 2131231246;

  public static final int set_radiogroup_bg = 2131231247;

  public static final int shadow = 2131231248;

  public static final int shape_bg = 2131231249;

  public static final int shape_black_alpha_bg = 2131231250;

  /**
   * shape_blue_point is 2131231252 and shape_spinner is 2131231264, which leaves eleven numbers
   * between them unused by this class.
   */
  public static final int shape_blue_point = 2131231252;

  public static final int shape_spinner = 2131231264;

  public static final int shrink = 2131231268;

  public static final int story_donggan = 2131231269;

  public static final int story_langman = 2131231270;

  public static final int story_qingkuai = 2131231271;

  public static final int story_shishang = 2131231272;

  public static final int story_youxian = 2131231273;

  public static final int timelapse_motion_add = 2131231275;

  public static final int timelapse_motion_add_bl = 2131231276;

  public static final int timelapse_motion_add_br = 2131231277;

  public static final int timelapse_motion_add_tl = 2131231278;

  public static final int timelapse_motion_add_tr = 2131231279;

  public static final int title_bg = 2131231280;

  public static final int tooltip_frame_dark = 2131231281;

  public static final int tooltip_frame_light = 2131231282;

  public static final int top_radius_corner_bg = 2131231283;

  public static final int tracking_face = 2131231284;

  public static final int tracking_follow = 2131231285;

  public static final int trim_add = 2131231286;

  public static final int trim_remove = 2131231287;

  public static final int v2_explore_arrow_left_back = 2131231288;

  public static final int v2_hgplayback_line = 2131231289;

  public static final int v2_hgplayback_linebg = 2131231290;

  /**
   * The static block gives this field 2131231292, two above v2_hgplayback_linebg (2131231290) and
   * one below v2_playbackpreview_delete (2131231293).
   */
  public static final int v2_mine_back_pic;

  public static final int v2_playbackpreview_delete = 2131231293;

  public static final int v2_playbackpreview_info = 2131231294;

  public static final int v2_playbackpreview_line = 2131231295;

  public static final int v2_playbackpreview_next = 2131231296;

  /**
   * The preview fields alternate between the two styles. next (2131231296) and play (2131231298)
   * are inline, while pause (2131231297) and playsmall (2131231299) are blank finals set in the
   * static block.
   */
  public static final int v2_playbackpreview_pause;

  public static final int v2_playbackpreview_play = 2131231298;

  public static final int v2_playbackpreview_playsmall;

  public static final int v2_playbackpreview_pre = 2131231300;

  public static final int widget_radio_checked = 2131231301;

  public static final int widget_radio_disable = 2131231302;

  /**
   * This is the highest value in the class at 2131231303. That is 583 above the lowest field,
   * abc_ab_share_pack_mtrl_alpha at 2131230720.
   */
  public static final int widget_radio_unchecked = 2131231303;

  // Assigned here rather than inline, so these are not compile-time constants
  static {
    // The block runs once, when the class is initialized. Reading one of these blank finals from
    // another class triggers that initialization, but reading an inline constant does not, because
    // javac already copied its value into the reader. After that, changing an inline value here
    // needs every reader recompiled, while a change here is seen on the next run.
    advanced_more_grid_center = 2131230807;
    advanced_more_grid_diagonal = 2131230808;
    advanced_more_grid_sudoku = 2131230809;
    advanced_more_none = 2131230810;
    advanced_more_videoformat_1080p = 2131230811;
    advanced_more_videoformat_480p = 2131230812;
    advanced_more_videoformat_4k = 2131230813;
    advanced_more_videoformat_720p = 2131230814;
    // This sets the value that sits in the gap between green_close (2131230891) and
    // help_video_seek_style (2131230897).
    grid_center_icon = 2131230892;
    hg_delete = 2131230898;
    hg_tlp_desc = 2131230901;
    hg_videodesc = 2131230902;
    ic_leftbar_exchange_photo = 2131230906;
    ic_leftbar_exchange_photo_selected = 2131230907;
    ic_leftbar_exchange_video = 2131230908;
    ic_leftbar_exchange_video_selected = 2131230909;
    ic_leftbar_slider_arrow = 2131230915;
    ic_leftbar_slider_arrow_pre = 2131230916;
    ic_timelapse_cancel = 2131230929;
    ic_toast_long_exposure_lighten = 2131230930;
    ic_toast_long_exposure_overlay = 2131230931;
    // This sets the value sitting one above left_to_right_wide_mask_bg, keeping the sequence
    // unbroken through loading at 2131230965.
    leftbar_bg_mask = 2131230964;
    lp_ble_link_fail = 2131230994;
    lp_ble_link_fail_hover = 2131230995;
    lp_ble_normal_img = 2131230996;
    lp_bln = 2131230997;
    lp_camera_flash_auto = 2131230999;
    lp_camera_flash_off = 2131231000;
    lp_camera_flash_on = 2131231001;
    lp_camera_flash_torch = 2131231002;
    lp_handle_mode_hdr_off = 2131231009;
    lp_handle_mode_singlephoto_10s_off = 2131231011;
    lp_handle_mode_singlephoto_2s_off = 2131231013;
    lp_handle_mode_singlephoto_5s_off = 2131231015;
    lp_handle_mode_singlephoto_single_0s_off = 2131231019;
    // The four battery-level values here are consecutive, so they stay aligned with lv1 to lv4 in
    // declaration order.
    lp_ic_battery_lv1 = 2131231021;
    lp_ic_battery_lv2 = 2131231022;
    lp_ic_battery_lv3 = 2131231023;
    lp_ic_battery_lv4 = 2131231024;
    lp_ic_normal = 2131231027;
    lp_ic_track = 2131231028;
    lp_leftbar_photo_le_lighten_nor = 2131231029;
    lp_leftbar_photo_le_overlay_nor = 2131231031;
    // Each _off assignment in this group is one below the inline _on value declared beside it:
    // 2131231034 pairs with 2131231035 and 2131231036 pairs with 2131231037, and so on up to
    // timelapse at 2131231042 and 2131231043.
    lp_mode_video_auto_off = 2131231034;
    lp_mode_video_hitchcock_off = 2131231036;
    lp_mode_video_hyperlapse_off = 2131231038;
    lp_mode_video_motion_timelapse_off = 2131231040;
    lp_mode_video_timelapse_off = 2131231042;
    lp_pano_180_off = 2131231045;
    lp_pano_330_off = 2131231048;
    lp_pano_wide_off = 2131231051;
    // These eight assignments must stay consecutive and in this order for the volume0 + n offset
    // to match the field names.
    lp_record_volume0 = 2131231056;
    lp_record_volume1 = 2131231057;
    lp_record_volume2 = 2131231058;
    lp_record_volume3 = 2131231059;
    lp_record_volume4 = 2131231060;
    lp_record_volume5 = 2131231061;
    lp_record_volume6 = 2131231062;
    lp_record_volume7 = 2131231063;
    // This value, 2131231079, falls between the inline fields on either side of the declaration,
    // at 2131231078 and 2131231080.
    lp_selector_handle_mode_video_auto = 2131231079;
    lp_zoom_reduce_landscape = 2131231096;
    lp_zoom_reduce_port = 2131231097;
    // This value, 2131231176, fills the one-number slot between retry_bg and seek_progress_style.
    right_to_left_mask_bg = 2131231176;
    // This value, 2131231292, is the last single slot in the v2_ run before the playback preview
    // fields.
    v2_mine_back_pic = 2131231292;
    v2_playbackpreview_pause = 2131231297;
    // This is the last assignment in the block. Every blank final declared above gets exactly one
    // assignment here, which the compiler requires before the class can compile.
    v2_playbackpreview_playsmall = 2131231299;
  }
}
