package app.guide;

import app.zalleno.ui.home.HomeActivity;

import continuation.SuspendContinuation;

import series.ChannelWithNow;

public final class HomeActivityContinuation extends SuspendContinuation {
	public Object result;
	public int labelBits;
	public HomeActivity homeActivity;
	public ChannelWithNow scope;

	public HomeActivityContinuation(HomeActivity activity, SuspendContinuation continuation) {
		super(continuation);
		this.host = activity;
	}
	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// The result is stored and the high bit set so that selectInitialChannel treats this
		// object as a resumed frame rather than a new call.
		labelBits |= Integer.MIN_VALUE;
		return HomeActivity.selectInitialChannel(host, null, this);
	}

    public final HomeActivity host;
}
