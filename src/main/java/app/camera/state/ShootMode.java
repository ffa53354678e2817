/*
 * Wraps an enum with two shooting-mode items.
 */
package app.camera.state;

/**
 * Shooting modes posted on EventBus.
 */
public class ShootMode {

    public enum ShootModeItem {
        DorneFen_lighten,
        DorneFen_overlay
    }
}
