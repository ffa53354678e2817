/*
 * A single shared object that connects the open camera to the render manager's SurfaceTexture, so
 * preview frames go to the renderer.
 */
package core.camera.session;

import app.camera.CameraManager2;
import app.render.gl.RenderManager;

/**
 * Starts the camera session: the open camera previews into the render manager's SurfaceTexture.
 */
public class CameraSessionManager {
    private static final CameraSessionManager INSTANCE = new CameraSessionManager();

    public static CameraSessionManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        // When no camera is open, the call does nothing, so start must come after the camera is
        // opened.
        if (CameraManager2.isOpen()) {
            CameraManager2.getInstance().startPreview(RenderManager.getInstance().getSurfaceTexture());
        }
    }
}
