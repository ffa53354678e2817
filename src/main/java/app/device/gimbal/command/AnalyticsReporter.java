/*
 * Turns each gimbal action into one framed command through GimbalProtocol.send, which drops the
 * packet and returns false while no gimbal is linked; every method here ignores that result.
 * Multi-byte values are split big-endian by shifting. Calibration, adjustment, pano and update
 * commands each share one command byte and are told apart by their first payload byte. statusBytes
 * is replaced by GimbalProtocol with every status frame it reads.
 */
package app.device.gimbal.command;

import app.gimbal.command.AnalyticsEvent;

import static app.device.gimbal.command.GimbalProtocol.send;

/**
 * The commands the app sends to the gimbal, each framed by GimbalProtocol (which lists the
 * payloads) and queued on the BLE transport. Nothing is sent while no gimbal is linked.
 */
public class AnalyticsReporter {
    /** The last status frame from the gimbal; [4] & 3 is the scene. Zeroes until one arrives. */
    public static byte[] statusBytes = new byte[GimbalProtocol.STATUS_LENGTH];

    /**
     * Calibration sub-commands, each sent as the first payload byte of CALIBRATION.
     */
    private static final int GYRO = 1;
    private static final int ROLL = 2;
    private static final int PITCH = 3;
    private static final int YAW = 4;
    private static final int REDUCE_FORCE = 5;
    private static final int FACTORY_RESET = 6;
    private static final int SELF_CALIBRATION = 7;

    /** Sends firmware part 96..100 with update command cmd (UPDATE_0 model 0, UPDATE_1 model 1). */
    public static void sendUpdate(byte cmd, byte part) {
        // cmd is masked to 0..255 so that a byte such as UPDATE_0 (0xA9, which is -87 as a byte)
        // reaches send as command 0xA9; the payload is sub-command 1 followed by the part.
        send(cmd & 0xFF, (byte) 1, part);
    }

    public static void finishUpdate(byte cmd) {
        // Sub-command 2, with no part, tells the gimbal the upload is over.
        send(cmd & 0xFF, (byte) 2);
    }

    /** Scene 0..2; scene 1 is FPV, so the FPV switch sends 1 and 0. */
    public static void setMode(byte mode) {
        send(GimbalProtocol.MODE, mode);
    }

    public static void setPhoneGo(byte on) {
        send(GimbalProtocol.PHONE_GO, on);
    }

    public static void setFollowMode(byte mode) {
        send(GimbalProtocol.FOLLOW, mode);
    }

    public static void reportWheelSpeed(byte speed, int type) {
        // type is cast to a byte, so only its low 8 bits are sent.
        send(GimbalProtocol.WHEEL_SPEED, speed, (byte) type);
    }

    public static void reportRockerSpeed(byte speed) {
        send(GimbalProtocol.ROCKER_SPEED, speed);
    }

    public static void reportRockerReverse(boolean leftRight, boolean on) {
        // Both booleans become 0 or 1: leftRight picks the axis (0 means up-down) and on gives its
        // state.
        send(GimbalProtocol.ROCKER_REVERSE, (byte) (leftRight ? 1 : 0), (byte) (on ? 1 : 0));
    }

    public static void startGyroCalibration() {
        calibrateGyro(true, false);
    }

    /** Gyro calibration with its two flags. */
    public static void calibrateGyro(boolean first, boolean second) {
        // The flags pack into one byte, first as bit 0 and second as bit 1, so
        // startGyroCalibration's (true, false) sends 1 and (true, true) would send 3.
        send(GimbalProtocol.CALIBRATION, (byte) GYRO, (byte) ((first ? 1 : 0) | (second ? 2 : 0)));
    }

    public static void adjustRoll() {
        send(GimbalProtocol.CALIBRATION, (byte) ROLL);
    }

    public static void adjustPitch() {
        send(GimbalProtocol.CALIBRATION, (byte) PITCH);
    }

    public static void adjustYaw() {
        send(GimbalProtocol.CALIBRATION, (byte) YAW);
    }

    public static void reduceForce() {
        send(GimbalProtocol.CALIBRATION, (byte) REDUCE_FORCE);
    }

    public static void factoryReset() {
        send(GimbalProtocol.CALIBRATION, (byte) FACTORY_RESET);
    }

    public static void startSelfCalibration() {
        send(GimbalProtocol.CALIBRATION, (byte) SELF_CALIBRATION);
    }

    /** App state: 0 resumed, 1 paused; also the activation answer. */
    public static void report(byte state) {
        send(GimbalProtocol.APP_STATE, state);
    }

    public static void reportPanoType(byte type) {
        // Sub-command 1 starts a panorama of the given type; reportPanoStop sends sub-command 2
        // alone.
        send(GimbalProtocol.PANO, (byte) 1, type);
    }

    public static void reportPanoStop() {
        send(GimbalProtocol.PANO, (byte) 2);
    }

    public static void reportTimeLapse(AnalyticsEvent step, int value) {
        // step's ordinal plus one is the wire step, so the enum's order must match the protocol's
        // 1..4; value then goes high byte first, e.g. 1000 (0x000003E8) sends 0x00, 0x00, 0x03,
        // 0xE8.
        send(GimbalProtocol.TIME_LAPSE, (byte) (step.ordinal() + 1),
                (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value);
    }

    /**
     * Points the gimbal at x, y (-1000..1000 across the frame). Mode 1 follows, 4 reports the
     * target lost.
     */
    public static void focusAt(int x, int y, int mode, boolean mirror, boolean extra) {
        // Each coordinate goes as two bytes, high first, and the casts keep the two's complement,
        // so -1000 (0xFC18) sends 0xFC, 0x18 and 1000 sends 0x03, 0xE8; mirror is bit 0 and extra
        // bit 1 of the last byte.
        send(GimbalProtocol.TRACKING, (byte) (x >> 8), (byte) x, (byte) (y >> 8), (byte) y,
                (byte) mode, (byte) ((mirror ? 1 : 0) | (extra ? 2 : 0)));
    }

    private static void adjust(int button) {
        // The button number, 1..12, is the single payload byte; each adjustButton method fixes one
        // of them.
        send(GimbalProtocol.ADJUST, (byte) button);
    }

    public static void adjustButton1() {
        adjust(1);
    }

    public static void adjustButton2() {
        adjust(2);
    }

    public static void adjustButton3() {
        adjust(3);
    }

    public static void adjustButton4() {
        adjust(4);
    }

    public static void adjustButton5() {
        adjust(5);
    }

    public static void adjustButton6() {
        adjust(6);
    }

    public static void adjustButton7() {
        adjust(7);
    }

    public static void adjustButton8() {
        adjust(8);
    }

    public static void adjustButton9() {
        adjust(9);
    }

    public static void adjustButton10() {
        adjust(10);
    }

    public static void adjustButton11() {
        adjust(11);
    }

    public static void adjustButton12() {
        adjust(12);
    }
}
