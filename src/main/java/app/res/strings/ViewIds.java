/*
 * Holds a flat table of named int constants and nothing else: no methods, no instance state and no
 * required call order. Each field is public static final and set from an int literal, so each is a
 * compile-time constant that javac copies into every class that reads it, and each can serve as a
 * switch case label. All values here are positive and distinct. They rise steadily as the names go
 * down the list in character order, so a value follows from a name's sorted position, never from
 * any number inside the name.
 */
package app.res.strings;

/**
 * The class is final, so it cannot be subclassed, and it has only static fields, so callers read
 * values as ViewIds.name and gain nothing by creating an instance. Because the compiler inlines
 * each value into the classes that use it, changing a number here does not reach callers that were
 * already compiled until they are rebuilt. Until then, old and new values can disagree at run time
 * without any error.
 */
public final class ViewIds {
    /**
     * The four upper-case names come first and hold the lowest values, 2131296264 to 2131296269,
     * because upper-case letters sort before lower-case ones in character order. Their values are
     * not consecutive with each other, so no value should be derived by adding an offset to
     * NO_DEBUG.
     */
    public static final int NO_DEBUG = 2131296264;
    public static final int SHOW_ALL = 2131296267;
    public static final int SHOW_PATH = 2131296268;
    public static final int SHOW_PROGRESS = 2131296269;
    /**
     * From here the lower-case names continue the rising sequence, so accelerate at 2131296273 is
     * above SHOW_PROGRESS at 2131296269. Any code that relies on value order, such as a range
     * check, must use these exact constants rather than assume a fixed step between them.
     */
    public static final int accelerate = 2131296273;
    /**
     * This single entry sorts ahead of the numbered accessibility_custom_action series because its
     * name differs at "action" versus "custom", which explains why it takes 2131296274, just below
     * accessibility_custom_action_0 at 2131296275.
     */
    public static final int accessibility_action_clickable_span = 2131296274;
    /**
     * The 32 accessibility_custom_action names take the consecutive values 2131296275 to
     * 2131296306, but in the text order of their suffixes, not their numeric order. For example,
     * _0 is 2131296275 and _1 is 2131296276, but the next value, 2131296277, belongs to _10, not
     * _2. After _10 through _19 come 2131296277 to 2131296286, and _2 gets 2131296287. So value
     * minus 2131296275 equals the suffix only for _0 and _1, and index arithmetic breaks from _2
     * on.
     */
    public static final int accessibility_custom_action_0 = 2131296275;
    public static final int accessibility_custom_action_1 = 2131296276;
    public static final int accessibility_custom_action_10 = 2131296277;
    public static final int accessibility_custom_action_11 = 2131296278;
    public static final int accessibility_custom_action_12 = 2131296279;
    public static final int accessibility_custom_action_13 = 2131296280;
    public static final int accessibility_custom_action_14 = 2131296281;
    public static final int accessibility_custom_action_15 = 2131296282;
    public static final int accessibility_custom_action_16 = 2131296283;
    public static final int accessibility_custom_action_17 = 2131296284;
    public static final int accessibility_custom_action_18 = 2131296285;
    public static final int accessibility_custom_action_19 = 2131296286;
    public static final int accessibility_custom_action_2 = 2131296287;
    public static final int accessibility_custom_action_20 = 2131296288;
    public static final int accessibility_custom_action_21 = 2131296289;
    public static final int accessibility_custom_action_22 = 2131296290;
    public static final int accessibility_custom_action_23 = 2131296291;
    public static final int accessibility_custom_action_24 = 2131296292;
    public static final int accessibility_custom_action_25 = 2131296293;
    public static final int accessibility_custom_action_26 = 2131296294;
    public static final int accessibility_custom_action_27 = 2131296295;
    public static final int accessibility_custom_action_28 = 2131296296;
    public static final int accessibility_custom_action_29 = 2131296297;
    public static final int accessibility_custom_action_3 = 2131296298;
    public static final int accessibility_custom_action_30 = 2131296299;
    public static final int accessibility_custom_action_31 = 2131296300;
    public static final int accessibility_custom_action_4 = 2131296301;
    public static final int accessibility_custom_action_5 = 2131296302;
    public static final int accessibility_custom_action_6 = 2131296303;
    public static final int accessibility_custom_action_7 = 2131296304;
    public static final int accessibility_custom_action_8 = 2131296305;
    public static final int accessibility_custom_action_9 = 2131296306;
    public static final int accordion = 2131296307;
    /**
     * The action_bar entries and the related action_ names that follow hold separate rising values
     * from 2131296309 to 2131296327. Two names that share a prefix are still unrelated integers,
     * so checking whether a value falls between action_bar and action_text only works because of
     * this sorted listing, and would break if names were added or renamed.
     */
    public static final int action_bar = 2131296309;
    public static final int action_bar_activity_content = 2131296310;
    public static final int action_bar_container = 2131296311;
    public static final int action_bar_root = 2131296312;
    public static final int action_bar_spinner = 2131296313;
    public static final int action_bar_subtitle = 2131296314;
    public static final int action_bar_title = 2131296315;
    public static final int action_container = 2131296316;
    public static final int action_context_bar = 2131296317;
    public static final int action_divider = 2131296318;
    public static final int action_image = 2131296319;
    public static final int action_menu_divider = 2131296320;
    public static final int action_menu_presenter = 2131296321;
    public static final int action_mode_bar = 2131296322;
    public static final int action_mode_bar_stub = 2131296323;
    public static final int action_mode_close_button = 2131296324;
    public static final int action_text = 2131296325;
    public static final int actions = 2131296326;
    public static final int activity_chooser_view_content = 2131296327;
    public static final int add = 2131296328;
    public static final int add_photo = 2131296329;
    public static final int alertTitle = 2131296330;
    public static final int aligned = 2131296331;
    /**
     * animateToEnd holds 2131296334 and animateToStart holds 2131296335 because "End" sorts before
     * "Start". The same pattern repeats for the autoCompleteTo pair, the jumpTo pair and the drag
     * pair, so a lower value does not mean an earlier step in any sequence.
     */
    public static final int animateToEnd = 2131296334;
    public static final int animateToStart = 2131296335;
    public static final int asConfigured = 2131296339;
    public static final int async = 2131296340;
    public static final int auto = 2131296341;
    public static final int autoComplete = 2131296342;
    public static final int autoCompleteToEnd = 2131296343;
    public static final int autoCompleteToStart = 2131296344;
    public static final int back = 2131296345;
    public static final int back_tiny = 2131296346;
    public static final int baseline = 2131296348;
    public static final int battery_level = 2131296349;
    public static final int battery_time_layout = 2131296350;
    public static final int ble_status_view = 2131296353;
    public static final int blocking = 2131296354;
    public static final int bold = 2131296355;
    public static final int bottom = 2131296356;
    public static final int bottom_progress = 2131296357;
    public static final int bottom_seek_progress = 2131296358;
    public static final int bounce = 2131296359;
    public static final int brightness_progressbar = 2131296360;
    /**
     * btn_1 through btn_8 are the one run here where the suffix maps directly to the value: btn_N
     * equals 2131296360 + N, so btn_1 is 2131296361 and btn_8 is 2131296368. The run stops there.
     * btn_cancel is 2131296370, not 2131296369, so the formula must not be stretched past btn_8.
     */
    public static final int btn_1 = 2131296361;
    public static final int btn_2 = 2131296362;
    public static final int btn_3 = 2131296363;
    public static final int btn_4 = 2131296364;
    public static final int btn_5 = 2131296365;
    public static final int btn_6 = 2131296366;
    public static final int btn_7 = 2131296367;
    public static final int btn_8 = 2131296368;
    /**
     * btn_cancel (2131296370) and cancel_btn (2131296385) use the same words in a different order
     * but are separate constants with different values. Swapping one for the other silently refers
     * to a different identifier instead of causing a compile error.
     */
    public static final int btn_cancel = 2131296370;
    public static final int btn_generate = 2131296374;
    /**
     * btn_ok at 2131296375 and btn_start at 2131296379 are not adjacent values even though no btn_
     * name sorts between them here. Loops that step by one from btn_ok will not reach btn_start.
     */
    public static final int btn_ok = 2131296375;
    public static final int btn_start = 2131296379;
    public static final int buttonPanel = 2131296380;
    public static final int camera_settings_view = 2131296382;
    public static final int camera_view = 2131296383;
    public static final int cancel_btn = 2131296385;
    /**
     * The cb_ names sort between cancel_btn and center, which places them at 2131296386 and
     * 2131296387. That position comes only from their spelling.
     */
    public static final int cb_back_camera = 2131296386;
    public static final int cb_hand = 2131296387;
    public static final int center = 2131296388;
    public static final int chain = 2131296391;
    /**
     * check_box (2131296393) and checkbox (2131296394) differ only by the underscore but are
     * distinct values. The underscore sorts before the letter b in character order, so check_box
     * gets the lower value. A comparison against the wrong one never matches.
     */
    public static final int check_box = 2131296393;
    public static final int checkbox = 2131296394;
    public static final int checked = 2131296395;
    public static final int chronometer = 2131296396;
    public static final int clarity = 2131296397;
    /**
     * confirm_btn is 2131296401 and btn_ok is 2131296375. Names that read alike hold unrelated
     * numbers, so each must be compared by its own constant.
     */
    public static final int confirm_btn = 2131296401;
    public static final int container_view = 2131296408;
    public static final int content = 2131296409;
    public static final int contentPanel = 2131296410;
    public static final int cos = 2131296414;
    public static final int cubein = 2131296415;
    public static final int cubeout = 2131296416;
    public static final int current = 2131296417;
    public static final int custom = 2131296418;
    public static final int customPanel = 2131296419;
    public static final int decelerate = 2131296420;
    public static final int decelerateAndComplete = 2131296421;
    public static final int decor_content_parent = 2131296422;
    public static final int default_activity_button = 2131296423;
    public static final int deltaRelative = 2131296424;
    public static final int demi = 2131296425;
    public static final int dialog_button = 2131296427;
    public static final int dragDown = 2131296437;
    public static final int dragEnd = 2131296438;
    public static final int dragLeft = 2131296439;
    public static final int dragRight = 2131296440;
    public static final int dragStart = 2131296441;
    public static final int dragUp = 2131296442;
    public static final int duration_image_tip = 2131296443;
    public static final int duration_progressbar = 2131296444;
    public static final int easeIn = 2131296445;
    public static final int easeInOut = 2131296446;
    public static final int easeOut = 2131296447;
    public static final int edit_query = 2131296448;
    /**
     * The four empty_ names sort by their text, so empty_1080 (2131296449) comes before
     * empty_1080_60fps (2131296450), and empty_4k_30 (2131296451) comes before empty_720_60fps
     * (2131296452). In other words, "1" < "4" < "7" as characters, not by the resolutions the
     * digits suggest.
     */
    public static final int empty_1080 = 2131296449;
    public static final int empty_1080_60fps = 2131296450;
    public static final int empty_4k_30 = 2131296451;
    public static final int empty_720_60fps = 2131296452;
    public static final int end = 2131296453;
    public static final int expand_activities_button = 2131296461;
    public static final int expanded_menu = 2131296462;
    /**
     * fill_parent (2131296465) and match_parent (2131296742) are separate constants far apart in
     * value. A test that accepts one does not accept the other.
     */
    public static final int fill_parent = 2131296465;
    public static final int fl_devices_info = 2131296475;
    public static final int fl_gimbal_verison = 2131296477;
    public static final int fl_ratio = 2131296480;
    public static final int fl_video_stabilization = 2131296482;
    public static final int flash_overlay = 2131296483;
    public static final int flip = 2131296484;
    public static final int fliphorizontal = 2131296485;
    public static final int flipvertical = 2131296486;
    public static final int forever = 2131296487;
    public static final int front = 2131296493;
    /**
     * fullscreen (2131296494) and fullscreen_id (2131296495) are adjacent but distinct. The _id
     * suffix makes a different constant, not an alias.
     */
    public static final int fullscreen = 2131296494;
    public static final int fullscreen_id = 2131296495;
    public static final int gimbal_settings_view = 2131296496;
    public static final int glide_custom_view_target_tag = 2131296497;
    public static final int gone = 2131296498;
    public static final int grid_line_view = 2131296501;
    public static final int group_divider = 2131296502;
    public static final int home = 2131296512;
    public static final int honorRequest = 2131296514;
    public static final int icon = 2131296515;
    public static final int icon_group = 2131296516;
    public static final int ignore = 2131296518;
    public static final int ignoreRequest = 2131296519;
    public static final int image = 2131296520;
    public static final int info = 2131296523;
    public static final int invisible = 2131296524;
    public static final int italic = 2131296525;
    /**
     * The iv_ entries run from 2131296533 to 2131296558 in name order. iv_trim_add and
     * iv_trim_remove, at 2131296555 and 2131296556, are adjacent only because "add" sorts before
     * "remove".
     */
    public static final int iv_activating = 2131296533;
    public static final int iv_battery = 2131296535;
    public static final int iv_ble_status = 2131296537;
    public static final int iv_cancel = 2131296538;
    public static final int iv_douyin = 2131296539;
    public static final int iv_focus = 2131296541;
    public static final int iv_focus_zoom = 2131296542;
    public static final int iv_instagram = 2131296545;
    public static final int iv_kuaishou = 2131296546;
    public static final int iv_play = 2131296547;
    public static final int iv_rec_icon = 2131296548;
    public static final int iv_show_hide = 2131296550;
    public static final int iv_tracking_face = 2131296553;
    public static final int iv_tracking_target = 2131296554;
    public static final int iv_trim_add = 2131296555;
    public static final int iv_trim_remove = 2131296556;
    public static final int iv_two_face = 2131296557;
    public static final int iv_update_point = 2131296558;
    public static final int jumpToEnd = 2131296559;
    public static final int jumpToStart = 2131296560;
    public static final int l_dialog_content_frame = 2131296561;
    public static final int layout = 2131296562;
    public static final int layout_bottom = 2131296563;
    public static final int layout_top = 2131296564;
    public static final int left = 2131296565;
    public static final int left_settings_view = 2131296566;
    /**
     * line1 (2131296567) and line3 (2131296568) are consecutive values even though their suffixes
     * differ by two, so the digit in a name cannot be used to compute a value.
     */
    public static final int line1 = 2131296567;
    public static final int line3 = 2131296568;
    public static final int linear = 2131296569;
    public static final int listMode = 2131296570;
    public static final int list_item = 2131296571;
    public static final int ll_battery = 2131296574;
    public static final int ll_container = 2131296575;
    public static final int ll_home = 2131296577;
    public static final int ll_record_view = 2131296578;
    public static final int ll_set_scroll = 2131296579;
    public static final int ll_stitching = 2131296582;
    public static final int ll_time_set = 2131296583;
    public static final int ll_total = 2131296584;
    public static final int ll_zoom_ratio = 2131296585;
    public static final int loading = 2131296586;
    /**
     * The longan_ and lp_ prefixes sort apart, so their values fall in two separate runs,
     * 2131296637 to 2131296658 and 2131296665 to 2131296725, with match_parent placed after them
     * at 2131296742.
     */
    public static final int longan_pop_warn_iv = 2131296637;
    public static final int longan_pop_warn_tv = 2131296638;
    public static final int longan_pop_warning_ly = 2131296639;
    public static final int longan_timelapse2_duration_wheel = 2131296657;
    public static final int longan_timelapse2_interval_wheel = 2131296658;
    public static final int lp_ble_action_btn = 2131296665;
    public static final int lp_ble_cancel_iv = 2131296666;
    public static final int lp_ble_list_frame_ly = 2131296667;
    public static final int lp_ble_lv = 2131296668;
    public static final int lp_ble_name_tv = 2131296669;
    public static final int lp_ble_refresh_iv = 2131296670;
    public static final int lp_ble_status_tv = 2131296671;
    public static final int lp_cali_btn_start = 2131296675;
    public static final int lp_cali_cancel_iv = 2131296676;
    public static final int lp_dialog_left_btn = 2131296685;
    public static final int lp_dialog_message_tv = 2131296686;
    public static final int lp_dialog_right_btn = 2131296687;
    public static final int lp_timelapse_wheel_text = 2131296725;
    public static final int match_parent = 2131296742;
    public static final int message = 2131296744;
    public static final int meter_light_left = 2131296745;
    public static final int meter_light_right = 2131296746;
    public static final int middle = 2131296747;
    public static final int motion_base = 2131296748;
    public static final int multiply = 2131296749;
    /**
     * nbold (2131296750), nlight (2131296754) and normal (2131296756) are placed by spelling
     * alone. bold sits much earlier, at 2131296355, so related-looking names cannot be matched by
     * value closeness.
     */
    public static final int nbold = 2131296750;
    public static final int nlight = 2131296754;
    public static final int none = 2131296755;
    public static final int normal = 2131296756;
    public static final int notification_background = 2131296757;
    public static final int notification_main_column = 2131296758;
    public static final int notification_main_column_container = 2131296759;
    public static final int numerical = 2131296760;
    public static final int off = 2131296761;
    public static final int on = 2131296762;
    public static final int other_settings_view = 2131296764;
    public static final int packed = 2131296766;
    public static final int pad = 2131296767;
    public static final int pano_line_view = 2131296768;
    public static final int parent = 2131296769;
    public static final int parentPanel = 2131296770;
    public static final int parentRelative = 2131296771;
    public static final int path = 2131296772;
    public static final int pathRelative = 2131296773;
    public static final int percent = 2131296774;
    public static final int phone = 2131296775;
    public static final int photo_view_hor = 2131296777;
    public static final int photo_view_ver = 2131296778;
    public static final int ping_touch_view = 2131296779;
    public static final int position = 2131296784;
    public static final int postLayout = 2131296785;
    public static final int progress_bar = 2131296786;
    public static final int progress_circular = 2131296787;
    public static final int progress_horizontal = 2131296788;
    public static final int radio = 2131296789;
    public static final int radio_group = 2131296790;
    /**
     * The rb_count_ suffixes sort as text, so rb_count_0s is 2131296792, rb_count_10s is
     * 2131296793, rb_count_3s is 2131296794 and rb_count_5s is 2131296795. A lookup that assumes
     * rising values follow rising seconds would rank 10s below 3s.
     */
    public static final int rb_count_0s = 2131296792;
    public static final int rb_count_10s = 2131296793;
    public static final int rb_count_3s = 2131296794;
    public static final int rb_count_5s = 2131296795;
    /**
     * Among rb_pano_, "180" sorts before "3", and "3" before "3x3", which gives 2131296799,
     * 2131296800 and 2131296801 in that order.
     */
    public static final int rb_pano_180 = 2131296799;
    public static final int rb_pano_3 = 2131296800;
    public static final int rb_pano_3x3 = 2131296801;
    /**
     * rb_resolution_1080 (2131296802) and empty_1080 (2131296449) share a suffix but differ in
     * value by 353. Pairing the two groups has to be done by name in code, not by adding a fixed
     * offset.
     */
    public static final int rb_resolution_1080 = 2131296802;
    public static final int rb_resolution_1080_60 = 2131296803;
    public static final int rb_resolution_4k_30 = 2131296804;
    public static final int rb_resolution_720 = 2131296805;
    public static final int rb_resolution_720_60 = 2131296806;
    public static final int rb_settings_camera = 2131296807;
    public static final int rb_settings_gimbal = 2131296808;
    public static final int rb_settings_other = 2131296809;
    public static final int rb_template_donggan = 2131296810;
    public static final int rb_template_langman = 2131296811;
    public static final int rb_template_qingkuai = 2131296812;
    public static final int rb_template_shishang = 2131296813;
    public static final int rb_template_youxian = 2131296814;
    public static final int rb_timelapse_motion = 2131296815;
    public static final int rb_timelapse_static = 2131296816;
    public static final int rect_view = 2131296817;
    public static final int rectangles = 2131296818;
    public static final int redEye = 2131296819;
    public static final int replay_text = 2131296820;
    public static final int retry_btn = 2131296822;
    public static final int retry_layout = 2131296823;
    public static final int reverseSawtooth = 2131296824;
    /**
     * The rg_ entries (2131296825 to 2131296829) sort after every rb_ entry because "g" comes
     * after "b". So each rg_ value is higher than all rb_ values, whatever names they seem to
     * share.
     */
    public static final int rg_count = 2131296825;
    public static final int rg_pano = 2131296826;
    public static final int rg_resolution = 2131296827;
    public static final int rg_settings = 2131296828;
    public static final int rg_timelapse = 2131296829;
    public static final int right = 2131296830;
    public static final int right_camera_view = 2131296831;
    public static final int right_icon = 2131296832;
    public static final int right_side = 2131296833;
    public static final int rocker_wheel_speed = 2131296839;
    public static final int root_view = 2131296840;
    public static final int rotatedown = 2131296841;
    public static final int rotateup = 2131296842;
    public static final int sawtooth = 2131296843;
    public static final int sb_bar = 2131296844;
    public static final int screen = 2131296846;
    public static final int scrollIndicatorDown = 2131296847;
    public static final int scrollIndicatorUp = 2131296848;
    /**
     * scrollView (2131296849) and scroll_view (2131296850) are two constants. The camelCase name
     * sorts first because "V" is below "_" in character order.
     */
    public static final int scrollView = 2131296849;
    public static final int scroll_view = 2131296850;
    public static final int search_badge = 2131296851;
    public static final int search_bar = 2131296852;
    public static final int search_button = 2131296853;
    public static final int search_close_btn = 2131296854;
    public static final int search_edit_frame = 2131296855;
    public static final int search_go_btn = 2131296856;
    public static final int search_mag_icon = 2131296857;
    public static final int search_plate = 2131296858;
    public static final int search_src_text = 2131296859;
    public static final int search_voice_btn = 2131296860;
    public static final int seekBar = 2131296861;
    public static final int seek_zoom_ratio = 2131296864;
    public static final int select_dialog_listview = 2131296865;
    public static final int settings_view = 2131296882;
    public static final int shortcut = 2131296883;
    public static final int sin = 2131296887;
    /**
     * The siv_ series runs from 2131296889 to 2131296901 in name order. Its values are not
     * consecutive throughout: siv_exit at 2131296890 is followed by siv_home at 2131296892.
     */
    public static final int siv_camera_button = 2131296889;
    public static final int siv_exit = 2131296890;
    public static final int siv_home = 2131296892;
    public static final int siv_media = 2131296893;
    public static final int siv_pano = 2131296894;
    public static final int siv_photo = 2131296895;
    public static final int siv_record_pause = 2131296896;
    public static final int siv_resolution = 2131296897;
    public static final int siv_settings = 2131296898;
    public static final int siv_switch = 2131296899;
    public static final int siv_timelapse = 2131296900;
    public static final int siv_track = 2131296901;
    public static final int spacer = 2131296902;
    /**
     * The spinner_ values run from 2131296904 to 2131296914 in text order of their suffixes, for
     * example spinner_duration is lowest and spinner_wheel_speed is highest. They are not
     * contiguous, so they must be listed one by one rather than walked as a range.
     */
    public static final int spinner_duration = 2131296904;
    public static final int spinner_facing = 2131296905;
    public static final int spinner_filter = 2131296907;
    public static final int spinner_flash = 2131296908;
    public static final int spinner_grid = 2131296909;
    public static final int spinner_mode = 2131296910;
    public static final int spinner_pano_quality = 2131296911;
    public static final int spinner_ratio = 2131296912;
    public static final int spinner_wheel_speed = 2131296914;
    public static final int spline = 2131296915;
    public static final int split_action_bar = 2131296916;
    public static final int spread = 2131296917;
    public static final int spread_inside = 2131296918;
    public static final int square = 2131296919;
    public static final int src_atop = 2131296920;
    public static final int src_in = 2131296921;
    public static final int src_over = 2131296922;
    public static final int stack = 2131296923;
    public static final int standard = 2131296924;
    public static final int start = 2131296925;
    public static final int startHorizontal = 2131296926;
    public static final int startVertical = 2131296927;
    public static final int start_layout = 2131296928;
    public static final int staticLayout = 2131296929;
    public static final int staticPostLayout = 2131296930;
    public static final int stop = 2131296932;
    public static final int submenuarrow = 2131296937;
    public static final int submit_area = 2131296938;
    public static final int surface_container = 2131296940;
    public static final int surface_view = 2131296941;
    public static final int switch_camera_mirror = 2131296942;
    public static final int switch_camera_sound = 2131296943;
    public static final int switch_rocker_reverse_left_right = 2131296950;
    public static final int switch_rocker_reverse_up_down = 2131296951;
    public static final int switch_video_stabilization = 2131296953;
    public static final int tabMode = 2131296954;
    public static final int tablet = 2131296955;
    /**
     * The tag_ entries hold 2131296956 to 2131296964. Their step is not always one, as
     * tag_accessibility_pane_title is 2131296959 and tag_screen_reader_focusable is 2131296961.
     */
    public static final int tag_accessibility_actions = 2131296956;
    public static final int tag_accessibility_clickable_spans = 2131296957;
    public static final int tag_accessibility_heading = 2131296958;
    public static final int tag_accessibility_pane_title = 2131296959;
    public static final int tag_screen_reader_focusable = 2131296961;
    public static final int tag_transition_group = 2131296962;
    public static final int tag_unhandled_key_event_manager = 2131296963;
    public static final int tag_unhandled_key_listeners = 2131296964;
    public static final int target_rect_view = 2131296965;
    /**
     * text (2131296966) and text2 (2131296967) are adjacent because a shorter prefix sorts first.
     * The same rule puts tv_time_duration, tv_time_interval and tv_time_result at 2131297034 to
     * 2131297036.
     */
    public static final int text = 2131296966;
    public static final int text2 = 2131296967;
    public static final int textSpacerNoButtons = 2131296968;
    public static final int textSpacerNoTitle = 2131296969;
    public static final int texture_view = 2131296970;
    public static final int thumb = 2131296971;
    public static final int time = 2131296972;
    public static final int time_lapse_view = 2131296973;
    public static final int tiny_id = 2131296975;
    public static final int title = 2131296978;
    public static final int titleDividerNoCustom = 2131296979;
    public static final int title_template = 2131296980;
    public static final int top = 2131296982;
    public static final int topPanel = 2131296983;
    public static final int torch = 2131296985;
    public static final int total = 2131296986;
    public static final int triangle = 2131296989;
    /**
     * The tv_ series is the longest run of one prefix here, from 2131296990 to 2131297046. It
     * crosses from 2131296xxx into 2131297xxx at tv_countdown, which has no significance beyond
     * the running count.
     */
    public static final int tv_active_date = 2131296990;
    public static final int tv_af_lock = 2131296991;
    public static final int tv_ble_empty = 2131296993;
    public static final int tv_ble_status = 2131296994;
    public static final int tv_brightness = 2131296995;
    public static final int tv_countdown = 2131297000;
    public static final int tv_current = 2131297001;
    public static final int tv_devices_info = 2131297003;
    public static final int tv_duration = 2131297005;
    public static final int tv_face_tracking = 2131297006;
    public static final int tv_gimbal_trim = 2131297009;
    public static final int tv_gimbal_version = 2131297010;
    public static final int tv_init_sensor = 2131297012;
    public static final int tv_message = 2131297013;
    public static final int tv_mode = 2131297014;
    public static final int tv_ok = 2131297016;
    public static final int tv_old_camera = 2131297017;
    public static final int tv_pano_count = 2131297018;
    public static final int tv_progress = 2131297019;
    public static final int tv_rec_time_add = 2131297022;
    public static final int tv_rec_time_sub = 2131297023;
    public static final int tv_result = 2131297026;
    public static final int tv_rssi = 2131297027;
    public static final int tv_system_camera = 2131297033;
    public static final int tv_time_duration = 2131297034;
    public static final int tv_time_interval = 2131297035;
    public static final int tv_time_result = 2131297036;
    public static final int tv_tinted_spinner = 2131297037;
    public static final int tv_tip = 2131297038;
    public static final int tv_title = 2131297039;
    public static final int tv_toast = 2131297040;
    public static final int tv_trim = 2131297041;
    public static final int tv_volume = 2131297044;
    public static final int tv_work = 2131297045;
    public static final int tv_zoom_ratio = 2131297046;
    /**
     * type_16_9 (2131297047) comes before type_4_3 (2131297048) because "1" sorts before "4". The
     * order of these values reflects spelling, not any ratio.
     */
    public static final int type_16_9 = 2131297047;
    public static final int type_4_3 = 2131297048;
    public static final int type_center_crop = 2131297049;
    public static final int type_default = 2131297050;
    public static final int type_match_parent = 2131297051;
    public static final int type_original = 2131297052;
    public static final int unchecked = 2131297053;
    public static final int uniform = 2131297054;
    public static final int up = 2131297055;
    public static final int update_progress = 2131297056;
    public static final int upgrade_activity_shadow = 2131297057;
    /**
     * The v2_ names sort after update and upgrade because "v" follows "u", so they sit at
     * 2131297117 and 2131297118, above every tv_ and type_ value.
     */
    public static final int v2_home_ble_empty_tv = 2131297117;
    public static final int v2_home_gotopreview_tv = 2131297118;
    public static final int vertical_wheel_text = 2131297138;
    public static final int video_current_time = 2131297139;
    public static final int video_item = 2131297140;
    public static final int video_player = 2131297141;
    public static final int video_quality_wrapper_area = 2131297145;
    public static final int video_view = 2131297146;
    public static final int video_view_in = 2131297147;
    public static final int video_view_out = 2131297148;
    public static final int visible = 2131297150;
    public static final int volume_image_tip = 2131297151;
    public static final int volume_progressbar = 2131297152;
    public static final int wheel_vertical_view = 2131297156;
    /**
     * wrap (2131297158) and wrap_content (2131297159) are separate values. A check written against
     * wrap does not match wrap_content.
     */
    public static final int wrap = 2131297158;
    public static final int wrap_content = 2131297159;
    /**
     * zoomin at 2131297160 and zoomout at 2131297161 are the highest values in the class.
     * Integer.MAX_VALUE is 2147483647, so adding more than 16186486 to zoomout overflows int and
     * wraps to a negative number. Arithmetic on these values should stay within that margin or use
     * long.
     */
    public static final int zoomin = 2131297160;
    public static final int zoomout = 2131297161;
}
