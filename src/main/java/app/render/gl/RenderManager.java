/*
 * Singleton that owns the camera SurfaceTexture and coordinates up to three GL threads: an
 * on-screen preview, a pixel reader and an encoder input renderer. Each camera frame triggers
 * onFrameAvailable, which wakes FrameThread, and FrameThread notifies each render thread. Each
 * thread then, under LOCK, uses renderCallback to attach the SurfaceTexture to its own texture,
 * latch the newest image, draw and detach. startRecord adds recordCallback to an encoder created
 * on demand, and stopRecord removes it, stopping encoding once no listeners remain. Each thread
 * gets its own flip flags, derived from camera facing and sensor orientation.
 */
package app.render.gl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;

import app.data.DeviceConfig;
import app.data.LocationRecord;

import app.log.Logger;

import app.camera.CameraManager2;
import app.media.render.FrameDataListener;
import app.media.render.RenderCallback;
import app.render.filter.FaceBeautifyFilter;
import app.media.util.TraceUtil;

import app.recording.encoder.Encoder;
import app.recording.encoder.muxer.MuxerHub;
import app.recording.encoder.muxer.RecordEvents.RecordEvent;

import cap.phone.orientation.CAPOrientationManager;

import app.util.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

import java.nio.ByteBuffer;

public class RenderManager implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Held by every GlRenderThread for its whole attach-draw-detach step, so only one context owns
     * the SurfaceTexture at a time.
     */
    public static final Object LOCK = new Object();
    /**
     * Set by createRenderThread and reused by startPreview as the encoder size.
     */
    public int width;
    public int height;

    /**
     * Stays -1 unless a Camera2 check copies the configured camera id.
     */
    public int cameraId = -1;
    public boolean recording;

    public static final RenderManager getInstance() {
        return RenderManager.InstanceHolder.get();
    }

    /**
     * Writes each encoded sample to the muxer, refreshing the muxer's video size from the encoder
     * first; the byte-array path does nothing.
     */
    public Encoder.EncodeListener recordCallback = new Encoder.EncodeListener() {
        public void onEncodedFrame(ByteBuffer buffer, MediaCodec.BufferInfo info, int sampleCount, int trackIndex, boolean isAudio) {
            MuxerHub.getInstance().videoWidth = RenderManager.this.encoder.width;
            MuxerHub.getInstance().videoHeight = RenderManager.this.encoder.height;
            MuxerHub.getInstance().writeSample(buffer, info, 0, sampleCount, trackIndex);
        }

        public void onEncodedBytes(byte[] data, MediaCodec.BufferInfo info, int sampleCount, int trackIndex, boolean isAudio) {
        }
    };
    /**
     * Called by each render thread while holding LOCK; attaching before updateTexImage latches the
     * newest camera image into that thread's texture. Both steps are skipped while no
     * SurfaceTexture exists.
     */
    public RenderCallback renderCallback = new RenderCallback() {
        public void onAttachTexture(int texture) {
            if (RenderManager.this.surfaceTexture != null) {
                RenderManager.this.attachTexture(texture);
                RenderManager.this.updateTexImage();
            }

        }

        public void onDetachTexture() {
            if (RenderManager.this.surfaceTexture != null) {
                RenderManager.this.detachTexture();
            }

        }
    };

    public Encoder encoder;

    public boolean hasFilter() {
        // Requires createRenderThread to have run, since it reads renderThread directly.
        return this.renderThread.getFilter() != null;
    }

    public PreviewRenderThread renderThread;

    /**
     * Flip rules: the front camera mirrors horizontally, except at sensor orientation 90, where it
     * flips only vertically; the back camera flips both axes only at orientation 270. A front
     * camera at 270 gives x=true, y=false.
     */
    public PreviewRenderThread createRenderThread(Object surface, int width,
                                                 int height, int viewWidth, int viewHeight) {
        this.width = width;
        this.height = height;
        this.renderThread = new PreviewRenderThread(surface, this.renderCallback);
        this.renderThread.setRegionSize(width, height);
        this.renderThread.onSizeChanged(width, height);
        this.renderThread.setViewSize(viewWidth, viewHeight);
        this.renderThread.setRenderListener(this.renderListener);
        if (CameraManager2.isCamera2Supported()) {
            DeviceConfig deviceConfig = DeviceConfig.getInstance();
            this.cameraId = deviceConfig.getCameraId();
        }

        boolean x = false;
        boolean y = false;
        boolean front = this.cameraId == DeviceConfig.getInstance().getFrontCameraId();
        DeviceConfig deviceConfig;
        if (front) {
            deviceConfig = DeviceConfig.getInstance();
            x = true;
            if (deviceConfig.getFrontInfo().orientation == 90) {
                x = false;
                y = true;
            }
        } else {
            deviceConfig = DeviceConfig.getInstance();
            if (deviceConfig.getBackInfo().orientation == 270) {
                x = true;
                y = true;
            }
        }
        TraceUtil.log("CAPLPRenderThreadManager", "create render: isHorFlip" + x);
        this.renderThread.setFlip(x, y);
        // Started only after sizes, listener and flips are set, so its first frame uses them.
        this.renderThread.start();
        return this.renderThread;
    }

    public FaceBeautifyFilter beautyFilter;

    public void setBeautyEnabled(boolean enable) {
        if (beautyFilter != null) {
            this.beautyFilter.setEnabled(enable);
        }

    }

    public ReadPixelsRenderThread pixelReadThread;

    /**
     * Uses a different flip table: front at 90 gives no flip, other front orientations flip both
     * axes, back at 270 flips only x, and other back orientations flip only y. The null surface
     * leaves the thread drawing only to its pbuffer.
     */
    public ReadPixelsRenderThread startPixelReadThread(int width, int height, FrameDataListener listener) {
        this.pixelReadThread = new ReadPixelsRenderThread(null, this.renderCallback);
        this.pixelReadThread.setRegionSize(width, height);
        boolean x = false;
        boolean y = false;
        if (CameraManager2.isCamera2Supported()) {
            DeviceConfig deviceConfig = DeviceConfig.getInstance();
            this.cameraId = deviceConfig.getCameraId();
        }

        boolean front = this.cameraId == DeviceConfig.getInstance().getFrontCameraId();
        DeviceConfig deviceConfig;
        if (front) {
            deviceConfig = DeviceConfig.getInstance();
            if (deviceConfig.getFrontInfo().orientation != 90) {
                x = true;
                y = true;
            }
        } else {
            deviceConfig = DeviceConfig.getInstance();
            if (deviceConfig.getBackInfo().orientation != 270) {
                y = true;
            } else {
                x = true;
            }
        }

        this.pixelReadThread.setFlip(x, y);
        this.pixelReadThread.setPixelListener(listener);
        this.pixelReadThread.start();
        return this.pixelReadThread;
    }

    public SurfaceTexture surfaceTexture = null;

    public void attachTexture(int texture) {
        this.surfaceTexture.attachToGLContext(texture);
    }

    public void detachTexture() {
        this.surfaceTexture.detachFromGLContext();
    }

    /**
     * notify must be called while holding the thread's monitor, which matches the synchronized
     * run(); null or stopped threads are skipped.
     */
    public final void notifyThread(GlRenderThread thread) {
        if (thread != null && !thread.isInterrupted()) {
            synchronized(thread) {
                thread.notify();
            }
        }

    }

    /**
     * Created lazily on first request.
     */
    public SurfaceTexture getSurfaceTexture() {
        if (this.surfaceTexture == null) {
            this.createTexture();
        }

        return this.surfaceTexture;
    }

    public GlRenderThread.RenderListener renderListener;
    public FrameThread frameThread;

    public void updateTexImage() {
        if (this.surfaceTexture != null) {
            this.surfaceTexture.updateTexImage();
        }
    }

    /**
     * Detached right after creation so that each render thread can attach it to its own texture in
     * its own context.
     */
    public final void createTexture() {
        this.surfaceTexture = new SurfaceTexture(0);
        this.surfaceTexture.setOnFrameAvailableListener(this);
        this.surfaceTexture.detachFromGLContext();
    }

    public GlRenderThread previewThread;

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (this.frameThread == null) {
            this.frameThread = new FrameThread();
            this.frameThread.start();
        } else if (!this.frameThread.busy) {
            synchronized(this.frameThread.lock) {
                this.frameThread.lock.notify();
            }

            this.frameThread.frameDropped = false;
        } else {
            this.frameThread.frameDropped = true;
            Logger.getInstance().debug("CAPLPRenderThreadManager", "dropped one frame");
        }

    }

    /**
     * The encoder is sized to the stored width and height, and its input surface becomes this
     * thread's draw target. The horizontal flip applies only to the front camera when the
     * "front_mirror" preference is false.
     */
    public GlRenderThread startPreview(Context context) {
        this.encoder = new Encoder();
        this.encoder.setSize(this.width, this.height);
        this.previewThread = new EncoderRenderThread(this.encoder.getInputSurface(), this.renderCallback);
        this.previewThread.setRegionSize(this.width, this.height);
        this.previewThread.setViewSize(this.width, this.height);
        if (CameraManager2.isCamera2Supported()) {
            DeviceConfig deviceConfig = DeviceConfig.getInstance();
            this.cameraId = deviceConfig.getCameraId();
        }

        boolean front = this.cameraId == DeviceConfig.getInstance().getFrontCameraId();
        boolean isMirror = !PrefsHelper.getBoolean(context, "front_mirror");
        this.previewThread.setFlip((front && isMirror), false);
        this.previewThread.start();
        return this.previewThread;
    }

    public void startEncoding(Context context, Encoder.EncodeListener listener) {
        // The encoder and its render thread are created only on first use; later calls just add
        // listeners.
        if (this.previewThread == null) {
            this.startPreview(context);
        }

        this.encoder.addListener(listener);
    }

    public void removeEncodeListener(Encoder.EncodeListener listener) {
        if (this.encoder != null) {
            this.encoder.removeListener(listener);
            // Encoding stops once the last listener is removed.
            if (this.encoder.isEmpty()) {
                this.stopEncoding();
            }
        }

    }

    public final void stopEncoding() {
        if (this.previewThread != null) {
            // interrupt() breaks the thread out of wait(), so it leaves its loop and releases its
            // GL context.
            this.previewThread.interrupt();
            this.previewThread = null;
        }

        if (this.encoder != null) {
            this.encoder.stop();
            this.encoder = null;
        }

    }

    /**
     * Drops all references, but only the camera texture, the frame thread and the encoder are
     * released or stopped here.
     */
    public void release() {
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
        }
        this.surfaceTexture = null;
        this.pixelReadThread = null;
        this.previewThread = null;
        this.renderThread = null;
        if (this.frameThread != null) {
            this.frameThread.interrupt();
            this.frameThread = null;
        }

        if (this.encoder != null) {
            this.encoder.stop();
            this.encoder = null;
        }

    }

    public void startRecord(Context context, LocationRecord locationRecord) {
        recording = true;
        // locationRecord must be non-null; the muxer gets its label, location and the adjusted
        // device rotation.
        MuxerHub.getInstance().setLocation(locationRecord.label, locationRecord.location, CAPOrientationManager.getInstance().getAdjustedRotation());
        startEncoding(context, this.recordCallback);
        EventBus.getDefault().post(RecordEvent.START_RECORD_BY_PHONE);
    }

    public void stopRecord() {
        recording = false;
        EventBus.getDefault().post(RecordEvent.END_RECORD);
        this.removeEncodeListener(this.recordCallback);
    }

    /**
     * INSTANCE is created when the holder class is first loaded, on the first getInstance call.
     */
    public static class InstanceHolder {
        public static final RenderManager INSTANCE = new RenderManager();

        public static RenderManager get() {
            return RenderManager.InstanceHolder.INSTANCE;
        }
    }

    // Wakes the render threads whenever the camera delivers a new frame.
    public class FrameThread extends Thread {
        /**
         * onFrameAvailable notifies this lock; busy is volatile because the camera callback thread
         * reads it while this thread writes it.
         */
        public final Object lock;
        public volatile boolean busy;
        /**
         * When set, the next pass skips the pixel reader but still wakes the preview and encoder
         * threads.
         */
        public boolean frameDropped;
        public boolean stopped;

        public FrameThread() {
            this.lock = new Object();
        }

        @Override
        public void interrupt() {
            this.stopped = true;
            super.interrupt();
        }

        @Override
        public void run() {
            // With no Runnable target, Thread.run() does nothing here.
            super.run();

            // Each pass notifies the render threads once, then waits on lock for the next frame.
            while(!this.stopped) {
                if (RenderManager.this.surfaceTexture != null) {
                    this.busy = true;
                    if (!this.frameDropped) {
                        RenderManager.this.notifyThread(RenderManager.this.pixelReadThread);
                    }

                    RenderManager.this.notifyThread(RenderManager.this.previewThread);
                    RenderManager.this.notifyThread(RenderManager.this.renderThread);
                    this.busy = false;
                }

                try {
                    synchronized(this.lock) {
                        this.lock.wait();
                    }
                } catch (InterruptedException e) {
                    // interrupt() lands here; the stopped flag it set then ends the loop.
                    e.printStackTrace();
                }
            }

        }
    }
}
