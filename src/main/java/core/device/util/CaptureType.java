/*
 * A process-wide record of the chosen device model.
 */
package core.device.util;

/**
 * The device model the user last chose or connected.
 */
public class CaptureType {
    public enum Mode {CAPTURE_PI, CAPTURE_2}

    /**
     * Null until something assigns it.
     */
    public static Mode current;
}
