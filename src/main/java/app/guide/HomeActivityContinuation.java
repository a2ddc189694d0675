/*
 * Holds the saved state of a suspended HomeActivity.selectInitialChannel call. On resume,
 * invokeSuspend records the result, sets the sign bit of labelBits and calls selectInitialChannel
 * again with this same object, so that call can pick up from the stored state.
 */
package app.guide;

import app.zalleno.ui.home.HomeActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import series.ChannelWithNow;

public final class HomeActivityContinuation extends ContinuationImpl {
	public Object result;
	public int labelBits;
	public HomeActivity homeActivity;
	public ChannelWithNow scope;

	public HomeActivityContinuation(HomeActivity activity, Continuation continuation) {
		super(continuation);
		this.host = activity;
	}
	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		labelBits |= Integer.MIN_VALUE;
		return HomeActivity.selectInitialChannel(host, null, this);
	}

    public final HomeActivity host;
}
