/*
 * Starts transitions on a view hierarchy. beginTransition ignores roots that are already pending
 * or not yet laid out, and clones the given or default transition. It pauses any transitions
 * running on the root, plays the clone, and hooks an attach and pre-draw listener onto the root.
 * Running transitions are kept per thread in a map keyed by scene root, held only weakly.
 * pendingRoots is a static list shared by all calls.
 */
package app.transition;

import android.view.ViewGroup;

import app.collection.ArrayMap;

import com.example.simplecalculate.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class TransitionManager
{
    /**
     * Transition used by {@link #beginTransition(ViewGroup, Transition)} when no transition is given.
     */
    public static final TransitionSet defaultTransition = new TransitionSet();
    static {
        // The default set has playTogether turned off and contains, in order, a FadeTransition(2),
        // a ChangeTransition and a FadeTransition(1).
        TransitionSet dest = defaultTransition;
        dest.playTogether = false;
        {   FadeTransition fadeOut = new FadeTransition(2);
            dest.addTransition(fadeOut);
            dest.addTransition(new ChangeTransition());
            fadeOut = new FadeTransition(1);
            dest.addTransition(fadeOut);
        }
    }

    /**
     * Holds, per thread, a weak reference to the map of running transitions per scene root.
     */
    public static final ThreadLocal runningTransitionsByThread = new ThreadLocal<>();

    /**
     * A root in this list is skipped by beginTransition until it is removed from the list.
     */
    public static final ArrayList<ViewGroup> pendingRoots = new ArrayList<>();

    public static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitions =
                (WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>)
                        runningTransitionsByThread.get();
        // The map can be reclaimed by the garbage collector, so both the reference and what it
        // points to are checked.
        if (runningTransitions != null) {
            ArrayMap<ViewGroup, ArrayList<Transition>> transitions = runningTransitions.get();
            if (transitions != null) {
                return transitions;
            }
        }
        // When the map is absent or reclaimed, a new empty one is stored for this thread and
        // returned, so callers never get null.
        ArrayMap<ViewGroup, ArrayList<Transition>> transitions =
                new ArrayMap<ViewGroup, ArrayList<Transition>>(0);
        runningTransitionsByThread.set(new WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>(
                transitions));
        return transitions;
    }

    public static void beginTransition(ViewGroup sceneRoot, Transition transition) {
        // A root that is already pending, or has not been laid out yet, returns immediately
        // without any change.
        if (pendingRoots.contains(sceneRoot) || !sceneRoot.isLaidOut()) {
            return;
        }
        pendingRoots.add(sceneRoot);

        if (transition == null) {
            transition = defaultTransition;
        }
        // Cloning keeps per-run state off the shared default set and off the caller's instance.
        final Transition transitionClone = transition.clone();

        ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
        // Transitions already running on this root are paused before the new one plays.
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition runningTransition : runningTransitions) {
                runningTransition.pause(sceneRoot);
            }
        }

        transitionClone.playTransition(sceneRoot, true);

        if (sceneRoot.getTag(R.id.transition_current_scene) != null) {
            throw new ClassCastException();
        }

        // Clears the current-scene tag on the root.
        sceneRoot.setTag(R.id.transition_current_scene, null);

        // The listener carries the clone and the root, and is registered for both attach-state
        // changes and the next pre-draw.
        final TransitionAttachListener listener = new TransitionAttachListener();
        listener.transition = transitionClone;
        listener.sceneRoot = sceneRoot;
        sceneRoot.addOnAttachStateChangeListener(listener);
        sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
    }
}
