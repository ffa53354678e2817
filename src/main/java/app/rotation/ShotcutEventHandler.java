/*
 * Only v_unselected hides the panel. v_selected, v_show and a null state all show it, because
 * anything else takes the else branch.
 */
package app.rotation;

import android.view.View;

import app.ui.button.ButtonEvent;
import app.ui.button.state.ButtonState;

/**
 * Shows a shortcut panel on a selected or show event and hides it on an unselected one.
 */
public class ShotcutEventHandler {

    public static void handle(View panel, ButtonEvent event) {
        if (event.state == ButtonState.v_unselected) {
            panel.setVisibility(View.GONE);
        } else {
            panel.setVisibility(View.VISIBLE);
        }
    }
}
