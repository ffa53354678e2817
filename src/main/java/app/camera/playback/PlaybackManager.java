/*
 * One shared instance holds a public flag telling screens whether video playback covers the
 * preview; nothing here sets it.
 */
package app.camera.playback;

/**
 * Whether a captured video is being played back over the preview.
 */
public class PlaybackManager {
    private static final PlaybackManager INSTANCE = new PlaybackManager();

    public boolean playing;

    public static PlaybackManager getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return playing;
    }
}
