/*
 * Keeps the preview mode in one static field that starts at NORMAL.
 */
package cap.phone.widget;

import app.camera.event.PreviewEvent;

/**
 * The preview screen's current mode.
 */
public class CAPLPUISwitcher {
    public static PreviewEvent currentMode = PreviewEvent.NORMAL;
}
