package app.camera;

import android.view.Surface;
import android.view.View;

import app.filter.FilterCallback;
import app.filter.gl.GlFilter;
import app.preview.SurfaceSizeListener;

import java.io.File;

public abstract class CameraPreview {
    // this is actually HEIGHT x WIDTH
    public int previewWidth;
    // this is actually WIDTH x HEIGHT
    public int previewHeight;

    /**
     * Returns the other field, following the field notes above: after setPreviewSize(1080, 1920),
     * getPreviewWidth() gives 1920 and getPreviewHeight() gives 1080.
     */
    public int getPreviewWidth() {
        return previewHeight;
    }

    /**
     * Stores the arguments unswapped; the getters do the swap.
     */
    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    public int getPreviewHeight() {
        return previewWidth;
    }


    public abstract View getView();

    public abstract Surface getSurface();

    public abstract void setMirrored(boolean mirrored);

    public abstract Class getTextureClass();

    public abstract void startRecording(boolean shouldRotate, File outputFile, float lengthInMinutes);

    public abstract void stopRecording();

    public abstract boolean isPreviewing();

    public abstract boolean isRecording();

    public abstract void setDisplaySize(int maxWidth, int maxHeight);

    public abstract void setOrientation(int degrees);

    /**
     * Ends the renderer, and with it the preview.
     */
    public abstract void release();

    public abstract void setCallback(FilterCallback callback);

    /**
     * Takes a filtered still; it arrives at the callback's onFiltered.
     */
    public abstract void takePicture();

    public abstract void setSurfaceSizeListener(SurfaceSizeListener listener);

    public abstract void setFilter(GlFilter filter);
}
