/*
 * Receives transition lifecycle events; start() defaults to begin(), so an implementer needs only
 * begin() unless start must differ.
 */
package app.transition;

import androidx.transition.Transition;

public interface TransitionCallback {
    void begin(Transition transition);

    void cancel();

    void complete();

    void end(Transition transition);

    void resume(Transition transition);

    default void start(Transition transition) {
        begin(transition);
    }
}
