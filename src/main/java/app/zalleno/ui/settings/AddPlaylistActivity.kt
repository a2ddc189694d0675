/*
 * Collects and checks the fields for a new playlist, then hands them to addPlaylist on the
 * activity's lifecycleScope. Nothing is shown until the disclaimer callback builds the form and
 * binds the lateinit views. After that, the mode and more-fields toggles rewrite labels and
 * visibility, and setBusy switches the form between editing and loading.
 */
package app.zalleno.ui.settings

import adapter.BaseActivity
import adapter.PlaybackManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.guide.ActivityCallback
import app.zalleno.R
import kotlinx.coroutines.launch
import settings.addPlaylist
import startup.AppInstanceHolder

/**
 * The form that adds a playlist: an M3U address, or an Xtream server with user and password, and
 * optionally a name and a guide (XMLTV) address. The form is built (ActivityCallback case 9) once
 * the legal disclaimer has been accepted; AddPlaylistCoroutine stores and loads the playlist.
 */
class AddPlaylistActivity : BaseActivity() {
    /** Set once the form has been built. */
    @JvmField
    var hasPendingSave = false

    /** Whether the password is shown in plain text. */
    @JvmField
    var hasPendingImport = false

    /**
     * Starts as Xtream; submitPlaylist reads it to choose the required fields and whether user and
     * password are sent.
     */
    @JvmField
    var xtreamMode = true

    lateinit var helpText: TextView
    lateinit var typeXtream: TextView
    lateinit var typeM3u: TextView
    lateinit var urlLabel: TextView
    lateinit var urlField: EditText
    lateinit var xtreamFieldsView: View
    lateinit var userField: EditText
    lateinit var pass: EditText
    lateinit var showPass: TextView
    lateinit var more: TextView
    lateinit var moreFieldsView: View
    lateinit var nameField: EditText
    lateinit var epg: EditText
    lateinit var errorText: TextView
    lateinit var add: TextView
    lateinit var cancel: TextView
    lateinit var progressBar: ProgressBar
    lateinit var statusText: TextView

    // The names some callers give the same views.
    lateinit var user: EditText
    lateinit var passwordField: EditText
    lateinit var showPassButton: TextView
    lateinit var moreFields: View

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        PlaybackManager.showDisclaimer(this) {
            // The alias assignments must follow this call: the views are bound only once the form
            // is built, and reading an unset lateinit throws.
            ActivityCallback(0, this, AddPlaylistActivity::class.java, "showForm", "showForm()V", 0, 9).invoke()
            user = userField
            passwordField = pass
            showPassButton = showPass
            moreFields = moreFieldsView
        }
    }

    fun setXtreamMode(xtream: Boolean) {
        xtreamMode = xtream
        xtreamFieldsView.isVisible = xtream
        typeXtream.isActivated = xtream
        typeM3u.isActivated = !xtream
        urlLabel.setText(if (xtream) R.string.add_playlist_server else R.string.add_playlist_url)
        helpText.setText(if (xtream) R.string.add_playlist_help_xtream else R.string.add_playlist_help_m3u)
        // Switching mode also clears any error left from the other mode's checks.
        errorText.text = ""
    }

    fun setMoreFieldsVisible(visible: Boolean) {
        moreFieldsView.isVisible = visible
        more.setText(if (visible) R.string.add_playlist_less else R.string.add_playlist_more)
    }

    fun setBusy(busy: Boolean) {
        progressBar.isVisible = busy
        // Disabling add is what submitPlaylist checks first, so presses while loading do nothing.
        add.isEnabled = !busy
        statusText.text = if (busy) getString(R.string.add_playlist_loading) else ""
        if (busy) errorText.text = ""
    }

    fun showError(message: String) {
        errorText.text = message
    }

    /**
     * Checks the form and adds the playlist: the address is required, and for Xtream the user and
     * the password. Without a name the server's host name is used.
     */
    fun submitPlaylist() {
        if (!add.isEnabled) return
        val url = urlField.text.toString().trim()
        val username = userField.text.toString().trim()
        // The password is not trimmed, so leading and trailing spaces are kept as typed.
        val password = pass.text.toString()
        if (url.isEmpty()) {
            showError(getString(if (xtreamMode) R.string.add_playlist_server_missing else R.string.add_playlist_url_missing))
            urlField.requestFocus()
            return
        }
        if (xtreamMode && (username.isEmpty() || password.isEmpty())) {
            showError(getString(R.string.add_playlist_login_missing))
            (if (username.isEmpty()) userField else pass).requestFocus()
            return
        }
        // An address without a scheme has no host for Uri to find, so the whole trimmed address
        // becomes the name.
        val name = nameField.text.toString().trim().ifEmpty { Uri.parse(url).host ?: url }
        // A blank guide address is passed as null rather than as an empty string.
        val epgUrl = epg.text.toString().trim().ifEmpty { null }
        setBusy(true)
        val repository = AppInstanceHolder.getInstance().cacheRepository
        lifecycleScope.launch {
            // For M3U, user and password go as null even if those hidden fields still hold text.
            addPlaylist(this@AddPlaylistActivity, repository, name, url, username.takeIf { xtreamMode }, password.takeIf { xtreamMode }, epgUrl)
        }
    }

    companion object {
        /** Read by the Java callers that reach the companion; the form keeps no shared state. */
        const val defaultFlags = 0
    }
}
