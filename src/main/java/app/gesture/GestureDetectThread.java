/*
 * Runs hand-gesture detection on camera preview frames in its own thread and publishes the results
 * over EventBus. The camera callback (frameCallback) takes every third frame, shrinks it into
 * yuvBuffer under the lock and signals condition. run waits on that condition, passes the buffer
 * to the detector, maps the first hit's rectangle to screen coordinates and posts the shared
 * gestureResult. A handler watchdog re-registers the callback when frames stall, and per-second
 * counts of waves and swipes can raise a timed cooldown status. startDetection registers the
 * callback, creates the detector and starts the thread, and stopDetection ends the loop and
 * detaches the callback.
 */
package app.gesture;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.libyuv.util.YuvUtil;
import com.thinkjoy.zhthinkjoygesturedetectlib.GestureInfo;
import com.thinkjoy.zhthinkjoygesturedetectlib.ZHThinkjoyGesture;

import app.camera.CameraManager2;
import app.data.CameraHelper;
import app.data.DeviceConfig;
import app.dialog.SaveDialogs;
import app.model.GestureResult;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class GestureDetectThread extends Thread {

    /**
     * Reused on every pass of run and cleared before each detection call, so only the current
     * frame's hits remain.
     */
    public List<GestureInfo> gestureInfos = new ArrayList<>();
    /**
     * One mutable result object is posted again and again, so subscribers see its fields change
     * between posts; rects.get(0) exists only after startDetection adds it.
     */
    public GestureResult gestureResult = new GestureResult();
    public int width;
    public int height;
    public ZHThinkjoyGesture gestureDetector;
    /**
     * The lock guards yuvBuffer between the camera thread that fills it and run, which reads it;
     * condition wakes run when a frame is written.
     */
    public ReentrantLock lock = new ReentrantLock();
    public Condition condition = lock.newCondition();

    public volatile boolean frameReady = false;
    public byte[] yuvBuffer;
    public int frameCount;
    public boolean running;
    /**
     * Screen pixels per pixel of the half-size detection frame; see the constructor.
     */
    public float scaleX;
    public float scaleY;
    public int screenWidth;
    public int screenHeight;
    public int swipeCount;
    /**
     * True while a swipe or wave status is in effect; no new status is raised while it is set, and
     * clearCooldownAfter clears it later.
     */
    public boolean cooldown;
    public int waveCount;
    /**
     * Start of the current one-second counting window for waveCount and swipeCount.
     */
    public long lastCheckTime;
    public View view;
    public boolean frontCamera;


    // Re-registers the frame callback when no frame has arrived for 2 seconds.
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Message 100 is the stall watchdog; it reposts itself, so once started it keeps
                // firing every 2 seconds until removed.
                case 100:

                    if (CameraManager2.isOpen()) {

                        CameraManager2.getInstance().setPreviewCallbackWithBuffer(frameCallback);
                    }


                    sendEmptyMessageDelayed(100, 2000);
                    break;

            }

        }


    };

    public boolean mirrored;

    public CameraHelper.FrameCallback frameCallback = new CameraHelper.FrameCallback() {
        @Override
        public void onFrame(byte[] buf, CameraHelper.FrameBuffer f) {


            // Each arriving frame pushes the watchdog back by 2 seconds, so it fires only when
            // frames stop coming.
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 2000);

            // Only every third frame is copied; frameCount advances even when not running. The
            // buffer goes back to the camera only once it has been read.
            if (++frameCount % 3 != 0 || !running) {
                f.recycle(buf);
                return;
            }
            // tryLock keeps the camera thread from blocking: while run holds the lock for
            // detection, this frame is dropped and its buffer recycled.
            if (lock.tryLock()) {
                try {
                    // For the front camera, mirrored chooses the conversion; the rear camera uses
                    // rearrangeYuv.
                    if (frontCamera) {
                        if (mirrored) {
                            YuvUtil.a(buf, yuvBuffer, width, height);
                        } else {
                            YuvUtil.b(buf, yuvBuffer, width, height);
                        }
                    } else {
                        rearrangeYuv(buf, width, height);
                    }

                    frameReady = true;
                    // signal wakes run if it is waiting in awaitNanos, and frameReady marks the
                    // new frame even if run was not waiting.
                    condition.signal();
                } catch (Exception e) {
                    Log.d("GestureDetect", "这里可能角标越界异常:");
                } finally {
                    lock.unlock();
                }
            }
            f.recycle(buf);
        }
    };

    public GestureDetectThread(String name, View view, boolean frontCamera) {
        super(name);
        this.frontCamera = frontCamera;
        this.view = view;
        width = CameraManager2.getInstance().getPreviewSize().width;
        height = CameraManager2.getInstance().getPreviewSize().height;
        screenWidth = SaveDialogs.screenWidth;
        screenHeight = SaveDialogs.screenHeight;
        // Detection runs on a frame halved in each dimension, hence the factor 2: with a 1280-wide
        // screen and a 640-wide preview, scaleX is 1280*2/640 = 4, so a detector x of 100 maps to
        // 400.
        scaleX = screenWidth * 2f / width;
        scaleY = screenHeight * 2f / height;

        // Sized for a half-width, half-height NV21 frame, luma plus half as much chroma: a 640x480
        // preview gives 320*240*3/2 = 115200 bytes.
        yuvBuffer = new byte[(width / 2) * height / 2 * 3 / 2];

        mirrored = DeviceConfig.getInstance().isMirrored();
    }


    @Override
    public void run() {
        super.run();


        while (running) {


            lock.lock();
            try {
                // Waits up to one second for a frame; on timeout, detection still runs on whatever
                // yuvBuffer last held.
                if (!frameReady)
                    condition.awaitNanos(1000000000L);
                gestureInfos.clear();

                // The front path passes the halved dimensions in the opposite order from the rear
                // path.
                if (frontCamera) {
                    gestureDetector.gestureDetect(yuvBuffer, 1, height / 2, width / 2, gestureInfos);
                } else {
                    gestureDetector.gestureDetect(yuvBuffer, 1, width / 2, height / 2, gestureInfos);
                }

                // Only the first detected gesture is reported.
                if (gestureInfos.size() > 0) {
                    GestureInfo item = gestureInfos.get(0);
                    // Front camera: the detector's y becomes screen x, and its x is flipped
                    // against screenHeight, so corner 1's x gives the top edge and corner 0's x
                    // the bottom.
                    if (frontCamera) {
                        gestureResult.rects.get(0).set((int) (item.gestureRectangle[0].y * scaleX),
                                (int) (screenHeight - item.gestureRectangle[1].x * scaleY),
                                (int) (item.gestureRectangle[1].y * scaleX),
                                (int) (screenHeight - item.gestureRectangle[0].x * scaleY));

                    } else {
                        // Rear and mirrored: x is flipped against screenWidth, so corner 1 gives
                        // the left edge and corner 0 the right.
                        if (mirrored) {
                            gestureResult.rects.get(0).set((int) (screenWidth - item.gestureRectangle[1].x * scaleX),
                                    (int) (item.gestureRectangle[0].y * scaleY),
                                    (int) (screenWidth - item.gestureRectangle[0].x * scaleX),
                                    (int) (item.gestureRectangle[1].y * scaleY));
                        } else {
                            gestureResult.rects.get(0).set((int) (item.gestureRectangle[0].x * scaleX),
                                    (int) (item.gestureRectangle[0].y * scaleY),
                                    (int) (item.gestureRectangle[1].x * scaleX),
                                    (int) (item.gestureRectangle[1].y * scaleY));
                        }
                    }


                    gestureResult.type = item.type;
                    gestureResult.found = true;
                    gestureResult.status = 1;

                    // Type 1 counts as a wave and types 3 and 4 as swipes; other types are
                    // reported but not counted.
                    if (item.type == 1) {
                        waveCount++;
                    } else if (item.type == 3 || item.type == 4) {
                        swipeCount++;
                    }
                } else {
                    // Status 1 is set on every pass, so a status of 2 or 3 reaches subscribers
                    // only in the one post where the cooldown starts.
                    gestureResult.status = 1;
                    gestureResult.rects.get(0).setEmpty();
                }

                // Once a window of more than a second has passed, more than 7 swipes (e.g. 8)
                // raise status 2 with a 5-second cooldown; otherwise more than 7 waves raise
                // status 3 with a 20-second cooldown. Swipes are checked first.
                if (System.currentTimeMillis() - lastCheckTime > 1000) {
                    lastCheckTime = System.currentTimeMillis();
                    if (!cooldown) {
                        if (swipeCount > 7) {
                            cooldown = true;
                            gestureResult.status = 2;
                            clearCooldownAfter(5000);
                        } else if (waveCount > 7) {
                            cooldown = true;
                            gestureResult.status = 3;
                            clearCooldownAfter(20000);
                        }
                    }


                    // Counts restart with each window whether or not a cooldown was raised,
                    // including while cooldown is on.
                    waveCount = 0;
                    swipeCount = 0;
                }

                frameReady = false;
                // Posted from this thread on every pass, whether or not a gesture was found.
                EventBus.getDefault().post(gestureResult);


            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                lock.unlock();

            }
        }

        // After the loop ends, one last post carries an empty rectangle.
        gestureResult.rects.get(0).setEmpty();
        EventBus.getDefault().post(gestureResult);
    }

    /**
     * Clears cooldown through the view's message queue after delay milliseconds, e.g. 5000 after a
     * swipe status.
     */
    public final void clearCooldownAfter(int delay) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                cooldown = false;
            }
        }, delay);
    }

    /**
     * Read on every frame and every detection pass, so a change takes effect with the next frame.
     */
    public void setFrontCamera(boolean enabled) {
        frontCamera = enabled;
    }

    // Downsamples the NV21 frame by 2 in both directions into yuvBuffer.
    public final void rearrangeYuv(byte[] src, int width, int height) {
        int dist = 0;

        // Luma: every second sample of every second row, giving width*height/4 bytes.
        for (int i = 0; i < height; i += 2) {
            for (int j = 0; j < width; j += 2) {
                yuvBuffer[dist++] = src[i * width + j];
            }
        }

        // Chroma: on every second interleaved row, copies the byte pair at j and j+1 for each
        // fourth byte, i.e. every second pair, adding width*height/8 bytes; 640x480 gives 76800 +
        // 38400, which fills yuvBuffer exactly.
        for (int i = 0; i < height / 2; i += 2) {
            for (int j = 0; j < width; j += 4) {
                yuvBuffer[dist++] = src[width * height + i * width + j];
                yuvBuffer[dist++] = src[width * height + i * width + (j + 1)];
            }
        }
    }

    public void stopDetection() {
        // The loop exits after its current pass, which can include the wait of up to one second.
        running = false;
        handler.removeMessages(100);
        if (CameraManager2.isOpen())
            CameraManager2.getInstance().setPreviewCallback(null);


    }

    public void startDetection() {

        // One full-size NV21 buffer (width*height*3/2) is handed to the camera, and onFrame
        // returns it through recycle after each frame.
        CameraManager2.getInstance().addCallbackBuffer(new byte[width * height * 3 / 2]);
        CameraManager2.getInstance().setPreviewCallbackWithBuffer(frameCallback);

        // The detector is created and initialised once and kept across calls.
        if (gestureDetector == null) {
            gestureDetector = ZHThinkjoyGesture.getInstance();
            gestureDetector.init();
        }

        if (gestureResult.rects.size() == 0)
            gestureResult.rects.add(new Rect());
        running = true;
        // Thread.start throws if called a second time, so each instance can be started only once.
        this.start();
    }
}
