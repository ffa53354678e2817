/*
 * Bridges app events to a background TrackingThread that turns preview frames into target
 * rectangles. Pixel frames arrive through onFrameData from the render pipeline's pixel-read thread
 * held in tracker, and are passed into the TrackingThread under its dataLock. Start requests, quit
 * buttons and enable toggles create, reset or re-aim that thread. Rectangles arriving as Rect
 * events are mapped from -1000..1000 space to preview pixels, posted as TrackResultEvent and
 * turned into focus calls. The tracker field must be set by setTrackingEnabled before
 * startTracking runs, because startTracking calls it without a null check.
 */
package app.tracking;

import android.content.Context;
import android.graphics.Rect;
import android.os.Environment;

import cap.phone.orientation.CAPOrientationManager;

import app.gimbal.control.focus.AnalyticsReporter;
import app.gimbal.control.focus.GimbalConfig;
import app.camera.button.ButtonEvent;
import app.camera.event.PreviewEvent;
import app.camera.preview.SaveDialogs;
import app.camera.render.FrameDataListener;
import app.camera.playback.PlaybackManager;
import app.toast.ToastManager;
import app.power.StateManager;
import app.power.WorkState;
import app.ids.StringIds;
import app.data.DeviceConfig;
import app.media.Rotation;
import app.tracking.TrackResultEvent;
import app.tracking.TrackingConfig;
import app.tracking.TrackingStartEvent;
import app.util.EventBusUtil;

import app.render.gl.ReadPixelsRenderThread;
import app.render.gl.RenderManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackingController implements FrameDataListener {

    public Context context;

    public ReadPixelsRenderThread tracker;

    public TrackingThread trackingThread;

    public byte[] frameData;

    public TrackingController(Context context) {
        Environment.getExternalStorageDirectory().getPath();
        this.context = context;
        EventBus.getDefault().register(this);
    }

    /**
     * Creates a TLD-based thread (useDetection false) on first use, then re-aims it. reset must
     * come before setInitRect: setInitRect only accepts a rect while the status is WAIT_INIT and
     * no rect is held, so skipping reset while tracking would drop the new rect.
     */
    public final void startTracking(TrackingStartEvent event) {
        if (event.cancel) {
            return;
        }

        if (trackingThread == null) {
            trackingThread = new TrackingThread("TRACKING THREAD", context, false);
            trackingThread.setRunning(true);
            trackingThread.start();
        }

        tracker.setReadPixels(true);
        trackingThread.reset();
        trackingThread.setInitRect(event.cancel, event.initRect);
    }

    /**
     * Shutdown order: stop the loop flag, wake a thread parked on frameLock so it can see running
     * is false and leave run(), then interrupt the pixel-read thread. pauseTrackingThread only
     * clears running while the status is TRACKING, so a thread in another state keeps running.
     */
    public void stopTracking() {
        if (tracker != null) {
            pauseTrackingThread();
            if (trackingThread != null) {
                synchronized (trackingThread.dataLock) {
                    trackingThread.notifyFrameLock();
                }
                // A stopped thread cannot run again, so the next start makes a new one.
                if (!trackingThread.running) {
                    trackingThread = null;
                }
            }
            tracker.interrupt();
            tracker = null;
        }
    }

    public final void pauseTrackingThread() {
        if (trackingThread != null && trackingThread.isTracking()) {
            trackingThread.setRunning(false);
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(PreviewEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Rotation event) {

    }

    /**
     * Rect coordinates run from -1000 to 1000 on each axis. With previewWidth 1920 and left 0, x
     * is (1000+0)*1920/2000 = 960. When mirrored, x is flipped from the right edge: right 500
     * gives 1920 - 1500*1920/2000 = 480. A rect with width 0 or less yields an empty result, still
     * posted with status 1.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(Rect rect) {
        Rect result = new Rect();
        if (rect.width() > 0) {
            // map from -1000..1000 coordinates to preview pixels

            if (DeviceConfig.getInstance().isMirrored()) {
                result.set(SaveDialogs.previewWidth - (rect.right + 1000) * SaveDialogs.previewWidth / 2000,
                        (1000 + rect.top) * SaveDialogs.previewHeight / 2000,
                        SaveDialogs.previewWidth - (rect.left + 1000) * SaveDialogs.previewWidth / 2000,
                        (1000 + rect.bottom) * SaveDialogs.previewHeight / 2000);
            } else {
                result.set((1000 + rect.left) * SaveDialogs.previewWidth / 2000,
                        (1000 + rect.top) * SaveDialogs.previewHeight / 2000,
                        (1000 + rect.right) * SaveDialogs.previewWidth / 2000,
                        (1000 + rect.bottom) * SaveDialogs.previewHeight / 2000);
            }
        } else {
            result.setEmpty();
        }

        TrackResultEvent event = new TrackResultEvent(result);
        event.status = 1;
        EventBus.getDefault().post(event);

        // Focus uses the raw -1000..1000 rect, not the mapped one. Upright swaps the axes and
        // negates y, matching TrackingThread.sendFocus. An empty rect sends mode 4 only while the
        // gimbal is not busy.
        boolean isMirror = DeviceConfig.getInstance().isMirrored();
        if (CAPOrientationManager.getInstance().isUpright()) {
            if (rect.width() > 0) {
                if (isMirror) {
                    AnalyticsReporter.focusAt(-rect.centerY(), -rect.centerX(), 1, true, false);
                } else {
                    AnalyticsReporter.focusAt(-rect.centerY(), rect.centerX(), 1, false, false);
                }
            } else {
                if (!GimbalConfig.state.busy) {
                    AnalyticsReporter.focusAt(rect.centerX(), rect.centerY(), 4, isMirror, false);
                }
            }
        } else {

            if (rect.width() > 0) {
                if (isMirror) {
                    AnalyticsReporter.focusAt(-rect.centerX(), rect.centerY(), 1, true, false);
                } else {
                    AnalyticsReporter.focusAt(rect.centerX(), rect.centerY(), 1, false, false);
                }
            } else {
                if (!GimbalConfig.state.busy) {
                    AnalyticsReporter.focusAt(rect.centerX(), rect.centerY(), 4, isMirror, false);
                }
            }
        }
    }

    /**
     * when received tracking params updates
     * @param event tracking start event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(TrackingStartEvent event) {
        // Tracking may start only in normal or track mode, or in time-lapse while playback is
        // playing. Any other state shows a toast and ignores the event.
        final StateManager sm = StateManager.getInstance();
        WorkState state = sm.getState();

        if (state == WorkState.WORK_FINE_NORMAL || state == WorkState.WORK_FINE_TRACK || (state == WorkState.WORK_FINE_TIME_LAPSE && PlaybackManager.getInstance().isPlaying())) {
            startTracking(event);
        } else {
            ToastManager.showLongResource(StringIds.lp_tk_disable_tips);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(ButtonEvent event) {
        switch (event.type) {
            // Quit returns the thread to WAIT_INIT and stops pixel reads but keeps the thread
            // alive, so a later start event only needs a new init rect.
            case BTN_TK_QUIT:
                if (trackingThread != null) {
                    trackingThread.reset();
                    if (tracker != null) {
                        tracker.setReadPixels(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each frame is stored, then handed over only when the thread can use it. In WAIT_DATA the
     * frame is set and dataLock is notified to wake the run loop. In TRACKING the frame is only
     * replaced, and setFrame may wake frameLock. In other states the frame is dropped.
     */
    @Override
    public void onFrameData(byte[] data) {
        frameData = data;

        if (frameData != null && trackingThread != null) {
            if (trackingThread.isWaitingData()) {
                synchronized (trackingThread.dataLock) {
                    trackingThread.setFrame(frameData);
                    trackingThread.dataLock.notify();
                }
            } else if (trackingThread.isTracking()) {
                synchronized (trackingThread.dataLock) {
                    trackingThread.setFrame(frameData);
                }
            }
        }
    }

    public void unregisterEvents() {
        EventBusUtil.unregisterSafely(this);
    }

    /**
     * When enabled and no thread exists, a detection thread (useDetection true) is created and
     * started straight into WAIT_DATA without an init rect. If a thread already exists, only the
     * pixel-read thread is replaced, and setReadPixels is not called on the new one.
     */
    public void setTrackingEnabled(boolean enabled) {
        // Every call starts a new pixel-read thread and replaces tracker, stopping the previous one.
        if (tracker != null) {
            tracker.interrupt();
        }
        tracker = RenderManager.getInstance().startPixelReadThread(TrackingConfig.width, TrackingConfig.height, this);
        if (enabled) {
            if (trackingThread == null) {
                trackingThread = new TrackingThread("TRACKING THREAD", context, true);
                trackingThread.setRunning(true);
                trackingThread.start();
                tracker.setReadPixels(true);
                trackingThread.startTracking();
            }
        } else {
            // The disable path turns pixel reading off and resets an existing thread to WAIT_INIT.
            tracker.setReadPixels(false);
            if (trackingThread != null) {
                trackingThread.reset();
            }
        }
    }
}
