/*
 * Button states; ShotcutEventHandler hides its panel only for v_unselected.
 */
package app.ui.button.state;

public enum ButtonState {
    v_selected,
    v_unselected,
    v_show
}
