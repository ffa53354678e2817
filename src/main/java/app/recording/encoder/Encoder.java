/*
 * Encodes H.264 from whatever is drawn into its input surface. setSize builds and starts the codec
 * and a drain thread; that thread pulls encoded frames, sends the output format to MuxerHub once
 * the codec reports it, and passes each picture frame to every listener. stop ends the input
 * stream, waits briefly for the thread, then releases the codec and surface. Listeners sit in a
 * copy-on-write list, so they can be added or removed while the drain thread walks it.
 */
package app.recording.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import app.recording.encoder.muxer.MuxerHub;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An H.264 encoder fed through its input surface. A drain thread hands each encoded frame to the
 * listeners; the output format goes to MuxerHub.
 */
public class Encoder {
    public int width;
    public int height;
    public MediaCodec codec;
    public Surface inputSurface;
    public Thread drainThread;
    /**
     * Read by the drain thread and cleared by stop on another thread; volatile makes the change
     * visible at once.
     */
    public volatile boolean running;
    public final List<EncodeListener> listeners = new CopyOnWriteArrayList<>();

    public Encoder() {
    }

    /**
     * Configures and starts the codec at this size.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Four bits per pixel per second: 1920x1080 gives 8294400 bit/s.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // One key frame every second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface must be made after configure and before start.
            inputSurface = codec.createInputSurface();
            codec.start();
        } catch (IOException | RuntimeException e) {
            Log.e("Encoder", "encoder setup failed", e);
            // On failure codec is null and no drain thread starts, so the encoder stays idle.
            codec = null;
            return;
        }
        running = true;
        drainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                drain();
            }
        }, "Encoder");
        drainThread.start();
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    public void addListener(EncodeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EncodeListener listener) {
        listeners.remove(listener);
    }

    public boolean isEmpty() {
        return listeners.isEmpty();
    }

    public void stop() {
        // Cleared first, so the drain loop ends at its next check.
        running = false;
        if (codec != null) {
            try {
                codec.signalEndOfInputStream();
                if (drainThread != null) {
                    // Waits at most 500 ms for the drain thread before the codec is stopped.
                    drainThread.join(500);
                }
                codec.stop();
            } catch (RuntimeException | InterruptedException e) {
                Log.w("Encoder", "stop", e);
            }
            codec.release();
            codec = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }

    public void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int frames = 0;
        while (running) {
            // Local copy, because stop can set the field to null while this loop runs.
            MediaCodec current = codec;
            if (current == null) {
                return;
            }
            int index;
            try {
                // Waits up to 10000 µs (10 ms) for output, so the loop checks running often.
                index = current.dequeueOutputBuffer(info, 10000);
            } catch (IllegalStateException e) {
                // The codec was stopped under the thread; draining ends quietly.
                return;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Arrives before the first frame; it carries the codec's setup data the muxer
                // needs.
                MuxerHub.getInstance().setVideoFormat(current.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer buffer = current.getOutputBuffer(index);
                // Codec-config buffers are skipped, since that data comes with the output format.
                if (buffer != null && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    // 1-based count of frames passed on, handed to listeners as sampleCount.
                    frames++;
                    for (EncodeListener listener : listeners) {
                        listener.onEncodedFrame(buffer, info, frames, 0, false);
                    }
                }
                // The buffer returns to the codec once every listener has been called, so
                // listeners must finish with it before they return.
                current.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    public interface EncodeListener {
        void onEncodedFrame(ByteBuffer buffer, MediaCodec.BufferInfo info, int sampleCount, int trackIndex, boolean isAudio);

        void onEncodedBytes(byte[] data, MediaCodec.BufferInfo info, int sampleCount, int trackIndex, boolean isAudio);
    }
}
