/*
 * Robolectric checks of the app's entry screens. HomeActivity opens on the device tab, switches to
 * the more tab, sets up the external media directory, and asks for Bluetooth scan and camera
 * permissions at start. PushActivity only forwards to HomeActivity and finishes.
 */
package com.pelroria.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.dy.baseus.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.fragment.DeviceFragment;
import app.fragment.MoreFragment;
import app.media.MediaFiles;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeShowsTabsAndAsksForPermissions() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fl_home_content) instanceof DeviceFragment);
        activity.findViewById(R.id.tv_tab_more).performClick();
        // The tab click commits a fragment transaction that runs on the main looper, so the looper
        // is idled before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fl_home_content) instanceof MoreFragment);
        assertNotNull(MediaFiles.externalDir);
        // Only the last permission request is read, so both permissions must be asked for in that
        // one request.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.BLUETOOTH_SCAN));
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
    }

    @Test
    public void pushOpensHome() {
        PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
        // PushActivity forwards straight to HomeActivity and finishes itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
