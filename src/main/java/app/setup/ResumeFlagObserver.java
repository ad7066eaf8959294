/*
 * Lifecycle observer that sets the static CalculateConstants.lifecycleFlag to true on every resume
 * of the observed owner; creation does nothing, and nothing here resets the flag.
 */
package app.setup;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.example.simplecalculate.data.CalculateConstants;

public final class ResumeFlagObserver implements DefaultLifecycleObserver {
    @Override
    public final void onResume(LifecycleOwner owner) {
        CalculateConstants.lifecycleFlag = true;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {}
}
