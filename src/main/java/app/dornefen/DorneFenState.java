/*
 * Singleton holding the chosen exposure mode and whether the device supports it, decided once from
 * the model name.
 */
package app.dornefen;

import android.os.Build;

public enum DorneFenState {
    Instance;

    public boolean supported;
    public ExposureMode mode = ExposureMode.None;

    /**
     * An enum constant is built once, on first use, so support is fixed for the life of the
     * process; a model matches if its name contains any listed substring.
     */
    DorneFenState() {

        if (Build.MODEL.contains("VTR-AL00")
                || Build.MODEL.contains("VKY-AL00")
                || Build.MODEL.contains("VIE-AL10")
                || Build.MODEL.contains("EVA-AL00")
                || Build.MODEL.contains("SM-G955")
                || Build.MODEL.contains("SM-G950")
                || Build.MODEL.contains("MHA-L")
                || Build.MODEL.contains("MHA-AL00")) {
            supported = true;
        } else {
            supported = false;
        }
    }

    public void setMode(ExposureMode mode) {
        this.mode = mode;
    }

    public boolean isSupported() {
        return supported;
    }

    public ExposureMode getMode() {
        return mode;
    }
}
