package app.license

internal class ClearOverlayContinuation(
    private val controller: OverlayController,
    private val target: ApiResult,
) {
    suspend operator fun invoke() {
        // Waits on the controller's mutex until any running refresh finishes.
        controller.refreshOverlay(target)
    }
}
