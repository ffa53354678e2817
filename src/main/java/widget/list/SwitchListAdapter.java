/*
 * Adapter that renders SwitchItem rows from one shared layout in four styles picked by item type.
 * The styles are a text value or image with an arrow, a switch, a title only with an arrow, and an
 * image without an arrow. Items marked not visible get an empty placeholder view instead. One
 * holder with all five child views is kept as the row tag and shared by every type, so each branch
 * sets the visibility of the views it uses.
 */
package widget.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;

import cap.publics.CAPUI.CAPImageView;
import cap.publics.CAPUI.CAPTextView;
import cap.publics.widget.CAPSwitchCompat;

import com.dy.baseus.R;
import app.ids.ViewIds;

import widget.list.model.SwitchItem;

import java.util.List;

public class SwitchListAdapter extends BaseAdapter {
    public final List<SwitchItem> items;
    public final LayoutInflater inflater;

    public SwitchListAdapter(Context context, List<SwitchItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Types 0 through 3; a missing item counts as type 0.
        return 4;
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
        return objItem != null ? ((SwitchItem) objItem).type : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The list is read directly here, so position must be in range and items non-null, unlike
        // in getItem.
        if (!items.get(position).visible) {
            // This bare view has no tag, which is why recycling below also checks getTag before
            // reusing a view.
            return new View(parent.getContext());
        }
        final int type = getItemViewType(position);

        SwitchViewHolder holder;
        // Inflates when there is no view to reuse or when the view is a tagless placeholder from a
        // hidden row.
        if (convertView == null || convertView.getTag() == null) {
            holder = new SwitchViewHolder();
            convertView = inflater.inflate(R.layout.longan_camera_newfn_first_item, null);
            holder.titleView = convertView.findViewById(ViewIds.set_item_title);
            holder.valueImage = convertView.findViewById(ViewIds.longan_camera_newfn_first_item_value);
            holder.valueText = convertView.findViewById(ViewIds.longan_camera_newfn_first_item_value_tv);
            holder.arrowImage = convertView.findViewById(ViewIds.longan_camera_newfn_first_item_arrow);
            // The cast requires the view with this id in the layout to be a CAPSwitchCompat.
            holder.switchView = (CAPSwitchCompat) convertView.findViewById(ViewIds.set_item_switch);
        } else {
            holder = (SwitchViewHolder) convertView.getTag();
        }

        convertView.setTag(holder);

        if (type == 0) {//左文字右文字
            final SwitchItem item = items.get(position);
            holder.titleView.setText(item.title);
            holder.switchView.setVisibility(View.GONE);
            holder.arrowImage.setVisible();
            // An image resource of 0 means none, so the summary text is shown in its place.
            if (item.imageRes == 0) {
                holder.valueImage.setGone();
                holder.valueText.setVisible();
                holder.valueText.setText(item.summary);
            } else {
                holder.valueText.setGone();
                holder.valueImage.setVisible();
                holder.valueImage.setImageResource(item.imageRes);
            }
        } else if (type == 1) {//左文字右开关
            holder.valueImage.setGone();
            holder.valueText.setGone();
            holder.switchView.setVisibility(View.VISIBLE);
            holder.arrowImage.setInvisible();
            if (holder != null) {
                final SwitchItem item = items.get(position);
                // The switch only shows item.checked and item.enabled; this adapter attaches no
                // toggle listener.
                holder.switchView.setChecked(item.checked);
                holder.switchView.setEnabled(item.enabled);
                holder.titleView.setText(item.title);
            }
        } else if (type == 2) {//左文字加底部文字，没有第二个文字
            holder.valueImage.setGone();
            holder.valueText.setGone();
            holder.arrowImage.setVisible();
            holder.switchView.setVisibility(View.GONE);
            if (holder != null) {
                final SwitchItem item = items.get(position);
                holder.titleView.setText(item.title);

            }
        } else if (type == 3) {//左文字加底部图片，没有第二个图片
            holder.valueImage.setVisible();
            holder.valueText.setGone();
            holder.arrowImage.setInvisible();
            holder.switchView.setVisibility(View.GONE);
            if (holder != null) {
                final SwitchItem item = items.get(position);
                holder.titleView.setText(item.title);
                int imageRes = item.imageRes;
                // With no image resource, the image view is hidden again after being made visible
                // above.
                if (imageRes != 0) {
                    holder.valueImage.setImageResource(imageRes);
                } else {
                    holder.valueImage.setGone();
                }
            }
        } else {
            // Any other type value still returns the inflated row and only logs the mismatch.
            Log.e("", "error type");
        }
        return convertView;
    }


    /**
     * Child views of one row, found once when the row is inflated.
     */
    public static final class SwitchViewHolder {
        public CAPTextView titleView = null;
        public CAPImageView valueImage = null;
        public CAPTextView valueText = null;
        public Switch switchView = null;
        public CAPImageView arrowImage;
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }

}
