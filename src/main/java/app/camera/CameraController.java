package app.camera;

import android.net.Uri;
import android.view.View;

import app.camera.size.AspectRatioMode;
import app.camera.size.Resolution;
import app.camera.size.Size2;

import java.util.Set;

public abstract class CameraController {
    /**
     * The static fields here are shared by every controller instance, not kept per camera.
     */
    public static float maxZoomLevel;
    public boolean isCapturing;
    public boolean isRecording;
    public boolean hasStabilization;
    public boolean isFocusing;
    public boolean isPaused;
    public boolean hasHighSpeedVideo;
    public static boolean hasTimeLapse1080p;
    public static boolean has4kVideo;
    public static boolean hasTimeLapse4k;
    public final Listener listener;
    /**
     * The device orientation in degrees, used for the picture and video orientation.
     */
    public static int deviceOrientation;


    public final CameraPreview preview;


    /**
     * Both arguments are kept as given, and the preview is used by getPreviewView, so it must be
     * set before that is called.
     */
    public CameraController(Listener listener, CameraPreview preview) {
        this.listener = listener;
        this.preview = preview;
    }


    public View getPreviewView() {
        return preview.getView();
    }

    /**
     * Opens the saved camera; false when it can't be used.
     */
    public abstract boolean start();

    /**
     * Closes the camera, ending any recording.
     */
    public abstract void stop();

    public abstract boolean isCameraOpened();

    /**
     * The lens distance last reported, in diopters.
     */
    public abstract float getFocusDistance();

    public abstract String[] getCameraIds();

    public abstract int getFlash();

    public abstract float getZoom();

    public abstract Float getMinFocusDistance();

    public abstract void setExposureCompensation(double value);

    public abstract Resolution getPictureSize();

    public abstract Resolution getPreviewSize();

    /**
     * Starts a video; a positive length (minutes) stops it by itself. Time-lapse records
     * without sound at the time-lapse rate.
     */
    public abstract boolean startRecording(float lengthInMinutes, boolean timeLapse);

    public abstract boolean setFocusDistance(float distance);

    public abstract void setDisplayOrientation(int degrees);

    public abstract void setPictureSize(Resolution size);

    public abstract void setZoom(float zoom);

    public abstract void setVideoQuality(AspectRatioMode quality);

    public abstract void focusAt(float x, float y, boolean manualFocusClick);

    public abstract boolean isFacingFront();

    public abstract void switchCamera();

    public abstract AspectRatioMode getVideoQuality();

    public abstract void takePicture();

    public abstract void stopRecording();

    /**
     * Drops a tapped focus / metering point and returns to automatic focus.
     */
    public abstract void resetFocus();

    public abstract void setFlash(int flashMode);

    public abstract Set<Size2> getSupportedAspectRatios();

    /**
     * True when the ratio is supported and became the current one.
     */
    public abstract boolean setAspectRatio(Size2 ratio);

    /**
     * The Size2 here is a ratio, not a pixel size.
     */
    public abstract Size2 getAspectRatio();


    /**
     * Callbacks through which a controller reports camera events back to its owner.
     */
    public interface Listener {
        void onCameraOpened();

        void onCameraClosed();

        void onCameraSwitched();

        void onPictureTaken(byte[] data);

        void onVideoRecorded(Uri uri);

    }


}
