/*
 * Turns a vertical layout into a collapsible section. A click on the first child flips the
 * expanded flag and shows or hides the second child to match. It then calls every registered
 * listener with the new state, in the order the listeners were added. The click handler is
 * attached in onFinishInflate, so the layout must declare at least two children before any toggle.
 */
package org.solrarex.labelonline.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical panel whose first child is a header; a tap on it shows or hides the second child, the
 * content, and tells each OnExpandingListener.
 */
public class ExpandablePanel extends LinearLayout {

    public interface OnExpandingListener {
        void Expanded();

        void Colapsed();
    }

    private final List<OnExpandingListener> onExpandListeners = new ArrayList<>();
    /**
     * Starts false whatever visibility the layout gives the content, so the first toggle always
     * makes the content visible.
     */
    private boolean expanded;

    public ExpandablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleExpand();
            }
        });
    }

    public void addOnExpandListener(OnExpandingListener listener) {
        onExpandListeners.add(listener);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggleExpand() {
        expanded = !expanded;
        getChildAt(1).setVisibility(expanded ? View.VISIBLE : View.GONE);
        for (OnExpandingListener listener : onExpandListeners) {
            if (expanded) {
                listener.Expanded();
            } else {
                listener.Colapsed();
            }
        }
    }
}
