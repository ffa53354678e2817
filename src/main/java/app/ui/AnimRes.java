/*
 * Holds integer identifiers for four animations as constants, each assigned once in a static
 * initializer when the class loads.
 */
package app.ui;

public final class AnimRes
{
    public static final int fade_in;
    public static final int fade_out;
    public static final int slide_in_right;
    public static final int slide_out_right;


    static {
        fade_in = 0x7f020000;
        fade_out = 0x7f020001;
        slide_in_right = 0x7f020002;
        slide_out_right = 0x7f020003;
    }
}
