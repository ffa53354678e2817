/*
 * The photo capture modes. Their declared order fixes each ordinal.
 */
package app.media;

public enum PhotoMode {
    P_330,
    P_BALL,
    P_SELF,
    P_MANUAL,
    P_180,
    P_VERTICAL,
    P_WIDE,
}
