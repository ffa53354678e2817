/*
 * One static flag shared across the app, read and set directly.
 */
package app.state;

/**
 * Whether the camera screen is in the front; a countdown that ends while it is not captures
 * nothing.
 */
public class AppState {
    public static boolean active;
}
