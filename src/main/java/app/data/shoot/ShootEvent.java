/*
 * Marks the start of a photo capture for EventBus subscribers.
 */
package app.data.shoot;

/**
 * Shooting events posted on EventBus.
 */
public enum ShootEvent {
    TAKEPICTURE_START
}
