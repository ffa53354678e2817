/*
 * Follows one or two targets in downsampled frames on its own thread, either through the
 * TrackerFactory detector or a BoofCV TLD tracker started from a ROI set by the caller. pushFrame
 * samples RGBA pixels into rgbaBuffer and signals; run takes each frame, finds a target rectangle
 * in preview coordinates, steers the gimbal through AnalyticsReporter.focusAt with the target
 * centre on a -1000..1000 scale, and posts the result on EventBus. Frame data and tracker fields
 * are shared under one ReentrantLock, which setRoi and clearRoi also take. startTracking begins
 * the loop; halt ends it, after which the gimbal is stopped and a last state posted.
 */
package app.camera.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import app.camera.size.Size2;
import boofcv.abst.tracker.ConfigTld;
import boofcv.abst.tracker.TrackerObjectQuad;
import boofcv.android.ImplConvertBitmap;
import boofcv.factory.tracker.FactoryTrackerObjectQuad;
import boofcv.struct.image.GrayU8;

import com.dy.capture.activity.CameraControlActivity;
import com.mimetro.AndroidConfig;

import app.device.gimbal.command.AnalyticsReporter;

import app.media.RectUtils;
import app.tracking.event.TrackerState;

import app.capture.event.TrackRectHolder;
import app.render.gl.GlFrameConfig;
import vision.detect.TrackerFactory;
import vision.detect.model.TrackedObject;

import org.greenrobot.eventbus.EventBus;

import georegression.struct.shapes.Quadrilateral_F64;

import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 采集了屏幕上的图像，进行计算
 * 渲染线程按帧率调用pushFrame，本线程在run中处理，通过ReentrantLock和Condition在两个线程之间交换数据
 */
public class TrackerThread extends Thread {

    public ReentrantLock lock;     //线程锁
    /**
     * The lock is built in this initializer so both fields exist before any constructor body runs.
     */
    public Condition condition = (lock = new ReentrantLock()).newCondition();
    public volatile boolean frameReady = false;

    public Rect lastRect = new Rect();
    /**
     * Filled and posted only in multi-target mode.
     */
    public TrackRectHolder trackingResult = new TrackRectHolder();

    /**
     * TLD stage: 1 waits for pendingRoi to build a tracker, 2 tracks; unused in detector mode.
     */
    public int state = 1;
    /**
     * state 1 means a target was found this pass and 0 means none.
     */
    public TrackerState trackerState = new TrackerState();
    public Quadrilateral_F64 quad = new Quadrilateral_F64();

    public final boolean useDetector;
    public final boolean multiTarget;

    public TrackerObjectQuad<GrayU8> tracker;
    public GrayU8 grayImage;
    public byte[] rgbaBuffer;
    public float scaleX, scaleY;
    public int scaledWidth, scaledHeight, frameWidth, frameHeight;
    public int screenWidth, previewWidth;
    public float normX, normY;
    public volatile boolean running;
    public boolean rotated, mirrored;
    /**
     * Given in preview coordinates; run divides by the scales and consumes it once.
     */
    public Rect pendingRoi;
    /**
     * Limits two-target posts to one per 8 seconds.
     */
    public long lastSendTime;
    /** The state last sent to the gimbal, so a lost target sends the stop once. */
    public int reportedState;

    /**
     * @param rotated 屏幕是否横置
     * @param mirrored 水平翻转
     */
    public TrackerThread(Context ctx, String threadName, boolean useDetector, boolean multiTarget, boolean mirrored, boolean rotated, int frameWidth, int frameHeight, Size2 ratio) {
        super(threadName);

        this.mirrored = mirrored;
        this.rotated = rotated;
        this.useDetector = useDetector; //是否用检测器，否则用TLD跟踪
        this.multiTarget = multiTarget; //是否是多个目标
        this.frameWidth = frameWidth;   //帧的宽高
        this.frameHeight = frameHeight;
        screenWidth = CameraControlActivity.screenHeight; //屏幕宽度
        if(ratio == Size2.RATIO_4_3){
            previewWidth = screenWidth * 4 / 3; //预览宽度
        }else if(ratio == Size2.RATIO_16_9){
            previewWidth = screenWidth * 16 / 9;
        }
        //预览尺寸到帧尺寸的宽缩放倍数
        scaleX = previewWidth * 1.0f / this.frameWidth;
        //预览尺寸到帧尺寸的高缩放倍数
        scaleY = screenWidth * 1.0f / this.frameHeight;

        //以预览界面的中心为坐标原点
        normX = 2000.0f / previewWidth;
        // Example: previewWidth 1440 gives normX 1.389, so a centre x of 720 maps to 0, x 0 to
        // -1000 and x 1440 to 1000.
        normY = 2000.0f / screenWidth;

        rgbaBuffer = new byte[this.frameWidth * this.frameHeight * 4];
        if (this.useDetector) {
            // The factory is released before initialize so it is set up for this frame size and
            // RGBA input.
            TrackerFactory.release();
            AndroidConfig config = AndroidConfig.create();
            config.setNormalMode();
            config.addDefaultFuncs();
            config.addFunc(AndroidConfig.Func.Detect);
            config.setImageFormat(AndroidConfig.ImageFormat.RGBA);
            config.setSize(this.frameWidth, this.frameHeight);
            config.setPreviewSize(this.frameWidth, this.frameHeight);
            TrackerFactory.initialize(ctx, config);
        } else {
            // grayImage exists only in TLD mode and stays null with the detector.
            grayImage = new GrayU8(this.frameWidth, this.frameHeight);
        }
    }

    //相机输出数据
    public void pushFrame(byte[] pixels) {
        // Frames before startTracking or after halt are dropped.
        if (running == false) {
            return;
        }

        // tryLock never blocks the caller; a frame that arrives while run holds the lock is lost.
        if (lock.tryLock() == false) { // 拿不到锁时丢弃本帧
            return;
        }

        // frameWidth 360 with sampleStep 3 gives scaledWidth 1080, so columns 0, 3, ..., 1077 are
        // kept, one per frame pixel.
        scaledWidth = frameWidth * GlFrameConfig.sampleStep;
        scaledHeight = frameHeight * GlFrameConfig.sampleStep;
        int rgbaLineSpan = GlFrameConfig.rowPixels * 4;
        int index = 0;

        //1次将4个索引上的数据取出来，放入到rgbaBuffer中
        for (int row = scaledHeight - 1; row >= 0; row -= GlFrameConfig.sampleStep) {
            for (int col = 0; col < scaledWidth; col += GlFrameConfig.sampleStep) {
                rgbaBuffer[index * 4] = pixels[row * rgbaLineSpan + col * 4];
                rgbaBuffer[index * 4 + 1] = pixels[row * rgbaLineSpan + col * 4 + 1];
                rgbaBuffer[index * 4 + 2] = pixels[row * rgbaLineSpan + col * 4 + 2];
                rgbaBuffer[index * 4 + 3] = pixels[row * rgbaLineSpan + col * 4 + 3];
                index ++;
            }
        }

        frameReady = true;
        // Called while the lock is held; run wakes once it is released on the next line.
        condition.signal();
        lock.unlock();
    }

    public void halt() {
        running = false;
    }

    public void setRotated(boolean rotated){
        this.rotated = rotated;
    }

    public void startTracking() {
        running = true;
        this.start();
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /**
     * The ROI is copied so the caller may reuse its Rect; state 1 makes run build a new TLD
     * tracker on the next frame.
     */
    public void setRoi(Rect newRoi) {
        lock.lock();
        try {
            state = 1; //重启
            pendingRoi = new Rect(newRoi);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Drops the target: TLD waits for a new ROI, and the gimbal stops following.
     */
    public void clearRoi() {
        lock.lock();
        try {
            state = 1;
            pendingRoi = null;
            // With tracker null the state-2 branch in run is skipped until setRoi.
            tracker = null;
            trackerState.state = 0;
            // Set to 0 so run does not send the stop a second time.
            reportedState = 0;
        } finally {
            lock.unlock();
        }
        // Sent after releasing the lock, with the same arguments run uses when a target is lost.
        AnalyticsReporter.focusAt(0, 0, 4, false, false);
    }

    @Override
    public void run() {
        super.run();
        TrackerFactory.TrackerResult trackerResult;

        while (running) {
            lock.lock();
            try {
                if (!frameReady) {
                    // Waits up to 1 second; continue skips the pass, so nothing is posted and the
                    // gimbal gets no command until a frame arrives, while finally still unlocks.
                    condition.awaitNanos(1000 * 1000000);
                    continue; //没有新帧
                }

                if (this.useDetector) {
                    if(rotated){
                        // A rotated frame is passed as 90 degrees with width and height swapped.
                        TrackerFactory.TrackerCommand.configure(90, true, frameHeight, frameWidth);
                    }else{
                        TrackerFactory.TrackerCommand.configure(0, false, frameWidth, frameHeight);
                    }
                    trackerResult = TrackerFactory.track(rgbaBuffer);
                    if(multiTarget){
                        long now = System.currentTimeMillis();
                        // A pair is posted only when exactly two objects are found and more than
                        // 8000 ms passed since the last post.
                        if(trackerResult.getCount() == 2 && (now - lastSendTime > 8 * 1000)){
                            List<TrackedObject> trackedObjects = trackerResult.getObjects();
                            Rect rect0 = trackedObjects.get(0).getRect();
                            Rect rect1 = trackedObjects.get(1).getRect();
                            // Rotated mapping: top and bottom scaled by scaleX become left and
                            // right, and left and right measured back from screenWidth become top
                            // and bottom; left 20, right 60, scaleY 4, screenWidth 1080 gives top
                            // 840, bottom 1000.
                            if(rotated){
                                if(mirrored){
                                    trackingResult.first.set(
                                            (int)(rect0.top * scaleX), (int)(screenWidth - rect0.right * scaleY),
                                            (int)(rect0.bottom * scaleX), (int)(screenWidth - rect0.left * scaleY));
                                    trackingResult.second.set(
                                            (int)(rect1.top * scaleX), (int)(screenWidth - rect1.right * scaleY),
                                            (int)(rect1.bottom * scaleX), (int)(screenWidth - rect1.left * scaleY));
                                }else{
                                    trackingResult.first.set(
                                            (int)(rect0.top * scaleX), (int)(screenWidth - rect0.right * scaleY),
                                            (int)(rect0.bottom * scaleX), (int)(screenWidth - rect0.left * scaleY));
                                    trackingResult.second.set(
                                            (int)(rect1.top * scaleX), (int)(screenWidth - rect1.right * scaleY),
                                            (int)(rect1.bottom * scaleX), (int)(screenWidth - rect1.left * scaleY));
                                }
                            }else{
                                if(mirrored){
                                    trackingResult.first.set(
                                            (int)(rect0.left * scaleX), (int)(rect0.top * scaleY),
                                            (int)(rect0.right * scaleX), (int)(rect0.bottom * scaleY));
                                    trackingResult.second.set(
                                            (int)(rect1.left * scaleX), (int)(rect1.top * scaleY),
                                            (int)(rect1.right * scaleX), (int)(rect1.bottom * scaleY));
                                }else{
                                    trackingResult.first.set(
                                            (int)(rect0.left * scaleX), (int)(rect0.top * scaleY),
                                            (int)(rect0.right * scaleX), (int)(rect0.bottom * scaleY));
                                    trackingResult.second.set(
                                            (int)(rect1.left * scaleX), (int)(rect1.top * scaleY),
                                            (int)(rect1.right * scaleX), (int)(rect1.bottom * scaleY));
                                }
                            }
                            EventBus.getDefault().post(trackingResult);
                            // Updated only after a post, so windows without exactly two objects do
                            // not restart the 8-second gap.
                            lastSendTime = now;
                        }
                    }else{
                        // Single-target mode keeps one rectangle per frame.
                        if(trackerResult.getCount() > 0){
                            List<TrackedObject> trackedObjects = trackerResult.getObjects();
                            Rect trackedRect;
                            if(trackedObjects.size() == 1){ //如果追到1个obj，直接赋值当前的frame
                                trackedRect = trackedObjects.get(0).getRect();
                            }else{
                                //当有多个的时候，取与上一帧结果相交面积最大的
                                int maxIndex = 0;
                                // Index 0 is the default, so if no object overlaps lastRect the
                                // first wins, and with strict > a tie keeps the earlier object.
                                int maxArea = 0;
                                for (int i = 0; i < trackedObjects.size(); i++) {
                                    Rect objectRect = trackedObjects.get(i).getRect();
                                    int isec = RectUtils.intersectionArea(lastRect, objectRect); //与上一帧结果的相交面积
                                    if (isec > maxArea) {
                                        maxIndex = i;
                                        maxArea = isec;
                                    }
                                }
                                trackedRect = trackedObjects.get(maxIndex).getRect();
                            }
                            // lastRect stays in frame coordinates, unscaled, for the next frame's
                            // overlap test.
                            lastRect = trackedRect;

                            trackerState.state = 1; //有
                            if(rotated){    //如果这一帧找到了，可以通过这里加上坐标
                                if(mirrored){
                                    trackerState.rect.set(
                                            (int)(trackedRect.top * scaleX), (int)(screenWidth - trackedRect.right * scaleY),
                                            (int)(trackedRect.bottom * scaleX), (int)(screenWidth - trackedRect.left * scaleY));
                                }else{
                                    trackerState.rect.set(
                                            (int)(trackedRect.top * scaleX), (int)(screenWidth - trackedRect.right * scaleY),
                                            (int)(trackedRect.bottom * scaleX), (int)(screenWidth - trackedRect.left * scaleY));
                                }
                            }else{
                                if(mirrored){
                                    trackerState.rect.set(
                                            (int)(trackedRect.left * scaleX), (int)(trackedRect.top * scaleY),
                                            (int)(trackedRect.right * scaleX), (int)(trackedRect.bottom * scaleY));
                                }else{
                                    trackerState.rect.set(
                                            (int)(trackedRect.left * scaleX), (int)(trackedRect.top * scaleY),
                                            (int)(trackedRect.right * scaleX), (int)(trackedRect.bottom * scaleY));
                                }
                            }
                        }else{ //0 => 丢
                            // The old trackerState.rect is left in place when the target is lost.
                            trackerState.state = 0;
                        }
                        // updated is false for detector results and true for TLD results.
                        trackerState.updated = false;
                    }
                } else {
                    if (state == 1) {
                        if (pendingRoi != null) {
                            ImplConvertBitmap.arrayToGray(rgbaBuffer, Bitmap.Config.ARGB_8888, grayImage);
                            tracker = FactoryTrackerObjectQuad.tld(new ConfigTld(false), GrayU8.class); //tld算法
                            // The ROI is divided by the scales back into frame pixels; left 400
                            // with scaleX 4 gives 100.
                            RectF roi = new RectF(pendingRoi.left / scaleX, pendingRoi.top / scaleY,
                                    pendingRoi.right / scaleX, pendingRoi.bottom / scaleY);
                            quad.a.set(roi.left, roi.top);
                            quad.b.set(roi.right, roi.top);
                            quad.c.set(roi.right, roi.bottom);
                            quad.d.set(roi.left, roi.bottom);

                            tracker.initialize(grayImage, quad);
                            // Moving to state 2 and clearing pendingRoi uses each ROI exactly
                            // once.
                            state = 2;
                            pendingRoi = null;
                        }
                    } else if (state == 2 && tracker != null) {
                        ImplConvertBitmap.arrayToGray(rgbaBuffer, Bitmap.Config.ARGB_8888, grayImage);
                        // process overwrites quad with the new corners; a is taken as top-left and
                        // c as bottom-right.
                        if (tracker.process(grayImage, quad)) {
                            int left = (int) (quad.a.x * scaleX);
                            int top = (int) (quad.a.y * scaleY);
                            int right = (int) (quad.c.x * scaleX);
                            int bottom = (int) (quad.c.y * scaleY);
                            trackerState.state = 1;
                            trackerState.rect.set(left, top, right, bottom);
                        } else {
                            trackerState.state = 0;
                        }
                    }
                    trackerState.updated = true;
                }

                if(trackerState.state == 1){
                    int nx, ny;
                    // The rectangle centre is mapped to -1000..1000 per axis, with 0 at the
                    // preview centre.
                    nx = (int) (trackerState.rect.centerX() * normX - 1000);
                    ny = (int) (trackerState.rect.centerY() * normY - 1000);
                    if(rotated){
                        // Rotated, the axes are swapped and the vertical value negated before
                        // sending.
                        AnalyticsReporter.focusAt(-ny, nx, 1, mirrored, false);
                    }else{
                        AnalyticsReporter.focusAt(nx, ny, 1, mirrored, false);
                    }
                } else if (reportedState == 1) {
                    // The target was just lost: the gimbal stops following.
                    AnalyticsReporter.focusAt(0, 0, 4, false, false);
                }
                // Remembered so a run of lost frames sends the stop only once.
                reportedState = trackerState.state;
                frameReady = false;
                // Posted after every pass that had a frame, found or not.
                EventBus.getDefault().post(trackerState);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

        // Once the loop ends the gimbal is told to stop, whatever the last state was.
        AnalyticsReporter.focusAt(0, 0, 4, false, false);
        // state 2 is set only here, after the loop ends, and is the last state posted.
        trackerState.state = 2;
        EventBus.getDefault().post(trackerState);
    }
}
