/*
 * A notification's entry screen that only forwards to the home screen and then closes itself.
 */
package com.pelroria.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened when a push notification is tapped: it brings up the home screen.
 */
public class PushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, HomeActivity.class);
        // SINGLE_TOP reuses a home screen that is already on top instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishing leaves no empty screen of this activity behind the home screen.
        finish();
    }
}
