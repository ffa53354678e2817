/*
 * Builds the gimbal shortcut list from parallel lists: rows holds each row's page descriptor and
 * items holds its adapter entry, always at the same index, because addRow is the only place either
 * list grows. A tap looks up the descriptor by position, and openRow inflates that page and hands
 * it to the nearest CAPStageViewCompat ancestor. The camera list reuses openRow with its own
 * descriptor.
 */
package cap.phone.set.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;

import cap.device.common.view.set.view.CAPStageViewCompat;

import com.dy.baseus.R;

import java.util.ArrayList;
import java.util.List;

import widget.list.ShortcutListAdapter;
import widget.list.model.ShortcutItem;
import widget.list.view.ListStageView;

/**
 * The gimbal shortcut panel's list: scene, follow mode, phone-go and FPV, other settings, and the
 * gimbal tools once showAdjustTools has added them. A row opens its page in the panel's stage.
 */
public class CAPLPGimbalSetListView extends ListView implements AdapterView.OnItemClickListener {
    /** Per row: the page layout, the list mode (-1 for a custom page) and the title. */
    public final List<int[]> rows = new ArrayList<>();
    /**
     * The adapter's entries; index i here is row i in rows.
     */
    public final List<ShortcutItem> items = new ArrayList<>();
    public final ShortcutListAdapter adapter;
    public boolean toolsShown;

    public CAPLPGimbalSetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ShortcutListAdapter(context);
        addRow(R.layout.lp_stage_gimbal_list, 0, R.string.lp_gimbal_set_scene);
        addRow(R.layout.lp_stage_gimbal_list, 1, R.string.lp_gimbal_set_follow);
        addRow(R.layout.lp_stage_gimbal_mode, -1, R.string.lp_gimbal_set_mode);
        addRow(R.layout.lp_stage_gimbal_other, -1, R.string.lp_gimbal_set_other);
        // The adapter is given this same list, so the row that showAdjustTools adds later appears
        // after notifyDataSetChanged.
        adapter.setItems(items);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    public final void addRow(int layout, int mode, int title) {
        // Both lists grow together so that click positions stay aligned with descriptors.
        rows.add(new int[]{layout, mode, title});
        items.add(new ShortcutItem(0, getContext().getString(title), true));
    }

    public void resize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    /**
     * Adds the gimbal tools row (calibrations and reset), once.
     */
    public void showAdjustTools() {
        // The flag keeps repeated calls from adding a duplicate row.
        if (!toolsShown) {
            toolsShown = true;
            addRow(R.layout.lp_stage_gimbal_list, 6, R.string.lp_gimbal_set_tools);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes rows directly, because items and rows are kept at the same indices.
        openRow(this, rows.get(position));
    }

    /**
     * Inflates the row's page and opens it in the enclosing stage view.
     */
    public static void openRow(View list, int[] row) {
        ViewParent parent = list.getParent();
        // Walks up the ancestors to the first CAPStageViewCompat. If none is found, the tap opens
        // nothing.
        while (parent != null && !(parent instanceof CAPStageViewCompat)) {
            parent = parent.getParent();
        }
        if (parent == null) {
            return;
        }
        CAPStageViewCompat stageView = (CAPStageViewCompat) parent;
        // Inflated against the stage so the page gets matching layout params, but not attached;
        // showStage decides where it goes.
        View page = LayoutInflater.from(list.getContext()).inflate(row[0], stageView, false);
        // Only list pages take a mode. Custom pages, whose mode is -1, are used as inflated.
        if (page instanceof ListStageView) {
            ((ListStageView) page).setMode(row[1]);
        }
        // The title and mode are passed on with the page.
        stageView.showStage(page, row[2], row[1]);
    }
}
