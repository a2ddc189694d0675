package app.dralebex

import app.zalleno.ui.ipm.WelcomeActivity

internal suspend fun welcomePinContinuation(activity: WelcomeActivity) {
    // Suspends while the flow emits. Every state is applied with true.
    WelcomeActivity.viewModel().userState.collect { activity.applyUserUi(it, true) }
}
