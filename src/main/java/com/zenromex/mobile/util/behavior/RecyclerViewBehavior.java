/*
 * Keeps a RecyclerView below a TextView sibling in a CoordinatorLayout: whenever that view moves
 * or resizes, the list's top is set to the view's bottom edge, never above the parent's top.
 */
package com.zenromex.mobile.util.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewBehavior extends CoordinatorLayout.Behavior<RecyclerView> {
    public RecyclerViewBehavior() { }
    public RecyclerViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RecyclerView child, View dependency) {
        return dependency instanceof TextView;
    }
 
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RecyclerView child, View dependency) {
    	// E.g. height 120 with translationY -40 gives 80; with -150 it gives -30, which is clamped
    	// to 0.
    	float y = dependency.getHeight() + dependency.getTranslationY();
    	child.setY(y < 0 ? 0 : y);
    	return true;
    }
}
