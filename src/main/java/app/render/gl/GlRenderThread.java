/*
 * Runs a dedicated GL thread that draws the camera texture through filters into a surface, one
 * frame per wake-up. run() builds the GL context, vertex and texture-coordinate buffers and the
 * texture, then loops: while not paused it takes RenderManager.LOCK, lets the callback attach the
 * texture, initializes filters, sets the viewport to the region size and calls drawFrame, then
 * swaps buffers and waits for a notify. Other threads change sizes and filters by posting tasks,
 * so the GL calls run on this thread before the next frame is drawn. Subclasses supply the context
 * attributes and the init, draw, resize and release hooks.
 */
package app.render.gl;

import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import app.media.render.FrameDataListener;
import app.media.render.RenderCallback;
import app.media.render.Rotation;
import app.media.render.SurfaceRenderer;
import app.media.render.TextureCoords;
import app.media.render.TextureIdFactory;
import app.render.filter.ExternalTextureFilter;
import app.render.filter.SingleInputFilter;
import app.media.util.TraceUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

public abstract class GlRenderThread extends Thread {
    /**
     * Four (x, y) corners spanning the whole viewport from -1 to 1; initBuffers copies all 8
     * floats into vertexBuffer.
     */
    public static float[] QUAD_COORDS = new float[]{
            -1.0F, -1.0F,
            1.0F, -1.0F,
            -1.0F, 1.0F,
            1.0F, 1.0F,
    };

    /**
     * When true, each rendered frame logs how long every stage of the loop took.
     */
    public boolean logTiming = false;

    /**
     * Loop flag read by run(); set by interrupt(), and isInterrupted() reports it instead of the
     * Thread's own status.
     */
    public boolean interrupted;

    public SurfaceRenderer renderer;

    public boolean flipHorizontal;

    public boolean flipVertical;

    /**
     * Rotation and the two flip flags are read only when updateTextureCoords runs, which run()
     * calls once before its loop.
     */
    public Rotation rotation;

    /**
     * Set by createTexture in run(), handed to the callback on every frame and deleted in
     * releaseGl.
     */
    public int textureId;

    public int clientVersion;

    public int viewWidth;

    public int viewHeight;

    /**
     * Region size is the GL viewport and the filter output size; it stays 0 until setRegionSize is
     * called.
     */
    public int regionWidth;

    public int regionHeight;

    public ExternalTextureFilter drawFilter;

    public SingleInputFilter filter;

    /**
     * Receives only the view size, through setViewSize, while the other filters follow the region
     * size.
     */
    public SingleInputFilter sizeFilter;

    /**
     * Kept as Object so it can be null or an android Surface; releaseGl releases it only in the
     * Surface case.
     */
    public Object surface;

    public RenderCallback callback;

    /**
     * While true the loop draws nothing but still waits for each notify.
     */
    public boolean paused;

    public FloatBuffer vertexBuffer;

    public FloatBuffer textureCoordBuffer;

    /**
     * Prebuilt unrotated coordinates, one set unflipped and one flipped vertically, filled by
     * initBuffers.
     */
    public FloatBuffer normalTexCoordBuffer;

    public FloatBuffer flippedTexCoordBuffer;

    public FrameDataListener pixelListener;

    /**
     * Each queue is guarded by its own monitor; pre-draw tasks run before the clear, post-draw
     * tasks after onDraw.
     */
    public final Queue<Runnable> preDrawTasks;

    public final Queue<Runnable> postDrawTasks;

    public abstract void onInitRenderer();

    public abstract void onDraw();

    public abstract void onSizeUpdated();

    public abstract void onRelease();

    public void setRenderListener(GlRenderThread.RenderListener listener) {}

    /**
     * Returning false skips swapBuffers, though the frame has still been drawn.
     */
    public boolean shouldRenderFrame() {
        return true;
    }

    public abstract int[] getContextAttributes();

    public void setPixelListener(FrameDataListener callback) {
        this.pixelListener = callback;
    }

    /**
     * The view size defaults to 1920x1080 until setViewSize changes it.
     */
    public GlRenderThread(Object surface, ExternalTextureFilter filter, RenderCallback callback) {
        this.clientVersion = 12610;
        this.viewWidth = 1920;
        this.viewHeight = 1080;
        this.paused = false;
        this.rotation = Rotation.NORMAL;
        this.textureId = 0;
        this.interrupted = false;
        this.surface = surface;
        this.callback = callback;
        this.drawFilter = filter;
        this.preDrawTasks = new LinkedList();
        this.postDrawTasks = new LinkedList();
    }

    /**
     * Acts only on a change: calling twice with 640x480 posts one task. The fields update at once
     * on the caller's thread, but the filter resize is deferred to the next frame so it runs on
     * the GL thread.
     */
    public void setRegionSize(final int width, final int height) {
        if (this.regionWidth != width || this.regionHeight != height) {
            this.regionWidth = width;
            this.regionHeight = height;
            this.postTask(new Runnable() {
                public void run() {
                    if (GlRenderThread.this.filter != null) {
                        GlRenderThread.this.filter.onOutputSizeChanged(width, height);
                    }

                    if (GlRenderThread.this.drawFilter != null) {
                        GlRenderThread.this.drawFilter.onOutputSizeChanged(width, height);
                    }

                    GlRenderThread.this.onSizeUpdated();
                }
            });
            Log.d("", "set regionwidth:" + width + "height:" + height);
        }

    }

    /**
     * Stores the id so the per-frame callback and releaseGl use the same texture.
     */
    public int createTexture() {
        this.textureId = TextureIdFactory.generate();
        return this.textureId;
    }

    /**
     * Pending tasks such as filter swaps run before the clear, so the frame is drawn with their
     * result.
     */
    public void drawFrame() {
        this.drainQueue(this.preDrawTasks);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        onDraw();
        this.drainQueue(this.postDrawTasks);
    }

    public int getViewHeight() {
        return this.viewHeight;
    }

    public int getViewWidth() {
        return this.viewWidth;
    }

    public SingleInputFilter getFilter() {
        return this.filter;
    }

    public int getRegionHeight() {
        return this.regionHeight;
    }

    @Override
    public void interrupt() {
        // The flag is set before Thread.interrupt so that a loop woken out of wait() sees it and
        // exits.
        this.interrupted = true;
        super.interrupt();
    }

    @Override
    public boolean isInterrupted() {
        return this.interrupted;
    }

    public int getRegionWidth() {
        return this.regionWidth;
    }

    // Initializes every filter that has not been initialized yet.
    public void initFilters() {
        if (this.filter != null && !this.filter.isInitialized()) {
            this.filter.init();
        }

        if (this.drawFilter != null && !this.drawFilter.isInitialized()) {
            this.drawFilter.init();
        }

        if (this.sizeFilter != null && !this.sizeFilter.isInitialized()) {
            this.sizeFilter.init();
        }

    }

    /**
     * onInitRenderer runs after renderer.init but before makeCurrent, so subclasses can configure
     * the renderer, for example its size, before the context becomes current.
     */
    public void initGl() {
        this.renderer = new SurfaceRenderer(this.getContextAttributes());
        this.renderer.init();
        this.onInitRenderer();
        this.renderer.makeCurrent();
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
    }

    /**
     * GL reads these directly, so they are direct buffers in native order at 4 bytes per float;
     * QUAD_COORDS' 8 floats take 32 bytes. textureCoordBuffer is only allocated here and filled by
     * updateTextureCoords.
     */
    public void initBuffers() {
        this.vertexBuffer = ByteBuffer.allocateDirect(QUAD_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.vertexBuffer.put(QUAD_COORDS)).position(0);
        this.textureCoordBuffer = ByteBuffer.allocateDirect(TextureCoords.COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.normalTexCoordBuffer = ByteBuffer.allocateDirect(TextureCoords.COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.flippedTexCoordBuffer = ByteBuffer.allocateDirect(TextureCoords.COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[] flipped = TextureCoords.getCoords(Rotation.NORMAL, false, true);
        ((Buffer) this.flippedTexCoordBuffer.put(flipped)).position(0);
        float[] normal = TextureCoords.getCoords(Rotation.NORMAL, false, false);
        ((Buffer) this.normalTexCoordBuffer.put(normal)).position(0);
    }

    @Override
    public synchronized void run() {
        this.initGl();
        this.initBuffers();
        this.updateTextureCoords();
        this.createTexture();
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        while (!this.interrupted) {
            try {
                if (!this.paused) {
                    long now = TraceUtil.now();
                    long afterTextureAttached;
                    long afterFilterInit;
                    long afterFrameDraw;
                    // One lock shared by every render thread, because the camera SurfaceTexture
                    // can be attached to only one GL context at a time; attach, draw and detach
                    // must finish together.
                    synchronized (RenderManager.LOCK) {
                        if (this.callback != null) {
                            this.callback.onAttachTexture(this.textureId);
                        }

                        afterTextureAttached = TraceUtil.now();
                        // Filters are initialized lazily here, after the context is current, so
                        // filters set earlier are ready before the first draw.
                        this.initFilters();
                        GLES20.glViewport(0, 0, this.regionWidth, this.regionHeight);
                        afterFilterInit = TraceUtil.now();
                        this.drawFrame();
                        afterFrameDraw = TraceUtil.now();

                        if (this.callback != null) {
                            this.callback.onDetachTexture();
                        }
                    }
                    long afterCallback = TraceUtil.now();

                    if (this.shouldRenderFrame()) {
                        this.renderer.swapBuffers();
                    }

                    long afterSwap = TraceUtil.now();
                    if (this.logTiming) {
                        TraceUtil.log(this,
                                "render time cost:pre draw:" + (afterTextureAttached - now) + "init filter:"
                                + (afterFilterInit - afterTextureAttached) + "draw frame:" + (afterFrameDraw - afterFilterInit)
                                + "return listener" + (afterCallback - afterFrameDraw) + "swap buffer:" + (afterSwap - afterCallback));
                    }
                }

                // Blocks until the next notify; an interrupt() lands in the catch below and the
                // loop condition then sees the flag.
                this.wait();
            } catch (InterruptedException e) {
            }
        }

        // GL resources are freed on this thread, where the context is current.
        this.releaseGl();
    }

    /**
     * With runOnDraw false the swap happens at once on the caller's thread, so that thread needs a
     * current GL context.
     */
    public void setFilter(final SingleInputFilter newFilter, boolean runOnDraw) {
        if (runOnDraw) {
            this.postTask(new Runnable() {
                public void run() {
                    GlRenderThread.this.applyFilter(newFilter);
                }
            });
        } else {
            this.applyFilter(newFilter);
        }

    }

    /**
     * The old filter is destroyed before the new one is initialized, and the new one is sized to
     * the current region.
     */
    public void applyFilter(SingleInputFilter newFilter) {
        SingleInputFilter oldFilter = this.filter;
        this.filter = newFilter;
        if (oldFilter != null) {
            oldFilter.destroy();
        }

        if (this.filter != null) {
            this.filter.init();
            GLES20.glUseProgram(this.filter.getProgram());
            this.filter.onOutputSizeChanged(this.regionWidth, this.regionHeight);
        }

    }

    /**
     * Does nothing before initBuffers has allocated the buffer; clear() resets position and limit
     * before the new coordinates are written.
     */
    public void updateTextureCoords() {
        float[] textureCoords = TextureCoords.getCoords(this.rotation, this.flipHorizontal, this.flipVertical);
        if (this.textureCoordBuffer != null) {
            ((Buffer) this.textureCoordBuffer).clear();
            ((Buffer) this.textureCoordBuffer.put(textureCoords)).position(0);
        }

    }

    /**
     * The task runs after the next onDraw, not at release time.
     */
    public void postReleaseTask(Runnable task) {
        synchronized (this.postDrawTasks) {
            this.postDrawTasks.add(task);
        }
    }

    public void releaseGl() {
        ((Buffer) this.vertexBuffer).clear();
        ((Buffer) this.textureCoordBuffer).clear();
        // The texture is deleted while this thread's GL context is still current.
        GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
        this.renderer.release();
        if (this.surface != null && this.surface instanceof Surface) {
            ((Surface)this.surface).release();
        }
        this.surface = null;
        this.onRelease();
    }

    /**
     * The view size fields change immediately, but sizeFilter is resized on the next frame and
     * only when the size changed.
     */
    public void setViewSize(final int width, final int height) {
        boolean changed = height != this.viewHeight || width != this.viewWidth;
        this.viewWidth = width;
        this.viewHeight = height;
        if (changed) {
            this.postTask(new Runnable() {
                public void run() {
                    if (GlRenderThread.this.sizeFilter != null) {
                        GlRenderThread.this.sizeFilter.onOutputSizeChanged(width, height);
                    }

                }
            });
        }
    }

    public void onSizeChanged(int width, int height) {
    }

    /**
     * Takes effect only when updateTextureCoords is next called.
     */
    public void setFlip(boolean x, boolean y) {
        this.flipHorizontal = x;
        this.flipVertical = y;
    }

    public void postTask(Runnable task) {
        synchronized (this.preDrawTasks) {
            this.preDrawTasks.add(task);
        }
    }

    /**
     * The queue lock is held while tasks run: a task that posts to the same queue re-enters the
     * lock and its task runs in the same drain, while other threads block in postTask until the
     * drain ends.
     */
    public void drainQueue(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }

        }
    }

    public interface RenderListener {
    }
}
