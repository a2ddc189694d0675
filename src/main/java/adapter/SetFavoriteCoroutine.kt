package adapter

import app.zalleno.R

import startup.AppInstanceHolder

class SetFavoriteCoroutine(
    private val host: ProgramMenuDialog,
    private val favorite: Boolean,
) {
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
