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
    public static float zoomLevel;
    public boolean isCapturing;
    public boolean isPreviewing;
    public boolean isRecording;
    public boolean isFocusing;
    public boolean isPaused;
    public boolean isAutoFocus;
    public static boolean isFlashOn;
    public static boolean isFrontCamera;
    public final Listener listener;
    public static int maxZoom;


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

    public abstract void startPreview();

    public abstract boolean isZoomSupported();

    public abstract float getMaxExposure();

    public abstract String[] getSupportedFlashModes();

    public abstract int getCameraId();

    public abstract float getZoom();

    public abstract Float getFocusDistance();

    public abstract void setZoom(double zoom);

    public abstract Resolution getPreviewResolution();

    public abstract Resolution getPictureResolution();

    public abstract boolean zoomTo(float zoom, boolean immediately);

    public abstract boolean setExposure(float exposure);

    public abstract void setFlashMode(int flashMode);

    public abstract void setPreviewResolution(Resolution resolution);

    public abstract void setFocusDistance(float distance);

    public abstract void setPictureResolution(AspectRatioMode pictureResolution);

    public abstract void focusAt(float x, float y, boolean manualFocusClick);

    public abstract boolean isFlashSupported();

    public abstract boolean isAutoFocusSupported();

    public abstract AspectRatioMode getPictureSize();

    public abstract void takePicture();

    public abstract void startRecording();

    public abstract void stopPreview();

    public abstract void release();

    public abstract void setFilter(int filterId);

    public abstract Set<Size2> getSupportedSizes();

    public abstract boolean isSupportedSize(Size2 size);

    /**
     * The Size2 here is a ratio, not a pixel size.
     */
    public abstract Size2 getSizeMap();


    /**
     * Callbacks through which a controller reports camera events back to its owner.
     */
    public interface Listener {
        void onCameraOpened();

        void onRecordingStarted();

        void onRecordingStopped();

        void onPictureTaken(byte[] data);

        void onMediaSaved(Uri uri);

    }


}
