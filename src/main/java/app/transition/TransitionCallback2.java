/*
 * Transition listener with two modes set by its constructor. Kind 0 waits for the transition it is
 * attached to, then runs the stored transition's animators and unregisters itself. Kind 1 tracks a
 * TransitionGroup: the first child to start starts the whole group once, and each child that ends
 * lowers activeCount until the group reports that all have ended.
 */
package app.transition;

public final class TransitionCallback2 extends TransitionListener
{
    public final int kind;
    public Transition transition;

    /**
     * Kind 1 needs transition to be assigned a TransitionGroup before any callback arrives,
     * because this constructor leaves it null.
     */
    public TransitionCallback2() {
        kind = 1;
    }

    public TransitionCallback2(Transition transition) {
        kind = 0;
        this.transition = transition;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        // Only kind 1 reacts to a start. The started flag stops later child starts from starting
        // the group a second time.
        switch (kind) {
            case 1: {
                TransitionGroup group = (TransitionGroup) this.transition;
                if (!group.started) {
                    group.startTransitions();
                    group.started = true;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (kind) {
            case 0: {
                this.transition.runAnimators();
                // The listener is removed from the transition that ended, not from the stored one.
                transition.removeListener(this);
                return;
            }
            default: {
                TransitionGroup group = (TransitionGroup) this.transition;
                // The count must start at the number of children. For example, with 3 children,
                // the third end brings it to 0, which resets started and fires
                // onAllTransitionsEnded.
                if (--group.activeCount == 0) {
                    group.started = false;
                    group.onAllTransitionsEnded();
                }
                transition.removeListener(this);
                return;
            }
        }
    }

}
