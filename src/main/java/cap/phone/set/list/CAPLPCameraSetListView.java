/*
 * Builds a one-row list whose row shows the stored panorama quality label as its summary. refresh
 * re-reads the quality each time the list becomes visible. A tap hands a row descriptor to
 * CAPLPGimbalSetListView.openRow, which finds the enclosing stage view and opens the quality page
 * there.
 */
package cap.phone.set.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.data.ShootConfig;

import com.dy.baseus.R;

import java.util.ArrayList;
import java.util.List;

import widget.list.SwitchListAdapter;
import widget.list.model.SwitchItem;

/**
 * The camera shortcut panel's list: the panorama quality, with the current choice as summary. The
 * row opens the quality page in the panel's stage.
 */
public class CAPLPCameraSetListView extends ListView implements AdapterView.OnItemClickListener {
    public final List<SwitchItem> items = new ArrayList<>();
    public final SwitchListAdapter adapter;
    /**
     * Kept as a field so refresh can change its summary in place.
     */
    public final SwitchItem panoQualityItem;

    public CAPLPCameraSetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        panoQualityItem = new SwitchItem(0, context.getString(R.string.lp_camera_set_pano_quality));
        items.add(panoQualityItem);
        adapter = new SwitchListAdapter(context, items);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    /**
     * Each time the list is shown (attached, or its panel or stage shown again).
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A call that arrives before the constructor has assigned adapter is skipped.
        if (visibility == VISIBLE && adapter != null) {
            refresh();
        }
    }

    /**
     * Shows the stored quality as the row's summary.
     */
    public void refresh() {
        String[] labels = getResources().getStringArray(R.array.phone_camera_pano_quality);
        int quality = ShootConfig.getInstance().getQuality();
        // An index outside the labels array gives an empty summary. With 3 labels, quality 3 or -1
        // shows "".
        panoQualityItem.summary = quality >= 0 && quality < labels.length ? labels[quality] : "";
        adapter.notifyDataSetChanged();
    }

    public void resize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the view has layout params there is nothing to change, and the call does nothing.
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The descriptor has the same shape as the gimbal list's rows: the list page layout, list
        // mode 4 and the row's title.
        CAPLPGimbalSetListView.openRow(this, new int[]{R.layout.lp_stage_gimbal_list, 4, R.string.lp_camera_set_pano_quality});
    }
}
