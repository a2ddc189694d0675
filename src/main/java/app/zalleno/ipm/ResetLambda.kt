package app.zalleno.ipm

/**
 * Calls [PlaylistRepository.refreshPlaylists] on the repository held by the given [IpmManager].
 */
internal suspend fun resetLambda(manager: IpmManager) {
    // Exceptions from reset are not caught here and reach the caller.
    manager.repository.refreshPlaylists()
}
