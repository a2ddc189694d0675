/*
 * Imports the EPG of one playlist source on the IO dispatcher by passing the source id, the
 * repository and the given URL to EpgImportSuspend.
 */
package epg

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.iptv.model.ContentRepository
import app.iptv.model.EpgImportSuspend
import series.PlaylistEntity

class EpgSourceFetch(private val repository: ContentRepository, val source: PlaylistEntity, val sourceName: String) {

		suspend fun main() = withContext(Dispatchers.IO) {
		EpgImportSuspend(source.id, repository, null ,sourceName).invoke(this)
	}
}
