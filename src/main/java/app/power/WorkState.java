/*
 * Mode the app is in: normal, panorama, tracking, time-lapse, or asleep.
 */
package app.power;

/**
 * What the app is busy with.
 */
public enum WorkState {
    WORK_FINE_NORMAL, WORK_FINE_PANORAMA, WORK_FINE_TRACK, WORK_FINE_TIME_LAPSE, SLEEP
}
