/*
 * Maps each string name to a fixed int identifier through compile-time constant fields, which Java
 * copies into the classes that use them. Values rise down the listing in name order, and the range
 * 2131689473 to 2131689961 lies above every value in DrawableIds and ViewIds.
 */
package app.resources;

public final class StringIds
{
    /**
     * The 27 abc_ entries run with no gaps from here to abc_toolbar_collapse_description at
     * 2131689499.
     */
    public static final int abc_action_bar_home_description = 2131689473;
    public static final int abc_action_bar_up_description = 2131689474;
    public static final int abc_action_menu_overflow_description = 2131689475;
    public static final int abc_action_mode_done = 2131689476;
    public static final int abc_activity_chooser_view_see_all = 2131689477;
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
     * After the abc_ block the values jump to 2131689542; the skipped numbers have no field in
     * this class.
     */
    public static final int click_to_restart = 2131689542;
    public static final int no_url = 2131689806;
    public static final int replay = 2131689856;
    public static final int search_menu_title = 2131689863;
    public static final int status_bar_notification_info_overflow = 2131689907;
    /**
     * These three fields hold the consecutive values 2131689923 to 2131689925.
     */
    public static final int tips_not_wifi = 2131689923;
    public static final int tips_not_wifi_cancel = 2131689924;
    public static final int tips_not_wifi_confirm = 2131689925;
    /**
     * Highest value in the class.
     */
    public static final int video_loading_failed = 2131689961;

}
