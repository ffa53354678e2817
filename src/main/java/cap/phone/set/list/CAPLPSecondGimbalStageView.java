/*
 * Builds and drives one gimbal settings list whose content depends on the inherited mode: mode 0
 * lists scenes, 1 follow modes, 4 pano quality levels and 6 tool actions. buildItems picks a label
 * array, makes one row per label and highlights the current value, which it reads from the
 * GimbalConfig or ShootConfig singletons. Clicks go through the listener set in
 * initItemClickListener, which sends gimbal commands through AnalyticsReporter or stores the
 * quality in ShootConfig. While the view is attached it listens on EventBus for GimbalConfig
 * events and re-syncs the scene or follow highlight from them.
 */
package cap.phone.set.list;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.data.ShootConfig;
import ble.service.AppConfig;
import app.device.gimbal.command.AnalyticsReporter;
import app.device.gimbal.command.GimbalConfig;
import app.ids.ArrayResources;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.toast.ToastManager;

import com.dy.baseus.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import widget.list.item.ListItem;
import widget.list.view.ListStageView;

/**
 * 云台设置界面列表UI
 */
public class CAPLPSecondGimbalStageView extends ListStageView {

	public CAPLPSecondGimbalStageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public List<ListItem> buildItems() {
		List<ListItem> items = new ArrayList<ListItem>();
		// labels stays null for any mode other than 0, 1, 4 or 6; the second switch also skips
		// those modes, so the result is an empty list.
		String[] labels = null;
		switch (mode) {
		case 0:
			labels = getResources().getStringArray(ArrayResources.gimbal_set_array_0);
			break;
		case 1:
			labels = getResources().getStringArray(ArrayResources.gimbal_set_follow);
			break;
		case 6:
			labels = getResources().getStringArray(ArrayResources.gimbal_set_tools);
			break;
		case 4:
			labels = getResources().getStringArray(ArrayResources.phone_camera_pano_quality);
			break;
		default:
			break;
		}
		GimbalConfig config = GimbalConfig.getInstance();
		TextView descriptionView = findViewById(ViewIds.tv_description);
		// The colour is reset on every build because mode 6 overrides it; without this reset,
		// leaving mode 6 would keep the warning colour on other lists.
		descriptionView.setTextColor(getResources().getColor(R.color.white_60P));
		switch (mode) {
		case 0:
			for (int i = 0; i < labels.length; i++) {
				ListItem item = createItem(i, 0, labels, null, null, null);
				// Row i is selected when the scene index equals i; for example, scene 2 highlights
				// the third row, and a scene outside the array highlights nothing.
				if (config.scene == i) {
					item.selected = true;
				}
				items.add(item);
			}
			descriptionView.setText(getContext().getString(StringIds.gimbal_set_scene_description));
			break;
		case 4:
			ShootConfig subConfig = ShootConfig.getInstance();
			// The quality index is read once before the loop and compared with each row position.
			int quality = subConfig.getQuality();
			for (int i = 0; i < labels.length; i++) {
				ListItem item = createItem(i, 0, labels, null, null, null);
				if (quality == i) {
					item.selected = true;
				}
				items.add(item);
			}
			descriptionView.setText("");
			break;
		case 1:
			for (int i = 0; i < labels.length; i++) {
				ListItem item = createItem(i, 0, labels, null, null, null);
				// Only follow modes 0 and 2 map to rows 0 and 1; any other config.followMode leaves both
				// rows unselected.
				if (config.followMode == 0 && i == 0) {
					item.selected = true;
				} else if (config.followMode == 2 && i == 1) {
					item.selected = true;
				}
				items.add(item);
			}
			descriptionView.setText("");
			break;
		case 6:
			for (int i = 0; i < labels.length; i++) {
				// Tool rows are actions, not choices, so none of them is ever marked selected.
				items.add(createItem(i, 0, labels, null, null, null));
			}
			descriptionView.setText(StringIds.gimbal_set_adjust_description);// 标定提示语
			descriptionView.setTextColor(Color.parseColor("#aaff0000"));
			break;
		default:
			break;
		}
		return items;
	}

	@Override
	public void onResetState() {
	}

	@Override
	public void initItemClickListener() {
		GimbalConfig gimbal = GimbalConfig.getInstance();
		itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Scene and follow clicks only send a command and do not touch items; their
				// highlight changes later, when onEventMainThread receives a GimbalConfig event.
				switch (mode) {
				case 0:
					switch (position) {
					case 0:
						AnalyticsReporter.setMode((byte) 0);
						break;
					case 1:
						AnalyticsReporter.setMode((byte) 1);
						break;
					case 2:
						AnalyticsReporter.setMode((byte) 2);
						break;
					default:
						break;
					}
					break;
				case 4:
					ShootConfig subConfig = ShootConfig.getInstance();
					// Quality is a local setting, so it is stored and the highlight is moved here
					// at once; for example, clicking row 2 leaves only items[2] selected before
					// the adapter refresh.
					subConfig.setQuality(position);
					for (int i = 0; i < items.size(); i++) {
						ListItem item = items.get(i);
						if (position == i) {
							item.selected = true;
						} else {
							item.selected = false;
						}
					}
					adapter.notifyDataSetChanged();
					break;
				case 1:
					switch (position) {
					case 0:
						AnalyticsReporter.setFollowMode((byte) 0);
						break;
					case 1:
						// Row 1 sends follow mode 2, matching the row mapping used in buildItems
						// and onEventMainThread.
						AnalyticsReporter.setFollowMode((byte) 2);
						break;
					default:
						break;
					}
					break;
				case 6:
					AppConfig device = AppConfig.getInstance();
					// Tool commands need a connected device; without one, a short toast is shown
					// and the click ends.
					if (!device.isConnected()) {
						ToastManager.showShortResource(StringIds.longan_error_notconnected);
						return;
					}
					switch (position) {
					// Positions 0 to 6 each trigger one action; any other position does nothing.
					case 0:
						AnalyticsReporter.startGyroCalibration();
						break;
					case 1:
						AnalyticsReporter.adjustRoll();
						break;
					case 2:
						AnalyticsReporter.adjustPitch();
						break;
					case 3:
						AnalyticsReporter.adjustYaw();
						break;
					case 4:
						AnalyticsReporter.reduceForce();
						break;
					case 5:
						AnalyticsReporter.factoryReset();
						break;
					case 6:
						AnalyticsReporter.startSelfCalibration();
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration here and unregistration on detach limit event delivery to the time the view
		// is attached.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GimbalConfig config){
		// This runs on the main thread, so items and the adapter are changed on the UI thread; in
		// modes 4 and 6 nothing changes, but the adapter is still notified.
		switch (mode) {
		case 0:
			for (int i = 0; i < items.size(); i++) {
				ListItem item = items.get(i);
				if (config.scene == i) {
					item.selected = true;
				} else {
					item.selected = false;
				}
			}
			break;
		case 1:
			// Assumes at least two rows; a config.followMode other than 0 or 2 keeps the current
			// highlight.
			if (config.followMode == 0) {
				items.get(0).selected = true;
				items.get(1).selected = false;
			} else if (config.followMode == 2) {
				items.get(0).selected = false;
				items.get(1).selected = true;
			}
			break;
		default:
			break;
		}
		adapter.notifyDataSetChanged();
	}
}
