/*
 * Constant int ids, listed in name order with values rising alongside from 2130903040 to
 * 2130903090. Each initializer is a constant expression, so Java inlines it into readers at
 * compile time and accepts it as a switch case label. A changed value reaches callers only after
 * they recompile.
 */
package app.res.strings;

public final class ArrayIds {
    public static final int aspect_ratio = 2130903040;
    public static final int beautify_filter = 2130903041;
    public static final int camera_grid_name_array = 2130903042;
    public static final int camera_grid_str_array = 2130903043;
    public static final int gimbal_set_array_0 = 2130903045;
    public static final int gimbal_set_follow = 2130903050;
    public static final int gimbal_set_zoom = 2130903053;
    public static final int gimbal_wheel_function = 2130903054;
    public static final int hand_detection_duration = 2130903055;
    public static final int jazzy_effects = 2130903056;
    public static final int lp_hitchcock_duration_name_array = 2130903057;
    public static final int lp_hitchcock_duration_value_array = 2130903058;
    /**
     * String order interleaves the timelapse duration arrays. The name array is 2130903059 and its
     * value array is 2130903061, with the _no_infinite name array between them. The hitchcock name
     * and value arrays, by contrast, are adjacent at 2130903057 and 2130903058.
     */
    public static final int lp_timelapse_duration_name_array = 2130903059;
    public static final int lp_timelapse_duration_name_array_no_infinite = 2130903060;
    public static final int lp_timelapse_duration_value_array = 2130903061;
    public static final int lp_timelapse_duration_value_array_no_infinite = 2130903062;
    public static final int lp_timelapse_interval_name_array = 2130903063;
    public static final int lp_timelapse_interval_value_array = 2130903064;
    public static final int mimo_iso_name = 2130903065;
    public static final int mimo_shutter_name = 2130903066;
    public static final int mimo_timelapse_duration_name_array = 2130903067;
    public static final int mimo_timelapse_interval_name_array = 2130903068;
    public static final int mimo_timelapse_sports_name_array = 2130903069;
    public static final int phone_camera_flash_names_array = 2130903077;
    public static final int phone_camera_pano_quality = 2130903081;
    public static final int wheel_vertical = 2130903089;
    public static final int wheel_vertical_slow = 2130903090;
}
