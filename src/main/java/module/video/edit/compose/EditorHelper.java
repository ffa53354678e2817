/*
 * Copies a source MP4 to a new file with mp4parser. start runs the whole job on a new thread, so
 * every Listener callback arrives on that thread, not the UI thread. export builds a Movie from
 * the file descriptor, keeps or drops the audio tracks, and wraps each track in SpeedTrack when
 * the speed isn't 1. It then writes the result with DefaultMp4Builder. The setters must be called
 * before start, because the worker reads the fields only when it runs.
 */
package module.video.edit.compose;

import org.mp4parser.Container;
import org.mp4parser.muxer.Edit;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.RandomAccessSource;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.WrappingTrack;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.List;

import module.video.core.clip.model.VideoClip;

/**
 * Exports a recorded clip to a new MP4 on a background thread (mp4parser): the encoded samples are
 * copied, their times divided by the speed, with or without the sound.
 */
public class EditorHelper {

    public interface Listener {
        /**
         * Called only with 0 before the file is built and 1 after it is written. No values in
         * between are reported.
         */
        void onProgress(double progress);

        void onComplete();

        void onError(Exception error);
    }

    private final FileDescriptor source;
    private final String output;
    private boolean keepAudio = true;
    /**
     * 1 copies the tracks unchanged. 2 halves every sample's duration, so playback is twice as
     * fast.
     */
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
     * The effect the clip is edited with; null for none. Samples are copied without decoding, so
     * no effect is drawn into the frames.
     */
    public void setClip(VideoClip clip) {
        this.clip = clip;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onComplete runs only if export returns normally. Any exception, including one
                // from the output file, goes to onError instead.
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
        final FileChannel channel = new FileInputStream(source).getChannel();
        // Samples are read on demand by mapping read-only regions of the source file, instead of
        // loading the whole file into memory.
        Movie movie = MovieCreator.build(channel, new RandomAccessSource() {
            @Override
            public ByteBuffer get(long offset, long size) throws IOException {
                return channel.map(FileChannel.MapMode.READ_ONLY, offset, size);
            }

            @Override
            public void close() throws IOException {
                channel.close();
            }
        }, output);
        try {
            Movie result = new Movie();
            for (Track track : movie.getTracks()) {
                // "soun" is the MP4 handler type of audio tracks, so only sound is dropped and
                // every other track is kept.
                if (keepAudio || !"soun".equals(track.getHandler())) {
                    result.addTrack(speed == 1f ? track : new SpeedTrack(track, speed));
                }
            }
            if (listener != null) {
                listener.onProgress(0);
            }
            Container container = new DefaultMp4Builder().build(result);
            // try-with-resources closes the output file even if writing fails partway.
            try (FileOutputStream stream = new FileOutputStream(output)) {
                container.writeContainer(stream.getChannel());
            }
            if (listener != null) {
                listener.onProgress(1);
            }
        } finally {
            for (Track track : movie.getTracks()) {
                track.close();
            }
        }
    }

    /**
     * A track played at another speed: each sample lasts its time divided by the speed.
     */
    private static class SpeedTrack extends WrappingTrack {
        private final long[] durations;

        SpeedTrack(Track parent, float speed) {
            super(parent);
            long[] source = parent.getSampleDurations();
            durations = new long[source.length];
            for (int i = 0; i < source.length; i++) {
                // Durations are in the track's timescale units. At speed 2, 3000 becomes 1500; at
                // 0.5 it becomes 6000. The floor of 1 keeps a tiny duration such as 1 at speed 4
                // (0.25, which rounds to 0) from becoming zero.
                durations[i] = Math.max(1, Math.round(source[i] / speed));
            }
        }

        @Override
        public long[] getSampleDurations() {
            return durations;
        }

        @Override
        public long getDuration() {
            // Summed from the scaled sample durations, so the total matches the new playback
            // length.
            long duration = 0;
            for (long d : durations) {
                duration += d;
            }
            return duration;
        }

        @Override
        public List<Edit> getEdits() {
            // An empty list drops the source's edit list, whose times are based on the original
            // durations.
            return Collections.emptyList();
        }
    }
}
