/*
 * Keeps a root view and at most one page as children of this FrameLayout and switches which one is
 * visible. setup must run first, since showStage and setExpanded both use rootStage. A page that
 * is a StageView gets start then show when it opens, and hide then stop when it closes. The
 * listener hears each switch.
 */
package cap.device.common.view.set.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel's content area with two levels: the root stage set up from a layout, and one page
 * opened over it with showStage. Expanded means a page is open; setExpanded(false) closes it and
 * shows the root again. The listener hears mode 1 for the root and 2 for a page.
 */
public class CAPStageViewCompat extends FrameLayout {
    public View rootStage;
    public View currentStage;
    public int rootTitle;
    public boolean expanded;
    public StageUpdateListener listener;

    public CAPStageViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStageChangeListener(StageUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the root stage; with expanded the root starts hidden.
     */
    public void setup(int layout, int title, boolean expanded) {
        rootTitle = title;
        // Inflated without attaching, so this FrameLayout's layout params apply, then added once.
        rootStage = LayoutInflater.from(getContext()).inflate(layout, this, false);
        addView(rootStage);
        this.expanded = expanded;
        rootStage.setVisibility(expanded ? GONE : VISIBLE);
        // The listener hears mode 1 with the title even when expanded hides the root.
        notifyStage(1, title, 0);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Opens a page over the root stage.
     */
    public void showStage(View stage, int title, int tag) {
        // Closing first keeps one page at a time; the old page gets hide and stop before the new
        // one is added.
        closeStage();
        currentStage = stage;
        // The stage must not already have a parent, or addView throws.
        addView(stage);
        if (stage instanceof StageView) {
            ((StageView) stage).onStageStart();
            ((StageView) stage).onStageShow();
        }
        rootStage.setVisibility(GONE);
        expanded = true;
        notifyStage(2, title, tag);
    }

    /**
     * false closes the open page and goes back to the root stage; true hides the root.
     */
    public void setExpanded(boolean expand) {
        // Closing notifies mode 1 with rootTitle and tag 0, even when no page was open.
        if (!expand) {
            closeStage();
            rootStage.setVisibility(VISIBLE);
            notifyStage(1, rootTitle, 0);
        } else {
            // Only hides the root; no page opens and the listener is not told.
            rootStage.setVisibility(GONE);
        }
        expanded = expand;
    }

    public final void closeStage() {
        if (currentStage != null) {
            if (currentStage instanceof StageView) {
                ((StageView) currentStage).onStageHide();
                ((StageView) currentStage).onStageStop();
            }
            removeView(currentStage);
            currentStage = null;
        }
    }

    public final void notifyStage(int mode, int title, int tag) {
        if (listener != null) {
            listener.onStageUpdated(mode, title, tag);
        }
    }

    public interface StageUpdateListener {
        void onStageUpdated(int mode, int titleId, int tag);
    }

    /**
     * A page shown in the stage view.
     */
    public interface StageView {
        View getView();

        void onStageShow();

        void onStageHide();

        void onStageStart();

        void onStageStop();
    }
}
