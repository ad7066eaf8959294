/*
 * A base class for controllers that each watch one system condition through a shared
 * ConstraintTracker and report which matching work specs may run. replaceWorkSpecs keeps the ids
 * of the specs the subclass matches. It then registers with the tracker when any spec matches,
 * starting tracking for the tracker's first listener, or unregisters otherwise. Finally it
 * notifies the WorkConstraintsTracker. notifyListener uses the subclass's isConstrained(state) to
 * report the ids as met or not met.
 */
package work.constraints;

import app.work.constraints.ConstraintsCallback;
import app.work.constraints.WorkConstraintsTracker;

import java.util.ArrayList;
import java.util.Collection;

import work.logging.EmptyContext;
import work.model.WorkSpec;
import work.trackers.ConstraintTracker;

public abstract class ConstraintController {
    public final ConstraintTracker tracker;
    /**
     * Holds the ids of matching specs. The list is cleared and rebuilt on every replaceWorkSpecs
     * call, and notifyListener reads it.
     */
    public final ArrayList matchingWorkSpecIds;
    public WorkConstraintsTracker listener;
    /**
     * The tracker's state as last copied here, set when this controller is added as a listener and
     * null before that.
     */
    public Object state;

    public ConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
        this.matchingWorkSpecIds = new ArrayList();
    }

    public abstract boolean matchesWorkSpec(WorkSpec workSpec);

    public abstract boolean isConstrained(Object obj);

    public final void replaceWorkSpecs(Collection workSpecs) {
        this.matchingWorkSpecIds.clear();

        for (Object item : workSpecs) {
            WorkSpec workSpec = (WorkSpec) item;
            if (this.matchesWorkSpec(workSpec)) {
                this.matchingWorkSpecIds.add(workSpec.id);
            }
        }

        // With no matching specs, the controller leaves the tracker so it stops receiving state.
        if (this.matchingWorkSpecIds.isEmpty()) {
            this.tracker.removeListener(this);
        } else {
            ConstraintTracker tracker = this.tracker;
            // Under the tracker's lock, the first listener added reads the current system state
            // and starts tracking. A controller that is already registered is not added again and
            // skips the state copy.
            synchronized(tracker.lock) {
                ConstraintController controller = this;
                if (tracker.listeners.add(controller)) {
                    int size = tracker.listeners.size();
                    if (size == 1) {
                        tracker.currentState = tracker.readSystemState();
                        String tag = tracker.getClass().getSimpleName();
                        String.format("%s: initial state = %s", tag, tracker.currentState);
                        EmptyContext.get().debug();
                        tracker.startTracking();
                    }

                    controller.state = tracker.currentState;
                    this.notifyListener(this.listener, this.state);
                }
            }
        }

        this.notifyListener(this.listener, this.state);
        }

    public final void notifyListener(WorkConstraintsTracker tracker, Object state) {
        // Nothing is reported when no spec matches or no WorkConstraintsTracker is attached.
        if (!this.matchingWorkSpecIds.isEmpty() && tracker != null) {
            // A null state, such as before registration, is treated as not met.
            if (state != null && !this.isConstrained(state)) {
                ArrayList ids = matchingWorkSpecIds;
                synchronized(tracker.lock){
                    ArrayList metIds = new ArrayList();
                    for (Object workSpecId : ids) {
                        // Only ids for which the WorkConstraintsTracker's own isConstrained
                        // returns true are passed on as met.
                        if (tracker.isConstrained((String) workSpecId)) {
                            EmptyContext.get().debug();

                            metIds.add((String) workSpecId);
                        }
                    }

                    ConstraintsCallback callback = tracker.listener;
                    if (callback != null) {
                        callback.onConstraintsMet(metIds);
                    }
                }
            } else {
                ArrayList ids = matchingWorkSpecIds;
                synchronized(tracker.lock){
                    // When the condition is not satisfied, every matching id is reported as not
                    // met.
                    ConstraintsCallback callback = tracker.listener;
                    if (callback != null) {
                        callback.onConstraintsNotMet(ids);
                    }
                }
            }
        }
    }
}
