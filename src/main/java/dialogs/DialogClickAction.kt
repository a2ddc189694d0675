/*
 * A dialog button listener that, whatever the button or its kind, launches loadCatalogStatus for
 * the owning activity in that activity's lifecycle scope.
 */
package dialogs

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.zalleno.ui.vod.CatalogActivity
import kotlinx.coroutines.launch
import vod.loadCatalogStatus

/** A dialog button of [owner]; kind 8 (the catalogue's clear-history confirmation) clears the history of its mode. */
class DialogClickAction(private val kind: Int, private val owner: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // owner must be a CatalogActivity; any other object throws ClassCastException here.
        val activity = owner as CatalogActivity
        activity.lifecycleScope.launch { loadCatalogStatus(activity) }
    }
}
