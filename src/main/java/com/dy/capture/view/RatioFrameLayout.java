/*
 * Measures itself to the largest size with the set aspect ratio that fits the space its parent
 * offers. The long side of the ratio follows the longer of the two available sides. Until a ratio
 * is set, or when a side is offered as zero, it measures as a plain FrameLayout.
 */
package com.dy.capture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.camera.size.Size2;

/**
 * Frames the preview at the camera's aspect ratio, as large as fits, centred by its parent.
 */
public class RatioFrameLayout extends FrameLayout {
    private Size2 aspectRatio;

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(Size2 ratio) {
        this.aspectRatio = ratio;
        // A new ratio changes the measured size, so a layout pass is requested.
        requestLayout();
    }

    public Size2 getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (aspectRatio != null && width > 0 && height > 0) {
            // The long side of the ratio goes along the long side of the screen.
            float ratio = (float) Math.max(aspectRatio.getWidth(), aspectRatio.getHeight())
                    / Math.min(aspectRatio.getWidth(), aspectRatio.getHeight());
            // Landscape: 2400 by 1080 with a 16:9 ratio gives width min(2400, 1920) = 1920 and
            // height round(1920 / 1.778) = 1080. Portrait: 1080 by 1920 gives height 1920 and
            // width 1080.
            if (width >= height) {
                width = Math.min(width, Math.round(height * ratio));
                height = Math.round(width / ratio);
            } else {
                height = Math.min(height, Math.round(width * ratio));
                width = Math.round(height / ratio);
            }
            // EXACTLY forces the children to measure against the fitted size rather than the full
            // offered space.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
