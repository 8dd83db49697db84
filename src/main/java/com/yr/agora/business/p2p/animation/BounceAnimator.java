/*
 * Plays a scale bounce on a view, from 1.6 times down to normal size over 400 ms with an
 * overshoot. Each call stops the previous set first, so one instance runs only one bounce at a
 * time.
 */
package com.yr.agora.business.p2p.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class BounceAnimator {

    private Animator animator = null;

    public void playBounce(View target) {
        Animator animator = this.animator;
        // Listeners are removed before end() so the old set's end callbacks do not fire, and
        // ending snaps its scale to 1 before the new run starts at 1.6.
        if (animator != null) {
            animator.removeAllListeners();
            animator.end();
            animator.cancel();
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1.6f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1.6f, 1f);
        animator = new AnimatorSet();
        ((AnimatorSet) animator).setDuration(400);
        ((AnimatorSet) animator).setInterpolator(new OvershootInterpolator());
        ((AnimatorSet) animator).playTogether(scaleX, scaleY);
        animator.start();

        this.animator = animator;
    }
}
