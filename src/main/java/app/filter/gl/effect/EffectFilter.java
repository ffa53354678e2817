/*
 * A clip model carrying one strength value, meant to run from 0 for none to 1 for full.
 */
package app.filter.gl.effect;

import module.video.core.clip.model.VideoClip;

/**
 * A story clip effect of the given strength (0..1), applied when the clip is edited.
 */
public class EffectFilter extends VideoClip {
    public float strength;

    public EffectFilter(float strength) {
        this.strength = strength;
    }
}
