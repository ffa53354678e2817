/*
 * Items have their text, colour and size set on every getItem call.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for android-spinnerwheel's text adapter: each item is a TextView, or a layout holding
 * one, showing getItemText.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    protected int itemResourceId;
    protected int itemTextResourceId;
    protected int textColor = 0xFF101010;
    protected int textSize = 24;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // No range check here, unlike the library, which returns null for an index outside the
        // items.
        View view = convertView;
        if (view == null) {
            view = itemResourceId != 0
                    ? LayoutInflater.from(context).inflate(itemResourceId, parent, false)
                    : new TextView(context);
        }
        TextView textView = itemTextResourceId != 0 ? (TextView) view.findViewById(itemTextResourceId)
                : (TextView) view;
        textView.setText(getItemText(index));
        configureTextView(textView);
        return view;
    }

    /**
     * Sets only colour and size; the library also centres the text and keeps it to one line.
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setTextSize(textSize);
    }
}
