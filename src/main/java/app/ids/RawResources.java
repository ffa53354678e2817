/*
 * Declares 42 named int constants and nothing else, with values climbing by exactly one per
 * declaration from 2131623936 to 2131623977, with no gaps. Each static final field set from a
 * literal is inlined by javac into the classes that read it, so changing a value requires
 * recompiling those readers.
 */
package app.ids;

/**
 * Final and holding only static fields, so entries are read directly by name without creating an
 * object.
 */
public final class RawResources {

    public static final int beep_o = 2131623936;
    public static final int beep_once = 2131623937;
    public static final int beep_quarter = 2131623938;
    public static final int beep_ten = 2131623939;
    public static final int camera_ev_center = 2131623940;
    public static final int donggan = 2131623941;
    public static final int end_video_record = 2131623942;
    public static final int face = 2131623943;
    /**
     * The nineteen fragment_ entries take the single run 2131623944 to 2131623962.
     */
    public static final int fragment_antique = 2131623944;
    public static final int fragment_bilateral_blur = 2131623945;
    public static final int fragment_bilateral_blur_3 = 2131623946;
    public static final int fragment_blend_lighten = 2131623947;
    public static final int fragment_blend_overlay = 2131623948;
    public static final int fragment_calm = 2131623949;
    public static final int fragment_common_effect = 2131623950;
    public static final int fragment_emerald = 2131623951;
    public static final int fragment_external_no_effect = 2131623952;
    public static final int fragment_face_beautify_no_sobel = 2131623953;
    public static final int fragment_fairy = 2131623954;
    public static final int fragment_gaussian_blur = 2131623955;
    public static final int fragment_grayscale = 2131623956;
    public static final int fragment_highlight_shadow = 2131623957;
    public static final int fragment_rgba2bgra = 2131623958;
    public static final int fragment_saturation = 2131623959;
    public static final int fragment_sharpen = 2131623960;
    public static final int fragment_sketch = 2131623961;
    public static final int fragment_sweets = 2131623962;
    public static final int hitchcock_in = 2131623963;
    public static final int hitchcock_out = 2131623964;
    public static final int langman = 2131623965;
    public static final int plam = 2131623966;
    public static final int qingkuai = 2131623967;
    public static final int shishang = 2131623968;
    public static final int shutter_1 = 2131623969;
    /**
     * The six vertex entries, 2131623970 to 2131623975, sit between shutter_1 and video_voice
     * because the whole table is in alphabetical order by name.
     */
    public static final int vertex = 2131623970;
    public static final int vertex_bilateral_blur = 2131623971;
    public static final int vertex_bilateral_blur_3 = 2131623972;
    public static final int vertex_gaussian_blur = 2131623973;
    public static final int vertex_sharpen = 2131623974;
    public static final int vertex_two_input = 2131623975;
    public static final int video_voice = 2131623976;
    public static final int youxian = 2131623977;
}
