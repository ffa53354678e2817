package app.capture;

import android.app.Activity;

/**
 * Base of the camera screens.
 */
public class BaseActivity extends Activity {
    /**
     * The display rotation in degrees (0, 90, 180, 270), shared by the camera screens.
     */
    public static int rotation;
}
