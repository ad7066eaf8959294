/*
 * Lifecycle observer that, when the activity is created, registers the ObserverConfig contract
 * under the key speech_input with the activity's result registry and keeps the returned launcher.
 * A recognised text that is not null is passed on to the callback.
 */
package observer;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.history.ResultCallback;

/**
 * Registers the launcher's speech input with the activity's result registry when the activity is
 * created; a recognised text goes to the callback, which feeds it into the formula.
 */
public final class HomeLifecycleObserver implements DefaultLifecycleObserver {
    public final ObserverConfig config;
    public final ResultCallback callback;
    public final ComponentActivity activity;
    public ActivityResultLauncher<Void> launcher;

    public HomeLifecycleObserver(ObserverConfig config, ResultCallback callback, ComponentActivity activity) {
        this.config = config;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Registering with a LifecycleOwner must happen before the owner is started, or the
        // registry throws, which is why this is done in onCreate. The launcher is also
        // unregistered automatically when the owner is destroyed.
        launcher = activity.getActivityResultRegistry().register("speech_input", owner, config, text -> {
            // parseResult returns null when recognition is cancelled, fails or finds nothing, so
            // those cases never reach the callback.
            if (text != null) {
                callback.onResult(text);
            }
        });
    }
}
