/*
 * Names the camera screen's actions and refreshes as plain enum values, so subscribers switch on
 * the constant itself rather than reading a payload.
 */
package app.capture.main.event;

/**
 * Camera screen events posted on the EventBus.
 */
public enum AppEvent {
    START_RECORD,
    STOP_RECORD,
    START_PANO,
    STOP_PANO,
    START_TRACKING,
    STOP_TRACKING,
    FOCUS,
    FOCUS_LOCK,
    REFRESH_RESOLUTION_ICON,
    REFRESH_FACING,
    MODIFY_TIME_LAPSE,
    HIDE_RECORD_TIME,
    SHOW_CAMERA_SETTINGS_VIEW,
    SHOW_GIMBAL_SETTINGS_VIEW,
    SHOW_OTHER_SETTINGS_VIEW
}
