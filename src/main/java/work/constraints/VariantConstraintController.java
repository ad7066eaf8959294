/*
 * The variant decides both what a spec must require and how state is judged. Variants 0, 1 and any
 * other value match requiresCharging, requiresBatteryNotLow and requiresStorageNotLow, and are
 * constrained when their Boolean state is false. Variant 2 matches network type 2 and needs a
 * connected network that is also validated on API 26+. Variant 3 matches type 3, or type 6 on API
 * 30+, and needs a connected, non-metered network.
 */
package work.constraints;

import android.os.Build;

import app.work.constraints.NetworkState;

import work.model.WorkSpec;
import work.trackers.ConstraintTracker;

/**
 * Controller whose matching and constraint checks depend on the variant passed to the constructor.
 */
public final class VariantConstraintController extends ConstraintController {
    public final int variant;

    public VariantConstraintController(ConstraintTracker tracker, int i) {
        super(tracker);
        variant = i;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        switch (variant){
            case 0:
                return workSpec.constraints.requiresCharging;
            case 1:
                return workSpec.constraints.requiresBatteryNotLow;
            case 2:
                return workSpec.constraints.requiredNetworkType == 2;
            case 3:
                int networkType = workSpec.constraints.requiredNetworkType;
                return networkType == 3 || Build.VERSION.SDK_INT >= 30 && networkType == 6;
            default:
                return workSpec.constraints.requiresStorageNotLow;
        }
    }

    @Override
    public final boolean isConstrained(Object obj) {
        NetworkState state;
        boolean connected;

        switch (variant){
            case 0:
                // Unboxing is safe here because notifyListener only calls isConstrained with a
                // non-null state.
                return !(Boolean) obj;
            case 1:
                return !(Boolean) obj;
            case 2:
                state = (NetworkState)obj;
                if (Build.VERSION.SDK_INT >= 26) {
                    connected = state.isConnected && state.isValidated;
                } else {
                    connected = state.isConnected;
                }
                return !connected;
            case 3:
                state = (NetworkState)obj;
                return !state.isConnected || state.isMetered;
            default:
                return !(Boolean) obj;
        }
    }
}
