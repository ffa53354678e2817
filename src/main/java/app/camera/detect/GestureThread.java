/*
 * Runs a hand-gesture detector on its own thread, fed with downsampled RGBA frames from a caller
 * thread. pushFrame samples pixels into a byte buffer and copies them into one of two bitmaps,
 * then signals the condition. run waits on that condition, detects gestures in the bitmap chosen
 * by the rotated flag, maps the first hit's rectangle to preview coordinates and posts a
 * GestureResult on EventBus. One lock guards the bitmaps and the result, and pushFrame drops a
 * frame rather than block while run holds it. startDetection must run before frames are taken, and
 * halt ends the loop with a final empty result.
 */
package app.camera.detect;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

import app.camera.size.Size2;
import app.render.gl.GlFrameConfig;
import app.gesture.GestureResult;
import com.dy.capture.activity.CameraControlActivity;
import com.thinkjoy.zhthinkjoygesturedetectlib.GestureInfo;
import com.thinkjoy.zhthinkjoygesturedetectlib.ZHThinkjoyGesture;

import org.greenrobot.eventbus.EventBus;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class GestureThread extends Thread{

    public ReentrantLock lock;     //线程锁
    /**
     * The lock is created inside this initializer so that both fields exist before the constructor
     * body, and pushFrame and run share this one pair.
     */
    public Condition condition = (lock = new ReentrantLock()).newCondition();
    /**
     * Set by pushFrame under the lock and cleared by run after each pass.
     */
    public volatile boolean frameReady = false;

    public ZHThinkjoyGesture gestureDetector;    //手势检测器
    public List<GestureInfo> gestures = new ArrayList<>(); //检测到的手势

    public int frameWidth, frameHeight;    //帧宽高
    public int screenWidth;                //渲染的屏幕宽度
    public int previewWidth;               //预览宽度
    public Bitmap bitmap, rotatedBitmap;
    public ByteBuffer pixelBuffer;         //像素缓存
    public float scaleX, scaleY;           //x和y方向的缩放倍数

    public GestureResult result = new GestureResult();
    public int swipeCount, pushCount;      //手势计数
    public long lastCheckTime;             //上次检测手势的时间
    public Handler handler = new Handler();
    public boolean cooldown;               //冷却

    public boolean running;
    public boolean rotated, mirrored;
    public int scaledCols, scaledRows;


    //摄像头Rgba数据是否是屏幕横向
    public GestureThread(String threadName, boolean mirrored, boolean rotated, int frameWidth, int frameHeight, Size2 ratio){
        super(threadName);
        this.mirrored = mirrored;
        this.rotated = rotated;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;

        //获得屏宽和预览宽
        screenWidth = CameraControlActivity.screenHeight;
        if(ratio == Size2.RATIO_4_3){
            // Example: screenWidth 1080 at 4:3 gives previewWidth 1440; for any other ratio
            // previewWidth stays 0, so scaleX is 0.
            previewWidth = screenWidth * 4 / 3;
        }else if(ratio == Size2.RATIO_16_9){
            previewWidth = screenWidth * 16 / 9;
        }

        //计算出缩放倍数
        scaleX = previewWidth * 1.0f / this.frameWidth;
        // Example: previewWidth 1440 over frameWidth 360 gives scaleX 4.0, and screenWidth 1080
        // over frameHeight 270 gives scaleY 4.0.
        scaleY = screenWidth * 1.0f / this.frameHeight;

        //像素缓存和横竖两种位图
        pixelBuffer = ByteBuffer.allocate(this.frameWidth * this.frameHeight * 4);
        // rotatedBitmap swaps width and height for frames read column by column; pixelBuffer holds
        // 4 bytes per pixel, so it fills either bitmap exactly.
        bitmap = Bitmap.createBitmap(this.frameWidth, this.frameHeight, Bitmap.Config.ARGB_8888);
        rotatedBitmap = Bitmap.createBitmap(this.frameHeight, this.frameWidth, Bitmap.Config.ARGB_8888);
    }

    public void startDetection(){
        if(gestureDetector == null){
            gestureDetector = ZHThinkjoyGesture.getInstance();
            gestureDetector.init();
        }

        // run writes into rects.get(0) on every pass, so one Rect must exist before the thread
        // starts.
        if(result.rects.size() == 0){
            result.rects.add(new Rect());
        }

        running = true;
        // A Thread can be started only once, so a second startDetection on the same object throws
        // IllegalThreadStateException.
        start();
    }

    public void halt(){
        running = false;
    }

    @Override
    public void run() {
        super.run();
        while(running){
            lock.lock();
            try {
                if(!frameReady){
                    // Waits at most 2 seconds (2000 × 1,000,000 ns); the return value is not
                    // checked, so detection runs after a timeout as well as after a signal.
                    condition.awaitNanos(2000 * 1000000); //等待超时
                }

                // The list is reused across passes and cleared so it holds only this pass's
                // detections.
                gestures.clear();
                if(rotated){    //横着算位置
                    gestureDetector.gestureDetect(rotatedBitmap, gestures);
                }else{
                    gestureDetector.gestureDetect(bitmap, gestures);
                }
                if(gestures.size() > 0) {
                    GestureInfo gesture = gestures.get(0);  //只要第一个
                    if(rotated){
                        if(mirrored){
                            // For a rotated frame the detector's y gives screen x and its x gives
                            // screen y.
                            result.rects.get(0).set(
                                    (int) (gesture.gestureRectangle[0].y * scaleX), (int) (gesture.gestureRectangle[0].x * scaleY),
                                    (int) (gesture.gestureRectangle[1].y * scaleX), (int) (gesture.gestureRectangle[1].x * scaleY));
                        }else{
                            // Unmirrored, screen y is measured back from screenWidth, so corner
                            // 1's x gives top and corner 0's x gives bottom; x 10..50 with scaleY
                            // 4 and screenWidth 1080 gives top 880, bottom 1040.
                            result.rects.get(0).set(
                                    (int) (gesture.gestureRectangle[0].y * scaleX), (int) (screenWidth - gesture.gestureRectangle[1].x * scaleY),
                                    (int) (gesture.gestureRectangle[1].y * scaleX), (int) (screenWidth - gesture.gestureRectangle[0].x * scaleY));
                        }
                    }else{
                        result.rects.get(0).set(
                                (int) (gesture.gestureRectangle[0].x * scaleX), (int) (gesture.gestureRectangle[0].y * scaleY),
                                (int) (gesture.gestureRectangle[1].x * scaleX), (int) (gesture.gestureRectangle[1].y * scaleY));
                    }

                    result.type = gesture.type;
                    result.found = true;
                    // state 0 marks a gesture seen, 1 none seen; 2 and 3 are set by the
                    // once-a-second check below.
                    result.state = 0;
                    // Types 3 and 4 count as pushes and type 1 as a swipe; other types are not
                    // counted.
                    switch(gesture.type){
                        case 3:
                        case 4:
                            pushCount ++;
                            break;
                        case 1:
                            swipeCount ++;
                            break;
                    }
                }else{
                    result.state = 1;
                    result.rects.get(0).setEmpty(); //当手势消失时，矩形设为空
                }
                // Counts are judged per window of just over a second: 9 or more pushes gives state
                // 2, else 9 or more swipes gives state 3, and either starts a 5-second cooldown.
                // Both counts reset each window.
                if (System.currentTimeMillis() - lastCheckTime > 1000) {
                    lastCheckTime = System.currentTimeMillis();
                    if(cooldown == false) {
                        if (pushCount > 8) {
                            cooldown = true;
                            result.state = 2;
                            scheduleCooldownReset(5000);
                        } else if (swipeCount > 8) {
                            cooldown = true;
                            result.state = 3;
                            scheduleCooldownReset(5000);
                        }
                    }
                    pushCount = 0;
                    swipeCount = 0;
                }

                frameReady = false;
                // The same GestureResult instance is posted every pass and is changed again on the
                // next pass.
                EventBus.getDefault().post(result);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }finally {
                lock.unlock();
            }
        }
        // After halt an empty rectangle is posted, so listeners get a last result with no box.
        result.rects.get(0).setEmpty(); //置空
        EventBus.getDefault().post(result);
    }

    public void pushFrame(byte[] pixels){
        // Frames before startDetection or after halt are ignored.
        if(running == false){
            return;
        }

        if(lock.tryLock() == false){ //拿不到锁时丢弃本帧
            return;
        }

        // The source image is rowPixels wide and every sampleStep-th pixel is kept; frameWidth 360
        // with sampleStep 3 gives scaledCols 1080, visiting columns 0, 3, ..., 1077, which is 360
        // pixels.
        scaledCols = frameWidth * GlFrameConfig.sampleStep;
        scaledRows = frameHeight * GlFrameConfig.sampleStep;
        int lineSpan = GlFrameConfig.rowPixels * 4;
        pixelBuffer.clear();
        if(rotated){
            if(mirrored){
                // Columns outer and rows inner transposes the image: each source column becomes
                // one row of rotatedBitmap; rows bottom-up here, top-down in the unmirrored
                // branch.
                for(int col = 0; col < scaledCols; col += GlFrameConfig.sampleStep){
                    for(int row = scaledRows - 1; row >= 0; row -= GlFrameConfig.sampleStep){
                        pixelBuffer.put(pixels, row * lineSpan + col * 4, 4);
                    }
                }
            }else{
                for(int col = 0; col < scaledCols; col += GlFrameConfig.sampleStep){
                    for(int row = 0; row < scaledRows; row += GlFrameConfig.sampleStep){
                        pixelBuffer.put(pixels, row * lineSpan + col * 4, 4);
                    }
                }
            }
            // copyPixelsFromBuffer reads from the buffer's position, so it is rewound after
            // filling.
            pixelBuffer.position(0);
            rotatedBitmap.copyPixelsFromBuffer(pixelBuffer);
        }else{
            // Rows are read from the last up, which flips the image vertically.
            for(int row = scaledRows - 1; row >= 0; row -= GlFrameConfig.sampleStep) {
                for (int col = 0; col < scaledCols; col += GlFrameConfig.sampleStep) {
                    pixelBuffer.put(pixels, row * lineSpan + col * 4, 4);
                }
            }
            pixelBuffer.position(0);
            bitmap.copyPixelsFromBuffer(pixelBuffer);
        }
        frameReady = true;
        // signal is called while the lock is held, and run wakes once it is released below.
        condition.signal();
        lock.unlock();
    }

    public final void scheduleCooldownReset(int delay){
        // new Handler() binds to the looper of the thread that built this object, so the reset
        // runs there, 5 seconds later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cooldown = false;
            }
        }, delay);
    }

    public void setRotated(boolean rotated){
        // Read by pushFrame and by run without taking the lock.
        this.rotated = rotated;
    }

    public void setMirrored(boolean mirrored){
        this.mirrored = mirrored;
    }
}
