/*
 * Robolectric tests for TextScale that build TransitionValues by hand instead of running a real
 * transition. The captured helper sets a view's X scale and then runs the matching capture method.
 * Each test thus controls both the recorded value and whether it counts as a start or an end
 * capture.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.transition.TransitionValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextScaleTest
{
    private final TextScale transition = new TextScale();

    /**
     * The start flag only picks which capture method runs; both write the same key.
     */
    private TransitionValues captured(View view, float scale, boolean start)
    {
        view.setScaleX(scale);
        TransitionValues values = new TransitionValues();
        values.view = view;
        if (start) transition.captureStartValues(values);
        else transition.captureEndValues(values);
        return values;
    }

    private TextView textView()
    {
        return new TextView(RuntimeEnvironment.getApplication());
    }

    @Test
    public void capturesScaleOfTextViewsOnly()
    {
        assertEquals(1.5f, captured(textView(), 1.5f, true).values.get("android:textscale:scale"));
        assertEquals(2f, captured(textView(), 2f, false).values.get("android:textscale:scale"));
        assertTrue(captured(new View(RuntimeEnvironment.getApplication()), 2f, true).values.isEmpty());
    }

    @Test
    public void animatesEndViewFromStartScaleToEndScale()
    {
        TextView endView = textView();
        // A null scene root is passed because createAnimator never reads it. A start of 1 and an
        // end of 2 give a ValueAnimator over 1..2.
        ValueAnimator animator = (ValueAnimator) transition.createAnimator(null,
                captured(textView(), 1f, true), captured(endView, 2f, false));

        // Setting the fraction fires the update listener without starting playback. The default
        // accelerate-decelerate interpolator maps 0.5 to 0.5, so 1 + 0.5 × (2 − 1) = 1.5 on both
        // axes.
        animator.setCurrentFraction(0.5f);

        assertEquals(1.5f, endView.getScaleX(), 0.001f);
        assertEquals(1.5f, endView.getScaleY(), 0.001f);
    }

    @Test
    public void equalScalesGiveNoAnimator()
    {
        assertNull(transition.createAnimator(null, captured(textView(), 1.5f, true), captured(textView(), 1.5f, false)));
    }
}
