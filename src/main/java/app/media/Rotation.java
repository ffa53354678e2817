package app.media;

/**
 * 旋转角度标识
 */
public enum Rotation {
    /**
     * For the four known angles, inverseAngle is 270 minus degrees, for example 90 gives 180.
     */
    ROTATION_0(0, 270.0f),       // 0 degrees
    ROTATION_90(90, 180.0f),     // 90 degrees
    ROTATION_180(180, 90.0f),    // 180 degrees
    ROTATION_270(270, 0.0f),    // 270 degrees
    ROTATION_UNKNOWN(-1, -1.0f);   // Unknown or invalid rotation

    /**
     * The value that this rotation is associated with.
     */
    public int degrees;

    public float inverseAngle;
    
    Rotation(int value, float inverse) {
        this.degrees = value;
        this.inverseAngle = inverse;
    }

    public float getInverseAngle() {
        return this.inverseAngle;
    }
    /**
     * @return int rotation degrees (0, 90, 180, 270)
     */
    public int getDegrees() {
        return degrees;
    }

    /**
     * Values outside 0, 90, 180 and 270, such as 360 or -90, give ROTATION_UNKNOWN.
     */
    public static Rotation fromDegrees(int degrees) {
        Rotation out = ROTATION_UNKNOWN;
        // 通过 for 循环遍历枚举
        for (int i = 0; i < Rotation.values().length; i++) {
            if (Rotation.values()[i].matches(degrees)) {
                out = Rotation.values()[i];
                break;
            }
        }
        return out;
    }
    
    public boolean matches(int value) {
        return degrees == value;
    }
}
