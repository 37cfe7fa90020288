/*
 * Abstract y03 that animates a float phase from 0 to 1 over the given duration with an
 * ObjectAnimator; run starts it, and both normal end and cancellation call the subclass's
 * onPhaseEnd. The from and to values are only stored and exposed; the animator's range is fixed at
 * 0 to 1.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;

@SuppressLint({"NewApi"})
public abstract class PhaseAnimation extends y03 implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    public float phase;
    public float from;
    public float to;
    public ObjectAnimator animator;

    public PhaseAnimation(x03 host, float x, float y, or2 interpolator, View view, float from, float to, long duration) {
        super(host, x, y, interpolator, view);
        this.from = from;
        this.to = to;
        // ObjectAnimator sets the property named phase by reflection through setPhase, so renaming
        // that setter breaks the animation.
        this.animator = ObjectAnimator.ofFloat(this, "phase", 0.0f, 1.0f);
        this.animator.setDuration(duration);
        this.animator.addUpdateListener(this);
        this.animator.addListener(this);
    }

    public float getPhase() {
        return this.phase;
    }

    public float getFrom() {
        return this.from;
    }

    public float getTo() {
        return this.to;
    }

    // Listeners are detached around reverse(), so callbacks it dispatches during the call do not
    // reach this object, then reattached for the reversed run.
    public void reverse() {
        this.animator.removeAllListeners();
        this.animator.removeAllUpdateListeners();
        this.animator.reverse();
        this.animator.addUpdateListener(this);
        this.animator.addListener(this);
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
    }

    public void setPhase(float phase) {
        this.phase = phase;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // IllegalArgumentException from onPhaseEnd is swallowed, so it does not propagate into the
        // animator's callback dispatch.
        try {
            onPhaseEnd();
        } catch (IllegalArgumentException unused) {
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        try {
            onPhaseEnd();
        } catch (IllegalArgumentException unused) {
        }
    }

    public abstract void onPhaseEnd();

    @Override
    @SuppressLint({"NewApi"})
    public void run() {
        this.animator.start();
    }
}
