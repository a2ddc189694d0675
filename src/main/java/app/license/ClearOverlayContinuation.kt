/*
 * Holds an OverlayController and an ApiResult as a suspend function of a CoroutineScope; calling
 * it runs refreshOverlay on the stored result.
 */
package app.license

internal class ClearOverlayContinuation(
    private val controller: OverlayController,
    private val target: ApiResult,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** The launch block SwitchLambda1 kind 5 starts. */
    constructor(controller: OverlayController, target: ApiResult, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(controller, target)

    /**
     * The scope argument is ignored; both entry points do the same work.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
        controller.refreshOverlay(target)
    }
}
