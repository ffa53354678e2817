/*
 * Runs object tracking on a background thread, turning frames into target rectangles in preview
 * coordinates with either a detector (TrackerFactory) or a BoofCV TLD tracker. A static status
 * moves through WAIT_INIT, WAIT_DATA and TRACKING, and becomes NONE once run exits; every change
 * is posted on the EventBus and toggles the track work state. setInitRect or startTracking supply
 * the target, setFrame supplies frames, and both wake the loop through dataLock. When
 * TrackingConfig.syncFrames is set, frameLock paces the loop to one pass per new frame. Results go
 * out as TrackResultEvent or a TrackRectHolder, and as focus calls through sendFocus. Callers must
 * call setRunning(true) before start.
 */
package app.tracking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.widget.Toast;

import boofcv.abst.tracker.ConfigTld;
import boofcv.abst.tracker.TrackerObjectQuad;
import boofcv.android.ImplConvertBitmap;
import boofcv.factory.tracker.FactoryTrackerObjectQuad;
import boofcv.struct.image.GrayU8;

import cap.phone.orientation.CAPOrientationManager;
import cap.phone.preview.CAPLPPreviewActivity;
import cap.tracking.view.TkDialog;

import com.mimetro.AndroidConfig;

import app.log.Logger;
import app.gimbal.control.AppController;
import app.gimbal.control.focus.AnalyticsReporter;
import app.power.StateManager;
import app.power.WorkState;
import app.camera.preview.SaveDialogs;
import app.ids.StringIds;
import app.data.DeviceConfig;
import app.media.RectUtils;
import app.tracking.TrackResultEvent;
import app.tracking.TrackingConfig;

import vision.result.face.TrackRectHolder;
import vision.detect.TrackerFactory;
import vision.detect.TrackerFactory.TrackerCommand;
import vision.detect.TrackerFactory.TrackerResult;
import vision.detect.model.TrackedObject;

import georegression.struct.shapes.Quadrilateral_F64;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class TrackingThread extends Thread {
    public final        Context context;
    /**
     * Static, so every instance and every caller of isTracking or isWaitingData shares one status;
     * setStatus writes this field even through this.status.
     */
    public static  TrackingStatus status = TrackingStatus.NONE;
    public        boolean        running;


    public boolean hasInitRect;

    /**
     * Time in ms of the last dual-face post; posts are at least 8000 ms apart.
     */
    public long lastTrackTime;

    public TrackerObjectQuad tracker;
    public final Object dataLock = new Object();
    public final Object frameLock = new Object();
    /**
     * Latest frame from setFrame, shared between the caller and the run loop. The loop reads it
     * without holding a lock.
     */
    public byte[] frameData;

    /**
     * Handshake flag for syncFrames: the loop sets it false before waiting, and setFrame sets it
     * true when it wakes the loop, so a burst of frames sends only one notify.
     */
    public boolean waitingFrame = true;

    public int    previewWidth, previewHeight;
    public int    trackWidth, trackHeight;
    public float  initLeft, initTop;
    public int    targetWidth, targetHeight;
    /**
     * Preview pixels per tracking pixel. For example, a preview 1920 wide and a tracking width of
     * 480 give scaleX 4.0. Dividing by it maps preview to tracking space, and multiplying maps
     * back.
     */
    public float  scaleX, scaleY;
    /**
     * Last chosen detector rect in tracking coordinates, before scaling; used only to pick the
     * best overlap among several detections.
     */
    public Rect   lastRect     = new Rect();
    /**
     * A 400x400 box centred in the preview, posted when the target is lost or not found. On
     * 1920x1080 it is (760,340,1160,740).
     */
    public Rect   defaultRect;
    /**
     * Consecutive TLD failures; reset to 0 on any success or after a lost report.
     */
    public int    failCount;
    public final boolean useDetection;

    public TrackRectHolder trackResult = new TrackRectHolder();


    /**
     * Preview and tracking sizes are read once here, so later preview size changes need a new
     * thread. Detection mode releases and re-initialises the shared TrackerFactory for RGBA frames
     * at the tracking size.
     */
    public TrackingThread(String name, Context context, boolean useDetection) {
        super(name);
        this.useDetection = useDetection;
        this.context = context;
        previewWidth = SaveDialogs.previewWidth;
        previewHeight = SaveDialogs.previewHeight;
        trackWidth = TrackingConfig.width;
        trackHeight = TrackingConfig.height;
        scaleX = (float) previewWidth / TrackingConfig.width;
        scaleY = (float) previewHeight / TrackingConfig.height;
        defaultRect = new Rect(previewWidth / 2 - 200, previewHeight / 2 - 200, previewWidth / 2 + 200, previewHeight / 2 + 200);

        if (useDetection) {
            TrackerFactory.release();
            AndroidConfig config = AndroidConfig.create();
            config.setNormalMode();
            config.addDefaultFuncs();
            config.addFunc(AndroidConfig.Func.Detect);
            config.setImageFormat(AndroidConfig.ImageFormat.RGBA);
            config.setSize(trackWidth, trackHeight);
            config.setPreviewSize(trackWidth, trackHeight);

            TrackerFactory.initialize(context, config);
        }
    }

    /**
     * Sets WAIT_INIT and drops the target but does not notify dataLock; a running loop sees
     * hasInitRect false on its next pass and parks there.
     */
    public void reset() {
        setStatus(TrackingStatus.WAIT_INIT);
        hasInitRect = false;
    }

    public boolean isTracking() {
        return status == TrackingStatus.TRACKING;
    }

    public boolean isWaitingData() {
        return status == TrackingStatus.WAIT_DATA;
    }

    public void notifyFrameLock() {
        synchronized (frameLock) {
            frameLock.notify();
        }
    }

    @Override
    public void run() {
        // The thread was built with only a name, so Thread.run has no target to call here.
        super.run();

        // One quad, gray image, result Rect and event are reused on every pass, so a subscriber
        // that holds the posted objects sees them change on later frames.
        Quadrilateral_F64 quad = new Quadrilateral_F64();

        GrayU8 gray = new GrayU8(TrackingConfig.width, TrackingConfig.height);
        final Rect result = new Rect();
        TrackResultEvent event = new TrackResultEvent(result);
        while (running) {
            // With no init rect the thread waits on dataLock. Any notify just loops back and
            // re-checks hasInitRect. It is checked again under the lock, so an init rect set after
            // the first check is not overwritten by WAIT_INIT.
            if (!hasInitRect) {
                AppController.getInstance().reportTargetLost();
                synchronized (dataLock) {
                    try {
                        if (!hasInitRect) {
                            setStatus(TrackingStatus.WAIT_INIT);
                            Log.e("TrackingThread", "run: " );
                            Logger.getInstance().log("TrackingThread", "data null, will wait. status:" + status);
                            dataLock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The loop waits only if no frame has arrived yet; any notify, or a frame already
                // set, lets it go on.
                if (status == TrackingStatus.WAIT_DATA) {
                    synchronized (dataLock) {
                        if (frameData == null) {
                            try {
                                Logger.getInstance().log("TrackingThread", "wait data");
                                dataLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (useDetection) {
                        setStatus(TrackingStatus.TRACKING);
                    } else {
                        // The init rect is in preview pixels and is divided into tracking space.
                        // With initLeft 960 and scaleX 4, left is 240. Each init builds a fresh
                        // TLD tracker from corners a (top-left), b (top-right), c (bottom-right)
                        // and d (bottom-left).
                        int left = (int) (initLeft / scaleX);
                        int top = (int) (initTop / scaleY);
                        int width = (int) (targetWidth / scaleX);
                        int height = (int) (targetHeight / scaleY);

                        tracker = FactoryTrackerObjectQuad.tld(new ConfigTld(false), GrayU8.class);

                        quad.a.set(left, top);
                        quad.b.set(left + width, top);
                        quad.c.set(left + width, top + height);
                        quad.d.set(left, top + height);

                        ImplConvertBitmap.arrayToGray(frameData, Bitmap.Config.ARGB_8888, gray);
                        try {
                            tracker.initialize(gray, quad);
                            setStatus(TrackingStatus.TRACKING);
                        } catch (NoClassDefFoundError e) {
                            // Back to waiting for a new init rect, so the failure is not retried
                            // on every frame.
                            reset();
                            ((CAPLPPreviewActivity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, context.getString(StringIds.not_support_face_detection), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                }

                if (status == TrackingStatus.TRACKING) {
                    boolean   hasOrientation = CAPOrientationManager.getInstance().isUpright();
                    boolean isMirror = DeviceConfig.getInstance().isMirrored();

                    // Upright frames are set up as rotated 90 degrees with width and height
                    // swapped, so detector rects come back in rotated axes and are turned back
                    // below.
                    if (useDetection) {
                        if (hasOrientation) {
                            TrackerCommand.configure(90, true, trackHeight, trackWidth);
                        } else {
                            TrackerCommand.configure(0, false, trackWidth, trackHeight);
                        }
                        final TrackerResult trackerResult = TrackerFactory.track(frameData);

                        // Dual-face mode posts only when exactly two objects are found and more
                        // than 8000 ms have passed. Upright maps, whether mirrored or not, take
                        // preview x from the rect's top/bottom and preview y as previewHeight
                        // minus right/left, undoing the 90-degree rotation.
                        if (TkDialog.dualFaceMode) {
                            long currentTime = System.currentTimeMillis();

                            if (trackerResult.getCount() == 2 && currentTime - lastTrackTime > 8000) {
                                List<TrackedObject> trackedObjects = trackerResult.getObjects();
                                Rect rect0 = trackedObjects.get(0).getRect();
                                Rect rect1 = trackedObjects.get(1).getRect();

                                if (hasOrientation) {
                                    if (isMirror) {
                                        trackResult.first.set((int)(rect0.top*scaleX), (int)(previewHeight - rect0.right*scaleY),
                                                (int)(rect0.bottom*scaleX), (int)(previewHeight - rect0.left*scaleY));
                                        trackResult.second.set((int)(rect1.top*scaleX), (int)(previewHeight - rect1.right*scaleY),
                                                (int)(rect1.bottom*scaleX), (int)(previewHeight - rect1.left*scaleY));
                                    } else {
                                        trackResult.first.set((int)(rect0.top*scaleX), (int)(previewHeight - rect0.right*scaleY),
                                                (int)(rect0.bottom*scaleX), (int)(previewHeight - rect0.left*scaleY));
                                        trackResult.second.set((int)(rect1.top*scaleX), (int)(previewHeight - rect1.right*scaleY),
                                                (int)(rect1.bottom*scaleX), (int)(previewHeight - rect1.left*scaleY));
                                    }
                                } else {
                                    if (isMirror) {
                                        trackResult.first.set((int)(rect0.left*scaleX), (int)(rect0.top*scaleY),
                                                (int)(rect0.right*scaleX), (int)(rect0.bottom*scaleY));
                                        trackResult.second.set((int)(rect1.left*scaleX), (int)(rect1.top*scaleY),
                                                (int)(rect1.right*scaleX), (int)(rect1.bottom*scaleY));
                                    } else {
                                        trackResult.first.set((int)(rect0.left*scaleX), (int)(rect0.top*scaleY),
                                                (int)(rect0.right*scaleX), (int)(rect0.bottom*scaleY));
                                        trackResult.second.set((int)(rect1.left*scaleX), (int)(rect1.top*scaleY),
                                                (int)(rect1.right*scaleX), (int)(rect1.bottom*scaleY));
                                    }
                                }

                                EventBus.getDefault().post(trackResult);

                                lastTrackTime = currentTime;
                            }
                        } else {
                            // With several objects, the one with the largest intersection with
                            // lastRect wins. The comparison is strict and starts at 0, so zero
                            // overlap everywhere picks index 0 and ties keep the earlier one. For
                            // example, areas 0, 50 and 50 give index 1.
                            if (trackerResult.getCount() > 0) {
                                // pick the object that overlaps the last tracked rect most
                                List<TrackedObject> trackedObjects = trackerResult.getObjects();
                                Rect r;
                                if (trackedObjects.size() == 1) {
                                    r = trackedObjects.get(0).getRect();
                                } else {
                                    int index = 0;
                                    int maxArea = 0;
                                    for (int i=0; i<trackedObjects.size(); i++) {
                                        r = trackedObjects.get(i).getRect();
                                        int area = RectUtils.intersectionArea(lastRect, r);
                                        if (area > maxArea) {
                                            index = i;
                                            maxArea = area;
                                        }
                                    }
                                    r = trackedObjects.get(index).getRect();
                                }

                                lastRect = r;
                                event.status = 1;

                                if (hasOrientation) {
                                    if (isMirror) {
                                        result.set((int)(r.top*scaleX), (int)(previewHeight - r.right*scaleY),
                                                (int)(r.bottom*scaleX), (int)(previewHeight - r.left*scaleY));
                                    } else {
                                        result.set((int)(r.top*scaleX), (int)(previewHeight - r.right*scaleY),
                                                (int)(r.bottom*scaleX), (int)(previewHeight - r.left*scaleY));
                                    }
                                } else {
                                    if (isMirror) {
                                        result.set((int)(r.left*scaleX), (int)(r.top*scaleY),
                                                (int)(r.right*scaleX), (int)(r.bottom*scaleY));
                                    } else {
                                        result.set((int)(r.left*scaleX), (int)(r.top*scaleY),
                                                (int)(r.right*scaleX), (int)(r.bottom*scaleY));
                                    }
                                }
                                event.rect = result;
                                sendFocus(result, hasOrientation, isMirror);
                            } else {
                                // No detection posts status 3 with defaultRect on every such
                                // frame. Detection mode never reports the target as lost through
                                // AppController here.
                                event.status = 3;
                                event.rect = defaultRect;
                            }
                            EventBus.getDefault().post(event);
                        }
                    } else {
                        // The TLD result is an axis-aligned box taken from corner a, b's x and c's
                        // y, then scaled back to preview pixels.
                        ImplConvertBitmap.arrayToGray(frameData, Bitmap.Config.ARGB_8888, gray);
                        boolean success = tracker.process(gray, quad);
                        result.set((int) (quad.a.x * scaleX), (int) (quad.a.y * scaleY),
                                (int) (quad.b.x * scaleX), (int) (quad.c.y * scaleY));
                        if (!success) {
                            failCount++;
                            // Only the 11th straight failure posts status 2 with defaultRect and
                            // reports the target lost; failures 1 to 10 post nothing. The counter
                            // then restarts, so each further 11 failures report again.
                            if (failCount > 10) {
                                failCount = 0;
                                event.status = 2;
                                event.rect = defaultRect;
                                EventBus.getDefault().post(event);

                                AppController.getInstance().reportTargetLost();
                            }
                        } else {
                            failCount = 0;
                            event.status = 1;
                            event.rect = result;
                            sendFocus(result, hasOrientation, isMirror);
                            EventBus.getDefault().post(event);
                        }
                    }
                }

                // In sync mode the loop parks until setFrame signals a newer frame or
                // notifyFrameLock wakes it. running is checked again under the lock, so a stop
                // that lands just before this block does not leave the thread waiting.
                if (TrackingConfig.syncFrames && running) {
                    synchronized (frameLock) {
                        try {
                            waitingFrame = false;
                            if (running) {
                                frameLock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Reached only after setRunning(false) and a wake-up; the thread cannot be restarted, so
        // callers create a new one.
        setStatus(TrackingStatus.NONE);
    }

    /**
     * Null frames are ignored. The frameLock notify fires only when the loop has flagged that it
     * is parked, and it sets waitingFrame back to true.
     */
    public void setFrame(byte[] data) {
        if (data != null) {
            frameData = data;
            if (TrackingConfig.syncFrames && !waitingFrame) {
                synchronized (frameLock) {
                    waitingFrame = true;
                    frameLock.notify();
                }
            }
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Accepted only in WAIT_INIT with no rect held; otherwise the call does nothing. The rect is
     * stored in preview pixels, width and height use absolute values, and the loop is then woken
     * to wait for data.
     */
    public void setInitRect(boolean cancel, Rect initRect) {
        synchronized (dataLock) {
            if (status == TrackingStatus.WAIT_INIT && !hasInitRect) {
                initLeft = initRect.left;
                initTop = initRect.top;
                targetWidth = Math.abs(initRect.left - initRect.right);
                targetHeight = Math.abs(initRect.top - initRect.bottom);
                setStatus(TrackingStatus.WAIT_DATA);
                hasInitRect = true;
                dataLock.notify();
            }
        }
    }

    /**
     * Converts the rect centre to an offset from the preview centre, scaled to -1000..1000 with
     * integer division. On 1920 wide, a centre x of 1440 gives 480*2000/1920 = 500. Upright swaps
     * the axes and negates y.
     */
    public final void sendFocus(Rect r, boolean hasOrientation, boolean isMirror) {
        int x = r.centerX() - previewWidth / 2;
        int y = r.centerY() - previewHeight / 2;
        if (hasOrientation) {
            AnalyticsReporter.focusAt(-y * 2000 / previewHeight, x * 2000 / previewWidth, 1, isMirror, false);
        } else {
            AnalyticsReporter.focusAt(x * 2000 / previewWidth, y * 2000 / previewHeight, 1, isMirror, false);
        }
    }

    /**
     * Every change is posted on the EventBus, and the track work state is on only for TRACKING.
     */
    public void setStatus(TrackingStatus status) {
        this.status = status;
        EventBus.getDefault().post(TrackingThread.status);
        Logger.getInstance().log("", "post tk status" + status);

        if (status == TrackingStatus.TRACKING) {
            StateManager.getInstance().switchState(WorkState.WORK_FINE_TRACK, true);
        } else {
            StateManager.getInstance().switchState(WorkState.WORK_FINE_TRACK, false);
        }
    }

    /**
     * Used in detection mode, which needs no init rect: it marks a target as present and wakes the
     * loop, so the next frame starts tracking.
     */
    public void startTracking() {
        synchronized (dataLock) {
            setStatus(TrackingStatus.WAIT_DATA);

            hasInitRect = true;
            dataLock.notify();
        }
    }

    /**
     * NONE is the status before any thread runs and after run returns.
     */
    public enum TrackingStatus{
        WAIT_INIT, WAIT_DATA, TRACKING,NONE
    }

}
