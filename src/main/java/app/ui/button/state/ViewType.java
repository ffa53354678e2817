/*
 * Plain constants with no fields; handlers compare them by identity.
 */
package app.ui.button.state;

/**
 * The views and buttons a ButtonEvent is about.
 */
public enum ViewType {
    BTN_SHOTCUT_GIMBAL,
    VIEW_GIMBAL_CAPTURE1,
    VIEW_PREVIEW,
    VIEW_SHOTCUT_CAMERA,
    VIEW_SHOTCUT_GIMBAL,
    BTN_TK_QUIT
}
