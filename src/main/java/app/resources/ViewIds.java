/*
 * Maps each view name to a fixed int identifier through public static final fields, with no
 * methods or other state. Every field is a compile-time constant, so Java copies its value into
 * each class that uses it at compile time; editing a number here without recompiling the users
 * leaves them with the old value. Values rise down the listing, which follows the names in
 * character-code order, so digits in names and uppercase letters change the position in ways that
 * numeric or case-insensitive sorting would not. The range 2131296274 to 2131297159 lies between
 * the DrawableIds and StringIds ranges.
 */
package app.resources;

/**
 * Each value here is larger than the one above it, so no two fields share a number, and since the
 * range overlaps neither of the other two classes, a number matches at most one constant across
 * all three. Some names also appear in DrawableIds with different values, so fields are matched by
 * class as well as by name.
 */
public final class ViewIds
{
    /**
     * Lowest value in the class, 2131296274.
     */
    public static final int accessibility_action_clickable_span = 2131296274;
    /**
     * The custom action entries are ordered by character, not by number, so their values do not
     * follow their suffixes: _0 is 2131296275, _1 is 2131296276 and _10 is 2131296277. Code that
     * builds the entry for action N cannot use the _0 value plus N and needs a lookup by field.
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
    /**
     * _2 is 2131296287, right after _19 at 2131296286, because the character '2' sorts after every
     * name beginning with "1".
     */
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
    /**
     * _3 and _30 to _31 follow the same rule, and the block ends at _9 with 2131296306.
     */
    public static final int accessibility_custom_action_3 = 2131296298;
    public static final int accessibility_custom_action_30 = 2131296299;
    public static final int accessibility_custom_action_31 = 2131296300;
    public static final int accessibility_custom_action_4 = 2131296301;
    public static final int accessibility_custom_action_5 = 2131296302;
    public static final int accessibility_custom_action_6 = 2131296303;
    public static final int accessibility_custom_action_7 = 2131296304;
    public static final int accessibility_custom_action_8 = 2131296305;
    public static final int accessibility_custom_action_9 = 2131296306;
    /**
     * action_bar is 2131296309, so 2131296307 and 2131296308 have no field here; the action_
     * entries then run with no gaps up to actions at 2131296326.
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
    /**
     * alertTitle sorts after add because 'l' follows 'd'; the uppercase letter later in the name
     * does not affect its place.
     */
    public static final int alertTitle = 2131296330;
    public static final int async = 2131296340;
    public static final int back = 2131296345;
    public static final int back_tiny = 2131296346;
    public static final int battery_level = 2131296349;
    public static final int battery_time_layout = 2131296350;
    public static final int blocking = 2131296354;
    /**
     * The same names exist in DrawableIds at 2131230841 and 2131230842; these ViewIds values are
     * 2131296357 and 2131296358.
     */
    public static final int bottom_progress = 2131296357;
    public static final int bottom_seek_progress = 2131296358;
    public static final int brightness_progressbar = 2131296360;
    public static final int buttonPanel = 2131296380;
    public static final int checkbox = 2131296394;
    public static final int checked = 2131296395;
    public static final int chronometer = 2131296396;
    public static final int clarity = 2131296397;
    public static final int content = 2131296409;
    public static final int contentPanel = 2131296410;
    public static final int current = 2131296417;
    public static final int custom = 2131296418;
    public static final int customPanel = 2131296419;
    public static final int decor_content_parent = 2131296422;
    public static final int default_activity_button = 2131296423;
    public static final int dialog_button = 2131296427;
    public static final int duration_image_tip = 2131296443;
    public static final int duration_progressbar = 2131296444;
    public static final int edit_query = 2131296448;
    public static final int expand_activities_button = 2131296461;
    public static final int expanded_menu = 2131296462;
    public static final int forever = 2131296487;
    /**
     * fullscreen and fullscreen_id hold adjacent values, 2131296494 and 2131296495, since one name
     * is a prefix of the other.
     */
    public static final int fullscreen = 2131296494;
    public static final int fullscreen_id = 2131296495;
    public static final int group_divider = 2131296502;
    public static final int home = 2131296512;
    public static final int icon = 2131296515;
    public static final int icon_group = 2131296516;
    public static final int image = 2131296520;
    public static final int info = 2131296523;
    public static final int italic = 2131296525;
    public static final int layout_bottom = 2131296563;
    public static final int layout_top = 2131296564;
    public static final int line1 = 2131296567;
    public static final int line3 = 2131296568;
    public static final int listMode = 2131296570;
    public static final int list_item = 2131296571;
    /**
     * loading is 2131296586 here and 2131230965 in DrawableIds. The next field, message, jumps to
     * 2131296744.
     */
    public static final int loading = 2131296586;
    public static final int message = 2131296744;
    public static final int multiply = 2131296749;
    public static final int none = 2131296755;
    public static final int normal = 2131296756;
    public static final int notification_background = 2131296757;
    public static final int notification_main_column = 2131296758;
    public static final int notification_main_column_container = 2131296759;
    public static final int off = 2131296761;
    public static final int on = 2131296762;
    public static final int parentPanel = 2131296770;
    public static final int progress_circular = 2131296787;
    public static final int progress_horizontal = 2131296788;
    public static final int radio = 2131296789;
    public static final int replay_text = 2131296820;
    public static final int retry_btn = 2131296822;
    public static final int retry_layout = 2131296823;
    public static final int right_icon = 2131296832;
    public static final int right_side = 2131296833;
    public static final int screen = 2131296846;
    public static final int scrollIndicatorDown = 2131296847;
    public static final int scrollIndicatorUp = 2131296848;
    public static final int scrollView = 2131296849;
    /**
     * The ten search_ entries from search_badge to search_voice_btn are consecutive, 2131296851 to
     * 2131296860.
     */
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
    public static final int select_dialog_listview = 2131296865;
    public static final int shortcut = 2131296883;
    public static final int spacer = 2131296902;
    public static final int split_action_bar = 2131296916;
    public static final int src_atop = 2131296920;
    public static final int src_in = 2131296921;
    public static final int src_over = 2131296922;
    public static final int start = 2131296925;
    public static final int start_layout = 2131296928;
    public static final int submenuarrow = 2131296937;
    public static final int submit_area = 2131296938;
    public static final int surface_container = 2131296940;
    public static final int tabMode = 2131296954;
    /**
     * The tag_ entries run 2131296956 to 2131296959, skip 2131296960 and resume at 2131296961.
     */
    public static final int tag_accessibility_actions = 2131296956;
    public static final int tag_accessibility_clickable_spans = 2131296957;
    public static final int tag_accessibility_heading = 2131296958;
    public static final int tag_accessibility_pane_title = 2131296959;
    public static final int tag_screen_reader_focusable = 2131296961;
    public static final int tag_transition_group = 2131296962;
    public static final int tag_unhandled_key_event_manager = 2131296963;
    public static final int tag_unhandled_key_listeners = 2131296964;
    /**
     * text2 sorts before textSpacerNoButtons because the character '2' has a lower code than 'S'.
     */
    public static final int text = 2131296966;
    public static final int text2 = 2131296967;
    public static final int textSpacerNoButtons = 2131296968;
    public static final int textSpacerNoTitle = 2131296969;
    public static final int thumb = 2131296971;
    public static final int time = 2131296972;
    public static final int tiny_id = 2131296975;
    /**
     * Uppercase letters sort before the underscore, so titleDividerNoCustom (2131296979) comes
     * before title_template (2131296980).
     */
    public static final int title = 2131296978;
    public static final int titleDividerNoCustom = 2131296979;
    public static final int title_template = 2131296980;
    public static final int topPanel = 2131296983;
    public static final int total = 2131296986;
    public static final int tv_brightness = 2131296995;
    public static final int tv_current = 2131297001;
    public static final int tv_duration = 2131297005;
    public static final int tv_volume = 2131297044;
    public static final int unchecked = 2131297053;
    public static final int uniform = 2131297054;
    public static final int up = 2131297055;
    /**
     * video_current_time, video_item and video_player are consecutive, 2131297139 to 2131297141,
     * then video_quality_wrapper_area jumps to 2131297145.
     */
    public static final int video_current_time = 2131297139;
    public static final int video_item = 2131297140;
    public static final int video_player = 2131297141;
    public static final int video_quality_wrapper_area = 2131297145;
    public static final int volume_image_tip = 2131297151;
    public static final int volume_progressbar = 2131297152;
    /**
     * Highest value in the class.
     */
    public static final int wrap_content = 2131297159;

}
