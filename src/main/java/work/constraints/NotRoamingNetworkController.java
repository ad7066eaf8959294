/*
 * Matches work specs whose required network type is 4. It reports them as constrained whenever the
 * network is disconnected or roaming, judged from the NetworkState the shared tracker supplies.
 */
package work.constraints;

import app.work.constraints.NetworkState;

import work.logging.EmptyContext;
import work.model.WorkSpec;
import work.trackers.ConstraintTracker;

public final class NotRoamingNetworkController extends ConstraintController {
    static {
        EmptyContext.createTag("NetworkNotRoamingCtrlr");
    }

    public NotRoamingNetworkController(ConstraintTracker constraintTracker) {
        super(constraintTracker);
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == 4;
    }

    @Override
    public final boolean isConstrained(Object obj) {
        NetworkState state = (NetworkState) obj;
        return !state.isConnected || !state.isNotRoaming;
    }
}
