package adapter

import app.zalleno.R

import startup.AppInstanceHolder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the channel's new favourite state, then tells the menu (SearchActionCallback launches it
 * on the menu's scope).
 */
class SetFavoriteCoroutine(
    private val host: ProgramMenuDialog,
    private val favorite: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /** The form the Java callers launch; the completion is not used. */
    constructor(host: ProgramMenuDialog, favorite: Boolean, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(host, favorite)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Saved first; if it throws, host state, callback, toast and dismiss are skipped.
        saveFavorite()
        host.favorite = favorite
        host.onSelect?.invoke(favorite)
        MessageToaster.showResource(host.activity, if (favorite) R.string.added_to_favs else R.string.removed_from_favs)
        host.dialog.dismiss()
    }

    private suspend fun saveFavorite() {
        AppInstanceHolder.getInstance().cacheRepository.database.channelDao().setFavorite(host.channel.id, favorite)
    }
}
