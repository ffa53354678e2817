/*
 * Implements the camera preview on a GLSurfaceView driven by a CameraRecorder, forwarding most
 * calls to the recorder. Starting a recording first sets the recorder's flip flags from the mirror
 * preference and the current display rotation, then starts writing to the given file. A positive
 * length schedules an automatic stop on the shared handler. stopRecording, whether called by that
 * timer or directly, posts HIDE_RECORD_TIME and stops the recorder only if it is still recording.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.Surface;
import android.view.View;

import app.capture.BaseActivity;
import app.capture.control.CameraPrefs;
import app.capture.main.event.AppEvent;
import app.filter.FilterCallback;
import app.filter.gl.GlFilter;
import app.preview.SurfaceSizeListener;

import com.daasuu.camerarecorder.CameraRecorder;
import com.daasuu.camerarecorder.CameraRecorderBuilder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class GlCameraController extends CameraPreview {
    public final GLSurfaceView glView;
    public final CameraRecorder camera;
    /**
     * Created with no Looper argument, so it binds to the constructing thread's looper and the
     * auto-stop timer runs on that thread.
     */
    public Handler handler = new Handler();

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public GlCameraController(Context context) {
        glView = new GLSurfaceView(context);
        // The recorder is built around glView, so the view returned by getView is the one it
        // renders into.
        camera = new CameraRecorderBuilder((Activity) context, glView).build();
    }

    @Override
    public void setDisplaySize(int maxWidth, int maxHeight) {
        camera.setDisplaySize(maxWidth, maxHeight);
    }

    @Override
    public Class getTextureClass() {
        return SurfaceTexture.class;
    }

    @Override
    public Surface getSurface() {
        // Each call wraps the recorder's SurfaceTexture in a new Surface object.
        return new Surface(camera.getSurfaceTexture());
    }

    @Override
    public View getView() {
        return glView;
    }

    @Override
    public boolean isPreviewing() {
        return camera.isPreviewing();
    }

    @Override
    public boolean isRecording() {
        return camera.isRecording();
    }

    @Override
    public void setOrientation(int degrees) {
    }

    @Override
    public void release() {
        camera.release();
    }

    @Override
    public void stopRecording() {
        // The event is posted even when nothing is recording. The recording check means a timer
        // firing after a manual stop does not call stop() again.
        EventBus.getDefault().post(AppEvent.HIDE_RECORD_TIME);
        if (camera.isRecording()) camera.stop();
    }

    @Override
    public void takePicture() {
        camera.takePicture();
    }

    @Override
    public void setMirrored(boolean mirrored) {
        camera.setMirror(mirrored);
    }

    @Override
    public void setCallback(final FilterCallback callback) {
        camera.setCallback(callback);
    }

    @Override
    public void startRecording(boolean shouldRotate, File outputFile, float lengthInMinutes) {
        if (shouldRotate) {
            // Flipping is requested only when the mirror preference is off.
            boolean isFlipped = !CameraPrefs.isMirrorEnabled(getView().getContext());
            // the flip axis depends on the current display rotation
            if (BaseActivity.rotation == 0 || BaseActivity.rotation == 180) {
                camera.setFlip(isFlipped, false);
            } else {
                // Example: rotation 90 with mirroring off gives setFlip(false, true).
                camera.setFlip(false, isFlipped);
            }
        } else {
            camera.setFlip(false, false);
        }
        camera.start(outputFile.getAbsolutePath(), glView.getContext());
        // Drops any earlier pending stop, also before a recording with no length, so only the
        // latest timer can fire.
        handler.removeCallbacksAndMessages(null);
        // A zero or negative length records until stopped by hand. The delay adds 300 ms to the
        // length: 1.5 minutes gives 90000 + 300 = 90300 ms.
        if (lengthInMinutes > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Calls this class's own stopRecording, posting the record-time event just as
                    // a manual stop does.
                    stopRecording();
                }
            }, (int) ((lengthInMinutes * 60 * 1000)+300));
        }
    }

    @Override
    public void setSurfaceSizeListener(SurfaceSizeListener listener) {
        camera.setSurfaceSizeListener(listener);
    }

    @Override
    public void setFilter(GlFilter filter) {
        camera.setFilter(filter);
    }
}
