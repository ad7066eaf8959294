/*
 * Matches work specs whose required network type is 5. It reports them as constrained unless the
 * device is connected on a metered network. Below API 26 it checks only whether the device is
 * connected.
 */
package work.constraints;

import android.os.Build;

import app.work.constraints.NetworkState;

import work.logging.EmptyContext;
import work.model.WorkSpec;
import work.trackers.ConstraintTracker;

public final class MeteredNetworkController extends ConstraintController {
    static {
        EmptyContext.createTag("NetworkMeteredCtrlr");
    }

    public MeteredNetworkController(ConstraintTracker constraintTracker) {
        super(constraintTracker);
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == 5;
    }

    @Override
    public final boolean isConstrained(Object obj) {
        NetworkState state = (NetworkState) obj;
        if (Build.VERSION.SDK_INT < 26) {
            EmptyContext.get().debug();
            return !state.isConnected;
        }
        return !state.isConnected || !state.isMetered;
    }
}
