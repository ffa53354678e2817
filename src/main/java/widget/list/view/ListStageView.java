/*
 * A vertical LinearLayout that serves as a stage page and hosts a single-choice ListView, which is
 * built when the page is attached. On each attach, buildItems supplies the rows and ItemAdapter
 * draws each one as a CheckedTextView whose check mark follows the item's selected flag.
 * initItemClickListener runs before the listener is set on the list, so a subclass must assign
 * itemClickListener inside it. Hiding the stage calls onResetState, and the other stage callbacks
 * do nothing.
 */
package widget.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cap.device.common.view.set.view.CAPStageViewCompat;

import java.util.ArrayList;
import java.util.List;

import widget.list.item.ListItem;

/**
 * A stage page with a single-choice list below its description. Subclasses build the rows for
 * the mode and answer the clicks; the list is built when the page is attached.
 */
public class ListStageView extends LinearLayout implements CAPStageViewCompat.StageView {
    public int mode;
    public List<ListItem> items = new ArrayList<>();
    public BaseAdapter adapter;
    public AdapterView.OnItemClickListener itemClickListener;
    public ListView listView;

    public ListStageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ListView is created only once; a later attach reuses it and replaces only its items,
        // adapter and listener.
        if (listView == null) {
            listView = new ListView(getContext());
            addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // items is reassigned rather than cleared, and ItemAdapter reads this field each time it
        // is called, so any adapter sees the new list.
        items = buildItems();
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
        // This must run before the list gets its listener; if itemClickListener is still null
        // here, the list has no click handling.
        initItemClickListener();
        listView.setOnItemClickListener(itemClickListener);
    }

    public List<ListItem> buildItems() {
        return new ArrayList<>();
    }

    public void onResetState() {
    }

    public void initItemClickListener() {
    }

    /**
     * Reads labels[index], so index must lie within labels; for example, index 2 needs at least
     * three labels, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public ListItem createItem(int index, int type, String[] labels, Object icon, Object value, Object extra) {
        ListItem item = new ListItem();
        item.index = index;
        item.type = type;
        item.label = labels[index];
        return item;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStageShow() {
    }

    @Override
    public void onStageHide() {
        onResetState();
    }

    @Override
    public void onStageStart() {
    }

    @Override
    public void onStageStop() {
    }

    /**
     * One checked text row per item.
     */
    public class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so an item's id changes when buildItems returns the rows in
            // another order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is cast without being inflated again; this works only because every
            // row comes from the platform's single-choice layout, whose root is a CheckedTextView.
            CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                    : View.inflate(parent.getContext(), android.R.layout.simple_list_item_single_choice, null));
            ListItem item = items.get(position);
            row.setText(item.label);
            // The check mark is set from the item on every bind, so a recycled row never keeps the
            // previous item's state.
            row.setChecked(item.selected);
            return row;
        }
    }
}
