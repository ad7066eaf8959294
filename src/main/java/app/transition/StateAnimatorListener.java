/*
 * Reacts to animator lifecycle events for many kinds of target, with kind choosing how target is
 * cast and which state is reset. Most kinds act only on end, for example by clearing a stored
 * animator reference or by moving a sheet behavior to state 5 and laying out its view again. Kinds
 * 1, 4 and 5 also act on start, and kinds 4 and 11 also act on cancel. An unhandled kind behaves
 * like kind 11 on end, so its target must then be an ActionBarOverlayLayout or the cast fails.
 */
package app.transition;

import Q.a0_2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class StateAnimatorListener extends AnimatorListenerAdapter {
    // selects the type of target and what is done to it
    public final int kind;
    public final Object target;

    /**
     * Builds kind 4, which forwards start, end and cancel to c(), a() and b() of the listener.
     */
    public StateAnimatorListener(a0_2 listener, View view) {
        this.kind = 4;
        this.target = listener;
    }

    /**
     * obj must have the type that this kind's case casts to, or the first callback that casts it
     * throws ClassCastException.
     */
    public StateAnimatorListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 4:
                ((a0_2) this.target).b();
                return;
            // Cancel and end both clear w and reset j for kind 11, so the same fields are reset
            // however the animation stops.
            case 11:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.w = null;
                actionBarOverlayLayout.j = false;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            // Because the listener removes itself after m(), it fires only for this run if the
            // animator is started again.
            case 0:
                ((u_2) this.target).m();
                animator.removeListener(this);
                return;
            case 1:
                // Iterating over a copy of e keeps the loop's size fixed even if e changes during
                // the calls.
                E0.f_2 drawable = (E0.f_2) this.target;
                ArrayList arrayList = new ArrayList(drawable.e);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    // At the end, each entry with a non-null list sets the full ColorStateList
                    // again, replacing the single color set at start; the last such entry wins.
                    ColorStateList colorStateList = ((K3.a_2) arrayList.get(i)).b.o;
                    if (colorStateList != null) {
                        drawable.setTintList(colorStateList);
                    }
                }
                return;
            case 2:
                ((HideBottomViewOnScrollBehavior) this.target).h = null;
                return;
            case 3:
                // Sets state 5 first, then requests a layout only while the weak reference still
                // holds a view.
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                bottomSheetBehavior.L(5);
                Reference weakReference = bottomSheetBehavior.U;
                if (weakReference == null || weakReference.get() == null) {
                    return;
                }
                ((View) bottomSheetBehavior.U.get()).requestLayout();
                return;
            case 4:
                ((a0_2) this.target).a();
                return;
            // End resets r to 0 and drops l, reversing start, which sets r to 2 and stores the
            // animator in l.
            case 5:
                R3.j_2 stateOwner = (R3.j_2) this.target;
                stateOwner.r = 0;
                stateOwner.l = null;
                return;
            case 6:
                d2.c_2 animatorHolder = (d2.c_2) this.target;
                // Clears c only while it still holds this animator, so a newer animator stored
                // there is kept.
                if (((ValueAnimator) animatorHolder.c) == animator) {
                    animatorHolder.c = null;
                    return;
                }
                return;
            case 7:
                // Puts the view back at translation 0 and passes 0 to b().
                T3.g_2 translationHelper = (T3.g_2) this.target;
                translationHelper.b.setTranslationY(0.0f);
                translationHelper.b(0.0f);
                return;
            case 8:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                sideSheetBehavior.x(5);
                Reference weakReference2 = sideSheetBehavior.p;
                if (weakReference2 == null || weakReference2.get() == null) {
                    return;
                }
                ((View) sideSheetBehavior.p.get()).requestLayout();
                return;
            case 9:
                // q() runs before r is started again, so each end of this animator starts r anew.
                d4.h_2 delegate = (d4.h_2) this.target;
                delegate.q();
                delegate.r.start();
                return;
            case 10:
                ((ExpandableTransformationBehavior) this.target).b = null;
                return;
            // Covers kind 11 and any unmatched kind.
            default:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.w = null;
                actionBarOverlayLayout.j = false;
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 1:
                E0.f_2 drawable = (E0.f_2) this.target;
                ArrayList arrayList = new ArrayList(drawable.e);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    // Example: for a list with a red default and a pressed color, a state s that
                    // includes pressed gives the pressed color; when s matches no entry,
                    // getColorForState returns the red default.
                    K3.c_2 tintSource = ((K3.a_2) arrayList.get(i)).b;
                    ColorStateList colorStateList = tintSource.o;
                    if (colorStateList != null) {
                        drawable.setTint(colorStateList.getColorForState(tintSource.s, colorStateList.getDefaultColor()));
                    }
                }
                return;
            case 4:
                ((a0_2) this.target).c();
                return;
            case 5:
                R3.j_2 stateOwner = (R3.j_2) this.target;
                stateOwner.s.a(0, false);
                stateOwner.r = 2;
                stateOwner.l = animator;
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
