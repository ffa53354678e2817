package antistatic.spinnerwheel;

/**
 * Stand-in for android-spinnerwheel's listener of scrolls.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
