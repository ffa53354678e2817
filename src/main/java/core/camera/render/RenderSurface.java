/*
 * Draws into an off-screen pbuffer and restores the caller's EGL binding afterwards. The
 * constructor records the display, context and surfaces current on the calling thread, then sets
 * up a renderer with an RGBA 8888 pbuffer config. makeCurrent binds the pbuffer for drawing,
 * unbind puts back what was recorded, and release destroys the pbuffer's surface and context.
 */
package core.camera.render;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import app.media.render.SurfaceRenderer;

/**
 * An off-screen pbuffer of the given size, sharing the current thread's display, to draw a frame
 * for reading back. unbind returns the thread to the context and surfaces it had before.
 */
public class RenderSurface {
    public final SurfaceRenderer renderer;
    public EGLDisplay previousDisplay;
    public EGLContext previousContext;
    public EGLSurface previousDraw;
    public EGLSurface previousRead;

    public RenderSurface(int width, int height) {
        // Read before the renderer is created, so unbind restores the binding from before this
        // object existed.
        previousDisplay = EGL14.eglGetCurrentDisplay();
        previousContext = EGL14.eglGetCurrentContext();
        previousDraw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        previousRead = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        renderer = new SurfaceRenderer(new int[]{EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_NONE});
        renderer.setSize(width, height);
        renderer.init();
    }

    public void makeCurrent() {
        renderer.makeCurrent();
    }

    public void unbind() {
        // When no display was current at construction, unbind leaves the thread's binding
        // untouched.
        if (previousDisplay != null && previousDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(previousDisplay, previousDraw, previousRead, previousContext);
        }
    }

    public void release() {
        EGL14.eglDestroySurface(renderer.display, renderer.eglSurface);
        EGL14.eglDestroyContext(renderer.display, renderer.context);
    }
}
