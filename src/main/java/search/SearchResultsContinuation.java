/*
 * Holds the suspended state of SearchActivity.filterResults as a coroutine continuation. It keeps
 * the query, the filter results and a state word between resumptions.
 */
package search;

import app.zalleno.ui.search.SearchActivity;
import app.zalleno.retry.ChannelFilter;

public final class SearchResultsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String query;
    public ChannelFilter results;
    public final SearchActivity activity;
    public boolean finished;
    public Object lastValue;
    public int state;

    public SearchResultsContinuation(SearchActivity searchActivity, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.activity = searchActivity;
    }

    // Resumes the suspended search with the delivered result
    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastValue = obj;
        // Setting the sign bit of state marks this as a resumption, so filterResults reads
        // lastValue and its saved fields instead of the null arguments.
        this.state |= Integer.MIN_VALUE;
        return SearchActivity.filterResults(this.activity, null, null, null, this);
    }
}
