/*
 * The four time-lapse commands: start and stop the run, and add or remove a key point.
 */
package app.gimbal.command;

/**
 * Time-lapse steps sent to the gimbal with AnalyticsReporter.reportTimeLapse.
 */
public enum AnalyticsEvent {
    START_EXE,
    STOP_EXE,
    ADD_POINT,
    REMOVE_POINT
}
