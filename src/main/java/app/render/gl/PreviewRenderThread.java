/*
 * Renders each frame of the camera's external texture onto the preview window through an
 * ExternalTextureFilter.
 */
package app.render.gl;

import android.opengl.EGL14;
import android.opengl.GLES20;

import app.media.render.RenderCallback;
import app.render.filter.ExternalTextureFilter;

/**
 * Draws the camera texture onto the preview's window surface, at the view size.
 */
public class PreviewRenderThread extends GlRenderThread {

    public PreviewRenderThread(Object surface, RenderCallback callback) {
        super(surface, new ExternalTextureFilter(), callback);
    }

    @Override
    public void onInitRenderer() {
        renderer.setSurface(surface);
    }

    @Override
    public void onDraw() {
        // The viewport is set on every draw, so a new view size takes effect on the next frame
        // even though onSizeUpdated does nothing.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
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
        // Requests a window-capable ES 2 config with 8 bits per RGBA channel, ended by EGL_NONE.
        return new int[]{EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_NONE};
    }
}
