/*
 * An event that carries one logged packet.
 */
package debug.console.events;

/**
 * A line for the debug console, posted on EventBus: a packet as hex, sent (true) or received.
 */
public class DebugLogEvent {
    /**
     * True for a packet sent to the gimbal, false for one received.
     */
    public final boolean sent;
    public final String hex;

    public DebugLogEvent(boolean sent, String hex) {
        this.sent = sent;
        this.hex = hex;
    }
}
