/*
 * Actions for long exposure, main metering and long press that events carry.
 */
package app.camera.event;

/**
 * Camera actions carried by button and touch events.
 */
public enum CameraEventType {
    LONG_EXPOSURE_START,
    LONG_EXPOSURE_STOP,
    ACTION_MAIN_METER,
    ACTION_PRESS_LONG
}
