/*
 * A behavior for a floating action button in a CoordinatorLayout that slides the button off screen
 * while content scrolls down and brings it back when content scrolls up. It accepts only vertical
 * nested scrolls, then animates the button's vertical translation on each scroll step.
 */
package com.dalnolor.ramcharitmanas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabScrollBehaviour extends FloatingActionButton.Behavior
{

    /**
     * The context and attribute constructor lets the behavior be named in layout XML. The
     * attributes are not read.
     */
    public FabScrollBehaviour( Context context, AttributeSet attrs )
    {
        super();
    }

    @Override
    public boolean onStartNestedScroll( CoordinatorLayout coordinatorLayout, final FloatingActionButton child,
                                        View directTargetChild, View target, int nestedScrollAxes )
    {
        return isVerticalScroll( nestedScrollAxes );
    }

    public boolean isVerticalScroll( int nestedScrollAxes )
    {
        // This is an equality check, not a bit test, so a scroll that reports both axes is
        // refused.
        return ViewCompat.SCROLL_AXIS_VERTICAL == nestedScrollAxes;
    }


    @Override
    public void onNestedScroll( CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed )
    {
        // A positive dyConsumed moves the button down by four of its heights with accelerating
        // motion, so a 56 px button ends 224 px lower. A zero or negative value returns it to 0.
        if( dyConsumed > 0 )
        {
            child.animate().translationY( child.getHeight() * 4 )
                    .setInterpolator( new AccelerateInterpolator( 2 ) ).start();
        }
        else
        {
            child.animate().translationY( 0 )
                    .setInterpolator( new DecelerateInterpolator( 2 ) ).start();
        }

    }
}
