/*
 * Declares a fixed table of 44 named int constants and nothing else, with no methods or state, so
 * other code can refer to each entry by name instead of by number. Every field is static, final
 * and set from a literal, which makes each one a compile-time constant that javac copies into any
 * class reading it. After a value changes, every such class must be recompiled or it keeps using
 * the old number.
 */
package app.ids;

/**
 * Final, so it cannot be extended. It holds only static fields, so no instance is needed to read
 * them.
 */
public final class ArrayResources {

    /**
     * From here each constant is one greater than the one before it, so aspect_ratio through
     * jazzy_effects run from 2130903040 to 2130903056.
     */
    public static final int aspect_ratio = 2130903040;
    public static final int beautify_filter = 2130903041;
    public static final int camera_grid_name_array = 2130903042;
    public static final int camera_grid_str_array = 2130903043;
    public static final int camera_grid_value_array = 2130903044;
    public static final int gimbal_set_array_0 = 2130903045;
    public static final int gimbal_set_array_1 = 2130903046;
    public static final int gimbal_set_array_2 = 2130903047;
    public static final int gimbal_set_array_3 = 2130903048;
    public static final int gimbal_set_array_4 = 2130903049;
    public static final int gimbal_set_follow = 2130903050;
    public static final int gimbal_set_other = 2130903051;
    public static final int gimbal_set_tools = 2130903052;
    public static final int gimbal_set_zoom = 2130903053;
    public static final int gimbal_wheel_function = 2130903054;
    public static final int hand_detection_duration = 2130903055;
    public static final int jazzy_effects = 2130903056;
    public static final int lp_hitchcock_duration_name_array
            = 2130903057;
    public static final int lp_hitchcock_duration_value_array
            = 2130903058;
    public static final int lp_timelapse_duration_name_array
            = 2130903059;
    public static final int lp_timelapse_duration_name_array_no_infinite
            = 2130903060;
    public static final int lp_timelapse_duration_value_array
            = 2130903061;
    public static final int lp_timelapse_duration_value_array_no_infinite
            = 2130903062;
    public static final int lp_timelapse_interval_name_array
            = 2130903063;
    public static final int lp_timelapse_interval_value_array
            = 2130903064;
    /**
     * The sequence steps by six here, from 2130903064 on the line before to 2130903070, then
     * counts up by one again to 2130903088. Code that derives one entry from another by arithmetic
     * would cross this jump, so look values up by name.
     */
    public static final int phone_camera_antibianding_names_array
            = 2130903070;
    public static final int phone_camera_antibianding_value_array
            = 2130903071;
    public static final int phone_camera_app_version_value_array
            = 2130903072;
    public static final int phone_camera_cali_name_array = 2130903073;
    public static final int phone_camera_cali_value_array = 2130903074;
    public static final int phone_camera_filter_names_array
            = 2130903075;
    public static final int phone_camera_filter_value_array
            = 2130903076;
    public static final int phone_camera_flash_names_array
            = 2130903077;
    public static final int phone_camera_flash_value_array
            = 2130903078;
    public static final int phone_camera_iso_names_array = 2130903079;
    public static final int phone_camera_iso_value_array = 2130903080;
    public static final int phone_camera_pano_quality = 2130903081;
    public static final int phone_camera_picture_ratio_names_array
            = 2130903082;
    public static final int phone_camera_picture_ratio_value_array
            = 2130903083;
    public static final int phone_camera_videosolution = 2130903084;
    public static final int phone_camera_wb_names_array = 2130903085;
    public static final int phone_camera_wb_res_array = 2130903086;
    public static final int storage_dir = 2130903087;
    public static final int storage_dir_value = 2130903088;
}
