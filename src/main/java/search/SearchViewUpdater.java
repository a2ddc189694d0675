/*
 * Runnable whose mode, fixed at construction, picks one of five UI updates: scroll the search
 * results so a section is in view, walk a set of subscriptions, show a percentage on a progress
 * bar, scroll a catalog list to an item, or pass a value to the target. The three-argument
 * constructor builds only the scroll case. The four-argument one takes the target, an int flag, an
 * extra object and the mode.
 */
package search;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.zalleno.ui.search.SearchActivity;
import app.zalleno.ui.vod.CatalogActivity;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArraySet;

public final class SearchViewUpdater implements Runnable {
    public final int mode;
    public final int flag;
    public final Object target;
    public final Object extra;

    public SearchViewUpdater(int i, SearchSectionViews searchSectionViews, SearchActivity searchActivity) {
        this.mode = 0;
        this.flag = i;
        this.target = searchSectionViews;
        this.extra = searchActivity;
    }

    public SearchViewUpdater(Object obj, int i, Object obj2, int i2) {
        this.mode = i2;
        this.target = obj;
        this.flag = i;
        this.extra = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean isTrue = true;
        Object obj = this.extra;
        int i = this.flag;
        Object obj2 = this.target;
        switch (this.mode) {
            case 0:
                // Scroll the results so that the focused section is visible
                SearchCompanion companion = SearchActivity.Companion;
                View view = ((SearchSectionViews) obj2).container;
                SearchActivity searchActivity = (SearchActivity) obj;
                // A flag of 0 marks the first section, whose target is the very top. Any other
                // section aims 4 dp above its own top.
                int top = i == 0 ? 0 : view.getTop() - searchActivity.dp(4);
                int bottom = view.getBottom();
                View view2 = searchActivity.resultsScroll;
                // Each null check on resultsScroll ends in a throw, so that view must be
                // initialised before this runs.
                if (view2 == null) {
                    m3.g_2.h("resultsScroll");
                    throw null;
                }
                // The next three steps give the scroll offset that puts the section's bottom at
                // the viewport's bottom, counting both paddings. Bottom 900, height 500 and
                // paddings of 10 and 10 give 420.
                int height = bottom - view2.getHeight();
                View view3 = searchActivity.resultsScroll;
                if (view3 == null) {
                    m3.g_2.h("resultsScroll");
                    throw null;
                }
                int paddingBottom = view3.getPaddingBottom() + height;
                View view4 = searchActivity.resultsScroll;
                if (view4 == null) {
                    m3.g_2.h("resultsScroll");
                    throw null;
                }
                int paddingTop = view4.getPaddingTop() + paddingBottom;
                View view5 = searchActivity.resultsScroll;
                if (view5 == null) {
                    m3.g_2.h("resultsScroll");
                    throw null;
                }
                int scrollY = view5.getScrollY();
                // The first section always brings the results back to the top.
                if (i == 0) {
                    NestedScrollView nestedScrollView = searchActivity.resultsScroll;
                    if (nestedScrollView == null) {
                        m3.g_2.h("resultsScroll");
                        throw null;
                    }
                    nestedScrollView.u(0 - nestedScrollView.getScrollX(), 0 - nestedScrollView.getScrollY(), false);
                    return;
                } else if (top < scrollY) {
                    NestedScrollView nestedScrollView2 = searchActivity.resultsScroll;
                    if (nestedScrollView2 == null) {
                        m3.g_2.h("resultsScroll");
                        throw null;
                    }
                    nestedScrollView2.u(0 - nestedScrollView2.getScrollX(), top - nestedScrollView2.getScrollY(), false);
                    return;
                } else if (paddingTop > scrollY) {
                    NestedScrollView nestedScrollView3 = searchActivity.resultsScroll;
                    if (nestedScrollView3 == null) {
                        m3.g_2.h("resultsScroll");
                        throw null;
                    }
                    int max = Math.max(paddingTop, 0);
                    if (max > top) {
                        max = top;
                    }
                    nestedScrollView3.u(0 - nestedScrollView3.getScrollX(), max - nestedScrollView3.getScrollY(), false);
                    return;
                } else {
                    return;
                }
            case 1:
                // Iterating a copy-on-write set walks a snapshot, so changes to the set during the
                // loop do not break it. A flag of -1 skips the call on b for every entry.
                for (j0.h_2 subscription : (CopyOnWriteArraySet<j0.h_2>) obj2) {
                    if (!subscription.d) {
                        if (i != -1) {
                            subscription.b.a(i);
                        }
                        subscription.c = true;
                        ((j0.f_2) obj).b(subscription.a);
                    }
                }
                return;
            case 2:
                // A negative value shows an indeterminate bar and leaves the text alone. Zero or
                // more makes the bar determinate with that progress and text such as "42 %".
                if (i >= 0) {
                    isTrue = false;
                }
                ((ProgressBar) obj2).setIndeterminate(isTrue);
                if (i >= 0) {
                    ((ProgressBar) obj2).setProgress(i);
                    ((TextView) obj).setText(i + " %");
                    return;
                }
                return;
            case 3:
                // Hands the layout manager, the item index held in flag, the activity and 0 to
                // CatalogActivity.scrollToItem.
                CatalogActivity.scrollToItem((LinearLayoutManager) obj2, i, (CatalogActivity) obj, 0);
                return;
            // Any mode above 3 passes flag and the extra object to the target. The extra object
            // must be Serializable, or the cast throws.
            default:
                ((u1.a_2) obj2).b.g(i, (Serializable) obj);
                return;
        }
    }
}
