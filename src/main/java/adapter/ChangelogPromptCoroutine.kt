/*
 * Wraps changelogDialogCoroutine as a suspend function of a coroutine scope so it can be launched
 * as a block. The scope passed to invoke is ignored: the call uses the lifecycle scope given at
 * construction, and the continuation argument is dropped.
 */
package adapter

import androidx.lifecycle.LifecycleCoroutineScope
import app.guide.HomeValueProvider
import app.zalleno.ui.home.HomeActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Start-up step of the home screen: the changelog dialog when one is due, then [next]. */
class ChangelogPromptCoroutine(
    private val activity: HomeActivity,
    private val next: HomeValueProvider,
    private val scope: LifecycleCoroutineScope,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = changelogDialogCoroutine(activity, next, this.scope)
}
