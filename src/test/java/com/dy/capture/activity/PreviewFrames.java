/*
 * Stands in for the pixels of images read from an ImageReader under Robolectric. deliver stages
 * one NV21 frame in static fields and posts a canvas to the reader's surface; the image that post
 * produces then answers getWidth, getHeight, getFormat and getPlanes from those fields. The fields
 * are static because Robolectric makes its own shadow for each image, so a frame must be staged
 * before its post and is overwritten by the next deliver.
 */
package com.dy.capture.activity;

import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageReader;

import java.nio.ByteBuffer;

/**
 * Robolectric's camera sends no pixels: this shadow of the reader's images gives them the YUV
 * planes of the frame handed to deliver, which draws on the reader's surface as the camera would,
 * so the reader's listener (the camera engine's frame reader) gets the image.
 */
@Implements(className = "android.media.ImageReader$SurfaceImage")
public class PreviewFrames extends ShadowImageReader.ShadowSurfaceImage {
    static byte[] nv21;
    static int width;
    static int height;

    /** Delivers one NV21 frame of this size to the reader. */
    static void deliver(ImageReader reader, byte[] frame, int w, int h) {
        nv21 = frame;
        width = w;
        height = h;
        Surface surface = reader.getSurface();
        Canvas canvas = surface.lockCanvas(null);
        surface.unlockCanvasAndPost(canvas);
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    @Implementation
    protected int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Implementation
    protected Image.Plane[] getPlanes() {
        // For 480x270, size is 129600 and each chroma array gets 32400 bytes; NV21 stores V before
        // U, so i = 0 reads V from index 129600 and U from 129601.
        int size = width * height;
        byte[] u = new byte[size / 4];
        byte[] v = new byte[size / 4];
        for (int i = 0; i < size / 4; i++) {
            v[i] = nv21[size + 2 * i];
            u[i] = nv21[size + 2 * i + 1];
        }
        // The slice leaves the Y plane with position 0 and capacity size, so the interleaved
        // chroma after it is not visible through that plane; the chroma planes are unpacked with
        // pixel stride 1, so their row stride is half the width.
        return new Image.Plane[]{plane(ByteBuffer.wrap(nv21, 0, size).slice(), width), plane(ByteBuffer.wrap(u), width / 2),
                plane(ByteBuffer.wrap(v), width / 2)};
    }

    private static Image.Plane plane(final ByteBuffer buffer, final int rowStride) {
        return new Image.Plane() {
            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return 1;
            }

            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }
        };
    }
}
