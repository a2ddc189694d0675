/*
 * Runs one of three steps of ProgressBadgeView's first-line scroll, chosen by kind: 0 starts the
 * scroll; 1 snaps the text back to offset zero, redraws, and posts a kind-2 action one second
 * later; any other kind starts the scroll again.
 */
package app.guide;

import app.db.DispatchRunnable2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BadgeAction implements Function0 {
	public final int kind;
	public final ProgressBadgeView view;
	public BadgeAction(ProgressBadgeView view, int i) {
		kind = i;
		this.view = view;
	}

	@Override
	public final Object invoke() {
		Unit unit = Unit.INSTANCE;
		ProgressBadgeView progressBadgeView = view;
		switch (kind) {
		case 0:
			progressBadgeView.startShimmer();
			return unit;
		case 1:
			progressBadgeView.shimmerOffset = 0.0f;
			progressBadgeView.invalidate();
			BadgeAction process = new BadgeAction(progressBadgeView, 2);
			// The runnable is kept in pendingAction so stopShimmer can remove it before it fires.
			progressBadgeView.pendingAction = new DispatchRunnable2(progressBadgeView, 17, process);
			progressBadgeView.postDelayed(progressBadgeView.pendingAction, 1000L);
			return unit;
		default:
			AnalyticsBatch snapshotProgress = ProgressBadgeView.Companion;
			progressBadgeView.startShimmer();
			return unit;
		}
	}
}
