package vision.detect;

import android.content.Context;
import android.graphics.Rect;

import com.mimetro.AndroidConfig;

import java.util.ArrayList;
import java.util.List;

import standin.vision.SkinRegions;
import vision.detect.model.TrackedObject;

/**
 * Stands in for the native face detection SDK. It finds faces as the skin-coloured regions of the
 * RGBA frame it is given (standin.vision.SkinRegions), no landmarks or attributes. Rects are in
 * the frame's pixels, or, after TrackerCommand.configure with 90 degrees, in the frame turned a
 * quarter clockwise (its width and height swapped, as the caller passes them).
 */
public class TrackerFactory {
    private static AndroidConfig config;
    private static int rotation;

    public static void initialize(Context context, AndroidConfig androidConfig) {
        config = androidConfig;
        rotation = 0;
    }

    public static void release() {
        config = null;
    }

    public static TrackerResult track(byte[] rgba) {
        TrackerResult result = new TrackerResult();
        if (config == null) {
            return result;
        }
        int width = config.width;
        int height = config.height;
        for (Rect r : SkinRegions.find(rgba, width, height)) {
            if (rotation == 90) {
                r = new Rect(height - r.bottom, r.left, height - r.top, r.right);
            }
            result.objects.add(new TrackedObject(r));
        }
        return result;
    }

    public static class TrackerCommand {
        /** rotation 0 or 90; width and height as the detector sees the frame. */
        public static void configure(int degrees, boolean rotate, int width, int height) {
            rotation = rotate ? degrees : 0;
        }
    }

    public static class TrackerResult {
        final List<TrackedObject> objects = new ArrayList<>();

        public int getCount() {
            return objects.size();
        }

        public List<TrackedObject> getObjects() {
            return objects;
        }
    }
}
