/*
 * Constant int ids in name order, values rising from 2131623936 to 2131623977. Five names match
 * DrawableIds story_ suffixes but hold separate values, such as donggan at 2131623941.
 */
package app.res.strings;

public final class RawIds {
    public static final int beep_o = 2131623936;
    public static final int donggan = 2131623941;
    public static final int face = 2131623943;
    public static final int hitchcock_in = 2131623963;
    public static final int hitchcock_out = 2131623964;
    public static final int langman = 2131623965;
    public static final int plam = 2131623966;
    public static final int qingkuai = 2131623967;
    public static final int shishang = 2131623968;
    public static final int shutter_1 = 2131623969;
    public static final int youxian = 2131623977;
}
