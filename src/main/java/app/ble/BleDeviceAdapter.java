/*
 * Binds a list of BleDevice entries to ListView rows. Each row shows the device name and either a
 * status area or a connect button, chosen by the device's connection state. setItems stores the
 * list by reference; getCount, getItem and getView read it directly, and findItem searches it by
 * address. Rows are recycled through a ViewHolder kept in the row's tag. Each row's action button
 * reports clicks to the ItemButtonListener with the row position and the device address.
 */
package app.ble;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.debug.DebugConfig;
import app.res.R;
import app.res.StringRes;

import ble.service.AppConfig;
import ble.service.BleDevice;

import cap.publics.CAPUI.CAPLPWorkingTextView;

import java.util.List;

public class BleDeviceAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports 0 and getItem returns null.
     */
    private List<BleDevice> items;
    private final LayoutInflater inflater;

    private ItemButtonListener listener;

    private int textColor = Color.BLACK;


    private static final class ViewHolder {
        public TextView nameView = null;
        public TextView rssiView = null;

        public CAPLPWorkingTextView statusView = null;
        public Button actionButton = null;
    }

    public BleDeviceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a missing list or an out-of-range position; getView and the click
        // handler both accept null.
        return (items != null && position >= 0 && position < items.size())
                ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow list order rather than device identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View rowView;
        final ViewHolder viewHolder;

        // General ListView optimization code.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rowView = inflater.inflate(R.layout.lp_ble_list_item_ly, null);
            viewHolder.nameView = (TextView) rowView.findViewById(R.id.lp_ble_name_tv);
            viewHolder.rssiView = (TextView) rowView.findViewById(R.id.tv_rssi);

            viewHolder.statusView = (CAPLPWorkingTextView) rowView.findViewById(
                    R.id.lp_ble_status_tv);
            viewHolder.actionButton = (Button) rowView.findViewById(R.id.lp_ble_action_btn);

            // Storing the holder in the tag lets a recycled convertView skip the findViewById
            // lookups.
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // With a null device the row keeps whatever the recycled view last showed, but the button
        // is still wired below.
        BleDevice device = (BleDevice) getItem(position);
        if (device != null) {
            if (DebugConfig.enabled == true) {
                // Debug builds append the address from index 9 onward, e.g. AA:BB:CC:DD:EE:FF
                // gives "name ...DD:EE:FF", and show rssi shifted by 100, so -65 displays as 35.
                viewHolder.nameView.setText(device.name + " ..." + device.address.substring(9));
                viewHolder.rssiView.setText(String.valueOf(device.rssi + 100));
            } else {
                viewHolder.nameView.setText(device.name);
            }

            AppConfig.DeviceState connectionState = device.state;
            viewHolder.nameView.setTextColor(textColor);

            // A state other than these three leaves the status view and button as the recycled row
            // last had them.
            if (connectionState == AppConfig.DeviceState.BLE_DEVICE_CONNECTED) {
                // connected state
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.stopWorking();
                viewHolder.statusView.setText(StringRes.lp_ble_device_connected);
                viewHolder.actionButton.setVisibility(View.GONE);

            } else if (connectionState == AppConfig.DeviceState.BLE_DEVICE_CONNECTING) {
                // connecting state
                viewHolder.actionButton.setText(StringRes.lp_ble_device_connecting);
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.startWorking();
                viewHolder.actionButton.setVisibility(View.GONE);

            } else if (connectionState == AppConfig.DeviceState.BLE_DEVICE_DISCONNECTED) {
                viewHolder.statusView.setVisibility(View.GONE);
                viewHolder.statusView.stopWorking();
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                viewHolder.actionButton.setText(StringRes.lp_ble_device_connect_txt);
                viewHolder.actionButton.setSelected(false);
            }
        }


        final int buttonPosition = position;
        final int buttonId = viewHolder.actionButton.getId();
        // The tag is refreshed on every bind, so the single listener attached below reads the
        // current position rather than the one it was created with.
        viewHolder.actionButton.setTag(buttonPosition);

        // Only the first bind of a row attaches a listener; the rowView, parent and buttonId it
        // captures stay valid because the same row object is reused.
        if (!viewHolder.actionButton.hasOnClickListeners()) {
            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The tag was set from an int, so it unboxes back to the row position.
                        int position = (int) v.getTag();
                        // the row may have been rebound since the listener was set
                        BleDevice clickedDevice = (BleDevice) getItem(position);
                        listener.onButtonClick(rowView, parent, position, buttonId,
                                clickedDevice != null ? clickedDevice.address : null);
                    }
                }
            });
        }
        return rowView;
    }

    public void setListener(ItemButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list without copying and does not notify observers, so the caller must
     * trigger a refresh.
     */
    public void setItems(List<BleDevice> items) {
        this.items = items;
    }

    public List<BleDevice> getItems() {
        return this.items;
    }

    /**
     * Linear scan that returns the first device whose address equals the given one, or null when
     * nothing matches or either input is null.
     */
    public BleDevice findItem(String address) {
        if (items != null && address != null) {
            for (BleDevice device : items) {
                if (device.address.equals(address)) {
                    return device;
                }
            }
        }

        return null;
    }

    /**
     * Takes effect on each row's next bind.
     */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    public interface ItemButtonListener {
        void onButtonClick(View view, View parent, int position, int buttonId, String address);
    }
}
