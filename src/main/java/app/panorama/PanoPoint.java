/*
 * Speed pair for one panorama position: x drives pitch, y drives yaw.
 */
package app.panorama;

/**
 * One panorama shot position: the gimbal's pitch (x) and yaw (y) speeds to reach it.
 */
public class PanoPoint {
    public int x;
    public int y;

    public PanoPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
