package antistatic.spinnerwheel;

/**
 * Stand-in for android-spinnerwheel's listener of taps on an item.
 */
public interface OnWheelClickedListener {
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
