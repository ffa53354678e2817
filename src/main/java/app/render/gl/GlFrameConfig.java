/*
 * Shared static settings. With sampleStep 2 and rowPixels 640, pixels 0, 2, 4 and so on are taken
 * from every other 640-pixel row.
 */
package app.render.gl;

/**
 * Layout of the RGBA frames handed to the detector threads: rows of rowPixels pixels, bottom row
 * first (as GL reads them back), of which every sampleStep-th pixel and row is taken.
 */
public class GlFrameConfig {
    public static int sampleStep = 1;
    public static int rowPixels;
}
