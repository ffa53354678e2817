/*
 * Owns one EGL display, config, GLES 2 context and surface for a single thread. init picks the
 * config and creates the context; makeCurrent creates the surface lazily, as a window surface when
 * setSurface gave a target or a pbuffer of setSize otherwise, and binds the context to it. So
 * setSurface or setSize must come before the first makeCurrent, and release tears everything down
 * in reverse order.
 */
package app.media.render;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;

/**
 * An EGL14 context for one render thread, drawing into a window surface (setSurface) or, without
 * one, into an off-screen pbuffer of setSize.
 */
public class SurfaceRenderer {
    public final int[] configAttributes;
    public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    public EGLContext context = EGL14.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    public EGLConfig config;
    public Object surface;
    /**
     * 1 by 1 keeps a pbuffer valid even when setSize is never called.
     */
    public int width = 1;
    public int height = 1;

    public SurfaceRenderer(int[] attrs) {
        this.configAttributes = attrs;
    }

    public void init() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // Writes the EGL major version into version[0] and the minor into version[1].
        EGL14.eglInitialize(display, version, 0, version, 1);
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one matching config is asked for; the first that matches configAttributes is used.
        EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, count, 0);
        config = configs[0];
        // Asks for a GLES 2 context, matching the GLES20 calls the shaders and textures use.
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
    }

    public void setSurface(Object surface) {
        this.surface = surface;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Creates the EGL surface on first use and binds the context to it.
     */
    public void makeCurrent() {
        // The surface is made once; a later setSurface or setSize has no effect until release
        // clears it.
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            if (surface != null) {
                // surface must be a type EGL14 accepts as a native window, such as a Surface or
                // SurfaceTexture.
                eglSurface = EGL14.eglCreateWindowSurface(display, config, surface, new int[]{EGL14.EGL_NONE}, 0);
            } else {
                eglSurface = EGL14.eglCreatePbufferSurface(display, config,
                        new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
            }
        }
        if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
            // A failed bind is logged, not thrown, so GL calls after it run without a current
            // context.
            Log.w("SurfaceRenderer", "eglMakeCurrent failed: " + EGL14.eglGetError());
        }
    }

    public void swapBuffers() {
        // For a window surface this shows the frame; a pbuffer has nothing to swap.
        EGL14.eglSwapBuffers(display, eglSurface);
    }

    public void release() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            // Unbinds first, since a surface or context still current is not freed at once.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (eglSurface != null && eglSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(display, eglSurface);
            }
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
        }
        // Handles are reset so a second release skips the EGL calls and a new makeCurrent starts
        // over.
        display = EGL14.EGL_NO_DISPLAY;
        eglSurface = EGL14.EGL_NO_SURFACE;
        context = EGL14.EGL_NO_CONTEXT;
    }
}
