/*
 * Names 396 fixed int values, one public static final constant per line, with no methods, other
 * fields or initialization code. Each is a compile-time constant, so the compiler copies the
 * literal into every class that reads it; changing a number here has no effect on already-compiled
 * callers until they are rebuilt too. Values run from 2131689473 to 2131689965 and strictly
 * increase down the list, so no two names share a value. Names are listed in raw character-code
 * order (digits, then uppercase, then '_', then lowercase), and that order matches the value order
 * throughout.
 */
package app.data;

/**
 * Final and all-static: nothing can subclass it to add or shadow names, and callers read each
 * value as StringResources.name with no instance.
 */
public final class StringResources {
    /**
     * Smallest value in the table. From here through appVersion at 2131689505 each constant is
     * exactly one above the one before, a run of 33 consecutive values.
     */
    public static final int abc_action_bar_home_description = 2131689473;
    public static final int abc_action_bar_up_description = 2131689474;
    public static final int abc_action_menu_overflow_description = 2131689475;
    public static final int abc_action_mode_done = 2131689476;
    public static final int abc_activity_chooser_view_see_all = 2131689477;
    /**
     * Sits after abc_activity_chooser_view_see_all because '_' sorts below 'c' at the first
     * differing character, so that name gets 2131689477 and this one gets 2131689478.
     */
    public static final int abc_activitychooserview_choose_application = 2131689478;
    public static final int abc_capital_off = 2131689479;
    public static final int abc_capital_on = 2131689480;
    public static final int abc_menu_alt_shortcut_label = 2131689481;
    public static final int abc_menu_ctrl_shortcut_label = 2131689482;
    public static final int abc_menu_delete_shortcut_label = 2131689483;
    public static final int abc_menu_enter_shortcut_label = 2131689484;
    public static final int abc_menu_function_shortcut_label = 2131689485;
    public static final int abc_menu_meta_shortcut_label = 2131689486;
    public static final int abc_menu_shift_shortcut_label = 2131689487;
    public static final int abc_menu_space_shortcut_label = 2131689488;
    public static final int abc_menu_sym_shortcut_label = 2131689489;
    public static final int abc_prepend_shortcut_label = 2131689490;
    public static final int abc_search_hint = 2131689491;
    public static final int abc_searchview_description_clear = 2131689492;
    public static final int abc_searchview_description_query = 2131689493;
    public static final int abc_searchview_description_search = 2131689494;
    public static final int abc_searchview_description_submit = 2131689495;
    public static final int abc_searchview_description_voice = 2131689496;
    public static final int abc_shareactionprovider_share_with = 2131689497;
    public static final int abc_shareactionprovider_share_with_application = 2131689498;
    public static final int abc_toolbar_collapse_description = 2131689499;
    /**
     * The abc_ names end at 2131689499 and this one takes 2131689500, since 'b' sorts below 'c' at
     * the second character.
     */
    public static final int accessibility_open_tip = 2131689500;
    public static final int active_failed = 2131689501;
    public static final int active_success = 2131689502;
    public static final int active_tip = 2131689503;
    public static final int add_time_lapse_point = 2131689504;
    /**
     * appVersion precedes app_cancel (2131689506) because uppercase 'V' has a lower code than '_';
     * the sort is case-sensitive, not dictionary order.
     */
    public static final int appVersion = 2131689505;
    public static final int app_cancel = 2131689506;
    public static final int app_close = 2131689507;
    public static final int app_enter = 2131689508;
    /**
     * The value jumps here from 2131689508 to 2131689510, so neighbours are not always one apart
     * and no constant can be derived by adding an offset to another.
     */
    public static final int app_never_reminder = 2131689510;
    public static final int app_ok = 2131689511;
    /**
     * Another jump, from 2131689511 to 2131689514; each later constant is still larger than every
     * earlier one, which keeps the values unique.
     */
    public static final int background_camera = 2131689514;
    public static final int beautify_filter = 2131689515;
    public static final int beautify_filter_tip = 2131689516;
    public static final int ble_disconnected = 2131689517;
    public static final int ble_research = 2131689518;
    public static final int ble_searched = 2131689519;
    public static final int ble_searching = 2131689520;
    public static final int cali_tips = 2131689521;
    public static final int camera_hand_duration = 2131689522;
    /**
     * The duration suffixes follow character order, not time order: _30min precedes _30s because
     * 'm' is below 's', and _30s precedes _3min because '0' is below 'm'. Code that needs them in
     * time order has to arrange them itself, since _30min holds 2131689526 and _30s holds
     * 2131689527.
     */
    public static final int camera_hand_duration_10min = 2131689523;
    public static final int camera_hand_duration_15s = 2131689524;
    public static final int camera_hand_duration_20min = 2131689525;
    public static final int camera_hand_duration_30min = 2131689526;
    public static final int camera_hand_duration_30s = 2131689527;
    public static final int camera_hand_duration_3min = 2131689528;
    public static final int camera_hand_duration_5min = 2131689529;
    public static final int camera_hand_duration_60s = 2131689530;
    /**
     * Uppercase again sorts first: camera_mode_Template takes 2131689531, one below
     * camera_mode_pano.
     */
    public static final int camera_mode_Template = 2131689531;
    public static final int camera_mode_pano = 2131689532;
    public static final int camera_mode_photo = 2131689533;
    public static final int camera_mode_slow = 2131689534;
    public static final int camera_mode_timelapse = 2131689535;
    public static final int camera_mode_video = 2131689536;
    public static final int camera_sound = 2131689537;
    /**
     * camera_sound is 2131689537 and cancel is 2131689539: camera and cancel differ at the third
     * character, 'm' below 'n', and the value skips one between them.
     */
    public static final int cancel = 2131689539;
    public static final int capture = 2131689540;
    /**
     * Skips one again: capture is 2131689540, this is 2131689542.
     */
    public static final int click_to_restart = 2131689542;
    public static final int complete = 2131689543;
    /**
     * complete is 2131689543 and this is 2131689549, a step of six, so counting lines between two
     * names does not give the difference of their values.
     */
    public static final int exit_temp_mode_first = 2131689549;
    public static final int face_tracking = 2131689550;
    /**
     * face_tracking (2131689550) comes before facing (2131689551): their fifth characters are '_'
     * and 'i', and '_' has the lower code.
     */
    public static final int facing = 2131689551;
    public static final int filter_beauty = 2131689552;
    public static final int filter_bulge = 2131689553;
    public static final int filter_desert = 2131689554;
    public static final int filter_fresh = 2131689555;
    public static final int filter_gray = 2131689556;
    public static final int filter_green = 2131689557;
    public static final int filter_nostalgic = 2131689558;
    public static final int filter_oval = 2131689559;
    public static final int filter_vignette = 2131689560;
    public static final int find_devices = 2131689561;
    public static final int focus_speed = 2131689562;
    public static final int fpv_camera_shotcuts_title = 2131689563;
    public static final int fpv_gensetting_center = 2131689564;
    public static final int fpv_gensetting_diagonals = 2131689565;
    /**
     * Step of three from diagonals at 2131689565 to grid_lines at 2131689568.
     */
    public static final int fpv_gensetting_grid_lines = 2131689568;
    public static final int fpv_gensetting_none = 2131689569;
    public static final int fpv_gimbal_roll = 2131689570;
    public static final int fpv_gimbal_shotcuts_title = 2131689571;
    public static final int fpv_videotime = 2131689573;
    public static final int generate = 2131689574;
    /**
     * After a step of two from generate at 2131689574, the values are consecutive for 60
     * constants, up to guide_tip_tracking at 2131689635.
     */
    public static final int gimbal_background_face_track = 2131689576;
    public static final int gimbal_background_face_track_tip = 2131689577;
    public static final int gimbal_pano_fail = 2131689578;
    public static final int gimbal_scene_0 = 2131689579;
    public static final int gimbal_scene_1 = 2131689580;
    public static final int gimbal_scene_2 = 2131689581;
    /**
     * Every constant here is a compile-time constant with a distinct value, so any mix of them can
     * label the cases of one switch without a duplicate-label compile error; gimbal_set_0_0
     * (2131689582) and gimbal_set_0_1 (2131689583), for example, can sit side by side.
     */
    public static final int gimbal_set_0_0 = 2131689582;
    public static final int gimbal_set_0_1 = 2131689583;
    public static final int gimbal_set_0_2 = 2131689584;
    public static final int gimbal_set_1_0 = 2131689585;
    public static final int gimbal_set_1_1 = 2131689586;
    public static final int gimbal_set_2_0 = 2131689587;
    public static final int gimbal_set_2_1 = 2131689588;
    public static final int gimbal_set_3_0 = 2131689589;
    public static final int gimbal_set_3_1 = 2131689590;
    public static final int gimbal_set_3_2 = 2131689591;
    public static final int gimbal_set_4_0 = 2131689592;
    public static final int gimbal_set_4_1 = 2131689593;
    public static final int gimbal_set_4_2 = 2131689594;
    /**
     * Digits sort below lowercase letters, so gimbal_set_4_2 at 2131689594 comes just before
     * gimbal_set_adjust_0 at 2131689595.
     */
    public static final int gimbal_set_adjust_0 = 2131689595;
    public static final int gimbal_set_adjust_1 = 2131689596;
    public static final int gimbal_set_adjust_description = 2131689597;
    public static final int gimbal_set_follow_0 = 2131689598;
    public static final int gimbal_set_follow_1 = 2131689599;
    public static final int gimbal_set_help = 2131689600;
    public static final int gimbal_set_mode_description = 2131689601;
    public static final int gimbal_set_pitch = 2131689602;
    public static final int gimbal_set_roll = 2131689603;
    public static final int gimbal_set_scene_description = 2131689604;
    /**
     * The speed names run fast, mid, slow at 2131689605 to 2131689607, alphabetical rather than by
     * speed.
     */
    public static final int gimbal_set_speed_fast = 2131689605;
    public static final int gimbal_set_speed_mid = 2131689606;
    public static final int gimbal_set_speed_slow = 2131689607;
    public static final int gimbal_set_tools_0 = 2131689608;
    public static final int gimbal_set_tools_1 = 2131689609;
    public static final int gimbal_set_tools_2 = 2131689610;
    public static final int gimbal_set_tools_3 = 2131689611;
    public static final int gimbal_set_tools_4 = 2131689612;
    public static final int gimbal_set_tools_5 = 2131689613;
    public static final int gimbal_set_tools_6 = 2131689614;
    public static final int gimbal_set_tools_7 = 2131689615;
    /**
     * gimbal_set_trigger_description (2131689616) precedes gimbal_set_trim (2131689617) because at
     * the first difference 'g' sorts below 'm'.
     */
    public static final int gimbal_set_trigger_description = 2131689616;
    public static final int gimbal_set_trim = 2131689617;
    public static final int gimbal_set_yaw = 2131689618;
    public static final int gimbal_title_0 = 2131689619;
    public static final int gimbal_title_1 = 2131689620;
    public static final int gimbal_title_2 = 2131689621;
    public static final int gimbal_title_3 = 2131689622;
    public static final int gimbal_title_4 = 2131689623;
    public static final int gimbal_title_5 = 2131689624;
    public static final int gimbal_title_6 = 2131689625;
    public static final int gimbal_update_fail = 2131689626;
    public static final int gimbal_version = 2131689627;
    /**
     * gimbal_version (2131689627) precedes go_new_camera (2131689628) since 'i' sorts below 'o' at
     * the second character.
     */
    public static final int go_new_camera = 2131689628;
    public static final int guide_tip_ble = 2131689629;
    public static final int guide_tip_camera_mode = 2131689630;
    public static final int guide_tip_complete = 2131689631;
    public static final int guide_tip_focus = 2131689632;
    public static final int guide_tip_hand = 2131689633;
    public static final int guide_tip_pano = 2131689634;
    public static final int guide_tip_tracking = 2131689635;
    /**
     * Step of two from guide_tip_tracking at 2131689635 to 2131689637; the hitchcock_ names after
     * it are consecutive.
     */
    public static final int hitchcock_end = 2131689637;
    public static final int hitchcock_in = 2131689638;
    public static final int hitchcock_out = 2131689639;
    public static final int hitchcock_start = 2131689640;
    public static final int hitchcock_tip = 2131689641;
    public static final int in_background = 2131689642;
    /**
     * Two steps of three in a row: in_background is 2131689642, this is 2131689645 and the next is
     * 2131689648.
     */
    public static final int legacy_tip = 2131689645;
    public static final int longan_camera_mode_pano = 2131689648;
    public static final int longan_camera_mode_single = 2131689649;
    public static final int longan_error_notconnected = 2131689650;
    public static final int longan_error_switch_lens = 2131689651;
    public static final int longan_record_mode_auto = 2131689652;
    /**
     * A step of three from 2131689652, then 118 consecutive values up to lp_pano_save_ori_title at
     * 2131689772.
     */
    public static final int longan_shotcuts_antibianding = 2131689655;
    public static final int longan_shotcuts_cali = 2131689656;
    public static final int longan_shotcuts_flash = 2131689657;
    public static final int longan_shotcuts_grid = 2131689658;
    public static final int longan_shotcuts_iso = 2131689659;
    public static final int longan_shotcuts_picture_ratio = 2131689660;
    public static final int longan_shotcuts_video_format = 2131689661;
    public static final int longan_shotcuts_wb = 2131689662;
    /**
     * Every longan_timelapse2_ name, 2131689663 through 2131689678, precedes longan_timelapse_back
     * at 2131689679, because the digit '2' sorts below '_'.
     */
    public static final int longan_timelapse2_cock = 2131689663;
    public static final int longan_timelapse2_create_position_txt = 2131689664;
    public static final int longan_timelapse2_error_dur_long = 2131689665;
    public static final int longan_timelapse2_error_dur_short = 2131689666;
    public static final int longan_timelapse2_error_position_near = 2131689667;
    public static final int longan_timelapse2_generate_txt = 2131689668;
    public static final int longan_timelapse2_hyperlapse = 2131689669;
    public static final int longan_timelapse2_motion_timelapse = 2131689670;
    public static final int longan_timelapse2_motion_tip = 2131689671;
    public static final int longan_timelapse2_next_txt = 2131689672;
    public static final int longan_timelapse2_preparing = 2131689673;
    public static final int longan_timelapse2_start_txt = 2131689674;
    public static final int longan_timelapse2_stationary_timelapse = 2131689675;
    public static final int longan_timelapse2_time_minite = 2131689676;
    public static final int longan_timelapse2_time_second = 2131689677;
    public static final int longan_timelapse2_title = 2131689678;
    public static final int longan_timelapse_back = 2131689679;
    public static final int longan_timelapse_duration_title = 2131689680;
    public static final int longan_timelapse_generate_video_continue = 2131689681;
    public static final int longan_timelapse_interval_title = 2131689682;
    public static final int lp_aeaf_lock_tip = 2131689683;
    public static final int lp_ble_device_connect_txt = 2131689684;
    /**
     * lp_ble_device_connect_txt (2131689684) sits before this name (2131689685) since '_' sorts
     * below 'e' where the two first differ.
     */
    public static final int lp_ble_device_connected = 2131689685;
    public static final int lp_ble_device_connected_issue = 2131689686;
    public static final int lp_ble_device_connecting = 2131689687;
    public static final int lp_ble_device_corrent = 2131689688;
    public static final int lp_ble_device_disconnect_button_txt = 2131689689;
    public static final int lp_ble_device_disconnect_hint_txt = 2131689690;
    public static final int lp_ble_device_disconnected = 2131689691;
    public static final int lp_ble_device_list_name_txt = 2131689692;
    public static final int lp_ble_device_list_txt = 2131689693;
    public static final int lp_ble_empty_tip = 2131689694;
    public static final int lp_ble_name = 2131689695;
    public static final int lp_ble_not_connect = 2131689696;
    public static final int lp_cali_name = 2131689697;
    public static final int lp_cali_tips_acc = 2131689698;
    public static final int lp_cali_tips_txt = 2131689699;
    /**
     * The lp_camera_antibianding_ names take 2131689700 to 2131689703 in the order 50hz, 60hz,
     * auto, off, as digits sort below letters.
     */
    public static final int lp_camera_antibianding_50hz = 2131689700;
    public static final int lp_camera_antibianding_60hz = 2131689701;
    public static final int lp_camera_antibianding_auto = 2131689702;
    public static final int lp_camera_antibianding_off = 2131689703;
    public static final int lp_camera_flash_auto = 2131689704;
    public static final int lp_camera_flash_off = 2131689705;
    public static final int lp_camera_flash_on = 2131689706;
    public static final int lp_camera_flash_torch = 2131689707;
    public static final int lp_camera_iso_100 = 2131689708;
    /**
     * Character order puts 1600 between 100 and 200, giving 2131689708, 2131689709 and 2131689710,
     * with auto last at 2131689713; the values do not follow the numeric sizes in the names.
     */
    public static final int lp_camera_iso_1600 = 2131689709;
    public static final int lp_camera_iso_200 = 2131689710;
    public static final int lp_camera_iso_400 = 2131689711;
    public static final int lp_camera_iso_800 = 2131689712;
    public static final int lp_camera_iso_auto = 2131689713;
    public static final int lp_camera_mode_long_exposure = 2131689714;
    public static final int lp_camera_mode_long_exposure_ligneten = 2131689715;
    public static final int lp_camera_mode_long_exposure_voerlay = 2131689716;
    public static final int lp_camera_permission_denied = 2131689717;
    public static final int lp_camera_picture_ratio_16_9 = 2131689718;
    public static final int lp_camera_picture_ratio_4_3 = 2131689719;
    public static final int lp_camera_picture_ratio_auto = 2131689720;
    /**
     * The uppercase SAF suffix sorts ahead of every lowercase suffix in this group, so it takes
     * the group's lowest value, 2131689721.
     */
    public static final int lp_camera_storage_SAF_cancel = 2131689721;
    public static final int lp_camera_storage_location_change = 2131689722;
    public static final int lp_camera_storage_notify_1 = 2131689723;
    public static final int lp_camera_storage_set_failing_2 = 2131689724;
    public static final int lp_camera_storage_support_sd = 2131689725;
    public static final int lp_camera_storage_title = 2131689726;
    public static final int lp_camera_storage_tutorial_button_text = 2131689727;
    public static final int lp_camera_storage_tutorial_step_1 = 2131689728;
    public static final int lp_camera_storage_tutorial_step_2 = 2131689729;
    public static final int lp_camera_storage_tutorial_step_3 = 2131689730;
    public static final int lp_camera_storage_tutorial_title = 2131689731;
    public static final int lp_camera_zoom_max = 2131689732;
    public static final int lp_camera_zoom_min = 2131689733;
    public static final int lp_face_beautify_closed = 2131689734;
    public static final int lp_face_beautify_disabled = 2131689735;
    public static final int lp_face_beautify_name = 2131689736;
    public static final int lp_face_beautify_resolution_tip = 2131689737;
    public static final int lp_face_beautify_resolution_tip_title = 2131689738;
    public static final int lp_face_color_beautify_name = 2131689739;
    public static final int lp_face_color_night = 2131689740;
    public static final int lp_face_color_sunny = 2131689741;
    public static final int lp_face_color_warm = 2131689742;
    public static final int lp_filter = 2131689743;
    public static final int lp_filter_antique = 2131689744;
    public static final int lp_filter_calm = 2131689745;
    public static final int lp_filter_emerald = 2131689746;
    public static final int lp_filter_fairy = 2131689747;
    public static final int lp_filter_gray = 2131689748;
    public static final int lp_filter_normal = 2131689749;
    public static final int lp_filter_sketch = 2131689750;
    public static final int lp_filter_sweets = 2131689751;
    public static final int lp_front_mirror = 2131689752;
    public static final int lp_gimbal_active = 2131689753;
    public static final int lp_gimbal_mode_active = 2131689754;
    public static final int lp_gimbal_mode_f = 2131689755;
    public static final int lp_gimbal_mode_fpv = 2131689756;
    public static final int lp_gimbal_mode_hf = 2131689757;
    public static final int lp_gimbal_mode_inception = 2131689758;
    public static final int lp_gimbal_mode_lock = 2131689759;
    public static final int lp_gimbal_sleep_warning = 2131689760;
    /**
     * lp_gimbal_sleep_warning (2131689760) precedes lp_gimbal_sleeping (2131689761) because '_',
     * code 95, is below 'i', code 105.
     */
    public static final int lp_gimbal_sleeping = 2131689761;
    public static final int lp_gimbla_adjust_holder = 2131689762;
    public static final int lp_gimbla_data_error = 2131689763;
    public static final int lp_hand_detection = 2131689764;
    public static final int lp_hand_tip = 2131689765;
    /**
     * A name that extends another sorts right after it when no other name falls between:
     * lp_hand_tip is 2131689765 and lp_hand_tip_1 is 2131689766.
     */
    public static final int lp_hand_tip_1 = 2131689766;
    public static final int lp_live_playback_tip = 2131689767;
    public static final int lp_lvoe_mode_tip = 2131689768;
    public static final int lp_pano_failed_txt = 2131689769;
    public static final int lp_pano_save_ori_btn_save = 2131689770;
    public static final int lp_pano_save_ori_content = 2131689771;
    public static final int lp_pano_save_ori_title = 2131689772;
    /**
     * A step of two, from 2131689772 to 2131689774, ends the long consecutive run.
     */
    public static final int lp_pano_stitching_txt = 2131689774;
    public static final int lp_pano_taking_txt = 2131689775;
    public static final int lp_phone_camera_record_storage_consumed_completely = 2131689776;
    public static final int lp_phone_camera_record_storage_lack = 2131689777;
    public static final int lp_phone_camera_record_storage_limited_reach = 2131689778;
    public static final int lp_phone_camera_storage_external = 2131689779;
    public static final int lp_phone_camera_storage_internal = 2131689780;
    public static final int lp_recording_audio_permission_denied = 2131689781;
    public static final int lp_set_pano_level_title = 2131689782;
    /**
     * Step of two, from 2131689782 to 2131689784.
     */
    public static final int lp_show_adjust_success = 2131689784;
    public static final int lp_tk_disable_horizontal_handle = 2131689785;
    public static final int lp_tk_disable_tips = 2131689786;
    public static final int lp_tk_disable_vertical = 2131689787;
    public static final int lp_tk_failed_error = 2131689788;
    public static final int lp_tk_failed_low_detect = 2131689789;
    public static final int lp_tk_failed_too_large = 2131689790;
    public static final int lp_tk_failed_too_small = 2131689791;
    public static final int lp_tk_quit_txt = 2131689792;
    public static final int lp_tk_txt = 2131689793;
    public static final int lp_tk_warning_too_large = 2131689794;
    public static final int lp_tk_wraning_detecting = 2131689795;
    public static final int lp_tk_wraning_too_small = 2131689796;
    public static final int lp_tracking_fast = 2131689797;
    public static final int lp_tracking_middle = 2131689798;
    public static final int lp_tracking_slow = 2131689799;
    public static final int lp_unsupport_save_to_external = 2131689800;
    public static final int lp_unsupport_save_to_external_title = 2131689801;
    public static final int lp_unsupport_timelapse = 2131689802;
    public static final int lp_video_stabilization = 2131689803;
    public static final int need_location = 2131689804;
    /**
     * need_location (2131689804), no_url (2131689806) and not_support_face_detection (2131689810)
     * each follow a step of two; the not_install_ pair between them is consecutive.
     */
    public static final int no_url = 2131689806;
    public static final int not_install_app = 2131689807;
    public static final int not_install_kuaishou = 2131689808;
    public static final int not_support_face_detection = 2131689810;
    public static final int not_support_track_detection = 2131689811;
    public static final int not_support_vertical = 2131689812;
    public static final int ok = 2131689813;
    public static final int only_5_points = 2131689814;
    /**
     * open_old_camera precedes open_system_camera since 'o' sorts below 's', and other
     * (2131689817) follows both since 'p' sorts below 't'.
     */
    public static final int open_old_camera = 2131689815;
    public static final int open_system_camera = 2131689816;
    public static final int other = 2131689817;
    public static final int pano_failed = 2131689818;
    public static final int pano_stitching = 2131689819;
    public static final int pano_zoom_tip = 2131689820;
    /**
     * pano_zoom_tip is 2131689820 and this is 2131689826, a step of six; a steady run then lasts
     * through the seven phone_camera_wb_ names to 2131689832.
     */
    public static final int phone_camera_wb_auto = 2131689826;
    public static final int phone_camera_wb_cloudy = 2131689827;
    public static final int phone_camera_wb_daylight = 2131689828;
    public static final int phone_camera_wb_fluorescent = 2131689829;
    public static final int phone_camera_wb_incandescent = 2131689830;
    public static final int phone_camera_wb_shade = 2131689831;
    public static final int phone_camera_wb_twilight = 2131689832;
    /**
     * The previous name holds 2131689832; this one and the next three hold 2131689834, 2131689846,
     * 2131689856 and 2131689858, so nearby values say nothing about how many names lie between.
     */
    public static final int please_update_firm = 2131689834;
    public static final int ratio_tip = 2131689846;
    public static final int replay = 2131689856;
    public static final int retake = 2131689858;
    public static final int rocker_speed = 2131689859;
    public static final int save_success = 2131689860;
    public static final int sdcard_root = 2131689861;
    public static final int sdcard_tip = 2131689862;
    public static final int search_menu_title = 2131689863;
    /**
     * The largest single step in the table: search_menu_title is 2131689863 and settings is
     * 2131689880, 17 apart.
     */
    public static final int settings = 2131689880;
    public static final int settings_active_date = 2131689881;
    public static final int settings_devices_info = 2131689888;
    public static final int share = 2131689897;
    /**
     * Steps of seven, nine and ten in a row: 2131689881, 2131689888, 2131689897 and then
     * 2131689907 for this name.
     */
    public static final int status_bar_notification_info_overflow = 2131689907;
    public static final int stop_recording_first = 2131689908;
    public static final int storage_txt = 2131689909;
    /**
     * storage_txt (2131689909) precedes this group because 'a' sorts below 'y' at the fifth
     * character of storage and story_.
     */
    public static final int story_donggan = 2131689910;
    public static final int story_langman = 2131689911;
    public static final int story_qingkuai = 2131689912;
    public static final int story_shichang = 2131689913;
    public static final int story_title = 2131689914;
    public static final int story_youxian = 2131689915;
    /**
     * Step of two, from 2131689915 to 2131689917.
     */
    public static final int target_tracking = 2131689917;
    public static final int time_lapse_motion = 2131689918;
    public static final int time_lapse_static = 2131689919;
    public static final int time_lapse_total_time = 2131689920;
    /**
     * time_lapse_total_time (2131689920) comes before timelapse_infinite (2131689921) because '_'
     * sorts below 'l' at the fifth character.
     */
    public static final int timelapse_infinite = 2131689921;
    /**
     * Step of two from timelapse_infinite at 2131689921; the three tips_not_wifi names then run
     * consecutively to 2131689925.
     */
    public static final int tips_not_wifi = 2131689923;
    public static final int tips_not_wifi_cancel = 2131689924;
    public static final int tips_not_wifi_confirm = 2131689925;
    public static final int tracking_tip = 2131689926;
    /**
     * Step of three, from tracking_tip at 2131689926 to 2131689929.
     */
    public static final int two_face_tracking = 2131689929;
    public static final int update = 2131689930;
    public static final int update_fail = 2131689931;
    /**
     * update_success (2131689932) precedes update_sure (2131689933) because 'c' sorts below 'r' at
     * the third character of the suffix.
     */
    public static final int update_success = 2131689932;
    public static final int update_sure = 2131689933;
    /**
     * v2_hg_Photo and v2_hg_Video, 2131689934 and 2131689935, come before v2_hg_all because
     * uppercase letters sort below lowercase ones.
     */
    public static final int v2_hg_Photo = 2131689934;
    public static final int v2_hg_Video = 2131689935;
    public static final int v2_hg_all = 2131689936;
    public static final int v2_hg_cancel = 2131689937;
    public static final int v2_hg_delete = 2131689938;
    public static final int v2_hg_delete_dialog_content = 2131689939;
    public static final int v2_hg_delete_num = 2131689940;
    public static final int v2_hg_delete_single_dialog_content = 2131689941;
    /**
     * v2_hg_delete_single_dialog_content precedes v2_hg_delete_single_dialog_title ('c' below
     * 't'), taking 2131689941 and 2131689942.
     */
    public static final int v2_hg_delete_single_dialog_title = 2131689942;
    public static final int v2_hg_empty_title1 = 2131689943;
    public static final int v2_hg_empty_title2 = 2131689944;
    public static final int v2_hg_informations_dialog_Size = 2131689945;
    public static final int v2_hg_informations_dialog_aperture = 2131689946;
    public static final int v2_hg_informations_dialog_date = 2131689947;
    public static final int v2_hg_informations_dialog_equipment = 2131689948;
    public static final int v2_hg_informations_dialog_iso = 2131689949;
    public static final int v2_hg_informations_dialog_path = 2131689950;
    public static final int v2_hg_informations_dialog_shutter = 2131689951;
    public static final int v2_hg_informations_dialog_title = 2131689952;
    public static final int v2_hg_select = 2131689953;
    /**
     * v2_hg_select (2131689953) precedes v2_hg_selectnum (2131689954): a name that is a prefix of
     * another always sorts first.
     */
    public static final int v2_hg_selectnum = 2131689954;
    public static final int v2_hg_title = 2131689955;
    public static final int v2_hg_toastnext = 2131689956;
    public static final int v2_hg_toastpre = 2131689957;
    /**
     * All v2_hg_ names, ending at 2131689957, precede v2_home_ble_ignore at 2131689958, since 'g'
     * sorts below 'o'.
     */
    public static final int v2_home_ble_ignore = 2131689958;
    /**
     * Step of three, from 2131689958 to 2131689961, then a consecutive run to the end of the
     * table.
     */
    public static final int video_loading_failed = 2131689961;
    public static final int video_stabilization_tip = 2131689962;
    /**
     * The final three names run consecutively, 2131689963 to 2131689965, in alphabetical order of
     * their suffixes.
     */
    public static final int wheel_function = 2131689963;
    public static final int wheel_reverse = 2131689964;
    /**
     * Largest value in the table. The 396 names cover 2131689473 to 2131689965, a range of 493
     * values, so 97 values in that range belong to no name here; the top value is still 15793682
     * below Integer.MAX_VALUE (2147483647), so every constant is a positive int.
     */
    public static final int wheel_speed = 2131689965;
}
