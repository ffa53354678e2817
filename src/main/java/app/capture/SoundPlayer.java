/*
 * Creates one static SoundPool on first use and plays each requested sound once its loading
 * finishes.
 */
package app.capture;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import app.capture.control.CameraPrefs;

/**
 * Plays the camera screen's short sounds (shutter, gesture cues) unless the camera sound is
 * turned off in the settings.
 */
public class SoundPlayer {
    public static SoundPool soundPool;

    public static void playSound(Context context, int rawId) {
        if (!CameraPrefs.isSoundEnabled(context)) {
            return;
        }
        if (soundPool == null) {
            // At most two streams, with sonification usage for short interface sounds.
            soundPool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build()).build();
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // Status 0 means the sample loaded; the sound then plays at full volume,
                    // priority 1, no loop and normal rate.
                    if (status == 0) {
                        pool.play(sampleId, 1f, 1f, 1, 0, 1f);
                    }
                }
            });
        }
        // Every call loads the resource anew, and the listener plays whichever sample just
        // finished, so playback follows the loading, not this call.
        soundPool.load(context.getApplicationContext(), rawId, 1);
    }
}
