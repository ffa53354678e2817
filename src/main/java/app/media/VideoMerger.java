/*
 * Stitches MP4 clips end to end and lays a music track under a video by copying encoded samples
 * into a new file. File paths go through mp4parser: movies are parsed, tracks picked by handler,
 * appended or clipped, and written by DefaultMp4Builder; every parsed track is put on an opened
 * list and closed in finally. Content Uris go through MediaExtractor and MediaMuxer, with each
 * clip's timestamps shifted by the end time of the clip before. Any IOException or
 * RuntimeException makes the public methods return false.
 */
package app.media;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import org.mp4parser.Container;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AACTrackImpl;
import org.mp4parser.muxer.tracks.AppendTrack;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins MP4 clips one after another and lays a music track under a video, by copying their
 * encoded samples into a new MP4 (no re-encoding): files through mp4parser, content Uris through
 * the platform's extractor and muxer.
 */
public class VideoMerger {
    /**
     * Holds one sample at a time while copying, up to 1 << 20 = 1,048,576 bytes.
     */
    private static final int BUFFER_SIZE = 1 << 20;

    /**
     * Joins the clips at these paths into out; false when any clip can't be read or nothing was
     * written.
     */
    public static boolean concatClips(ArrayList<String> paths, String out) {
        // Every track opened below is added here so finally can close them all, even when a later
        // clip fails to parse.
        List<Closeable> opened = new ArrayList<>();
        try {
            List<Movie> movies = new ArrayList<>();
            for (String path : paths) {
                movies.add(open(MovieCreator.build(path), opened));
            }
            // write returns false when concat found no track kind shared by all clips, so nothing
            // is written in that case.
            return write(concat(movies), out);
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            close(opened);
        }
    }

    /**
     * Joins the clips behind these content Uris into out; false when any clip can't be read or
     * nothing was written.
     */
    public static boolean mergeClips(Context context, ArrayList<Uri> uris, String out) {
        // Each extractor is kept here as soon as it exists, so finally releases it even when a
        // later setDataSource throws.
        List<MediaExtractor> extractors = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                MediaExtractor extractor = new MediaExtractor();
                extractor.setDataSource(context, uri, null);
                extractors.add(extractor);
            }
            // Clips are joined in the order of the uris list.
            return concatSamples(extractors, out);
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            release(extractors);
        }
    }

    /**
     * Writes the video's picture and the music (an ADTS .aac file or an MP4's sound, cut to the
     * video's length) into out. volume is the level of the video's own sound under the music: 0
     * drops it; above 0 it is kept as a second sound track, since samples are not re-encoded.
     */
    public static boolean mixAudio(String music, String video, String out, double volume) {
        List<Closeable> opened = new ArrayList<>();
        try {
            // The video's tracks are added to opened before any is used, so they are closed
            // however the method ends.
            Movie source = open(MovieCreator.build(video), opened);
            Movie result = new Movie();
            // The length of the longest picture track in seconds: duration 300000 at timescale
            // 30000 gives 10.0.
            double seconds = 0;
            for (Track track : source.getTracks()) {
                // Picture tracks always go to the result; sound tracks only when volume is above
                // 0, since the level can't be applied without re-encoding.
                if ("vide".equals(track.getHandler())) {
                    result.addTrack(track);
                    seconds = Math.max(seconds, (double) track.getDuration() / track.getTrackMetaData().getTimescale());
                } else if ("soun".equals(track.getHandler()) && volume > 0) {
                    result.addTrack(track);
                }
            }
            // Without any picture or kept sound track there is nothing to lay the music under, so
            // nothing is written.
            if (result.getTracks().isEmpty()) {
                return false;
            }
            // A null track means the music had no sound track; the result is then written without
            // music.
            Track musicTrack = readMusic(music, opened);
            if (musicTrack != null) {
                // Cut to the video's length so the music doesn't run past the picture.
                result.addTrack(cut(musicTrack, seconds));
            }
            return write(result, out);
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            close(opened);
        }
    }

    /**
     * One track per kind (picture, sound) that every clip has, the clips' samples in order.
     */
    private static Movie concat(List<Movie> movies) throws IOException {
        Movie result = new Movie();
        // An empty list gives an empty movie, which write turns into false.
        if (movies.isEmpty()) {
            return result;
        }
        // Only picture and sound are joined; any other track kind is left out.
        for (String handler : new String[]{"vide", "soun"}) {
            List<Track> parts = new ArrayList<>();
            for (Movie movie : movies) {
                for (Track track : movie.getTracks()) {
                    // Only the first track of each kind in a clip is used; a second sound track is
                    // ignored.
                    if (handler.equals(track.getHandler())) {
                        parts.add(track);
                        break;
                    }
                }
            }
            // A kind is joined only when every clip has it: with three clips and one silent, the
            // output has picture only.
            if (parts.size() == movies.size()) {
                result.addTrack(new AppendTrack(parts.toArray(new Track[0])));
            }
        }
        return result;
    }

    /**
     * The first samples of the track that fit in the given number of seconds.
     */
    private static Track cut(Track track, double seconds) {
        long[] durations = track.getSampleDurations();
        // Seconds converted to the track's own time units: 10.0 s at timescale 44100 gives a limit
        // of 441000.
        long limit = (long) (seconds * track.getTrackMetaData().getTimescale());
        long time = 0;
        int count = 0;
        // Keeps whole samples only: with 1024-unit AAC samples and limit 441000, 430 fit (440320)
        // and the 431st (441344) would pass it.
        while (count < durations.length && time + durations[count] <= limit) {
            time += durations[count];
            count++;
        }
        // A track that already fits is returned as is; otherwise samples 0 to count - 1 are kept.
        return count == durations.length ? track : new ClippedTrack(track, 0, count);
    }

    private static Track readMusic(String music, List<Closeable> opened) throws IOException {
        // The suffix test is case-sensitive; any other name is parsed as an MP4.
        if (music.endsWith(".aac")) {
            FileDataSourceImpl source = new FileDataSourceImpl(music);
            // The file source and the AAC track are both added to opened, so both get closed.
            opened.add(source);
            Track track = new AACTrackImpl(source);
            opened.add(track);
            return track;
        }
        // The first sound track of the music file is used.
        for (Track track : open(MovieCreator.build(music), opened).getTracks()) {
            if ("soun".equals(track.getHandler())) {
                return track;
            }
        }
        return null;
    }

    private static boolean write(Movie movie, String out) throws IOException {
        // mp4parser would otherwise build a file with no tracks; false tells the caller nothing
        // was written.
        if (movie.getTracks().isEmpty()) {
            return false;
        }
        // The whole container is built in memory first, then written to out through the stream's
        // channel; try-with-resources closes the stream even if writing fails.
        Container container = new DefaultMp4Builder().build(movie);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            container.writeContainer(stream.getChannel());
        }
        return true;
    }

    /**
     * Registers the movie's tracks for closing and hands the movie back, so parsing and
     * registering fit in one expression.
     */
    private static Movie open(Movie movie, List<Closeable> opened) {
        opened.addAll(movie.getTracks());
        return movie;
    }

    /**
     * Close failures are ignored so every remaining track still gets closed.
     */
    private static void close(List<Closeable> opened) {
        for (Closeable closeable : opened) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }

    private static boolean concatSamples(List<MediaExtractor> extractors, String out) throws IOException {
        // The first clip decides the output's tracks, so there must be one.
        if (extractors.isEmpty()) {
            return false;
        }
        MediaExtractor first = extractors.get(0);
        // The output gets at most one picture and one sound track, with the formats of the first
        // clip's first such tracks.
        int firstVideo = findTrack(first, "video/");
        int firstAudio = findTrack(first, "audio/");
        // A first clip without picture writes nothing.
        if (firstVideo < 0) {
            return false;
        }
        MediaMuxer muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            int outVideo = muxer.addTrack(first.getTrackFormat(firstVideo));
            // -1 marks that the output has no sound track; sound in later clips is then skipped.
            int outAudio = firstAudio >= 0 ? muxer.addTrack(first.getTrackFormat(firstAudio)) : -1;
            // MediaMuxer needs every track added before start and allows no more after it.
            muxer.start();
            // Microseconds where the current clip begins in the output; it grows by each clip's
            // length.
            long offset = 0;
            for (MediaExtractor extractor : extractors) {
                int video = findTrack(extractor, "video/");
                int audio = findTrack(extractor, "audio/");
                // Long.MAX_VALUE means no cut; the whole track is copied.
                long end = copyTrack(extractor, video, muxer, outVideo, offset, Long.MAX_VALUE);
                // Sound is copied after picture from the same extractor; copyTrack seeks back to 0
                // for each track.
                if (audio >= 0 && outAudio >= 0) {
                    end = Math.max(end, copyTrack(extractor, audio, muxer, outAudio, offset, Long.MAX_VALUE));
                }
                // The next clip starts just after this clip's latest sample: if the last was at
                // 9966666 µs, the next clip's first sample lands at 9966667.
                offset = end;
            }
            muxer.stop();
            // true when at least one sample was written, since each written sample moves the end
            // to at least its time + 1.
            return offset > 0;
        } finally {
            muxer.release();
        }
    }

    /**
     * Copies one track's samples, shifted by offset and up to limit, and returns the time just
     * after the last sample written.
     */
    private static long copyTrack(MediaExtractor extractor, int track, MediaMuxer muxer, int outTrack, long offset, long limit) {
        // A missing track in a clip adds no time.
        if (track < 0) {
            return offset;
        }
        // readSampleData reads only selected tracks, so exactly one is selected while it is copied
        // and it is unselected at the end.
        extractor.selectTrack(track);
        // Starts from the beginning every time, also when this extractor already had another track
        // copied.
        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        // A fresh buffer per call; its size caps the size of one sample.
        ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long end = offset;
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            // Sample times are in microseconds and shifted into the output's timeline by offset.
            long time = extractor.getSampleTime() + offset;
            // Samples are read in order, so the first past the limit ends the copy.
            if (time > limit) {
                break;
            }
            info.set(0, size, time, extractor.getSampleFlags());
            muxer.writeSampleData(outTrack, buffer, info);
            // time + 1 so the next clip starts strictly after this sample and never shares a
            // timestamp with it.
            end = Math.max(end, time + 1);
            extractor.advance();
        }
        // Leaves the extractor with no track selected for the next copyTrack call.
        extractor.unselectTrack(track);
        return end;
    }

    /**
     * Index of the first track whose MIME type starts with the prefix, such as "video/" or
     * "audio/"; -1 when none matches.
     */
    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    private static void release(List<MediaExtractor> extractors) {
        for (MediaExtractor extractor : extractors) {
            extractor.release();
        }
    }
}
