/*
 * Every kind of event a PanoEvent can carry, from button presses to panorama, camera-switch and
 * motion-lapse requests.
 */
package app.gimbal.event;

/**
 * What a PanoEvent reports. The button types also come from the phone's own keys.
 */
public enum ClickType {
    SHORT_CLICK,
    LONG_CLICK,
    MESSAGE_TIP,
    INFORMATION_DISPLAY,
    ACTIVE_DEVICES,
    PANAORAMA,
    SWITCH_CAMERA,
    MOTION_LAPSE
}
