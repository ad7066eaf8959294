/*
 * Application lifecycle callbacks registered around one activity's recreation. They keep the
 * activity and its hash, note whether that instance was started again or destroyed, and on a later
 * pause ask RecreateHelper to queue its stop, at most once. currentlyRecreatingToken must be set
 * to the old activity's token, or the helper's token check fails.
 */
package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Watches the activity being recreated so its stop still runs when the relaunch skips it. */
public final class RecreateLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object currentlyRecreatingToken;
    private Activity activity;
    private final int recordedActivityHash;
    private boolean started;
    private boolean destroyed;
    private boolean stopQueued;

    public RecreateLifecycleCallbacks(Activity aboutToRecreate) {
        activity = aboutToRecreate;
        // The hash is kept separately because the activity reference is dropped on destroy, and
        // the later check still needs to identify the instance.
        recordedActivityHash = aboutToRecreate.hashCode();
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
        if (activity == a) {
            // Once this instance has started, the started flag blocks the forced stop for good.
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
        // The recorded activity must already be destroyed, must never have been started, and must
        // have no stop queued. The helper then checks the paused activity against the token and
        // the recorded hash.
        if (destroyed && !stopQueued && !started
                && RecreateHelper.queueOnStopIfNecessary(currentlyRecreatingToken, recordedActivityHash, a)) {
            stopQueued = true;
            // Setting stopQueued and clearing the token make later pauses queue nothing.
            currentlyRecreatingToken = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (activity == a) {
            // Clearing the reference keeps the destroyed activity from being held here.
            activity = null;
            destroyed = true;
        }
    }
}
