/*
 * Draws the camera texture offscreen into a pbuffer through an RGBA-to-BGRA filter at the
 * TrackingConfig size. When pixel reading is enabled, each frame reads the drawn region back into
 * the shared PIXEL_BUFFER and hands the whole backing array to the pixel listener.
 */
package app.render.gl;

import android.opengl.EGL14;
import android.opengl.GLES20;

import app.media.render.RenderCallback;
import app.render.filter.RgbaToBgraFilter;

import app.tracking.TrackingConfig;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ReadPixelsRenderThread extends GlRenderThread {
    /**
     * A heap buffer shared by all instances, at 4 bytes per pixel. The region must not exceed
     * TrackingConfig width x height.
     */
    public static ByteBuffer PIXEL_BUFFER = ByteBuffer.allocate(TrackingConfig.width * TrackingConfig.height * 4);
    /**
     * When true, onDraw calls pixelListener, so a listener must have been set first.
     */
    public boolean readPixelsEnabled;

    public ReadPixelsRenderThread(Object surface, RenderCallback callback) {
        super(surface, new RgbaToBgraFilter(), callback);
    }

    public void setReadPixels(boolean enable) {
        this.readPixelsEnabled = enable;
    }

    @Override
    public int[] getContextAttributes() {
        // Requests an offscreen pbuffer with ES2 rendering and 8 bits per color channel, and no
        // depth or stencil.
        return new int[]{EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_DEPTH_SIZE, 0, EGL14.EGL_STENCIL_SIZE, 0, EGL14.EGL_NONE};
    }

    @Override
    public void onInitRenderer() {
        // The pbuffer size is fixed to TrackingConfig, whatever region size is set later.
        this.renderer.setSize(TrackingConfig.width, TrackingConfig.height);
    }

    @Override
    public void onSizeUpdated() {
    }

    @Override
    public void onRelease() {
        this.drawFilter.onDestroy();
    }

    @Override
    public void onDraw() {
        this.drawFilter.draw(this.textureId, this.vertexBuffer, this.textureCoordBuffer);
        if (this.readPixelsEnabled) {
            // The listener gets the shared array itself, which the next frame overwrites.
            this.pixelListener.onFrameData(this.readPixelBytes());
        }
    }

    public final byte[] readPixelBytes() {
        PIXEL_BUFFER.order(ByteOrder.nativeOrder());
        ((Buffer) PIXEL_BUFFER).position(0);

        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
        // Reads regionWidth x regionHeight pixels from the origin: a 640x480 region fills
        // 1,228,800 bytes.
        GLES20.glReadPixels(0, 0, this.regionWidth, this.regionHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, PIXEL_BUFFER);
        // Returns the whole backing array, which is longer than the bytes read whenever the region
        // is smaller than TrackingConfig.
        return PIXEL_BUFFER.array();
    }
}
