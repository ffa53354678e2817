package app.media;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins MP4 clips one after another and lays a music track under a video, by copying their
 * encoded samples into a new MP4 (no re-encoding).
 */
public class VideoMerger {
    private static final int BUFFER_SIZE = 1 << 20;

    /**
     * Joins the clips at these paths into out.
     */
    public static boolean concatClips(ArrayList<String> paths, String out) {
        List<MediaExtractor> extractors = new ArrayList<>();
        try {
            for (String path : paths) {
                MediaExtractor extractor = new MediaExtractor();
                extractor.setDataSource(path);
                extractors.add(extractor);
            }
            return concat(extractors, out);
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            release(extractors);
        }
    }

    /**
     * Joins the clips behind these content Uris into out; false when any clip can't be read or
     * nothing was written.
     */
    public static boolean mergeClips(Context context, ArrayList<Uri> uris, String out) {
        List<MediaExtractor> extractors = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                MediaExtractor extractor = new MediaExtractor();
                extractor.setDataSource(context, uri, null);
                extractors.add(extractor);
            }
            return concat(extractors, out);
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            release(extractors);
        }
    }

    /**
     * Writes the video's video track and the music's audio track (cut to the video's length)
     * into out. The volume argument is kept for callers; samples are copied as they are.
     */
    public static boolean mixAudio(String music, String video, String out, double volume) {
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor musicExtractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            videoExtractor.setDataSource(video);
            musicExtractor.setDataSource(music);
            int videoTrack = findTrack(videoExtractor, "video/");
            int audioTrack = findTrack(musicExtractor, "audio/");
            if (videoTrack < 0) {
                return false;
            }
            muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int outVideo = muxer.addTrack(videoExtractor.getTrackFormat(videoTrack));
            int outAudio = audioTrack >= 0 ? muxer.addTrack(musicExtractor.getTrackFormat(audioTrack)) : -1;
            muxer.start();
            long end = copyTrack(videoExtractor, videoTrack, muxer, outVideo, 0, Long.MAX_VALUE);
            if (outAudio >= 0) {
                copyTrack(musicExtractor, audioTrack, muxer, outAudio, 0, end);
            }
            muxer.stop();
            return end > 0;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            videoExtractor.release();
            musicExtractor.release();
        }
    }

    private static boolean concat(List<MediaExtractor> extractors, String out) throws IOException {
        if (extractors.isEmpty()) {
            return false;
        }
        MediaExtractor first = extractors.get(0);
        int firstVideo = findTrack(first, "video/");
        int firstAudio = findTrack(first, "audio/");
        if (firstVideo < 0) {
            return false;
        }
        MediaMuxer muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            int outVideo = muxer.addTrack(first.getTrackFormat(firstVideo));
            int outAudio = firstAudio >= 0 ? muxer.addTrack(first.getTrackFormat(firstAudio)) : -1;
            muxer.start();
            long offset = 0;
            for (MediaExtractor extractor : extractors) {
                int video = findTrack(extractor, "video/");
                int audio = findTrack(extractor, "audio/");
                long end = copyTrack(extractor, video, muxer, outVideo, offset, Long.MAX_VALUE);
                if (audio >= 0 && outAudio >= 0) {
                    end = Math.max(end, copyTrack(extractor, audio, muxer, outAudio, offset, Long.MAX_VALUE));
                }
                offset = end;
            }
            muxer.stop();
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
        if (track < 0) {
            return offset;
        }
        extractor.selectTrack(track);
        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long end = offset;
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            long time = extractor.getSampleTime() + offset;
            if (time > limit) {
                break;
            }
            info.set(0, size, time, extractor.getSampleFlags());
            muxer.writeSampleData(outTrack, buffer, info);
            end = Math.max(end, time + 1);
            extractor.advance();
        }
        extractor.unselectTrack(track);
        return end;
    }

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
