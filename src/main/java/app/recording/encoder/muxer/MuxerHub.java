/*
 * Turns encoded video samples into one MP4 file through a MediaMuxer that is created only when
 * needed. setLocation and setVideoFormat store the path, place, orientation and track format. The
 * first writeSample after both are known opens the muxer, adds the single video track and starts
 * it; later calls only write. END_RECORD arrives on EventBus and calls stop, which releases the
 * muxer. All of these are synchronized on the hub, so a sample write and a stop never interleave.
 */
package app.recording.encoder.muxer;

import android.location.Location;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes the encoded video into an MP4. setLocation names the file (and its place and
 * orientation); the muxer starts once the encoder's format is known and stops on END_RECORD.
 */
public class MuxerHub {
    /**
     * Built when the class is first used; the constructor registers it on EventBus, so END_RECORD
     * reaches it from then on.
     */
    private static final MuxerHub INSTANCE = new MuxerHub();

    public int videoWidth;
    public int videoHeight;
    public String path;
    public Location location;
    public int orientation;
    public MediaFormat videoFormat;
    public MediaMuxer muxer;
    /**
     * -1 until a muxer has been started; each new muxer assigns it again from addTrack.
     */
    public int videoTrack = -1;

    public MuxerHub() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onRecordEvent(RecordEvents.RecordEvent event) {
        if (event == RecordEvents.RecordEvent.END_RECORD) {
            stop();
        }
    }

    public static MuxerHub getInstance() {
        return INSTANCE;
    }

    public synchronized void setLocation(String path, Location location, int orientation) {
        this.path = path;
        this.location = location;
        this.orientation = orientation;
    }

    public synchronized void setVideoFormat(MediaFormat format) {
        this.videoFormat = format;
    }

    /**
     * Writes one sample, starting the muxer on the first.
     */
    public synchronized void writeSample(ByteBuffer buffer, MediaCodec.BufferInfo info, int offset, int sampleCount, int trackIndex) {
        if (muxer == null) {
            // Without a path or a format the sample is dropped and muxer stays null, so a later
            // sample tries again.
            if (path == null || videoFormat == null) {
                return;
            }
            // If the file can't be opened, the error is logged and the sample dropped; muxer stays
            // null, so the next sample retries.
            try {
                muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException e) {
                Log.e("MuxerHub", "muxer", e);
                return;
            }
            // Orientation and location must be set before start, because MediaMuxer rejects them
            // afterwards.
            muxer.setOrientationHint(orientation);
            if (location != null) {
                muxer.setLocation((float) location.getLatitude(), (float) location.getLongitude());
            }
            videoTrack = muxer.addTrack(videoFormat);
            muxer.start();
        }
        // The buffer is positioned at info.offset plus the caller's offset; with info.offset 0 and
        // offset 4, it starts at byte 4.
        buffer.position(info.offset + offset);
        muxer.writeSampleData(videoTrack, buffer, info);
    }

    public synchronized void stop() {
        if (muxer != null) {
            // A stop that throws is logged, so release still runs and muxer returns to null. The
            // path is kept, so the next writeSample after a stop starts a new file at the same
            // path.
            try {
                muxer.stop();
            } catch (IllegalStateException e) {
                Log.w("MuxerHub", "stop", e);
            }
            muxer.release();
            muxer = null;
        }
    }
}
