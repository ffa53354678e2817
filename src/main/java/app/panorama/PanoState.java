/*
 * Steps of a panorama: idle, shooting, stitching, then showing the result.
 */
package app.panorama;

public enum PanoState {
    NONE, PANO_TAKING, PANO_STITCHING, PANO_DISPLAYING
}
