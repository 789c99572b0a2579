/*
 * Animates a TextView's scale between two scene states as an androidx Transition. The framework
 * calls captureStartValues and captureEndValues, and both store the view's X scale under one key.
 * It then passes both TransitionValues to createAnimator. That method builds a float ValueAnimator
 * whose listener writes each frame's value to both axes of the end view, or returns null when
 * there is nothing to animate.
 */
package com.google.android.material.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

public class TextScale extends Transition {

    /**
     * Records the horizontal scale under "android:textscale:scale". Views that aren't a TextView
     * get no key.
     */
    private void captureValues(TransitionValues transitionValues) {

        if (!(transitionValues.view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) transitionValues.view;
        transitionValues.values.put("android:textscale:scale", textView.getScaleX());
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot,
                      TransitionValues startValues, TransitionValues endValues) {
        // Either side missing or not a TextView gives null, and a null animator means this view
        // takes no part in the transition.
        if (startValues == null || endValues == null ||
                !(startValues.view instanceof TextView) ||
                !(endValues.view instanceof TextView)) {
            return null;
        }
        // Only the end view is changed; the start view matters only for the scale captured from
        // it.
        final TextView endView = (TextView) endValues.view;
        Map<String, Object> startVals = startValues.values;
        Map<String, Object> endVals = endValues.values;
        // The cast unboxes the stored Float, so any other type under this key would throw
        // ClassCastException.
        final float startSize = startVals.get("android:textscale:scale") != null ?
                (float) startVals.get("android:textscale:scale") : 1.0f;
        final float endSize = endVals.get("android:textscale:scale") != null ? (float) endVals.get("android:textscale:scale") : 1.0f;
        // A missing key counts as 1.0, so an unrecorded side against a scale of 1.0 yields no
        // animator. Equal scales also return null.
        if (startSize == endSize) {
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(startSize, endSize);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Y follows the recorded X value. For example, a start of 1.0 and an end of 1.5
                // scale both axes of the end view from 1.0 to 1.5.
                float textScale = (float) animation.getAnimatedValue();
                endView.setScaleX(textScale);
                endView.setScaleY(textScale);
            }
        });
        return animator;
    }
}
