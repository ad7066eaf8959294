/*
 * Listens to an animator in one of two modes, fixed by the constructor used. Kind 0 tracks the
 * animator in a collection held by a u_2 while it runs. Kind 1 completes an h0_2 animation on a
 * view when the animator ends.
 */
package app.transition;

import Q.d0;
import Q.h0_2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class RunningAnimatorListener extends AnimatorListenerAdapter {
    // 0: keeps the animator lists of a u_2 up to date, 1: finishes an h0_2 animation on a view
    public final int kind;
    public final Object owner;
    public final Object target;

    /**
     * owner gets the u_2, and target gets the collection the animator is removed from at its end.
     */
    public RunningAnimatorListener(u_2 transition, t.e_2 runningAnimators) {
        this.kind = 0;
        this.owner = transition;
        this.target = runningAnimators;
    }

    public RunningAnimatorListener(h0_2 animation, View view) {
        this.kind = 1;
        this.target = animation;
        this.owner = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            // Start adds the animator to the owner's n, and end removes it from both n and the
            // target, so n holds only animators that have started and not yet ended.
            case 0:
                ((t.e_2) this.target).remove(animator);
                ((u_2) this.owner).n.remove(animator);
                return;
            // Kind 1 calls d(1.0f) on the animation's a before passing the view to d0.e.
            default:
                ((h0_2) this.target).a.d(1.0f);
                d0.e((View) this.owner);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                ((u_2) this.owner).n.add(animator);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
