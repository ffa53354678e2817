/*
 * Styles each wheel row as it is built, by comparing the row's text with the text of the item at
 * selectedItem.
 */
package base.ui.wheel;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

/**
 * Wheel adapter that shows the selected item larger and bold, the others plain.
 */
public class WheelAdapter<T> extends ArrayWheelAdapter<T> {
    private int selectedItem = -1;
    private int textSizeNormal = 14;
    private int textSizeSelected = 16;

    public WheelAdapter(Context context, T[] items) {
        super(context, items);
    }

    /**
     * The look the camera screen's wheels share.
     */
    public void applyDefaultStyle() {
        // Resets both sizes to the values the fields start with.
        textSizeNormal = 14;
        textSizeSelected = 16;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    @Override
    protected void configureTextView(TextView view) {
        super.configureTextView(view);
        // Matching is by text, so every row whose text equals the selected item's is bold. Sizes
        // are in sp: 16 for a match and 14 otherwise.
        boolean selected = view.getText() != null && view.getText().equals(getItemText(selectedItem));
        view.setTextSize(selected ? textSizeSelected : textSizeNormal);
        view.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
