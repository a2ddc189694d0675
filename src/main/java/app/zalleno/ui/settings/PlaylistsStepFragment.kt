/*
 * Lists the stored playlists as a Leanback guided step and routes each click. The list reloads
 * through loadPlaylistsStep on every resume. A sub-action's id splits into playlist and action,
 * which either opens an edit dialog, reloads the playlist or, after confirmation, deletes it.
 * Adding goes to AddPlaylistActivity, and returning from it resumes this fragment, which reloads
 * the list.
 */
package app.zalleno.ui.settings

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.lifecycleScope
import app.iptv.model.ContentRepository
import app.iptv.model.PlainPlaylist
import app.zalleno.R
import app.zalleno.ui.common.TmGuidedStepFragment
import kotlinx.coroutines.launch
import series.PlaylistEntity
import settings.PlaylistNameDialogClickListener
import settings.loadPlaylistsStep
import settings.refreshAfterDelay
import settings.scheduledRefresh
import startup.AppInstanceHolder

/**
 * The playlists as a guided step: two rows to add one (Xtream, M3U), then a row per playlist
 * whose sub-actions (ids playlist id + n * 1000000, see PlaylistsStepLoader) edit its address or
 * login (1, and 4 for a playlist that can't be decrypted), load it again (2) or delete it (3).
 */
class PlaylistsStepFragment : TmGuidedStepFragment() {
    /**
     * Playlists by id, read by onSubGuidedActionClicked with the remainder of a sub-action id.
     */
    var sourcesById: Map<Long, PlainPlaylist> = emptyMap()
    var excludedIds: Set<Long> = emptySet()

    fun repositoryOf(): ContentRepository = AppInstanceHolder.getInstance().cacheRepository

    fun reloadPlaylists() {
        lifecycleScope.launch { loadPlaylistsStep() }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?) =
        GuidanceStylist.Guidance(getString(R.string.settings_playlists), getString(R.string.playlists_guidance), null, null)

    override fun onResume() {
        super.onResume()
        // Reloading on every resume shows a playlist just added in AddPlaylistActivity.
        reloadPlaylists()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Both add rows open the same form, where the type is then chosen; other top-level ids do
        // nothing here.
        if (action.id == 1L || action.id == 2L) startActivity(Intent(requireContext(), AddPlaylistActivity::class.java))
    }

    override fun onSubGuidedActionClicked(action: GuidedAction): Boolean {
        val id = action.id
        // The remainder is the playlist id and the quotient the action: id 2000042 reloads
        // playlist 42. An unknown playlist is ignored but still reported as handled.
        val playlist = sourcesById[id % 1000000L]?.playlist ?: return true
        when (id / 1000000L) {
            1L, 4L -> showEditDialog(playlist)
            // The full id is passed on, not just the playlist id.
            2L -> lifecycleScope.launch { scheduledRefresh(this@PlaylistsStepFragment, id) }
            // Deleting waits for the positive button; cancel closes the dialog without a change.
            3L -> AlertDialog.Builder(requireContext()).setTitle(R.string.pl_remove_playlist_confirm_dialog_title)
                .setMessage(R.string.pl_remove_playlist_confirm_dialog_message)
                .setPositiveButton(R.string.pl_remove_playlist_confirm_dialog_yes_btn) { _, _ -> lifecycleScope.launch { refreshAfterDelay(this@PlaylistsStepFragment, id) } }
                .setNegativeButton(R.string.action_cancel, null).show()
        }
        // Returning true lets Leanback collapse the sub-action list.
        return true
    }

    /** The address of an M3U playlist, or the user and password of an Xtream one; blank keeps the stored value. */
    private fun showEditDialog(playlist: PlaylistEntity) {
        val context = requireContext()
        val xtream = playlist.type == "XTREAM"
        val first = EditText(context).apply {
            setSingleLine()
            // The first field starts with the stored user or address; the password field starts
            // empty and is shown only for Xtream.
            setText(if (xtream) playlist.username else playlist.url)
            setHint(if (xtream) R.string.license_username else R.string.add_playlist_url)
        }
        val second = EditText(context).apply {
            setSingleLine()
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            setHint(R.string.license_password)
            isVisible = xtream
        }
        val fields = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(first)
            addView(second)
        }
        // The positive listener gets the mode and both fields, and the dialog is titled with the
        // playlist's name.
        AlertDialog.Builder(context).setTitle(playlist.name).setView(fields)
            .setPositiveButton(R.string.ok, PlaylistNameDialogClickListener(this, xtream, playlist, first, second))
            .setNegativeButton(R.string.action_cancel, null).show()
    }

    companion object {
        /**
         * Static route to the same repository for callers holding only the fragment.
         */
        @JvmStatic
        fun repositoryOf(fragment: PlaylistsStepFragment): ContentRepository = fragment.repositoryOf()
    }
}
