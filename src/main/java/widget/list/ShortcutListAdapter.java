/*
 * Adapter that shows ShortcutItem rows from one shared layout, in three styles chosen by each
 * item's type. Rows are recycled through a holder kept as the view tag. Each style sets title and
 * icon visibility on every call, so a recycled row never shows a view that style hides. setItems
 * swaps the list without notifying, so notifyDataSetChanged is needed for the list to redraw.
 */
package widget.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cap.publics.CAPUI.CAPImageView;
import cap.publics.CAPUI.CAPTextView;

import com.dy.baseus.R;
import app.ids.ViewIds;

import widget.list.model.ShortcutItem;

import java.util.List;

public class ShortcutListAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    /**
     * Null until setItems is called; the count is 0 until then.
     */
    public List<ShortcutItem> items = null;

    /*构造函数*/
    public ShortcutListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);

    }

    /*功能性函数*/
    public void setItems(List<ShortcutItem> items) {
        this.items = items;
    }

    /*getter函数*/
    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Types 0, 1 and 2 are used; ListView hands a recycled view only to a position of the same
        // type, so each branch can trust the tag it finds.
        return 3;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (items != null && position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        Object objItem = getItem(position);
        // A position with no item, such as one out of range, falls back to type 2.
        return objItem != null ? ((ShortcutItem) objItem).type : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Item的类型
        int type = getItemViewType(position);
        Object objItem = getItem(position);
        // Type 1 hides the title and icon, leaving only the arrow.
        if (type == 1) {

            ShortcutViewHolder holder = null;

            // The tag here is the holder set at the end of an earlier call for a row of this type.
            if (convertView != null) {
                holder = (ShortcutViewHolder) convertView.getTag();
            } else {
                holder = new ShortcutViewHolder();
                convertView = inflater.inflate(R.layout.longan_shotcuts_itemlist_view, null);
                holder.titleView = convertView.findViewById(ViewIds.longan_shotcuts_itemlist_title);
                holder.valueImage = convertView.findViewById(ViewIds.longan_shotcuts_itemlist_value_iv);
                holder.arrowImage = convertView.findViewById(ViewIds.longan_shotcuts_itemlist_arrow);
            }
            holder.titleView.setGone();
            holder.valueImage.setGone();

            if (objItem != null) {
                ShortcutItem item = (ShortcutItem) objItem;
                // INVISIBLE rather than GONE keeps the arrow's space, so the row's layout does not
                // shift.
                holder.arrowImage.setVisibility(item.showArrow ? View.VISIBLE : View.INVISIBLE);
            }
            convertView.setTag(holder);

        } else if (type == 2) {
            ShortcutViewHolder holder = null;

            if (convertView != null) {
                holder = (ShortcutViewHolder) convertView.getTag();
            } else {
                holder = new ShortcutViewHolder();
                convertView = inflater.inflate(R.layout.longan_shotcuts_itemlist_view, null);
                holder.titleView = convertView.findViewById(ViewIds.longan_shotcuts_itemlist_title);
                holder.valueImage = convertView.findViewById(ViewIds.longan_shotcuts_itemlist_value_iv);
                holder.arrowImage = convertView.findViewById(ViewIds.longan_shotcuts_itemlist_arrow);
            }
            holder.titleView.setVisible();
            holder.valueImage.setVisible();

            if (objItem != null) {
                ShortcutItem item = (ShortcutItem) objItem;
                holder.valueImage.setImageResource(item.iconRes);
                holder.titleView.setText(item.title);
                holder.arrowImage.setVisibility(item.showArrow ? View.VISIBLE : View.INVISIBLE);
            }
            convertView.setTag(holder);
        } else if (type == 0) {

            ShortcutViewHolder holder = null;

            if (convertView != null) {
                holder = (ShortcutViewHolder) convertView.getTag();
            } else {
                holder = new ShortcutViewHolder();
                convertView = inflater.inflate(R.layout.longan_shotcuts_itemlist_view, null);
                holder.titleView = convertView.findViewById(ViewIds.longan_shotcuts_itemlist_title);
                holder.valueImage = convertView.findViewById(ViewIds.longan_shotcuts_itemlist_value_iv);
                holder.arrowImage = convertView.findViewById(ViewIds.longan_shotcuts_itemlist_arrow);
                convertView.setTag(holder);
            }

            holder.titleView.setVisible();
            holder.valueImage.setGone();

            if (objItem != null) {
                ShortcutItem item = (ShortcutItem) objItem;
                holder.titleView.setText(item.title);
                holder.arrowImage.setVisibility(item.showArrow ? View.VISIBLE : View.INVISIBLE);

            } else {
                // Reached when the list holds null at this position.
                Log.w("", "res debug:null == item");
            }

            convertView.setTag(holder);
        }


        return convertView;
    }

    /**
     * Cached child views of one row, stored as its tag so findViewById runs only when a row is
     * inflated.
     */
    private static final class ShortcutViewHolder {
        public CAPTextView titleView = null;
        public CAPImageView valueImage = null;
        public CAPImageView arrowImage = null;
    }


}
