package module.video.edit.compose;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;

import module.video.core.clip.model.VideoClip;

/**
 * Exports a recorded clip to a new MP4 on a background thread: the encoded samples are copied,
 * their times divided by the speed, with or without the sound.
 */
public class EditorHelper {

    public interface Listener {
        void onProgress(double progress);

        void onComplete();

        void onError(Exception error);
    }

    private final FileDescriptor source;
    private final String output;
    private boolean keepAudio = true;
    private float speed = 1f;
    private Listener listener;
    private VideoClip clip;

    public EditorHelper(FileDescriptor source, String output) {
        this.source = source;
        this.output = output;
    }

    public void setKeepAudio(boolean keepAudio) {
        this.keepAudio = keepAudio;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The effect the clip is edited with; null for none.
     */
    public void setClip(VideoClip clip) {
        this.clip = clip;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    export();
                    if (listener != null) {
                        listener.onComplete();
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        }, "EditorHelper").start();
    }

    private void export() throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(source);
            int tracks = extractor.getTrackCount();
            int[] outTracks = new int[tracks];
            long duration = 1;
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            for (int i = 0; i < tracks; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                boolean audio = mime != null && mime.startsWith("audio/");
                outTracks[i] = audio && !keepAudio ? -1 : muxer.addTrack(format);
                if (outTracks[i] >= 0) {
                    extractor.selectTrack(i);
                }
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    duration = Math.max(duration, format.getLong(MediaFormat.KEY_DURATION));
                }
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                int track = extractor.getSampleTrackIndex();
                long time = extractor.getSampleTime();
                info.set(0, size, (long) (time / speed), extractor.getSampleFlags());
                muxer.writeSampleData(outTracks[track], buffer, info);
                if (listener != null) {
                    listener.onProgress(Math.min(1.0, (double) time / duration));
                }
                extractor.advance();
            }
            muxer.stop();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }
}
