/*
 * Pairs one template clip's length in seconds, held in startTime, with the VideoClip effect it is
 * edited with, or null when it has none.
 */
package app.capture.event;

import module.video.core.clip.model.VideoClip;

/**
 * One clip of a story template: its length in seconds and the effect it is edited with (null for
 * none).
 */
public class ClipInfo {
    public float startTime;
    public VideoClip videoClip;

    public ClipInfo(float startTime, VideoClip videoClip) {
        this.startTime = startTime;
        this.videoClip = videoClip;
    }
}
