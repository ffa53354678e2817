package com.daasuu.camerarecorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.filter.FilterCallback;
import app.filter.gl.GlFilter;
import app.preview.SurfaceSizeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for CameraRecorder of CameraRecorder-android (a GL renderer that draws the camera's
 * SurfaceTexture through a GlFilter and encodes it to MP4). No GL runs here. When the
 * GLSurfaceView is laid out, the "GL surface" exists: a SurfaceTexture the camera draws into is
 * made and the size listener is told. A filtered still is a black display-size frame run through
 * the filter's applyTo (no camera pixels reach this stand-in); a filtered recording writes an
 * empty file at the path and reports it on stop. Results come on the main thread.
 */
public class CameraRecorder {
    public final GLSurfaceView glSurfaceView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SurfaceTexture surfaceTexture;
    public SurfaceSizeListener sizeListener;
    public FilterCallback callback;
    public GlFilter filter = new GlFilter();
    public int displayWidth;
    public int displayHeight;
    public boolean mirror;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public boolean released;
    public File recordingFile;
    public FileOutputStream recordingOut;

    public CameraRecorder(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
        glSurfaceView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = right - left;
                int height = bottom - top;
                if (released || width <= 0 || height <= 0
                        || (surfaceTexture != null && width == oldRight - oldLeft && height == oldBottom - oldTop)) {
                    return;
                }
                onSurfaceChanged(width, height);
            }
        });
    }

    /**
     * What the GL thread does when its surface gets a size.
     */
    public void onSurfaceChanged(int width, int height) {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(0);
        }
        if (sizeListener != null) {
            sizeListener.onSurfaceChanged(width, height);
        }
    }

    public void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
        if (surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(width, height);
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public boolean isPreviewing() {
        return surfaceTexture != null && !released;
    }

    public boolean isRecording() {
        return recordingFile != null;
    }

    /**
     * Ends the renderer: a running recording is finished, the texture released.
     */
    public void release() {
        stop();
        released = true;
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (sizeListener != null) {
            sizeListener.onSurfaceDestroyed();
        }
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * Only kept; unlike the library's renderer, no still or recording is ever flipped here.
     */
    public void setFlip(boolean horizontal, boolean vertical) {
        flipHorizontal = horizontal;
        flipVertical = vertical;
    }

    public void setFilter(GlFilter filter) {
        this.filter = filter;
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    public void setSurfaceSizeListener(SurfaceSizeListener listener) {
        sizeListener = listener;
    }

    /**
     * Starts a filtered recording into filePath.
     */
    public void start(String filePath, Context context) {
        try {
            recordingFile = new File(filePath);
            recordingOut = new FileOutputStream(recordingFile);
        } catch (IOException e) {
            recordingFile = null;
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /**
     * Stops the filtered recording and reports its file.
     */
    public void stop() {
        if (recordingFile == null) {
            return;
        }
        final File file = recordingFile;
        recordingFile = null;
        try {
            recordingOut.close();
        } catch (IOException ignored) {
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onVideoFile(file);
                }
            }
        });
    }

    /**
     * Renders the current frame through the filter and hands the picture to the callback.
     */
    public void takePicture() {
        int width = displayWidth > 0 ? displayWidth : Math.max(1, glSurfaceView.getWidth());
        int height = displayHeight > 0 ? displayHeight : Math.max(1, glSurfaceView.getHeight());
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        Bitmap filtered = filter.applyTo(frame);
        // Mirroring touches only stills in this stub, never the recorded file.
        if (mirror) {
            Matrix matrix = new Matrix();
            matrix.postScale(-1f, 1f);
            filtered = Bitmap.createBitmap(filtered, 0, 0, width, height, matrix, true);
        }
        final Bitmap result = filtered;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFiltered(result);
                }
            }
        });
    }
}
