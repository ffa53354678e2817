/*
 * Ties descriptive field names to fixed int identifiers that other code uses in place of raw
 * numbers. Every field is public static final with a literal initializer, and the fields appear in
 * case-sensitive ASCII order of their names. The values rise strictly along that same order, from
 * 0x7f0f0001 to 0x7f0f01ed, and no two fields share a value. There is no state or behaviour here,
 * only compile-time constants read by callers.
 */
package app.ui;

/**
 * Each field is a constant variable, so the Java compiler copies its value into every class that
 * reads it. Changing a number here therefore has no effect on callers that were compiled earlier
 * until they are recompiled. The same property lets these fields serve as switch case labels,
 * which requires every value to stay distinct.
 */
public final class StringIds {
  /**
   * When a log prints one of these values in decimal, convert it this way: 0x7f0f0001 is 127·2^24
   * + 15·2^16 + 1 = 2131689473. Every value in the class shares the high half 0x7f0f and differs
   * only in the low 16 bits. Every value is below 0x80000000, so each reads as a positive signed
   * int.
   */
  public static final int abc_action_bar_home_description = 0x7f0f0001;
  public static final int abc_action_bar_up_description = 0x7f0f0002;
  public static final int abc_action_menu_overflow_description = 0x7f0f0003;
  public static final int abc_action_mode_done = 0x7f0f0004;
  public static final int abc_activity_chooser_view_see_all = 0x7f0f0005;
  public static final int abc_activitychooserview_choose_application = 0x7f0f0006;
  /**
   * off (0x7f0f0007) comes before on (0x7f0f0008) only because 'f' sorts before 'n'. No meaning
   * ties the lower number to the false state, so map a boolean to these two fields by naming each
   * one explicitly.
   */
  public static final int abc_capital_off = 0x7f0f0007;
  public static final int abc_capital_on = 0x7f0f0008;
  public static final int abc_menu_alt_shortcut_label = 0x7f0f0009;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f0f000a;
  public static final int abc_menu_delete_shortcut_label = 0x7f0f000b;
  public static final int abc_menu_enter_shortcut_label = 0x7f0f000c;
  public static final int abc_menu_function_shortcut_label = 0x7f0f000d;
  public static final int abc_menu_meta_shortcut_label = 0x7f0f000e;
  public static final int abc_menu_shift_shortcut_label = 0x7f0f000f;
  public static final int abc_menu_space_shortcut_label = 0x7f0f0010;
  public static final int abc_menu_sym_shortcut_label = 0x7f0f0011;
  public static final int abc_prepend_shortcut_label = 0x7f0f0012;
  public static final int abc_search_hint = 0x7f0f0013;
  public static final int abc_searchview_description_clear = 0x7f0f0014;
  public static final int abc_searchview_description_query = 0x7f0f0015;
  public static final int abc_searchview_description_search = 0x7f0f0016;
  public static final int abc_searchview_description_submit = 0x7f0f0017;
  public static final int abc_searchview_description_voice = 0x7f0f0018;
  public static final int abc_shareactionprovider_share_with = 0x7f0f0019;
  public static final int abc_shareactionprovider_share_with_application = 0x7f0f001a;
  public static final int abc_toolbar_collapse_description = 0x7f0f001b;
  public static final int accessibility_open_tip = 0x7f0f001c;
  public static final int active_failed = 0x7f0f001d;
  public static final int active_success = 0x7f0f001e;
  public static final int active_tip = 0x7f0f001f;
  public static final int add_time_lapse_point = 0x7f0f0020;
  /**
   * Ordering is case-sensitive: 'V' (0x56) sorts below '_' (0x5f). That puts appVersion at
   * 0x7f0f0021, ahead of app_cancel at 0x7f0f0022. Sorting the names case-insensitively would give
   * a different order than the values.
   */
  public static final int appVersion = 0x7f0f0021;

  public static final int app_cancel = 0x7f0f0022;
  public static final int app_close = 0x7f0f0023;
  public static final int app_enter = 0x7f0f0024;
  /**
   * The values are not contiguous: app_enter is 0x7f0f0024 and this field is 0x7f0f0026. Code that
   * steps through the range one at a time must not assume each number has a field here.
   */
  public static final int app_never_reminder = 0x7f0f0026;
  public static final int app_ok = 0x7f0f0027;
  public static final int app_setting = 0x7f0f0028;
  public static final int background_camera = 0x7f0f002a;
  public static final int beautify_filter = 0x7f0f002b;
  public static final int beautify_filter_tip = 0x7f0f002c;
  public static final int ble_disconnected = 0x7f0f002d;
  public static final int ble_research = 0x7f0f002e;
  public static final int ble_searched = 0x7f0f002f;
  public static final int ble_searching = 0x7f0f0030;
  public static final int cali_tips = 0x7f0f0031;
  /**
   * The duration values follow text order, not length of time: 10min 0x33, 15s 0x34, 20min 0x35,
   * 30min 0x36, 30s 0x37, 3min 0x38, 5min 0x39, 60s 0x3a. A list shown shortest first needs its
   * own explicit order: 15s, 30s, 60s, 3min, 5min, 10min, 20min, 30min.
   */
  public static final int camera_hand_duration = 0x7f0f0032;
  public static final int camera_hand_duration_10min = 0x7f0f0033;
  public static final int camera_hand_duration_15s = 0x7f0f0034;
  public static final int camera_hand_duration_20min = 0x7f0f0035;
  public static final int camera_hand_duration_30min = 0x7f0f0036;
  public static final int camera_hand_duration_30s = 0x7f0f0037;
  public static final int camera_hand_duration_3min = 0x7f0f0038;
  public static final int camera_hand_duration_5min = 0x7f0f0039;
  public static final int camera_hand_duration_60s = 0x7f0f003a;
  /**
   * The uppercase 'T' sorts below every lowercase letter. That gives camera_mode_Template the
   * value 0x7f0f003b, ahead of camera_mode_pano at 0x7f0f003c, even though 't' would otherwise
   * come after 'p'.
   */
  public static final int camera_mode_Template = 0x7f0f003b;
  public static final int camera_mode_pano = 0x7f0f003c;
  public static final int camera_mode_photo = 0x7f0f003d;
  public static final int camera_mode_slow = 0x7f0f003e;
  public static final int camera_mode_timelapse = 0x7f0f003f;
  public static final int camera_mode_video = 0x7f0f0040;
  public static final int camera_sound = 0x7f0f0041;
  public static final int cancel = 0x7f0f0043;
  public static final int capture = 0x7f0f0044;
  public static final int click_to_restart = 0x7f0f0046;
  public static final int complete = 0x7f0f0047;
  public static final int exit_temp_mode_first = 0x7f0f004d;
  public static final int face_tracking = 0x7f0f004e;
  public static final int facing = 0x7f0f004f;
  public static final int filter_beauty = 0x7f0f0050;
  public static final int filter_bulge = 0x7f0f0051;
  public static final int filter_desert = 0x7f0f0052;
  public static final int filter_fresh = 0x7f0f0053;
  public static final int filter_gray = 0x7f0f0054;
  public static final int filter_green = 0x7f0f0055;
  public static final int filter_nostalgic = 0x7f0f0056;
  public static final int filter_oval = 0x7f0f0057;
  public static final int filter_vignette = 0x7f0f0058;
  public static final int find_devices = 0x7f0f0059;
  public static final int focus_speed = 0x7f0f005a;
  public static final int fpv_camera_shotcuts_title = 0x7f0f005b;
  public static final int fpv_gensetting_center = 0x7f0f005c;
  public static final int fpv_gensetting_diagonals = 0x7f0f005d;

  public static final int fpv_gensetting_gimbal_pitch_control = 0x7f0f005e;

  public static final int fpv_gensetting_gimbal_yaw_control = 0x7f0f005f;

  public static final int fpv_gensetting_grid_lines = 0x7f0f0060;
  public static final int fpv_gensetting_none = 0x7f0f0061;
  public static final int fpv_gimbal_roll = 0x7f0f0062;
  public static final int fpv_gimbal_shotcuts_title = 0x7f0f0063;

  public static final int fpv_lp_camera_shutter_stability_time = 0x7f0f0064;

  public static final int fpv_videotime = 0x7f0f0065;
  public static final int generate = 0x7f0f0066;
  public static final int gimbal_background_face_track = 0x7f0f0068;
  public static final int gimbal_background_face_track_tip = 0x7f0f0069;
  public static final int gimbal_pano_fail = 0x7f0f006a;
  /**
   * gimbal_scene_0 through gimbal_scene_2 run 0x6b to 0x6d in the low half. The gimbal_set_i_j
   * fields that follow begin right after them, at 0x6e.
   */
  public static final int gimbal_scene_0 = 0x7f0f006b;
  public static final int gimbal_scene_1 = 0x7f0f006c;
  public static final int gimbal_scene_2 = 0x7f0f006d;
  /**
   * gimbal_set_i_j values are contiguous from 0x6e (0_0) to 0x7a (4_2), but the second index has a
   * different range per group: 0 to 2 for groups 0, 3 and 4, and 0 to 1 for groups 1 and 2. No
   * fixed stride computes them. The guess base + 3·i + j gives 0x71 for 1_0, which is correct, but
   * 0x74 for 2_0, where the actual value is 0x73.
   */
  public static final int gimbal_set_0_0 = 0x7f0f006e;
  public static final int gimbal_set_0_1 = 0x7f0f006f;
  public static final int gimbal_set_0_2 = 0x7f0f0070;
  public static final int gimbal_set_1_0 = 0x7f0f0071;
  public static final int gimbal_set_1_1 = 0x7f0f0072;
  public static final int gimbal_set_2_0 = 0x7f0f0073;
  public static final int gimbal_set_2_1 = 0x7f0f0074;
  public static final int gimbal_set_3_0 = 0x7f0f0075;
  public static final int gimbal_set_3_1 = 0x7f0f0076;
  public static final int gimbal_set_3_2 = 0x7f0f0077;
  public static final int gimbal_set_4_0 = 0x7f0f0078;
  public static final int gimbal_set_4_1 = 0x7f0f0079;
  public static final int gimbal_set_4_2 = 0x7f0f007a;
  public static final int gimbal_set_adjust_0 = 0x7f0f007b;
  public static final int gimbal_set_adjust_1 = 0x7f0f007c;
  public static final int gimbal_set_adjust_description = 0x7f0f007d;
  public static final int gimbal_set_follow_0 = 0x7f0f007e;
  public static final int gimbal_set_follow_1 = 0x7f0f007f;
  public static final int gimbal_set_help = 0x7f0f0080;
  public static final int gimbal_set_mode_description = 0x7f0f0081;
  public static final int gimbal_set_pitch = 0x7f0f0082;
  public static final int gimbal_set_roll = 0x7f0f0083;
  public static final int gimbal_set_scene_description = 0x7f0f0084;
  public static final int gimbal_set_speed_fast = 0x7f0f0085;
  public static final int gimbal_set_speed_mid = 0x7f0f0086;
  public static final int gimbal_set_speed_slow = 0x7f0f0087;
  /**
   * gimbal_set_tools_0 to gimbal_set_tools_7 are consecutive, 0x88 to 0x8f, so tools_5 = 0x88 + 5
   * = 0x8d. Going one step further lands on 0x90, which is gimbal_set_trigger_description, not
   * another tools entry.
   */
  public static final int gimbal_set_tools_0 = 0x7f0f0088;
  public static final int gimbal_set_tools_1 = 0x7f0f0089;
  public static final int gimbal_set_tools_2 = 0x7f0f008a;
  public static final int gimbal_set_tools_3 = 0x7f0f008b;
  public static final int gimbal_set_tools_4 = 0x7f0f008c;
  public static final int gimbal_set_tools_5 = 0x7f0f008d;
  public static final int gimbal_set_tools_6 = 0x7f0f008e;
  public static final int gimbal_set_tools_7 = 0x7f0f008f;
  public static final int gimbal_set_trigger_description = 0x7f0f0090;
  public static final int gimbal_set_trim = 0x7f0f0091;
  public static final int gimbal_set_yaw = 0x7f0f0092;
  /**
   * gimbal_title_0 to gimbal_title_6 occupy 0x93 to 0x99. Adding 7 to gimbal_title_0 gives 0x9a,
   * which is gimbal_update_fail. Any index into these titles must stay within 0 to 6.
   */
  public static final int gimbal_title_0 = 0x7f0f0093;
  public static final int gimbal_title_1 = 0x7f0f0094;
  public static final int gimbal_title_2 = 0x7f0f0095;
  public static final int gimbal_title_3 = 0x7f0f0096;
  public static final int gimbal_title_4 = 0x7f0f0097;
  public static final int gimbal_title_5 = 0x7f0f0098;
  public static final int gimbal_title_6 = 0x7f0f0099;
  public static final int gimbal_update_fail = 0x7f0f009a;
  public static final int gimbal_version = 0x7f0f009b;
  public static final int go_new_camera = 0x7f0f009c;
  public static final int guide_tip_ble = 0x7f0f009d;
  public static final int guide_tip_camera_mode = 0x7f0f009e;
  public static final int guide_tip_complete = 0x7f0f009f;
  public static final int guide_tip_focus = 0x7f0f00a0;
  public static final int guide_tip_hand = 0x7f0f00a1;
  public static final int guide_tip_pano = 0x7f0f00a2;
  public static final int guide_tip_tracking = 0x7f0f00a3;
  public static final int hitchcock_end = 0x7f0f00a5;
  public static final int hitchcock_in = 0x7f0f00a6;
  public static final int hitchcock_out = 0x7f0f00a7;
  public static final int hitchcock_start = 0x7f0f00a8;
  public static final int hitchcock_tip = 0x7f0f00a9;
  public static final int in_background = 0x7f0f00aa;
  public static final int legacy_tip = 0x7f0f00ad;
  public static final int longan_camera_mode_pano = 0x7f0f00b0;
  public static final int longan_camera_mode_single = 0x7f0f00b1;
  public static final int longan_error_notconnected = 0x7f0f00b2;
  public static final int longan_error_switch_lens = 0x7f0f00b3;
  public static final int longan_record_mode_auto = 0x7f0f00b4;
  public static final int longan_set_back = 0x7f0f00b5;
  public static final int longan_set_done = 0x7f0f00b6;
  public static final int longan_shotcuts_antibianding = 0x7f0f00b7;
  public static final int longan_shotcuts_cali = 0x7f0f00b8;
  public static final int longan_shotcuts_flash = 0x7f0f00b9;
  public static final int longan_shotcuts_grid = 0x7f0f00ba;
  public static final int longan_shotcuts_iso = 0x7f0f00bb;
  public static final int longan_shotcuts_picture_ratio = 0x7f0f00bc;
  public static final int longan_shotcuts_video_format = 0x7f0f00bd;
  public static final int longan_shotcuts_wb = 0x7f0f00be;
  /**
   * '2' (0x32) sorts below '_' (0x5f). So every longan_timelapse2_ name comes before the
   * longan_timelapse_ names: longan_timelapse2_title is 0x7f0f00ce and longan_timelapse_back is
   * 0x7f0f00cf.
   */
  public static final int longan_timelapse2_cock = 0x7f0f00bf;
  public static final int longan_timelapse2_create_position_txt = 0x7f0f00c0;
  public static final int longan_timelapse2_error_dur_long = 0x7f0f00c1;
  public static final int longan_timelapse2_error_dur_short = 0x7f0f00c2;
  public static final int longan_timelapse2_error_position_near = 0x7f0f00c3;
  public static final int longan_timelapse2_generate_txt = 0x7f0f00c4;
  public static final int longan_timelapse2_hyperlapse = 0x7f0f00c5;
  public static final int longan_timelapse2_motion_timelapse = 0x7f0f00c6;
  public static final int longan_timelapse2_motion_tip = 0x7f0f00c7;
  public static final int longan_timelapse2_next_txt = 0x7f0f00c8;
  public static final int longan_timelapse2_preparing = 0x7f0f00c9;
  public static final int longan_timelapse2_start_txt = 0x7f0f00ca;
  public static final int longan_timelapse2_stationary_timelapse = 0x7f0f00cb;
  public static final int longan_timelapse2_time_minite = 0x7f0f00cc;
  public static final int longan_timelapse2_time_second = 0x7f0f00cd;
  public static final int longan_timelapse2_title = 0x7f0f00ce;
  public static final int longan_timelapse_back = 0x7f0f00cf;
  public static final int longan_timelapse_duration_title = 0x7f0f00d0;
  public static final int longan_timelapse_generate_video_continue = 0x7f0f00d1;
  public static final int longan_timelapse_interval_title = 0x7f0f00d2;
  public static final int lp_aeaf_lock_tip = 0x7f0f00d3;
  public static final int lp_ble_device_connect_txt = 0x7f0f00d4;
  public static final int lp_ble_device_connected = 0x7f0f00d5;
  public static final int lp_ble_device_connected_issue = 0x7f0f00d6;
  public static final int lp_ble_device_connecting = 0x7f0f00d7;
  public static final int lp_ble_device_corrent = 0x7f0f00d8;
  public static final int lp_ble_device_disconnect_button_txt = 0x7f0f00d9;
  public static final int lp_ble_device_disconnect_hint_txt = 0x7f0f00da;
  public static final int lp_ble_device_disconnected = 0x7f0f00db;
  public static final int lp_ble_device_list_name_txt = 0x7f0f00dc;
  public static final int lp_ble_device_list_txt = 0x7f0f00dd;
  public static final int lp_ble_empty_tip = 0x7f0f00de;
  public static final int lp_ble_name = 0x7f0f00df;
  public static final int lp_ble_not_connect = 0x7f0f00e0;
  public static final int lp_cali_name = 0x7f0f00e1;
  public static final int lp_cali_tips_acc = 0x7f0f00e2;
  public static final int lp_cali_tips_txt = 0x7f0f00e3;
  /**
   * Digits sort before letters, so the four values run 50hz 0xe4, 60hz 0xe5, auto 0xe6, off 0xe7.
   * The auto and off choices sit at the high end of this group, not the low end.
   */
  public static final int lp_camera_antibianding_50hz = 0x7f0f00e4;
  public static final int lp_camera_antibianding_60hz = 0x7f0f00e5;
  public static final int lp_camera_antibianding_auto = 0x7f0f00e6;
  public static final int lp_camera_antibianding_off = 0x7f0f00e7;
  public static final int lp_camera_flash_auto = 0x7f0f00e8;
  public static final int lp_camera_flash_off = 0x7f0f00e9;
  public static final int lp_camera_flash_on = 0x7f0f00ea;
  public static final int lp_camera_flash_torch = 0x7f0f00eb;
  /**
   * The ISO fields are compared character by character, not numerically. "1600" sorts before
   * "200", giving 100 0xec, 1600 0xed, 200 0xee, 400 0xef, 800 0xf0, auto 0xf1. A picker ordered
   * by ISO value cannot sort on these identifiers.
   */
  public static final int lp_camera_iso_100 = 0x7f0f00ec;
  public static final int lp_camera_iso_1600 = 0x7f0f00ed;
  public static final int lp_camera_iso_200 = 0x7f0f00ee;
  public static final int lp_camera_iso_400 = 0x7f0f00ef;
  public static final int lp_camera_iso_800 = 0x7f0f00f0;
  public static final int lp_camera_iso_auto = 0x7f0f00f1;
  public static final int lp_camera_mode_long_exposure = 0x7f0f00f2;
  public static final int lp_camera_mode_long_exposure_ligneten = 0x7f0f00f3;
  public static final int lp_camera_mode_long_exposure_voerlay = 0x7f0f00f4;
  public static final int lp_camera_permission_denied = 0x7f0f00f5;
  /**
   * The same text ordering applies to the ratios: 16_9 is 0xf6, 4_3 is 0xf7 and auto is 0xf8. '1'
   * sorts before '4' regardless of which ratio is wider.
   */
  public static final int lp_camera_picture_ratio_16_9 = 0x7f0f00f6;
  public static final int lp_camera_picture_ratio_4_3 = 0x7f0f00f7;
  public static final int lp_camera_picture_ratio_auto = 0x7f0f00f8;
  /**
   * The uppercase 'S' places lp_camera_storage_SAF_cancel at 0xf9. That is ahead of
   * lp_camera_storage_location_change at 0xfa, because every uppercase letter sorts below
   * lowercase 'l'.
   */
  public static final int lp_camera_storage_SAF_cancel = 0x7f0f00f9;
  public static final int lp_camera_storage_location_change = 0x7f0f00fa;
  public static final int lp_camera_storage_notify_1 = 0x7f0f00fb;
  public static final int lp_camera_storage_set_failing_2 = 0x7f0f00fc;
  public static final int lp_camera_storage_support_sd = 0x7f0f00fd;
  public static final int lp_camera_storage_title = 0x7f0f00fe;
  public static final int lp_camera_storage_tutorial_button_text = 0x7f0f00ff;
  /**
   * The three tutorial steps are consecutive, 0x100 to 0x102, so step_n equals step_1 + (n − 1). A
   * fourth step computed that way would be 0x103, which is lp_camera_storage_tutorial_title.
   */
  public static final int lp_camera_storage_tutorial_step_1 = 0x7f0f0100;
  public static final int lp_camera_storage_tutorial_step_2 = 0x7f0f0101;
  public static final int lp_camera_storage_tutorial_step_3 = 0x7f0f0102;
  public static final int lp_camera_storage_tutorial_title = 0x7f0f0103;
  public static final int lp_camera_zoom_max = 0x7f0f0104;
  public static final int lp_camera_zoom_min = 0x7f0f0105;
  public static final int lp_face_beautify_closed = 0x7f0f0106;
  public static final int lp_face_beautify_disabled = 0x7f0f0107;
  public static final int lp_face_beautify_name = 0x7f0f0108;
  public static final int lp_face_beautify_resolution_tip = 0x7f0f0109;
  public static final int lp_face_beautify_resolution_tip_title = 0x7f0f010a;
  public static final int lp_face_color_beautify_name = 0x7f0f010b;
  public static final int lp_face_color_night = 0x7f0f010c;
  public static final int lp_face_color_sunny = 0x7f0f010d;
  public static final int lp_face_color_warm = 0x7f0f010e;
  public static final int lp_filter = 0x7f0f010f;
  public static final int lp_filter_antique = 0x7f0f0110;
  public static final int lp_filter_calm = 0x7f0f0111;
  public static final int lp_filter_emerald = 0x7f0f0112;
  public static final int lp_filter_fairy = 0x7f0f0113;
  public static final int lp_filter_gray = 0x7f0f0114;
  public static final int lp_filter_normal = 0x7f0f0115;
  public static final int lp_filter_sketch = 0x7f0f0116;
  public static final int lp_filter_sweets = 0x7f0f0117;
  public static final int lp_front_mirror = 0x7f0f0118;
  public static final int lp_gimbal_active = 0x7f0f0119;
  public static final int lp_gimbal_mode_active = 0x7f0f011a;
  public static final int lp_gimbal_mode_f = 0x7f0f011b;
  public static final int lp_gimbal_mode_fpv = 0x7f0f011c;
  public static final int lp_gimbal_mode_hf = 0x7f0f011d;
  public static final int lp_gimbal_mode_inception = 0x7f0f011e;
  public static final int lp_gimbal_mode_lock = 0x7f0f011f;
  public static final int lp_gimbal_sleep_warning = 0x7f0f0120;
  public static final int lp_gimbal_sleeping = 0x7f0f0121;
  /**
   * lp_gimbla_ names sort after every lp_gimbal_ name: at the fifth character of that word, 'a'
   * comes before 'l'. So lp_gimbal_sleeping is 0x121 and lp_gimbla_adjust_holder is 0x122. A
   * prefix search for either word finds only one of the two groups.
   */
  public static final int lp_gimbla_adjust_holder = 0x7f0f0122;
  public static final int lp_gimbla_data_error = 0x7f0f0123;
  public static final int lp_hand_detection = 0x7f0f0124;
  public static final int lp_hand_tip = 0x7f0f0125;
  public static final int lp_hand_tip_1 = 0x7f0f0126;
  public static final int lp_live_playback_tip = 0x7f0f0127;
  public static final int lp_lvoe_mode_tip = 0x7f0f0128;
  public static final int lp_pano_failed_txt = 0x7f0f0129;
  public static final int lp_pano_save_ori_btn_save = 0x7f0f012a;
  public static final int lp_pano_save_ori_content = 0x7f0f012b;
  public static final int lp_pano_save_ori_title = 0x7f0f012c;

  /**
   * '_' (0x5f) sorts below 'g' (0x67), so the lp_pano_save_ori_ fields (0x12a to 0x12c) all come
   * before lp_pano_save_original_picture at 0x12d.
   */
  public static final int lp_pano_save_original_picture = 0x7f0f012d;

  public static final int lp_pano_stitching_txt = 0x7f0f012e;
  public static final int lp_pano_taking_txt = 0x7f0f012f;
  public static final int lp_phone_camera_record_storage_consumed_completely = 0x7f0f0130;
  public static final int lp_phone_camera_record_storage_lack = 0x7f0f0131;
  public static final int lp_phone_camera_record_storage_limited_reach = 0x7f0f0132;
  public static final int lp_phone_camera_storage_external = 0x7f0f0133;
  public static final int lp_phone_camera_storage_internal = 0x7f0f0134;
  public static final int lp_recording_audio_permission_denied = 0x7f0f0135;
  public static final int lp_set_pano_level_title = 0x7f0f0136;
  public static final int lp_set_tracking_level_title = 0x7f0f0137;
  public static final int lp_show_adjust_success = 0x7f0f0138;
  /**
   * The lp_tk_ fields run 0x139 to 0x144 in name order. That puts lp_tk_warning_too_large (0x142)
   * between lp_tk_txt (0x141) and lp_tk_wraning_detecting (0x143), because 'a' sorts before 'r' in
   * the third letter of that word.
   */
  public static final int lp_tk_disable_horizontal_handle = 0x7f0f0139;
  public static final int lp_tk_disable_tips = 0x7f0f013a;
  public static final int lp_tk_disable_vertical = 0x7f0f013b;
  public static final int lp_tk_failed_error = 0x7f0f013c;
  public static final int lp_tk_failed_low_detect = 0x7f0f013d;
  public static final int lp_tk_failed_too_large = 0x7f0f013e;
  public static final int lp_tk_failed_too_small = 0x7f0f013f;
  public static final int lp_tk_quit_txt = 0x7f0f0140;
  public static final int lp_tk_txt = 0x7f0f0141;
  public static final int lp_tk_warning_too_large = 0x7f0f0142;
  public static final int lp_tk_wraning_detecting = 0x7f0f0143;
  public static final int lp_tk_wraning_too_small = 0x7f0f0144;
  public static final int lp_tracking_fast = 0x7f0f0145;
  public static final int lp_tracking_middle = 0x7f0f0146;
  public static final int lp_tracking_slow = 0x7f0f0147;
  public static final int lp_unsupport_save_to_external = 0x7f0f0148;
  public static final int lp_unsupport_save_to_external_title = 0x7f0f0149;
  public static final int lp_unsupport_timelapse = 0x7f0f014a;
  public static final int lp_video_stabilization = 0x7f0f014b;
  public static final int need_location = 0x7f0f014c;
  public static final int no_url = 0x7f0f014e;
  public static final int not_install_app = 0x7f0f014f;
  public static final int not_install_kuaishou = 0x7f0f0150;
  public static final int not_support_face_detection = 0x7f0f0152;
  public static final int not_support_track_detection = 0x7f0f0153;
  public static final int not_support_vertical = 0x7f0f0154;
  public static final int ok = 0x7f0f0155;
  public static final int only_5_points = 0x7f0f0156;
  public static final int open_old_camera = 0x7f0f0157;
  public static final int open_system_camera = 0x7f0f0158;
  public static final int other = 0x7f0f0159;
  public static final int pano_failed = 0x7f0f015a;
  public static final int pano_stitching = 0x7f0f015b;
  public static final int pano_zoom_tip = 0x7f0f015c;
  /**
   * Another break in the sequence: pano_zoom_tip is 0x15c and the white-balance fields start at
   * 0x162. Within their group they are consecutive, from auto 0x162 to twilight 0x168, in
   * alphabetical order of the suffix.
   */
  public static final int phone_camera_wb_auto = 0x7f0f0162;
  public static final int phone_camera_wb_cloudy = 0x7f0f0163;
  public static final int phone_camera_wb_daylight = 0x7f0f0164;
  public static final int phone_camera_wb_fluorescent = 0x7f0f0165;
  public static final int phone_camera_wb_incandescent = 0x7f0f0166;
  public static final int phone_camera_wb_shade = 0x7f0f0167;
  public static final int phone_camera_wb_twilight = 0x7f0f0168;
  public static final int please_update_firm = 0x7f0f016a;
  /**
   * ratio_tip is 0x176, twelve above please_update_firm at 0x16a, and replay follows at 0x180. Two
   * fields next to each other in the source can differ by much more than one.
   */
  public static final int ratio_tip = 0x7f0f0176;
  public static final int replay = 0x7f0f0180;
  public static final int retake = 0x7f0f0182;
  public static final int rocker_speed = 0x7f0f0183;
  public static final int save_success = 0x7f0f0184;
  public static final int sdcard_root = 0x7f0f0185;
  public static final int sdcard_tip = 0x7f0f0186;
  public static final int search_menu_title = 0x7f0f0187;

  public static final int set_camera = 0x7f0f018a;

  public static final int set_camera_resetting = 0x7f0f018b;

  public static final int set_camera_resetting_confirm = 0x7f0f018c;

  public static final int set_camera_resetting_start = 0x7f0f018d;
  public static final int set_general = 0x7f0f018e;
  public static final int set_gimbal = 0x7f0f018f;

  public static final int set_gimbal_control_free = 0x7f0f0190;

  public static final int set_gimbal_control_hv = 0x7f0f0191;

  public static final int set_gimbal_resetting = 0x7f0f0192;

  public static final int set_gimbal_resetting_btn = 0x7f0f0193;

  public static final int set_gimbal_resetting_confirm = 0x7f0f0194;

  /**
   * "10s" sorts before "1s" because '0' (0x30) is below 's' (0x73). So the stability times run 10s
   * 0x195, 1s 0x196, 3s 0x197, which is not shortest first.
   */
  public static final int set_shutter_stability_time_10s = 0x7f0f0195;

  public static final int set_shutter_stability_time_1s = 0x7f0f0196;

  public static final int set_shutter_stability_time_3s = 0x7f0f0197;
  public static final int settings = 0x7f0f0198;
  public static final int settings_active_date = 0x7f0f0199;
  /**
   * settings_active_date is 0x199 and settings_devices_info is 0x1a0, a step of seven.
   * Neighbouring names in the same settings_ group are not guaranteed adjacent values.
   */
  public static final int settings_devices_info = 0x7f0f01a0;
  public static final int share = 0x7f0f01a9;
  public static final int status_bar_notification_info_overflow = 0x7f0f01b3;
  public static final int stop_recording_first = 0x7f0f01b4;
  public static final int storage_txt = 0x7f0f01b5;
  /**
   * The story_ fields run 0x1b6 to 0x1bb, but story_title (0x1ba) sorts between story_shichang and
   * story_youxian. A loop stepping by one from story_donggan to story_youxian would pass through
   * story_title as well.
   */
  public static final int story_donggan = 0x7f0f01b6;
  public static final int story_langman = 0x7f0f01b7;
  public static final int story_qingkuai = 0x7f0f01b8;
  public static final int story_shichang = 0x7f0f01b9;
  public static final int story_title = 0x7f0f01ba;
  public static final int story_youxian = 0x7f0f01bb;
  public static final int target_tracking = 0x7f0f01bd;
  public static final int time_lapse_motion = 0x7f0f01be;
  public static final int time_lapse_static = 0x7f0f01bf;
  public static final int time_lapse_total_time = 0x7f0f01c0;
  public static final int timelapse_infinite = 0x7f0f01c1;
  public static final int tips_not_wifi = 0x7f0f01c3;
  public static final int tips_not_wifi_cancel = 0x7f0f01c4;
  public static final int tips_not_wifi_confirm = 0x7f0f01c5;
  public static final int tracking_tip = 0x7f0f01c6;
  public static final int two_face_tracking = 0x7f0f01c9;
  public static final int update = 0x7f0f01ca;
  public static final int update_fail = 0x7f0f01cb;
  public static final int update_success = 0x7f0f01cc;
  public static final int update_sure = 0x7f0f01cd;
  /**
   * Uppercase sorts first here too: v2_hg_Photo 0x1ce and v2_hg_Video 0x1cf come before v2_hg_all
   * 0x1d0. Likewise v2_hg_informations_dialog_Size (0x1d9) comes before the lowercase dialog
   * fields.
   */
  public static final int v2_hg_Photo = 0x7f0f01ce;
  public static final int v2_hg_Video = 0x7f0f01cf;
  public static final int v2_hg_all = 0x7f0f01d0;
  public static final int v2_hg_cancel = 0x7f0f01d1;
  public static final int v2_hg_delete = 0x7f0f01d2;
  public static final int v2_hg_delete_dialog_content = 0x7f0f01d3;
  public static final int v2_hg_delete_num = 0x7f0f01d4;
  public static final int v2_hg_delete_single_dialog_content = 0x7f0f01d5;
  public static final int v2_hg_delete_single_dialog_title = 0x7f0f01d6;
  public static final int v2_hg_empty_title1 = 0x7f0f01d7;
  public static final int v2_hg_empty_title2 = 0x7f0f01d8;
  public static final int v2_hg_informations_dialog_Size = 0x7f0f01d9;
  public static final int v2_hg_informations_dialog_aperture = 0x7f0f01da;
  public static final int v2_hg_informations_dialog_date = 0x7f0f01db;
  public static final int v2_hg_informations_dialog_equipment = 0x7f0f01dc;
  public static final int v2_hg_informations_dialog_iso = 0x7f0f01dd;
  public static final int v2_hg_informations_dialog_path = 0x7f0f01de;
  public static final int v2_hg_informations_dialog_shutter = 0x7f0f01df;
  public static final int v2_hg_informations_dialog_title = 0x7f0f01e0;
  public static final int v2_hg_select = 0x7f0f01e1;
  public static final int v2_hg_selectnum = 0x7f0f01e2;
  public static final int v2_hg_title = 0x7f0f01e3;
  public static final int v2_hg_toastnext = 0x7f0f01e4;
  public static final int v2_hg_toastpre = 0x7f0f01e5;
  public static final int v2_home_ble_ignore = 0x7f0f01e6;
  public static final int video_loading_failed = 0x7f0f01e9;
  public static final int video_stabilization_tip = 0x7f0f01ea;
  /**
   * The wheel_ fields close the sequence. wheel_speed holds the largest value in the class,
   * 0x7f0f01ed, which is 2131689472 + 493 = 2131689965 in decimal.
   */
  public static final int wheel_function = 0x7f0f01eb;
  public static final int wheel_reverse = 0x7f0f01ec;
  public static final int wheel_speed = 0x7f0f01ed;
}
