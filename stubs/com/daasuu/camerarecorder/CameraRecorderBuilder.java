package com.daasuu.camerarecorder;

import android.app.Activity;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the builder of CameraRecorder-android (com.daasuu:CameraRecorder-android, not on
 * Maven Central): see CameraRecorder.
 */
public class CameraRecorderBuilder {
    public final Activity activity;
    public final GLSurfaceView glSurfaceView;

    public CameraRecorderBuilder(Activity activity, GLSurfaceView glSurfaceView) {
        this.activity = activity;
        this.glSurfaceView = glSurfaceView;
    }

    /**
     * The activity is kept but ignored here; the library's build also reads the camera service and
     * screen orientation from it.
     */
    public CameraRecorder build() {
        return new CameraRecorder(glSurfaceView);
    }
}
