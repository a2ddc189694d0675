package adapter

import androidx.lifecycle.LifecycleCoroutineScope
import app.guide.HomeValueProvider
import app.zalleno.ui.home.HomeActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Launched at the home screen's start: the changelog when one is due, then [next] (HomeValueProvider case 12). */
class ChangelogPromptCoroutine(
    private val activity: HomeActivity,
    private val next: HomeValueProvider,
    private val scope: LifecycleCoroutineScope,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = changelogDialogCoroutine(activity, next, scope)
}
