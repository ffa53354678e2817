/*
 * A single shared instance that readStatus overwrites field by field from each status frame and
 * then posts on EventBus. On disconnect only connected and ready are cleared, so the other fields
 * keep the last reported values. Subscribers receive the instance itself, so its values can change
 * after a post has been handled.
 */
package app.device.gimbal.command;

/**
 * The gimbal's state, filled from its status packets (GimbalProtocol) and posted on EventBus after
 * each one and when the link goes down.
 */
public class GimbalConfig {
    private static final GimbalConfig INSTANCE = new GimbalConfig();

    public byte version1;
    public byte version2;
    public byte version3;
    public byte version4;
    /** A status packet came in over the current link. */
    public boolean connected;
    /** Device model: 0 or 1. */
    public int type;
    /** 0 or 2. */
    public int followMode;
    /** 1 = on. */
    public int fpvMode;
    /** 1 = on. */
    public int phoneGoMode;
    /** The scene, 0..2. */
    public int scene;
    public boolean ready;
    public boolean locked;
    /**
     * Read unsigned, 0..255, unlike the byte-sourced int fields, which keep their sign.
     */
    public int firmwareVersion;
    public boolean reportEnabled;
    public boolean busy;
    public WheelConfig wheelConfig = new WheelConfig();
    public RockerConfig rockerConfig = new RockerConfig();

    public static GimbalConfig getInstance() {
        return INSTANCE;
    }

    public static class WheelConfig {
        public int speed;
        public int type;
    }

    public static class RockerConfig {
        public int speed;
        public boolean reverseLeftRight;
        public boolean reverseUpDown;
    }
}
