/*
 * A single process-wide debug switch.
 */
package debug.console.events;

/**
 * Debug switch: when on, packets sent to the gimbal are logged and posted as DebugLogEvent, and the
 * device list shows addresses and signal strength.
 */
public class DebugConfig {
    /**
     * Off by default and shared by the whole process.
     */
    public static boolean enabled = false;
}
