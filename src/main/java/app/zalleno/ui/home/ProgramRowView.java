/*
 * Keeps left and right focus moves inside the row: from a direct child, it orders the focusable
 * children with a comparator and moves to the adjacent one. With no neighbour, it calls onEdge
 * with the direction and keeps focus where it is.
 */
package app.zalleno.ui.home;

import app.zalleno.recording.ScheduleComparator;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.collections.IntIterator;

/**
 * Row container that keeps left/right focus moves among its own focusable
 * children and reports when focus cannot move past the first or last one.
 */
public final class ProgramRowView extends FrameLayout {

    /**
     * Called with the focus direction when focus cannot move further left or
     * right within this row.
     */
    public Function1 onEdge;

    public ProgramRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final View focusSearch(View focused, int direction) {
        // Moves from deeper descendants and up or down moves go to the default search.
        if (focused != null && focused.getParent() == this
                && (direction == FOCUS_LEFT || direction == FOCUS_RIGHT)) {
            Iterable indices = RangesKt.until(0, getChildCount());
            ArrayList<View> children = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                children.add(getChildAt(((IntIterator) iterator).nextInt()));
            }
            List<View> siblings = new ArrayList<>();
            for (View child : children) {
                if (child.isFocusable()) {
                    siblings.add(child);
                }
            }
            // The order comes from the comparator, not child index.
            siblings = CollectionsKt.sortedWith(siblings, new ScheduleComparator(11));
            int idx = siblings.indexOf(focused);
            // If the focused view is not in the list, idx is -1: right gives target 0, the first
            // sibling, and left gives -2, which getOrNull turns into null.
            int target = direction == FOCUS_LEFT ? idx - 1 : idx + 1;
            View next = (View) CollectionsKt.getOrNull(siblings, target);
            if (next != null) return next;
            if (onEdge != null) onEdge.invoke(direction);
            return focused;
        }
        return super.focusSearch(focused, direction);
    }

    public final Function1 getOnEdge() {
        return onEdge;
    }

    public final void setOnEdge(Function1 onEdge) {
        this.onEdge = onEdge;
    }
}
