/*
 * Exercises SettingsStore, a DataStore-backed preferences wrapper, by writing values through its
 * setters and reading them back through its flows, getters and raw keys. Each test begins by
 * clearing the shared per-process store, so no values carry over between tests. The tests cover
 * defaults, overwrite and removal rules, a capped newest-first history, a reset that keeps player
 * settings, and a rewrite of stored URLs that also moves positions keyed by URL.
 */
package app.prefs

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsStoreTest {
    private lateinit var store: SettingsStore

    @Before
    fun setUp() = runBlocking {
        // Built as DependencyFactory case 5 builds it; the DataStore is one per process, so each
        // test starts from an empty one.
        store = SettingsStore(ApplicationProvider.getApplicationContext<Application>())
        store.dataStore.edit { it.clear() }
        // runBlocking returns its block's last value, so Unit makes setUp return nothing, as JUnit
        // requires of an @Before method.
        Unit
    }

    @Test
    fun savesAndReadsBackTheSettingsTheScreensUse() = runBlocking {
        // Defaults before anything is saved
        assertEquals("", store.pinHash.first())
        assertEquals(emptyList<String>(), store.guideHiddenGroupsFlow.first())
        // Before any write, the interval reads as 24, the playlist id as -1, and the update check
        // as 0 with no cached JSON.
        assertEquals(24, store.liveRefreshInterval.first())
        assertEquals(-1L, store.activePlaylistId.first())
        assertEquals(0L to null, store.getLastUpdateCheck())
        assertEquals(0L, store.getPosition("http://host/live/1.ts"))

        store.setParentalPinHash("pbkdf2:abc")
        store.saveList(store.guideHiddenGroupsKey, listOf("News", "Sports"))
        store.setGuideLockedGroups(listOf("Adult"))
        store.setCategoryIds(true, listOf("12", "15"))
        store.setActivePlaylistId(7L)
        store.setStoredValue("s:1:2", "ep5")
        store.setStoredValue("s:1:3", "ep1")
        // A second write to the same key replaces the first, so s:1:2 reads back as ep6.
        store.setStoredValue("s:1:2", "ep6")
        store.lastUpdateCheckTimeSetting.setNow(1000L)
        store.lastUpdateJsonCacheSetting.setNow("{\"versionCode\":90}")
        store.updateSnoozeSetting.setNow(5000L)
        store.acceptLegal(42L)
        store.setConfirmExit(true)
        // The player screen's text settings go through the Java edit steps directly
        store.dataStore.edit(SaveHostSetting(store, null, "large"))

        assertEquals("pbkdf2:abc", store.pinHash.first())
        // nameFilter gives the same value that setParentalPinHash stored.
        assertEquals("pbkdf2:abc", store.nameFilter.first())
        assertEquals(listOf("News", "Sports"), store.guideHiddenGroupsFlow.first())
        assertEquals(listOf("Adult"), store.guideLockedGroupsFlow.first())
        assertEquals(listOf("12", "15"), store.categoryIds(true).first())
        // The two category lists are kept apart, so the false list stays empty.
        assertEquals(emptyList<String>(), store.categoryIds(false).first())
        assertEquals(7L, store.activePlaylistId.first())
        assertEquals("ep6", store.getStoredValue("s:1:2"))
        assertEquals("ep1", store.getStoredValue("s:1:3"))
        assertEquals(1000L to "{\"versionCode\":90}", store.getLastUpdateCheck())
        assertEquals(5000L, store.getUpdateSnoozedUntil())
        // loadState returns the time passed to acceptLegal, 42.
        assertEquals(LegalAcceptance("1.6", 42L), store.loadState())
        val prefs = store.dataStore.data.first()
        assertEquals(true, prefs[store.booleanSettingKey])
        assertEquals("large", prefs[store.hostKey])
    }

    @Test
    fun emptyOrNonPositiveValuesClearTheirSetting() = runBlocking {
        store.setParentalPinHash("pbkdf2:abc")
        store.setParentalPinHash("")
        assertEquals("", store.pinHash.first())
        // An empty hash removes the key rather than storing an empty string.
        assertFalse(store.dataStore.data.first().contains(store.parentalPinHashKey))

        store.saveList(store.guideHiddenGroupsKey, listOf("News"))
        store.saveList(store.guideHiddenGroupsKey, emptyList())
        assertFalse(store.dataStore.data.first().contains(store.guideHiddenGroupsKey))

        // Failed tries are kept while the lockout time is not positive
        store.saveCountAndDuration(3, 60_000L)
        store.saveCountAndDuration(4, 0L)
        // A lockout of 0 still keeps the count of 4, while a count of 0 below removes the failures
        // key.
        assertEquals(4 to 0L, store.getParentalPinState())
        store.saveCountAndDuration(0, 0L)
        assertFalse(store.dataStore.data.first().contains(store.parentalPinFailuresKey))
    }

    @Test
    fun historyKeepsEachEntryOnceNewestFirstUpToTheLimit() = runBlocking {
        for (entry in listOf("s:1:10", "m:http://a/1.mp4", "s:2:20", "s:1:10")) {
            // Newest first, with a repeat moved to the front: after the loop the list is s:1:10,
            // s:2:20, m:…/1.mp4. Adding 2.mp4 with limit 3 pushes 1.mp4 off the end.
            store.saveEntry(store.vodHistoryKey, entry, 3)
        }
        store.saveEntry(store.vodHistoryKey, "m:http://a/2.mp4", 3)
        assertEquals("m:http://a/2.mp4\ns:1:10\ns:2:20", store.dataStore.data.first()[store.vodHistoryKey])

        // Removing a playlist's series drops only entries of that playlist
        store.removeHistoryEntries("s:1:")
        assertEquals("m:http://a/2.mp4\ns:2:20", store.dataStore.data.first()[store.vodHistoryKey])
    }

    @Test
    fun resetClearsPersonalDataAndPositionsButKeepsPlayerSettings() = runBlocking {
        store.setRecentChannelUrls(listOf("http://a/1.ts"))
        store.saveEntry(store.searchHistoryKey, "news", 10)
        store.setParentalPinHash("pbkdf2:abc")
        // Positions are stored under one key per URL, which positionKey derives.
        store.dataStore.edit { it[SettingsStore.positionKey("http://a/1.ts")] = 5000L }
        store.setHeroTrailers(false)

        // This clears recent channels, search history, the PIN and positions. The flag set by
        // setHeroTrailers(false) survives and still reads false.
        store.removePosKeysSuspend()

        val prefs = store.dataStore.data.first()
        assertNull(prefs[store.recentChannelUrlsKey])
        assertNull(prefs[store.searchHistoryKey])
        assertEquals("", store.pinHash.first())
        assertEquals(0L, store.getPosition("http://a/1.ts"))
        assertEquals(false, prefs[store.flagKey])
    }

    @Test
    fun credentialScrubRewritesStoredUrlsAndIsMarkedDone() = runBlocking {
        store.setRecentChannelUrls(listOf("http://h/live/bob/pw/1.ts"))
        store.saveEntry(store.vodHistoryKey, "m:http://h/movie/bob/pw/9.mp4", 40)
        store.saveEntry(store.vodHistoryKey, "s:1:10", 40)
        store.dataStore.edit { it[SettingsStore.positionKey("http://h/movie/bob/pw/9.mp4")] = 1234L }
        assertFalse(store.isCredentialScrubDone())

        // The lambda is applied to every stored URL. The history keeps its order, s:1:10 before
        // the movie, since the movie was saved first.
        store.rewriteStoredUrls { it.replace("/bob/pw/", "/{otv:u}/{otv:p}/") }

        val prefs = store.dataStore.data.first()
        assertEquals("http://h/live/{otv:u}/{otv:p}/1.ts", prefs[store.recentChannelUrlsKey])
        assertEquals("s:1:10\nm:http://h/movie/{otv:u}/{otv:p}/9.mp4", prefs[store.vodHistoryKey])
        // The position moves to the key of the rewritten URL, so the old key reads 0.
        assertEquals(1234L, store.getPosition("http://h/movie/{otv:u}/{otv:p}/9.mp4"))
        assertEquals(0L, store.getPosition("http://h/movie/bob/pw/9.mp4"))
        assertTrue(store.isCredentialScrubDone())
    }
}
