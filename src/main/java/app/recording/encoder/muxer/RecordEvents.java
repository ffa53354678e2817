/*
 * Names the recording events on EventBus; MuxerHub stops on END_RECORD.
 */
package app.recording.encoder.muxer;

/**
 * Recording events posted on EventBus.
 */
public class RecordEvents {

    public enum RecordEvent {
        START_RECORD_BY_PHONE,
        END_RECORD
    }
}
