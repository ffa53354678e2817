/*
 * Camera preview SurfaceView that, on each landscape surface change, opens the camera if needed
 * and creates or resizes a GL render thread sized to both the camera preview and the surface. Long
 * presses and meter-button presses arriving on the EventBus become a touch area in camera
 * coordinates, used for metering and autofocus; autofocus is cancelled 5 seconds after each
 * result. Frames are captured by posting a readback task to the render thread and blocking on a
 * semaphore until it finishes. CaptureTask does this off the main thread, hands the bitmap to a
 * callback and saves a rotated JPEG. The view registers on the EventBus when attached, and
 * release, run on detach, stops the threads and unregisters.
 */
package cap.phone.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cap.phone.CAPLPTouchLogicView;
import cap.phone.orientation.CAPOrientationManager;
import cap.phone.widget.CAPLPUISwitcher;

import app.log.Logger;
import app.media.util.TraceUtil;
import app.camera.CameraManager2;
import core.camera.session.CameraSessionManager;
import app.ui.button.ButtonEvent;
import app.camera.event.CameraEventType;
import core.camera.event.action.TouchEvent;
import app.camera.event.PreviewEvent;
import core.camera.render.RenderSurface;
import app.data.CameraHelper;
import app.render.gl.GlRenderThread;
import app.render.gl.RenderManager;
import app.util.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;

import java.io.ByteArrayOutputStream;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.greenrobot.eventbus.ThreadMode;

public class CAPLPPreviewTexture extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Defaults used until surfaceChanged reads the camera's preview size; they stay 1920 by 1080
     * when no size is available.
     */
    public int previewWidth = 1920;
    public int previewHeight = 1080;
    /**
     * Offscreen surface that is set only while a readFrame task runs on the render thread, then
     * released and cleared.
     */
    public RenderSurface renderSurface;
    /**
     * Created by the first landscape surfaceChanged and cleared by surfaceDestroyed or release;
     * readFrame needs it to be set.
     */
    public GlRenderThread renderThread;

    public GlRenderThread previewThread;

    /**
     * Interrupts the thread and drops the reference; once the field is null, a later call does
     * nothing.
     */
    public final void stopPreviewThread() {
        if (previewThread != null) {
            previewThread.interrupt();
            previewThread = null;
        }
    }

    public CAPLPPreviewTexture(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CAPLPPreviewTexture(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Returns null when the capture fails.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        try {
            bitmap = captureCurrentFrame();
        } catch (Exception e) {
        }
        return bitmap;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusUtil.registerSafely(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ButtonEvent event) {
        if (event.action == CameraEventType.ACTION_MAIN_METER) {
            // Focuses on the last touch recorded by CAPLPTouchLogicView.
            focusAt(toFocusRect(CAPLPTouchLogicView.lastTouchEvent));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TouchEvent event) {
        if (event.action == CameraEventType.ACTION_PRESS_LONG) {
            // Long presses move the focus, except in tracking mode.
            if (CAPLPUISwitcher.currentMode != PreviewEvent.TRACKING) {
                focusAt(toFocusRect((MotionEvent) event.data));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the sizes straight from the specs whatever their mode, so the view fills the space
        // its parent offers without keeping the preview aspect ratio.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }


     public void focusAt(Rect focusRect) {
        List<Camera.Area> focusArea = new ArrayList<>();
        // A single area with weight 1000 serves for both metering and focus.
        focusArea.add(new Camera.Area(focusRect, 1000));

        CameraManager2.getInstance().setMeteringAreas(focusArea);
        CameraManager2.getInstance().setFocusAreas(focusArea);
        // The callback ignores success, so a failed focus still schedules the unlock.
        CameraManager2.getInstance().autoFocus(getHandler(), new CameraHelper.CameraCallback() {
            @Override
            public void onResult(boolean success, CameraHelper.CameraResult cameraResult) {
                // Each new focus restarts the 5 second timer before autofocus is cancelled.
                removeCallbacks(unlockFocus);
                // 5s unlock auto focus
                postDelayed(unlockFocus, 5000);
            }
        });
    }

    public final Runnable unlockFocus = new Runnable() {
        @Override
        public void run() {
            // Skips the cancel if the camera was closed during the 5 second wait.
            if (CameraManager2.isOpen())
                CameraManager2.getInstance().cancelAutoFocus();
        }
    };

    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The camera and its session are started here, when the surface first gets a size, not in
        // surfaceCreated.
        if (!CameraManager2.isOpen()) {
            CameraManager2.init(getContext());
            CameraSessionManager.getInstance().start();
        }

        // Only a landscape surface sets up rendering; a surface at least as tall as it is wide is
        // ignored.
        if (height < width) {
            previewWidth = 1920;
            previewHeight = 1080;

            if (CameraManager2.getInstance().getPreviewSize() != null) {
                previewWidth = CameraManager2.getInstance().getPreviewSize().width;
                previewHeight = CameraManager2.getInstance().getPreviewSize().height;
            } else {
                Logger.getInstance().log("", "camera open failed");
            }
            TraceUtil.log("surfaceChanged", "camera size: width:" + previewWidth + "height:" + previewHeight
                    + "surface width:" + width + "height:" + height);

            // The thread is created once, on the holder's surface; later changes only push a new
            // view or region size, and only when it differs from what the thread holds.
            if (renderThread == null) {
                renderThread = RenderManager.getInstance().createRenderThread(holder.getSurface(), previewWidth, previewHeight, width, height);
                Log.e("LPPreview", "surfaceChangedcamera size: mPreviewWidth:" + previewWidth + "height:" + previewHeight
                        + "surface width:" + width + "height:" + height);
            } else {
                Log.e("LPPreview", "dddddsurfaceChangedcamera size: mPreviewWidth:" + previewWidth + "mPreviewHeight:" + previewHeight
                        + "surface width:" + width + "height:" + height);
                if (renderThread.getViewWidth() != width || renderThread.getViewHeight() != height) {
                    renderThread.setViewSize(width, height);
                }

                if (renderThread.getRegionWidth() != previewWidth || renderThread.getRegionHeight() != previewHeight) {
                    renderThread.setRegionSize(previewWidth, previewHeight);
                }

            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropping the thread here means the next surfaceChanged builds a new one on the new
        // surface.
        if (renderThread != null) {
            renderThread.interrupt();
            renderThread = null;
        }
        stopPreviewThread();
    }


    public void release() {
        if (renderThread != null) {
            renderThread.interrupt();
            renderThread = null;
        }
        stopPreviewThread();
        EventBusUtil.unregisterSafely(this);
    }

    public interface CaptureCallback {
        void onCaptured(Bitmap bitmap);
    }


    /**
     * Captures at the view's measured size, because the one-argument CaptureTask constructor
     * passes width 0.
     */
    public void takePicture(CaptureCallback captureCallback) {
        // 使用异步
        new CaptureTask(captureCallback).execute();
    }


    /**
     * Returns null on failure; an interrupt during the wait is set again on the current thread so
     * that callers can still see it.
     */
    public Bitmap captureBitmap(int width, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = readFrame(width, height);
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }
        return bitmap;
    }


    public Bitmap captureCurrentFrame() {
        Bitmap bitmap = null;
        try {
            bitmap = readFrame(getMeasuredWidth(), getMeasuredHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public class CaptureTask extends AsyncTask<Void, Void, Void> {
        public final Handler handler;
        public final CaptureCallback callback;
        public final int width;
        public final int height;

        public CaptureTask(CaptureCallback callback) {
            this(0, 0, callback);
        }

        public CaptureTask(int width, int height, CaptureCallback callback) {
            this.width = width;
            this.height = height;
            this.callback = callback;
            // new Handler() binds to the Looper of the thread that builds the task, so the task
            // must be created on a thread with a Looper, such as the main thread.
            this.handler = new Handler();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // Width 0 means the measured view size: a 2340 by 1080 view gives a 2340 by 1080
                // bitmap.
                final Bitmap bitmap = width == 0 ? captureCurrentFrame() : readFrame(width, height);
                // The callback runs on the Handler's thread with the unrotated bitmap, while
                // rotating and saving carry on here in the background; a null bitmap reaches the
                // callback as null and makes rotateAndSave throw, which is caught below, so
                // nothing is saved.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCaptured(bitmap);
                        }
                    }
                });
                rotateAndSave(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public final void rotateAndSave(Bitmap bitmap) {
            Matrix m = new Matrix();
            m.reset();
            // The turn undoes the orientation offset: 90 turns by 270 and 270 by 90, and any other
            // value, including -1 before the first reading, gives no turn.
            int rotation = CAPOrientationManager.getInstance().getRotationOffset();
            int angle = 0;
            switch (rotation) {
                case 90:
                    angle = 270;
                    break;
                case 180:
                    angle = 180;
                    break;
                case 270:
                    angle = 90;
                    break;
                case 0:
                default:
                    angle = 0;
                    break;
            }
            m.setRotate(angle);
            Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Quality 100 keeps JPEG loss as small as the format allows.
            newbitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            byte[] bytes = output.toByteArray();
            CameraManager2.getInstance().savePicture(bytes, true, "");
        }
    }

    public final Rect toFocusRect(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // A 200 by 200 pixel square centred on the touch, in view coordinates.
        Rect rect = new Rect((int) (x - 100), (int) (y - 100), (int) (x + 100), (int) (y + 100));

        // Maps view pixels to camera area coordinates -1000..1000, multiplying before dividing to
        // keep precision: on a 1920 wide view, a touch at x 960 gives left -105 and right 104,
        // while a touch at x 50 gives left -1052 before clamping.
        int left = rect.left * 2000 / getWidth() - 1000;
        int top = rect.top * 2000 / getHeight() - 1000;
        int right = rect.right * 2000 / getWidth() - 1000;
        int bottom = rect.bottom * 2000 / getHeight() - 1000;
        // Camera.Area needs the rect within -1000..1000, so a touch near an edge is clamped.
        return new Rect(clamp(left), clamp(top), clamp(right), clamp(bottom));
    }

    public static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    public Bitmap readFrame(final int width, final int height) throws InterruptedException {
        final Semaphore frameSem = new Semaphore(0);
        // One int per pixel holds the four RGBA bytes that glReadPixels writes.
        final IntBuffer pixelBuffer = IntBuffer.allocate(width * height);
        renderThread.postTask(new Runnable() {
            @Override
            public void run() {
                // Runs on the render thread: it draws a frame into a new offscreen RenderSurface
                // of the requested size, reads it back and frees the surface before signalling the
                // caller.
                renderSurface = new RenderSurface(width, height);
                GLES20.glViewport(0, 0, width, height);
                renderSurface.makeCurrent();

                renderThread.drawFrame();

                long startTime = System.currentTimeMillis();
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
                long endTime = System.currentTimeMillis();
                TraceUtil.log("glReadPixels", "time:" + (endTime - startTime));

                renderSurface.unbind();
                renderSurface.release();
                renderSurface = null;
                // Released last, after the pixels are in the buffer and the surface is freed, so
                // the waiting caller reads a complete buffer.
                frameSem.release();

            }
        });

        // synchronize render thread
        synchronized (renderThread) {
            // Wakes any thread waiting on the renderThread monitor; notify needs that monitor to
            // be held, hence the synchronized block.
            renderThread.notify();
        }

        // Blocks until the task has run; an interrupt here throws InterruptedException out of
        // readFrame.
        frameSem.acquire();

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The RGBA bytes in the buffer are copied as they are into the ARGB_8888 bitmap.
        result.copyPixelsFromBuffer(pixelBuffer);

        return result;
    }

}
