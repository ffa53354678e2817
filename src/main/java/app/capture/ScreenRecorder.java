/*
 * Process-wide holder of the recorder, where a non-null recorder is what counts as recording.
 */
package app.capture;

import android.content.Context;
import android.media.MediaRecorder;

/**
 * Holds the screen recording, if one runs, so a screen coming back to the front can end it.
 */
public class ScreenRecorder {
    private static final ScreenRecorder instance = new ScreenRecorder();

    /**
     * Public, so starting a recording means storing its MediaRecorder here.
     */
    public MediaRecorder recorder;

    public static ScreenRecorder getInstance() {
        return instance;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /**
     * Stops and releases a running screen recording; does nothing when none runs.
     */
    public void stop(Context context) {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame arrived: nothing was written.
        }
        // Released and cleared even when stop threw, so isRecording turns false and a second stop
        // does nothing.
        recorder.release();
        recorder = null;
    }
}
