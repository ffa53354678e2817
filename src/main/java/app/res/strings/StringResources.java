/*
 * Holds named int identifiers as public static final fields, so other code can refer to a key by
 * name rather than by a literal number. Most fields are set inline, which makes them compile-time
 * constants that the Java compiler copies into every class that reads them. The other 38 fields
 * are declared blank and get their values once, in the static initializer at the end. Because of
 * that, they are read at run time, after this class initializes. Read in declaration order, the
 * values of both kinds rise strictly, so no two fields share a value.
 */
package app.res.strings;

/**
 * A final class whose only members are the fields below, with no methods of its own. Nothing here
 * changes after class initialization, so the values can be read from any thread without
 * coordination.
 */
public final class StringResources {
  /**
   * Each inline field is a constant variable in the Java sense. Callers that read it get the
   * number baked into their own bytecode, and it can serve as a switch case label or an annotation
   * value. If such a value is changed, every class that reads it must be recompiled, or it keeps
   * the old number.
   */
  public static final int abc_action_bar_home_description=2131689473;
  public static final int abc_action_bar_up_description=2131689474;
  public static final int abc_action_menu_overflow_description=2131689475;
  public static final int abc_action_mode_done=2131689476;
  public static final int abc_activity_chooser_view_see_all=2131689477;
  public static final int abc_activitychooserview_choose_application=2131689478;
  public static final int abc_capital_off=2131689479;
  public static final int abc_capital_on=2131689480;
  public static final int abc_menu_alt_shortcut_label=2131689481;
  public static final int abc_menu_ctrl_shortcut_label=2131689482;
  public static final int abc_menu_delete_shortcut_label=2131689483;
  public static final int abc_menu_enter_shortcut_label=2131689484;
  public static final int abc_menu_function_shortcut_label=2131689485;
  public static final int abc_menu_meta_shortcut_label=2131689486;
  public static final int abc_menu_shift_shortcut_label=2131689487;
  public static final int abc_menu_space_shortcut_label=2131689488;
  public static final int abc_menu_sym_shortcut_label=2131689489;
  public static final int abc_prepend_shortcut_label=2131689490;
  public static final int abc_search_hint=2131689491;
  public static final int abc_searchview_description_clear=2131689492;
  public static final int abc_searchview_description_query=2131689493;
  public static final int abc_searchview_description_search=2131689494;
  public static final int abc_searchview_description_submit=2131689495;
  public static final int abc_searchview_description_voice=2131689496;
  public static final int abc_shareactionprovider_share_with=2131689497;
  public static final int abc_shareactionprovider_share_with_application=2131689498;
  public static final int abc_toolbar_collapse_description=2131689499;
  public static final int accessibility_open_tip=2131689500;
  /**
   * First of the blank finals. Unlike the inline fields above, this is not a constant expression,
   * so it cannot be a switch case label. Reading it from another class makes the JVM run this
   * class's static initializer first. Java requires the static block to assign it exactly once, or
   * compilation fails.
   */
  public static final int active_failed;
  public static final int active_success;
  public static final int active_tip;
  public static final int add_time_lapse_point;
  /**
   * appVersion is 2131689505, which leaves 2131689501 through 2131689504 between it and
   * accessibility_open_tip. The four blank finals declared just above fill exactly that gap in the
   * static block, so the rising order holds across both kinds of field.
   */
  public static final int appVersion=2131689505;
  public static final int app_cancel=2131689506;
  public static final int app_close=2131689507;
  public static final int app_enter=2131689508;
  /**
   * Values here are not contiguous. app_enter is 2131689508 and this is 2131689510, so 2131689509
   * belongs to no field in this class. A new field may take a free number like that without
   * clashing with anything declared here.
   */
  public static final int app_never_reminder=2131689510;
  public static final int app_ok=2131689511;
  /**
   * app_ok is 2131689511 and this is 2131689514, skipping 2131689512 and 2131689513. The blank
   * beautify_filter pair just below then takes 2131689515 and 2131689516, continuing the run.
   */
  public static final int background_camera=2131689514;
  public static final int beautify_filter;
  public static final int beautify_filter_tip;
  public static final int ble_disconnected=2131689517;
  public static final int ble_research=2131689518;
  public static final int ble_searched=2131689519;
  public static final int ble_searching=2131689520;
  public static final int cali_tips=2131689521;
  public static final int camera_hand_duration=2131689522;
  /**
   * The camera_hand_duration_ fields run 2131689523 to 2131689530 in alphabetical order of their
   * suffixes, not in order of any duration the suffix names. For example, _10min is 2131689523 and
   * _15s is 2131689524, so comparing two of these values says nothing about the durations
   * themselves.
   */
  public static final int camera_hand_duration_10min=2131689523;
  public static final int camera_hand_duration_15s=2131689524;
  public static final int camera_hand_duration_20min=2131689525;
  public static final int camera_hand_duration_30min=2131689526;
  public static final int camera_hand_duration_30s=2131689527;
  public static final int camera_hand_duration_3min=2131689528;
  public static final int camera_hand_duration_5min=2131689529;
  public static final int camera_hand_duration_60s=2131689530;
  /**
   * Names are kept exactly as declared, including mixed case such as camera_mode_Template. Java
   * field names are case-sensitive, so every reference elsewhere must match this spelling.
   */
  public static final int camera_mode_Template=2131689531;
  public static final int camera_mode_pano=2131689532;
  public static final int camera_mode_photo=2131689533;
  public static final int camera_mode_slow=2131689534;
  public static final int camera_mode_timelapse=2131689535;
  public static final int camera_mode_video=2131689536;
  public static final int camera_sound=2131689537;
  /**
   * cancel (2131689539) and app_cancel (2131689506) are separate fields with different values.
   * Code that picks one over the other gets a different number, and so a different lookup result
   * wherever these values are used as keys.
   */
  public static final int cancel=2131689539;
  public static final int capture=2131689540;
  public static final int click_to_restart=2131689542;
  public static final int complete=2131689543;
  public static final int exit_temp_mode_first=2131689549;
  public static final int face_tracking=2131689550;
  /**
   * facing is left blank and receives 2131689551 in the static block. That places it between
   * face_tracking at 2131689550 and filter_beauty at 2131689552, keeping declaration order and
   * value order aligned.
   */
  public static final int facing;
  public static final int filter_beauty=2131689552;
  public static final int filter_bulge=2131689553;
  public static final int filter_desert=2131689554;
  public static final int filter_fresh=2131689555;
  public static final int filter_gray=2131689556;
  public static final int filter_green=2131689557;
  public static final int filter_nostalgic=2131689558;
  public static final int filter_oval=2131689559;
  public static final int filter_vignette=2131689560;
  public static final int find_devices=2131689561;
  public static final int focus_speed=2131689562;
  public static final int fpv_camera_shotcuts_title=2131689563;
  public static final int fpv_gensetting_center=2131689564;
  public static final int fpv_gensetting_diagonals=2131689565;
  /**
   * fpv_gensetting_diagonals is 2131689565 and this is 2131689568, so 2131689566 and 2131689567
   * are not used by any field here.
   */
  public static final int fpv_gensetting_grid_lines=2131689568;
  public static final int fpv_gensetting_none=2131689569;
  public static final int fpv_gimbal_roll=2131689570;
  public static final int fpv_gimbal_shotcuts_title=2131689571;
  public static final int fpv_videotime=2131689573;
  public static final int generate=2131689574;
  public static final int gimbal_background_face_track=2131689576;
  public static final int gimbal_background_face_track_tip=2131689577;
  public static final int gimbal_pano_fail;
  public static final int gimbal_scene_0=2131689579;
  public static final int gimbal_scene_1=2131689580;
  public static final int gimbal_scene_2=2131689581;
  /**
   * The gimbal_set_ digit-pair fields run unbroken from 2131689582 to 2131689594. Their second
   * digit only goes as high as each group declares (0_2, 1_1, 2_1, 3_2, 4_2). Nothing in this
   * class links a digit pair to its value, so each field has to be referenced by name.
   */
  public static final int gimbal_set_0_0=2131689582;
  public static final int gimbal_set_0_1=2131689583;
  public static final int gimbal_set_0_2=2131689584;
  public static final int gimbal_set_1_0=2131689585;
  public static final int gimbal_set_1_1=2131689586;
  public static final int gimbal_set_2_0=2131689587;
  public static final int gimbal_set_2_1=2131689588;
  public static final int gimbal_set_3_0=2131689589;
  public static final int gimbal_set_3_1=2131689590;
  public static final int gimbal_set_3_2=2131689591;
  public static final int gimbal_set_4_0=2131689592;
  public static final int gimbal_set_4_1=2131689593;
  public static final int gimbal_set_4_2=2131689594;
  public static final int gimbal_set_adjust_0=2131689595;
  public static final int gimbal_set_adjust_1=2131689596;
  public static final int gimbal_set_adjust_description=2131689597;
  public static final int gimbal_set_follow_0=2131689598;
  public static final int gimbal_set_follow_1=2131689599;
  public static final int gimbal_set_help=2131689600;
  public static final int gimbal_set_mode_description=2131689601;
  public static final int gimbal_set_pitch=2131689602;
  public static final int gimbal_set_roll=2131689603;
  public static final int gimbal_set_scene_description=2131689604;
  public static final int gimbal_set_speed_fast=2131689605;
  public static final int gimbal_set_speed_mid=2131689606;
  public static final int gimbal_set_speed_slow=2131689607;
  public static final int gimbal_set_tools_0=2131689608;
  public static final int gimbal_set_tools_1=2131689609;
  public static final int gimbal_set_tools_2=2131689610;
  public static final int gimbal_set_tools_3=2131689611;
  public static final int gimbal_set_tools_4=2131689612;
  public static final int gimbal_set_tools_5=2131689613;
  public static final int gimbal_set_tools_6=2131689614;
  public static final int gimbal_set_tools_7=2131689615;
  public static final int gimbal_set_trigger_description=2131689616;
  public static final int gimbal_set_trim=2131689617;
  public static final int gimbal_set_yaw=2131689618;
  public static final int gimbal_title_0=2131689619;
  public static final int gimbal_title_1=2131689620;
  public static final int gimbal_title_2=2131689621;
  public static final int gimbal_title_3=2131689622;
  public static final int gimbal_title_4=2131689623;
  public static final int gimbal_title_5=2131689624;
  public static final int gimbal_title_6=2131689625;
  /**
   * gimbal_update_fail is blank and receives 2131689626 in the static block. That sits between
   * gimbal_title_6 at 2131689625 and gimbal_version at 2131689627.
   */
  public static final int gimbal_update_fail;
  public static final int gimbal_version=2131689627;
  public static final int go_new_camera=2131689628;
  public static final int guide_tip_ble=2131689629;
  public static final int guide_tip_camera_mode=2131689630;
  public static final int guide_tip_complete=2131689631;
  public static final int guide_tip_focus=2131689632;
  public static final int guide_tip_hand=2131689633;
  public static final int guide_tip_pano=2131689634;
  public static final int guide_tip_tracking=2131689635;
  public static final int hitchcock_end=2131689637;
  public static final int hitchcock_in=2131689638;
  public static final int hitchcock_out=2131689639;
  public static final int hitchcock_start=2131689640;
  public static final int hitchcock_tip=2131689641;
  public static final int in_background=2131689642;
  /**
   * legacy_tip receives 2131689645, while the previous field, in_background, is 2131689642. The
   * next inline field starts at 2131689648, leaving 2131689643, 2131689644, 2131689646 and
   * 2131689647 unassigned in this class.
   */
  public static final int legacy_tip;
  public static final int longan_camera_mode_pano=2131689648;
  public static final int longan_camera_mode_single=2131689649;
  public static final int longan_error_notconnected;
  public static final int longan_error_switch_lens=2131689651;
  public static final int longan_record_mode_auto=2131689652;
  public static final int longan_shotcuts_antibianding=2131689655;
  public static final int longan_shotcuts_cali=2131689656;
  public static final int longan_shotcuts_flash=2131689657;
  public static final int longan_shotcuts_grid=2131689658;
  public static final int longan_shotcuts_iso=2131689659;
  /**
   * longan_shotcuts_picture_ratio gets 2131689660 in the static block. That slots between
   * longan_shotcuts_iso at 2131689659 and longan_shotcuts_video_format at 2131689661.
   */
  public static final int longan_shotcuts_picture_ratio;
  public static final int longan_shotcuts_video_format=2131689661;
  public static final int longan_shotcuts_wb=2131689662;
  public static final int longan_timelapse2_cock=2131689663;
  public static final int longan_timelapse2_create_position_txt=2131689664;
  public static final int longan_timelapse2_error_dur_long=2131689665;
  public static final int longan_timelapse2_error_dur_short=2131689666;
  public static final int longan_timelapse2_error_position_near=2131689667;
  public static final int longan_timelapse2_generate_txt=2131689668;
  public static final int longan_timelapse2_hyperlapse=2131689669;
  public static final int longan_timelapse2_motion_timelapse=2131689670;
  public static final int longan_timelapse2_motion_tip=2131689671;
  public static final int longan_timelapse2_next_txt=2131689672;
  public static final int longan_timelapse2_preparing=2131689673;
  public static final int longan_timelapse2_start_txt=2131689674;
  public static final int longan_timelapse2_stationary_timelapse=2131689675;
  public static final int longan_timelapse2_time_minite=2131689676;
  public static final int longan_timelapse2_time_second=2131689677;
  public static final int longan_timelapse2_title=2131689678;
  public static final int longan_timelapse_back=2131689679;
  public static final int longan_timelapse_duration_title=2131689680;
  public static final int longan_timelapse_generate_video_continue=2131689681;
  public static final int longan_timelapse_interval_title=2131689682;
  public static final int lp_aeaf_lock_tip=2131689683;
  public static final int lp_ble_device_connect_txt=2131689684;
  public static final int lp_ble_device_connected=2131689685;
  public static final int lp_ble_device_connected_issue=2131689686;
  public static final int lp_ble_device_connecting=2131689687;
  public static final int lp_ble_device_corrent=2131689688;
  /**
   * Both lp_ble_device_disconnect_ fields are blank finals, assigned 2131689689 and 2131689690.
   * These are the two numbers between lp_ble_device_corrent at 2131689688 and
   * lp_ble_device_disconnected at 2131689691.
   */
  public static final int lp_ble_device_disconnect_button_txt;
  public static final int lp_ble_device_disconnect_hint_txt;
  public static final int lp_ble_device_disconnected=2131689691;
  public static final int lp_ble_device_list_name_txt=2131689692;
  public static final int lp_ble_device_list_txt=2131689693;
  public static final int lp_ble_empty_tip=2131689694;
  public static final int lp_ble_name=2131689695;
  public static final int lp_ble_not_connect;
  public static final int lp_cali_name=2131689697;
  public static final int lp_cali_tips_acc=2131689698;
  public static final int lp_cali_tips_txt=2131689699;
  public static final int lp_camera_antibianding_50hz=2131689700;
  public static final int lp_camera_antibianding_60hz=2131689701;
  public static final int lp_camera_antibianding_auto=2131689702;
  public static final int lp_camera_antibianding_off=2131689703;
  public static final int lp_camera_flash_auto=2131689704;
  public static final int lp_camera_flash_off=2131689705;
  public static final int lp_camera_flash_on=2131689706;
  public static final int lp_camera_flash_torch=2131689707;
  public static final int lp_camera_iso_100=2131689708;
  public static final int lp_camera_iso_1600=2131689709;
  public static final int lp_camera_iso_200=2131689710;
  public static final int lp_camera_iso_400=2131689711;
  public static final int lp_camera_iso_800=2131689712;
  public static final int lp_camera_iso_auto=2131689713;
  public static final int lp_camera_mode_long_exposure=2131689714;
  public static final int lp_camera_mode_long_exposure_ligneten=2131689715;
  public static final int lp_camera_mode_long_exposure_voerlay=2131689716;
  public static final int lp_camera_permission_denied=2131689717;
  public static final int lp_camera_picture_ratio_16_9=2131689718;
  public static final int lp_camera_picture_ratio_4_3=2131689719;
  public static final int lp_camera_picture_ratio_auto=2131689720;
  /**
   * lp_camera_picture_ratio_auto is 2131689720 and this is 2131689726, so five numbers (2131689721
   * to 2131689725) are skipped. lp_camera_zoom_max at 2131689732 skips another five after it.
   */
  public static final int lp_camera_storage_title=2131689726;
  public static final int lp_camera_zoom_max=2131689732;
  public static final int lp_camera_zoom_min=2131689733;
  public static final int lp_face_beautify_closed=2131689734;
  public static final int lp_face_beautify_disabled=2131689735;
  public static final int lp_face_beautify_name=2131689736;
  public static final int lp_face_beautify_resolution_tip=2131689737;
  public static final int lp_face_beautify_resolution_tip_title=2131689738;
  public static final int lp_face_color_beautify_name=2131689739;
  public static final int lp_face_color_night=2131689740;
  public static final int lp_face_color_sunny=2131689741;
  public static final int lp_face_color_warm=2131689742;
  public static final int lp_filter=2131689743;
  public static final int lp_filter_antique=2131689744;
  public static final int lp_filter_calm=2131689745;
  public static final int lp_filter_emerald=2131689746;
  public static final int lp_filter_fairy=2131689747;
  public static final int lp_filter_gray=2131689748;
  public static final int lp_filter_normal=2131689749;
  public static final int lp_filter_sketch=2131689750;
  public static final int lp_filter_sweets=2131689751;
  public static final int lp_front_mirror=2131689752;
  public static final int lp_gimbal_active=2131689753;
  /**
   * The six lp_gimbal_mode_ fields are all blank and take the consecutive values 2131689754
   * through 2131689759 in the static block. They are bracketed by the inline lp_gimbal_active at
   * 2131689753 and lp_gimbal_sleep_warning at 2131689760.
   */
  public static final int lp_gimbal_mode_active;
  public static final int lp_gimbal_mode_f;
  public static final int lp_gimbal_mode_fpv;
  public static final int lp_gimbal_mode_hf;
  public static final int lp_gimbal_mode_inception;
  public static final int lp_gimbal_mode_lock;
  public static final int lp_gimbal_sleep_warning=2131689760;
  public static final int lp_gimbal_sleeping=2131689761;
  public static final int lp_gimbla_adjust_holder=2131689762;
  public static final int lp_gimbla_data_error=2131689763;
  public static final int lp_hand_detection;
  public static final int lp_hand_tip=2131689765;
  /**
   * lp_hand_tip at 2131689765 is inline, while lp_hand_tip_1 is blank and gets 2131689766. The two
   * are adjacent in value but differ in kind: only the first is a compile-time constant.
   */
  public static final int lp_hand_tip_1;
  public static final int lp_live_playback_tip=2131689767;
  public static final int lp_lvoe_mode_tip=2131689768;
  public static final int lp_pano_failed_txt=2131689769;
  public static final int lp_pano_save_ori_btn_save=2131689770;
  public static final int lp_pano_save_ori_content=2131689771;
  public static final int lp_pano_save_ori_title=2131689772;
  public static final int lp_pano_stitching_txt=2131689774;
  public static final int lp_pano_taking_txt=2131689775;
  public static final int lp_recording_audio_permission_denied=2131689781;
  public static final int lp_set_pano_level_title=2131689782;
  public static final int lp_show_adjust_success=2131689784;
  public static final int lp_tk_disable_horizontal_handle=2131689785;
  public static final int lp_tk_disable_tips=2131689786;
  public static final int lp_tk_disable_vertical=2131689787;
  public static final int lp_tk_failed_error=2131689788;
  public static final int lp_tk_failed_low_detect=2131689789;
  public static final int lp_tk_failed_too_large=2131689790;
  public static final int lp_tk_failed_too_small=2131689791;
  public static final int lp_tk_quit_txt=2131689792;
  public static final int lp_tk_txt=2131689793;
  public static final int lp_tk_warning_too_large=2131689794;
  public static final int lp_tk_wraning_detecting=2131689795;
  public static final int lp_tk_wraning_too_small=2131689796;
  public static final int lp_tracking_fast=2131689797;
  public static final int lp_tracking_middle=2131689798;
  public static final int lp_tracking_slow=2131689799;
  public static final int lp_unsupport_save_to_external=2131689800;
  /**
   * lp_unsupport_save_to_external_title gets 2131689801. It sits between
   * lp_unsupport_save_to_external at 2131689800 and lp_unsupport_timelapse at 2131689802.
   */
  public static final int lp_unsupport_save_to_external_title;
  public static final int lp_unsupport_timelapse=2131689802;
  public static final int lp_video_stabilization;
  public static final int need_location=2131689804;
  public static final int no_url=2131689806;
  public static final int not_install_app=2131689807;
  public static final int not_install_kuaishou=2131689808;
  public static final int not_support_face_detection=2131689810;
  public static final int not_support_track_detection=2131689811;
  public static final int not_support_vertical=2131689812;
  /**
   * ok is a blank final assigned 2131689813. It is distinct from the inline app_ok at 2131689511,
   * so the two names cannot be used interchangeably.
   */
  public static final int ok;
  public static final int only_5_points;
  public static final int open_old_camera=2131689815;
  public static final int open_system_camera=2131689816;
  public static final int other=2131689817;
  public static final int pano_failed;
  public static final int pano_stitching=2131689819;
  public static final int pano_zoom_tip;
  public static final int phone_camera_wb_auto=2131689826;
  public static final int phone_camera_wb_cloudy=2131689827;
  public static final int phone_camera_wb_daylight=2131689828;
  public static final int phone_camera_wb_fluorescent=2131689829;
  public static final int phone_camera_wb_incandescent=2131689830;
  public static final int phone_camera_wb_shade=2131689831;
  public static final int phone_camera_wb_twilight=2131689832;
  /**
   * please_update_firm receives 2131689834, and the next field, ratio_tip, receives 2131689846.
   * Both values fall in a sparse stretch where most numbers belong to no field in this class.
   */
  public static final int please_update_firm;
  public static final int ratio_tip;
  public static final int replay=2131689856;
  public static final int retake=2131689858;
  public static final int rocker_speed=2131689859;
  public static final int save_success;
  public static final int sdcard_root=2131689861;
  public static final int sdcard_tip=2131689862;
  public static final int search_menu_title=2131689863;
  /**
   * search_menu_title is 2131689863 and settings is 2131689880, so sixteen numbers (2131689864 to
   * 2131689879) lie between them unused here.
   */
  public static final int settings=2131689880;
  public static final int settings_active_date=2131689881;
  public static final int settings_devices_info=2131689888;
  public static final int share=2131689897;
  public static final int status_bar_notification_info_overflow=2131689907;
  public static final int stop_recording_first;
  public static final int storage_txt=2131689909;
  public static final int story_donggan=2131689910;
  public static final int story_langman=2131689911;
  public static final int story_qingkuai=2131689912;
  public static final int story_shichang=2131689913;
  public static final int story_title=2131689914;
  public static final int story_youxian=2131689915;
  public static final int target_tracking=2131689917;
  public static final int time_lapse_motion=2131689918;
  public static final int time_lapse_static=2131689919;
  /**
   * time_lapse_total_time gets 2131689920. That sits between time_lapse_static at 2131689919 and
   * timelapse_infinite at 2131689921, so the strict rise holds here too.
   */
  public static final int time_lapse_total_time;
  public static final int timelapse_infinite=2131689921;
  public static final int tips_not_wifi=2131689923;
  public static final int tips_not_wifi_cancel=2131689924;
  public static final int tips_not_wifi_confirm=2131689925;
  public static final int tracking_tip=2131689926;
  public static final int two_face_tracking=2131689929;
  public static final int update=2131689930;
  /**
   * The three update_ blank finals take 2131689931 to 2131689933. They sit directly after update
   * at 2131689930 and before v2_hg_Photo at 2131689934.
   */
  public static final int update_fail;
  public static final int update_success;
  public static final int update_sure;
  /**
   * The v2_hg_ fields run unbroken from 2131689934 to 2131689958, ending with v2_home_ble_ignore.
   * Their order follows the field names, including the capitalised Photo and Video sorting ahead
   * of the lowercase names.
   */
  public static final int v2_hg_Photo=2131689934;
  public static final int v2_hg_Video=2131689935;
  public static final int v2_hg_all=2131689936;
  public static final int v2_hg_cancel=2131689937;
  public static final int v2_hg_delete=2131689938;
  public static final int v2_hg_delete_dialog_content=2131689939;
  public static final int v2_hg_delete_num=2131689940;
  public static final int v2_hg_delete_single_dialog_content=2131689941;
  public static final int v2_hg_delete_single_dialog_title=2131689942;
  public static final int v2_hg_empty_title1=2131689943;
  public static final int v2_hg_empty_title2=2131689944;
  public static final int v2_hg_informations_dialog_Size=2131689945;
  public static final int v2_hg_informations_dialog_aperture=2131689946;
  public static final int v2_hg_informations_dialog_date=2131689947;
  public static final int v2_hg_informations_dialog_equipment=2131689948;
  public static final int v2_hg_informations_dialog_iso=2131689949;
  public static final int v2_hg_informations_dialog_path=2131689950;
  public static final int v2_hg_informations_dialog_shutter=2131689951;
  public static final int v2_hg_informations_dialog_title=2131689952;
  public static final int v2_hg_select=2131689953;
  public static final int v2_hg_selectnum=2131689954;
  public static final int v2_hg_title=2131689955;
  public static final int v2_hg_toastnext=2131689956;
  public static final int v2_hg_toastpre=2131689957;
  public static final int v2_home_ble_ignore=2131689958;
  public static final int video_loading_failed=2131689961;
  public static final int video_stabilization_tip;
  public static final int wheel_function=2131689963;
  public static final int wheel_reverse=2131689964;
  /**
   * Last field and highest value, 2131689965. A new inline field added after it with a larger
   * number keeps the rising order that the rest of the class follows.
   */
  public static final int wheel_speed=2131689965;

  static {
    // Runs once, when the JVM initializes this class, for example on the first read of any blank
    // final from another class. Every blank final declared above must be assigned exactly once
    // here, and Java rejects a read of one of them before its assignment inside this block.
    active_failed=2131689501;
    active_success=2131689502;
    active_tip=2131689503;
    add_time_lapse_point=2131689504;
    beautify_filter=2131689515;
    beautify_filter_tip=2131689516;
    facing=2131689551;
    gimbal_pano_fail=2131689578;
    gimbal_update_fail=2131689626;
    legacy_tip=2131689645;
    longan_error_notconnected=2131689650;
    longan_shotcuts_picture_ratio=2131689660;
    lp_ble_device_disconnect_button_txt=2131689689;
    lp_ble_device_disconnect_hint_txt=2131689690;
    lp_ble_not_connect=2131689696;
    // These six assignments use consecutive values, one per lp_gimbal_mode_ field, in the same
    // order as their declarations.
    lp_gimbal_mode_active=2131689754;
    lp_gimbal_mode_f=2131689755;
    lp_gimbal_mode_fpv=2131689756;
    lp_gimbal_mode_hf=2131689757;
    lp_gimbal_mode_inception=2131689758;
    lp_gimbal_mode_lock=2131689759;
    lp_hand_detection=2131689764;
    lp_hand_tip_1=2131689766;
    lp_unsupport_save_to_external_title=2131689801;
    lp_video_stabilization=2131689803;
    // ok is assigned here rather than inline, so switch statements elsewhere cannot use it as a
    // case label. Code comparing against it must use if-tests or similar.
    ok=2131689813;
    only_5_points=2131689814;
    pano_failed=2131689818;
    pano_zoom_tip=2131689820;
    please_update_firm=2131689834;
    ratio_tip=2131689846;
    save_success=2131689860;
    stop_recording_first=2131689908;
    time_lapse_total_time=2131689920;
    update_fail=2131689931;
    update_success=2131689932;
    update_sure=2131689933;
    // The last assignment, 2131689962, is also the largest value set in this block. It lands
    // between video_loading_failed at 2131689961 and wheel_function at 2131689963.
    video_stabilization_tip=2131689962;
  }
}
