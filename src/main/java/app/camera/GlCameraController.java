package app.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.Surface;
import android.view.View;

import app.capture.BaseActivity;
import app.capture.control.CameraPrefs;
import app.event.AppEvent;
import com.dy.capture.activity.CameraControlActivity;

import java.io.File;

public class GlCameraController extends CameraPreview {
    public final GLSurfaceView glView;
    public final f.d.a.b_2 camera;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the timed stop runs on
     * that thread.
     */
    public Handler handler = new Handler();

    /**
     * The context must be a CameraControlActivity, or the cast throws ClassCastException.
     */
    public GlCameraController(Context context) {
        glView = new GLSurfaceView(context);
        camera = new f.d.a.c_2((CameraControlActivity) context, glView).a();
    }

    @Override
    public void setDisplaySize(int maxWidth, int maxHeight) {
        camera.a(maxWidth, maxHeight);
    }

    @Override
    public Class getTextureClass() {
        return SurfaceTexture.class;
    }

    @Override
    public Surface getSurface() {
        return new Surface(camera.b());
    }

    @Override
    public View getView() {
        return glView;
    }

    @Override
    public boolean isPreviewing() {
        return camera.c();
    }

    @Override
    public boolean isRecording() {
        return camera.d();
    }

    @Override
    public void setOrientation(int degrees) {
    }

    @Override
    public void startPreview() {
        camera.f();
    }

    @Override
    public void stopRecording() {
        // The event is posted even when nothing is recording. The recording check means a timer
        // firing after a manual stop does not call g() again.
        j.a.a.c_2.b().b(AppEvent.HIDE_RECORD_TIME);
        if (camera.d()) camera.g();
    }

    @Override
    public void release() {
        camera.h();
    }

    @Override
    public void setMirrored(boolean mirrored) {
        camera.a(mirrored);
    }

    @Override
    public void setCallback(final f.d.a.a_2 callback) {
        camera.a(callback);
    }

    @Override
    public void startRecording(boolean shouldRotate, File outputFile, float lengthInMinutes) {
        if (shouldRotate) {
            // The stored flip preference is inverted before use.
            boolean isFlipped = !CameraPrefs.isFlipped(getView().getContext());
            // the flip axis depends on the current display rotation
            if (BaseActivity.rotation == 0 || BaseActivity.rotation == 180) {
                camera.a(isFlipped, false);
            } else {
                camera.a(false, isFlipped);
            }
        } else {
            // Without rotation, recording is never flipped on either axis.
            camera.a(false, false);
        }
        camera.a(outputFile.getAbsolutePath(), glView.getContext());
        // A positive length schedules an automatic stop after that time plus 300 ms. For example,
        // 0.5 minutes gives 30 * 1000 + 300 = 30300 ms.
        if (lengthInMinutes > 0) {
            // Drops any earlier pending stop so only the latest timer can fire.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopRecording();
                }
            }, (int) ((lengthInMinutes * 60 * 1000)+300));
        }
    }

    @Override
    public void setSurfaceSizeListener(f.d.a.e_2 listener) {
        camera.a(listener);
    }

    @Override
    public void setFilter(f.d.a.g.k.a_2 filter) {
        camera.a(filter);
    }
}
