package com.dy.capture.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraControlActivityTest {

    @Test
    public void opens() {
        ScreenRig rig = new ScreenRig(true);
        assertNotNull(rig.activity.cameraController);
        assertTrue(rig.activity.cameraView.isPreviewReady());
    }
}
