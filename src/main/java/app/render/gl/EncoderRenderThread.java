/*
 * Renders each frame of the camera's external texture into the encoder's surface through an
 * ExternalTextureFilter, using the texture id and buffers that GlRenderThread holds.
 */
package app.render.gl;

import android.opengl.EGL14;

import app.media.render.RenderCallback;
import app.render.filter.ExternalTextureFilter;

/**
 * Draws the camera texture into the video encoder's input surface, at the region size.
 */
public class EncoderRenderThread extends GlRenderThread {
    /** EGL_RECORDABLE_ANDROID: the config must feed a MediaCodec surface. */
    public static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public EncoderRenderThread(Object surface, RenderCallback callback) {
        super(surface, new ExternalTextureFilter(), callback);
    }

    @Override
    public void onInitRenderer() {
        renderer.setSurface(surface);
    }

    @Override
    public void onDraw() {
        // No viewport is set here, so the draw uses whatever viewport the context already has.
        drawFilter.draw(textureId, vertexBuffer, textureCoordBuffer);
    }

    @Override
    public void onSizeUpdated() {
    }

    @Override
    public void onRelease() {
        drawFilter.onDestroy();
    }

    @Override
    public int[] getContextAttributes() {
        // Unlike the preview, no EGL_SURFACE_TYPE is requested; the list ends with EGL_NONE, as
        // EGL requires.
        return new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
    }
}
