/*
 * Holds the app's single WorkState in one process-wide instance and changes it through guarded
 * switches.
 */
package app.power;

import android.content.Context;

public class StateManager {

    public static final StateManager INSTANCE = new StateManager();
    public WorkState state = WorkState.WORK_FINE_NORMAL;

    public void initialize(Context context) {

    }


    public void release() {

    }


    public static StateManager getInstance() {
        return INSTANCE;
    }

    public WorkState getState() {
        return state;
    }

    public boolean isSleep() {
        return state == WorkState.SLEEP;
    }

    public void setState(WorkState state) {

        if (this.state != state) {
            this.state = state;
        }
    }


    // Enters workState only from WORK_FINE_NORMAL; otherwise leaves workState back to WORK_FINE_NORMAL.
    public boolean switchState(WorkState workState, boolean enter) {
        // Returns whether the switch happened: from WORK_FINE_NORMAL, switchState(SLEEP, true)
        // sets SLEEP and returns true; repeating it returns false until switchState(SLEEP, false)
        // restores WORK_FINE_NORMAL.
        if (enter) {
            if (state == WorkState.WORK_FINE_NORMAL) {
                setState(workState);
                return true;
            }
        } else {
            if (state == workState) {
                setState(WorkState.WORK_FINE_NORMAL);
                return true;
            }
        }

        return false;
    }

}
