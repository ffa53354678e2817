package module.video.core.clip.model;

/**
 * A piece of video edit: base of the clip effects a story template applies.
 */
public class VideoClip {
}
