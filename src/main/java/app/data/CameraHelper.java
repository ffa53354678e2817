/*
 * Groups the old camera API's callback types: preview frames arrive with a buffer to hand them
 * back to, and camera calls report success both as a flag and in a CameraResult.
 */
package app.data;

/**
 * Callback types of the old-API camera (CameraManager2).
 */
public class CameraHelper {

    /** A preview frame in a buffer that goes back to the camera through recycle. */
    public interface FrameCallback {
        void onFrame(byte[] data, FrameBuffer buffer);
    }

    public interface FrameBuffer {
        /**
         * Gives a frame's array back so the camera can reuse it.
         */
        void recycle(byte[] data);
    }

    public interface CameraCallback {
        void onResult(boolean success, CameraResult result);
    }

    /** What a camera call ended with. */
    public static class CameraResult {
        public final boolean success;

        public CameraResult(boolean success) {
            this.success = success;
        }
    }
}
