/*
 * Subclasses VideoClip and holds a reference to the inner clip it wraps.
 */
package module.video.core.clip.model;

/**
 * A clip wrapping another clip; the editor works on the inner one.
 */
public class CompositeClip extends VideoClip {
    public VideoClip clip;

    public CompositeClip(VideoClip clip) {
        this.clip = clip;
    }
}
