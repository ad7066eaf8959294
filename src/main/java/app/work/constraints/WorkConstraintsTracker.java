/*
 * Holds a fixed set of seven constraint controllers and answers whether a work spec is currently
 * blocked by any of them. Replacing the tracked work specs detaches each controller's listener,
 * updates each controller's spec set and then attaches this tracker as listener again; reset
 * clears the sets. All three operations run under one lock, so they never interleave.
 */
package app.work.constraints;

import logging.EmptyContext;

import work.constraints.ConstraintController;
import work.constraints.MeteredNetworkController;
import work.constraints.NotRoamingNetworkController;
import work.constraints.VariantConstraintController;

import trackers.BatteryTrackerHolder;
import trackers.NetworkTrackerHolder;
import trackers.StateTrackerHolder;
import trackers.StorageTrackerHolder;
import trackers.TrackerHolderFactory;

import executor.TaskExecutor;

import android.content.Context;

import java.util.Collection;

/**Manages different `ConstraintController`s that determine whether the work can be run.*/
public final class WorkConstraintsTracker {
    /**
     * Reading this constant runs the static initializer, which also sets the logging tag.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        EmptyContext.setTag("WorkConstraintsTracker");
    }

    public final ConstraintController[] constraintTrackers;
    public final Object lock;
    public final WorkConstraintsCallback listener;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback callback) {
        Context applicationContext = context.getApplicationContext();

        this.listener = callback;
        // Array order is the order in which every method below visits the controllers. Five use
        // VariantConstraintController with different integer arguments, and four take their
        // tracker from networkTracker.
        this.constraintTrackers = new ConstraintController[]{
                new VariantConstraintController((BatteryTrackerHolder) TrackerHolderFactory.create(applicationContext, taskExecutor).batteryTracker, 0),
                new VariantConstraintController((StateTrackerHolder) TrackerHolderFactory.create(applicationContext, taskExecutor).stateTracker, 1),
                new VariantConstraintController((StorageTrackerHolder) TrackerHolderFactory.create(applicationContext, taskExecutor).storageTracker, 4),
                new VariantConstraintController((NetworkTrackerHolder) TrackerHolderFactory.create(applicationContext, taskExecutor).networkTracker, 2),
                new VariantConstraintController((NetworkTrackerHolder) TrackerHolderFactory.create(applicationContext, taskExecutor).networkTracker, 3),
                new NotRoamingNetworkController((NetworkTrackerHolder) TrackerHolderFactory.create(applicationContext, taskExecutor).networkTracker),
                new MeteredNetworkController((NetworkTrackerHolder) TrackerHolderFactory.create(applicationContext, taskExecutor).networkTracker)
        };
        this.lock = new Object();
    }

    public final boolean areAllConstraintsMet(String workSpecId) {
        synchronized (this.lock) {
            for (ConstraintController controller : this.constraintTrackers) {
                // A controller with null state is skipped, so it never blocks work. A spec is
                // blocked only when a controller's current state is constrained and that
                // controller tracks the id; with no blocking controller the result is true.
                if (controller.state != null) {
                    if (controller.isConstrained(controller.state)) {
                        if (controller.matchingWorkSpecIds.contains(workSpecId)) {
                            EmptyContext.getLogger().logMatch();
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    public final void replaceWorkSpecs(Collection workSpecs) {
        ConstraintController[] cList;

        synchronized (this.lock) {
            cList = this.constraintTrackers;

            // Detaching first drops each controller's listener, through notifyListener with null,
            // before its spec set changes.
            for (ConstraintController controller : cList) {
                if (controller.listener != null) {
                    controller.listener = null;
                    controller.notifyListener(null, controller.state);
                }
            }
            
            cList = this.constraintTrackers;

            for (ConstraintController controller : cList) {
                controller.replaceWorkSpecs(workSpecs);
            }

            cList = this.constraintTrackers;

            // Reattaching passes this tracker and the controller's current state to notifyListener
            // once the new specs are in place.
            for (ConstraintController controller : cList) {
                if (controller.listener != this) {
                    controller.listener = this;
                    controller.notifyListener(this, controller.state);
                }
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            for (ConstraintController controller : this.constraintTrackers) {
                // Controllers whose set is already empty are left alone, so onControllerCleared
                // runs only for those that held specs.
                if (!controller.matchingWorkSpecIds.isEmpty()) {
                    controller.matchingWorkSpecIds.clear();
                    controller.tracker.onControllerCleared(controller);
                }
            }
        }
    }
}
