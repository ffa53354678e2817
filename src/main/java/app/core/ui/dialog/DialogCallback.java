/*
 * Receives the outcome of a two-button dialog: confirm or cancel.
 */
package app.core.ui.dialog;

/**
 * Told which of a two-button dialog's buttons was pressed.
 */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
