/*
 * Sets up one window as full screen with both system bars hidden.
 */
package base.window;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window setup shared by the rotatable dialogs.
 */
public class WindowHelper {

    /**
     * Full screen with the system bars hidden (immersive sticky).
     */
    public static void setup(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The LAYOUT flags let content lie under the bars, so it does not shift when they hide.
        // IMMERSIVE_STICKY shows the bars only briefly after a swipe, then hides them again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
