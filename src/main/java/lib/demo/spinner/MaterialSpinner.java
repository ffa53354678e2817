/*
 * A TextView that shows the selected item as text and holds its own copy of the items. A click
 * while enabled and not empty opens a PopupWindow list. Picking from the list goes through
 * selectItem, which updates the selection, closes the list and notifies the listener. setItems
 * resets the selection to 0 and drops the list, so the next expand builds a new one from the
 * current items.
 */
package lib.demo.spinner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A spinner in the manner of jaredrummler's MaterialSpinner: shows the selected item and, on a
 * tap, a drop-down list of the items; picking one selects it and tells the listener.
 */
public class MaterialSpinner extends TextView {

    /**
     * Called when the user picks an item from the drop-down.
     */
    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }

    /**
     * A copy owned by the spinner. Later changes to the list passed to setItems don't show up
     * here.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Always 0 after setItems. Only setSelectedIndex moves it, and only within range.
     */
    private int selectedIndex;
    /**
     * A raw type, so the item type given to the callback isn't checked.
     */
    private OnItemSelectedListener onItemSelectedListener;
    private PopupWindow popupWindow;
    private ListView listView;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens while the spinner is disabled or empty, so the list never shows
                // with no rows.
                if (isEnabled() && !items.isEmpty()) {
                    expand();
                }
            }
        });
    }

    public <T> void setItems(T... items) {
        setItems(Arrays.asList(items));
    }

    public <T> void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        // The text shows the first item right away, but the listener isn't called.
        selectedIndex = 0;
        refreshPopup();
        showSelected();
    }

    public List<Object> getItems() {
        return items;
    }

    public void setSelectedIndex(int position) {
        // An out-of-range position, including any position while the list is empty, is ignored
        // without an error.
        if (position >= 0 && position < items.size()) {
            selectedIndex = position;
            showSelected();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Rebuilds the drop-down so it shows the current items and turns with the spinner.
     */
    public void refreshPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Setting the popup to null makes the next expand create the list and adapter from
        // scratch.
        popupWindow = null;
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Picks the item at this position, as a tap on it in the drop-down does.
     */
    @SuppressWarnings("unchecked")
    public void selectItem(int position) {
        setSelectedIndex(position);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (onItemSelectedListener != null) {
            // The id passed is the position itself.
            onItemSelectedListener.onItemSelected(this, position, position, items.get(position));
        }
    }

    public void expand() {
        if (popupWindow == null) {
            listView = new ListView(getContext());
            listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectItem(position);
                }
            });
            // The width is at least 1 pixel, so a spinner that hasn't been laid out yet (width 0)
            // still gets a list wide enough to show. Passing true makes the popup focusable, so
            // together with outside touches it closes on a tap outside or a back press.
            popupWindow = new PopupWindow(listView, Math.max(getWidth(), 1), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            popupWindow.setOutsideTouchable(true);
        }
        // The rotation is applied on every open, so a popup kept from an earlier open still
        // follows the spinner's current turn.
        listView.setRotation(getRotation());
        popupWindow.showAsDropDown(this);
    }

    private void showSelected() {
        // An empty list shows "" rather than reading index 0.
        setText(items.isEmpty() ? "" : String.valueOf(items.get(selectedIndex)));
    }
}
