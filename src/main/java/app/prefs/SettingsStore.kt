/*
 * Puts one Preferences DataStore behind typed keys, flows and suspend setters. A read either maps
 * each snapshot of dataStore.data to one value with a default, or goes through slot, where
 * SlotCollector picks the value by an index. A write runs inside DataStore.edit, either as an
 * inline lambda or as a Java edit step passed through update. Several keys have a second field
 * name that holds the very same key object, so both names read and write one stored entry. Lists
 * are stored as newline-joined text and read back with lines.
 */
package app.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The app's settings, kept in the one Preferences DataStore of [DataStoreKt] (built by
 * DependencyFactory case 5). Screens read them as flows and write them through the edit steps of
 * this package (SaveXxx, RemoveXxx, ...). Lists are kept as one text with one entry a line.
 */
class SettingsStore(val context: Context) {

    /**
     * Fetched from DataStoreKt on every access instead of being kept in a field; every flow and
     * edit in this class goes through it.
     */
    val dataStore: DataStore<Preferences> get() = DataStoreKt.getDataStore(context)

    fun context(): Context = context

    // Player settings, read together as Prefs (settingsFlow). SettingsPreferenceWriter saves the
    // six texts by kind 0 to 5, in this order.
    @JvmField val hostKey = stringPreferencesKey("buffer")
    /**
     * These keys hold the player's texts by their stored names; settingsFlow reads them with
     * defaults of "normal", "fit", "auto", "auto", "normal" and "none".
     */
    @JvmField val textKey = stringPreferencesKey("resize")
    @JvmField val suffixKey = stringPreferencesKey("sub_lang")
    @JvmField val accessTextKey = stringPreferencesKey("audio_lang")
    @JvmField val stringSettingKey = stringPreferencesKey("sub_size")
    @JvmField val labelKey = stringPreferencesKey("sub_bg")
    @JvmField val booleanSettingKey = booleanPreferencesKey("confirm_exit")
    @JvmField val flagKey = booleanPreferencesKey("hero_trailers")
    @JvmField val toggleKey = booleanPreferencesKey("auto_start_last")
    @JvmField val openOnBootKey = booleanPreferencesKey("open_on_boot")
    /**
     * Read through parentalSettingsFlow, which gives a built-in agent text while this key is
     * unset; setDefaultUserAgent writes it.
     */
    @JvmField val userAgentKey = stringPreferencesKey("user_agent")

    // Parental PIN: the hash, and the failed tries with the lockout end (SaveCountAndDuration).
    @JvmField val parentalPinHashKey = stringPreferencesKey("parental_pin_hash")
    /**
     * This is the same key object as parentalPinHashKey, so any edit step that uses this name
     * writes the PIN hash itself.
     */
    @JvmField val nullableStringKey = parentalPinHashKey
    @JvmField val parentalPinFailuresKey = intPreferencesKey("parental_pin_failures")
    /**
     * durationCountKey and durationKey are the same keys as the failure count and the lockout end;
     * getParentalPinState reads them through these names.
     */
    @JvmField val durationCountKey = parentalPinFailuresKey
    @JvmField val parentalPinLockedUntilKey = longPreferencesKey("parental_pin_locked_until")
    @JvmField val durationKey = parentalPinLockedUntilKey

    // PinHelper's prompt: its own failed tries and lockout end (SaveCountAndInterval). The PIN it
    // sets is the parental one (saveStaffPinHash); optionalStringKey is SaveOptionalString's key.
    @JvmField val optionalStringKey = stringPreferencesKey("staff_pin_hash")
    @JvmField val intervalCountKey = intPreferencesKey("staff_pin_failures")
    @JvmField val intervalKey = longPreferencesKey("staff_pin_locked_until")

    // Accepted legal text: its version and when it was accepted (SaveVersionAndTimestamp).
    @JvmField val legalAcceptedVersionKey = stringPreferencesKey("legal_version")
    /**
     * versionKey and timestampKey are the same keys as the legal version and acceptance time,
     * under the names that legalFlow reads.
     */
    @JvmField val versionKey = legalAcceptedVersionKey
    @JvmField val legalAcceptedAtKey = longPreferencesKey("legal_accepted_at")
    @JvmField val timestampKey = legalAcceptedAtKey

    // Update check: time and body of the last version.json, and the snooze end.
    @JvmField val longValueKey = longPreferencesKey("update_last_check")
    @JvmField val textValueKey = stringPreferencesKey("update_json")
    /**
     * getUpdateSnoozedUntil reads this as 0 when it is unset.
     */
    @JvmField val updateSnoozeKey = longPreferencesKey("update_snoozed_until")

    // Line lists
    @JvmField val guideHiddenGroupsKey = stringPreferencesKey("guide_hidden_groups")
    @JvmField val guideLockedGroupsKey = stringPreferencesKey("guide_locked_groups")
    /**
     * stringListKey is the same key as the locked guide groups.
     */
    @JvmField val stringListKey = guideLockedGroupsKey
    @JvmField val guideGroupOrderKey = stringPreferencesKey("guide_group_order")
    @JvmField val recentChannelUrlsKey = stringPreferencesKey("recent_channel_urls")
    @JvmField val vodHistoryKey = stringPreferencesKey("vod_history")
    @JvmField val searchHistoryKey = stringPreferencesKey("search_history")
    @JvmField val seriesLastEpisodeKey = stringPreferencesKey("series_last_episode")
    /**
     * keyValueLinesKey is the same key as series_last_episode; getStoredValue and setStoredValue
     * work on its name=value lines.
     */
    @JvmField val keyValueLinesKey = seriesLastEpisodeKey

    @JvmField val remindersJsonKey = stringPreferencesKey("reminders_json")
    /**
     * stringIfChangedKey is the same key as reminders_json, which getRemindersJson reads as raw
     * text.
     */
    @JvmField val stringIfChangedKey = remindersJsonKey
    @JvmField val lastGuideGroupKey = stringPreferencesKey("last_guide_group")
    @JvmField val previewPausedUrlKey = stringPreferencesKey("preview_paused_url")
    @JvmField val longKey = longPreferencesKey("active_playlist_id")
    /**
     * Holds id=time lines that parseLongMap reads; for example, "3=1500" maps playlist 3 to 1500.
     */
    @JvmField val longMapKey = stringPreferencesKey("epg_last_fetched")
    /**
     * rewriteStoredUrls sets this to true in the same edit as the rewrite itself.
     */
    @JvmField val credentialScrubDoneKey = booleanPreferencesKey("credential_scrub_done")
    /**
     * Hour counts read through slots 4 to 6; SlotCollector gives 24 when one is unset.
     */
    @JvmField val liveRefreshKey = intPreferencesKey("live_refresh_hours")
    @JvmField val vodRefreshKey = intPreferencesKey("vod_refresh_hours")
    @JvmField val seriesRefreshKey = intPreferencesKey("series_refresh_hours")

    /**
     * Wraps the store's data in an IndexedFlow whose SlotCollector picks the value for index. The
     * cast is unchecked, so T must match what SlotCollector emits: String for 0, List<String> for
     * 1 to 3, and Int for 4 to 6.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> slot(index: Int): Flow<T> = IndexedFlow(dataStore.data, this, index) as Flow<T>

    /** Hash of the parental PIN, "" when none is set. */
    val pinHash: Flow<String> = slot(0)

    /** Whether a parental PIN is set (PinHelper asks before opening a locked group). */
    fun isPinEnabled(): Boolean = kotlinx.coroutines.runBlocking { pinHash.first().isNotEmpty() }
    /**
     * Slots 1 to 3: each list holds the non-empty lines of its key and is empty when the key is
     * unset.
     */
    val guideHiddenGroupsFlow: Flow<List<String>> = slot(1)
    val guideLockedGroupsFlow: Flow<List<String>> = slot(2)
    val guideGroupOrderFlow: Flow<List<String>> = slot(3)
    /** Playlist refresh intervals in hours. */
    val liveRefreshInterval: Flow<Int> = slot(4)
    val vodRefreshInterval: Flow<Int> = slot(5)
    val seriesRefreshInterval: Flow<Int> = slot(6)

    // The parts of the content filter (DependencyFactory case 2): PIN, locked and hidden groups.
    @JvmField val nameFilter: Flow<String> = pinHash
    /**
     * These are the same flow objects as the locked and hidden guide group flows above, not new
     * reads.
     */
    @JvmField val includeList: Flow<List<String>> = guideLockedGroupsFlow
    @JvmField val excludeList: Flow<List<String>> = guideHiddenGroupsFlow

    /** Id of the selected playlist, -1 when none. */
    val activePlaylistId: Flow<Long> = dataStore.data.map { it[longKey] ?: -1L }
    /**
     * The version is null and the time is 0 when nothing has been accepted.
     */
    val legalFlow: Flow<LegalAcceptance> = dataStore.data.map { LegalAcceptance(it[versionKey], it[timestampKey] ?: 0L) }
    /** Time of the last guide download, by playlist id. */
    val epgLastFetched: Flow<Map<Long, Long>> = dataStore.data.map { parseLongMap(it[longMapKey]) }
    /** Stream URLs of the channels watched last, newest first (the home screen's recent group). */
    val recentChannelUrls: Flow<List<String>> = dataStore.data.map { lines(it[recentChannelUrlsKey]) }
    /** The last channel shown in the home preview, which it starts with again. */
    val previewPausedUrl: Flow<String?> = dataStore.data.map { it[previewPausedUrlKey] }
    /** The user agent the settings edit (ShowEditDialogTask); the app's own until one is stored. */
    val parentalSettingsFlow: Flow<String> = dataStore.data.map { it[userAgentKey] ?: "ZalleNo/0.6.68 (Android TV)" }

    /**
     * One read of the current snapshot: each getter that uses it sees the store as it is now, not
     * any later change.
     */
    private suspend fun prefs(): Preferences = dataStore.data.first()

    /**
     * Each setter passes a Java edit step to edit, and the step makes its write inside DataStore's
     * transaction.
     */
    suspend fun setConfirmExit(value: Boolean) { dataStore.edit(SaveBooleanSetting(this, value, null)) }
    suspend fun setHeroTrailers(value: Boolean) { dataStore.edit(SaveFlagSetting(this, value, null)) }
    suspend fun setAutoStartLast(value: Boolean) { dataStore.edit(SaveToggleSetting(this, value, null)) }
    suspend fun setDefaultUserAgent(value: String) { dataStore.edit(SetPrefSuspend(this, null, value)) }

    /** A null or empty hash removes the PIN. */
    suspend fun setParentalPinHash(hash: String?) { dataStore.edit(SaveNullableString(this, null, hash)) }
    /** Failed tries and lockout end of the parental PIN. */
    suspend fun getParentalPinState(): Pair<Int, Long> = prefs().let { (it[durationCountKey] ?: 0) to (it[durationKey] ?: 0L) }
    /** A count or time that is not positive clears it. */
    suspend fun saveCountAndDuration(count: Int, duration: Long) { dataStore.edit(SaveCountAndDuration(count, this, duration, null)) }
    /**
     * The PIN set at PinHelper's prompt ("Choose a PIN to protect locked content", the settings'
     * Parental PIN row) and cleared when a hotel stay ends (PinHelper.resetPinSession): the parental
     * PIN, whose hash [pinHash] reads; null clears it.
     */
    suspend fun saveStaffPinHash(hash: String?) = setParentalPinHash(hash)
    suspend fun saveCountAndInterval(count: Int, interval: Long) { dataStore.edit(SaveCountAndInterval(count, this, interval, null)) }

    /**
     * The first value of legalFlow, so a null version and a time of 0 come back when nothing is
     * stored.
     */
    suspend fun loadState(): LegalAcceptance = legalFlow.first()
    suspend fun acceptLegal(timestamp: Long) { dataStore.edit(SaveVersionAndTimestamp(this, timestamp, null)) }
    suspend fun clearLegalAcceptance() { dataStore.edit(RemoveKeysSuspend(this, null)) }

    /** Time and body of the last update check; time 0 when there was none. */
    suspend fun getLastUpdateCheck(): Pair<Long, String?> = prefs().let { (it[longValueKey] ?: 0L) to it[textValueKey] }
    suspend fun getUpdateSnoozedUntil(): Long = prefs()[updateSnoozeKey] ?: 0L
    /**
     * Direct writers for the three update-check keys; each setNow is one edit that sets one value.
     */
    val lastUpdateCheckTimeSetting = Setting(longValueKey)
    val lastUpdateJsonCacheSetting = Setting(textValueKey)
    val updateSnoozeSetting = Setting(updateSnoozeKey)

    /** One stored value. */
    inner class Setting<T>(private val key: Preferences.Key<T>) {
        // Every call is its own edit, so writing two Settings makes two separate transactions.
        suspend fun setNow(value: T) { dataStore.edit { it[key] = value } }
    }

    suspend fun getRemindersJson(): String? = prefs()[remindersJsonKey]
    suspend fun setRemindersJson(json: String) { dataStore.edit(SaveStringIfChanged(this, null, json)) }

    suspend fun getLastGuideGroup(): String? = prefs()[lastGuideGroupKey]
    /**
     * Written inline; previewPausedUrl emits the new URL once this edit commits.
     */
    suspend fun setPreviewPausedUrl(url: String) { dataStore.edit { it[previewPausedUrlKey] = url } }
    suspend fun setActivePlaylistId(id: Long) { dataStore.edit(SaveLongSetting(this, id, null)) }

    /** Saved playback position of [name] in ms, 0 when none. */
    suspend fun getPosition(name: String): Long = prefs()[positionKey(name)] ?: 0L
    /**
     * Each name gets its own key: name "abc" is stored under "pos_abc", and rewriteStoredUrls
     * finds these keys by that prefix.
     */
    suspend fun setPosition(name: String, positionMs: Long) { dataStore.edit { it[positionKey(name)] = positionMs } }
    suspend fun clearPosition(name: String) { dataStore.edit(RemoveNamedKeySuspend(this, null, name)) }

    /** The value stored for [name] in the key=value lines (the last episode of a series). */
    suspend fun getStoredValue(name: String): String? =
        lines(prefs()[keyValueLinesKey]).firstOrNull { it.substringBefore('=', it) == name }?.substringAfter('=')
    suspend fun setStoredValue(name: String, value: String) { dataStore.edit(ReplaceKeyValueLine(this, name, value, null)) }

    /** Puts [value] first in the list under [key], keeping at most [limit] entries. */
    suspend fun saveEntry(key: Preferences.Key<String>, value: String, limit: Int) { dataStore.edit(AddLinesSuspend(key, value, limit, null)) }
    /** Drops the VOD history entries that start with [prefix]. */
    suspend fun removeHistoryEntries(prefix: String) { dataStore.edit(FilterLinesSuspend(this, null, prefix)) }
    /** Drops the one VOD history entry [key]. */
    suspend fun editItem(key: String) { dataStore.edit { it[vodHistoryKey] = lines(it[vodHistoryKey]).filter { line -> line != key }.joinToString("\n") } }
    suspend fun clearSearchHistory() { dataStore.edit(RemoveDefaultKeySuspend(this, null)) }

    /** Saves [list] under [key]; an empty list removes the key. */
    suspend fun saveList(key: Preferences.Key<String>, list: List<String>) { dataStore.edit(SaveLinesSetting(list, key, null)) }
    /**
     * The guide's locked groups go through their own edit step rather than saveList.
     */
    suspend fun setGuideLockedGroups(groups: List<String>) { dataStore.edit(SaveStringList(groups, this, null)) }
    suspend fun setRecentChannelUrls(urls: List<String>) = saveList(recentChannelUrlsKey, urls)

    // VOD category lists, one for movies and one for series.
    private fun categoryKey(kind: String, series: Boolean) = stringPreferencesKey((if (series) "series_" else "vod_") + kind)
    /** Ids of the locked categories. */
    fun categoryIds(series: Boolean): Flow<List<String>> = dataStore.data.map { lines(it[categoryKey("locked_categories", series)]) }
    /**
     * categoryKey builds the stored name from a prefix and kind: setCategoryIds(true, ...) writes
     * "series_locked_categories", and false writes "vod_locked_categories".
     */
    suspend fun setCategoryIds(series: Boolean, ids: List<String>) = saveList(categoryKey("locked_categories", series), ids)
    /** Names of the hidden categories. */
    fun hiddenGroups(series: Boolean): Flow<List<String>> = dataStore.data.map { lines(it[categoryKey("hidden_categories", series)]) }
    suspend fun setHiddenGroups(series: Boolean, groups: List<String>) = saveList(categoryKey("hidden_categories", series), groups)
    suspend fun setGroupOrder(series: Boolean, order: List<String>) = saveList(categoryKey("category_order", series), order)
    fun groupOrder(series: Boolean): Flow<List<String>> = dataStore.data.map { lines(it[categoryKey("category_order", series)]) }

    // The stored choices the cloud sync watches (ObserveFavoriteSources): the active playlist, the
    // recent channels, the group orders, and the hidden (false) or locked (true) groups.
    val playlists: Flow<Long> get() = activePlaylistId
    /**
     * Where the source is a function (groupOrder, categoryIds, hiddenGroups), each access builds a
     * new flow; where it is a field, the same flow object comes back.
     */
    val channels: Flow<List<String>> get() = recentChannelUrls
    val vodItems: Flow<List<String>> get() = groupOrder(false)
    val seriesItems: Flow<List<String>> get() = groupOrder(true)
    val extraChannels: Flow<List<String>> get() = guideGroupOrderFlow
    val extraVodItems: Flow<String?> get() = previewPausedUrl
    /**
     * false picks the hidden list and true the locked one, for guide groups, movie categories and
     * series categories alike.
     */
    fun channelKeys(locked: Boolean): Flow<List<String>> = if (locked) guideLockedGroupsFlow else guideHiddenGroupsFlow
    fun vodKeys(locked: Boolean): Flow<List<String>> = if (locked) categoryIds(false) else hiddenGroups(false)
    fun seriesKeys(locked: Boolean): Flow<List<String>> = if (locked) categoryIds(true) else hiddenGroups(true)

    /** Clears recent channels, histories, reminders, the PIN and every saved position. */
    suspend fun removePosKeysSuspend() { dataStore.edit(RemovePosKeysSuspend(this, null)) }

    /**
     * Reads as false both when the flag is unset and when it is false.
     */
    suspend fun isCredentialScrubDone(): Boolean = prefs()[credentialScrubDoneKey] == true

    /** Rewrites the stream URLs kept in recent channels, movie history and positions, once. */
    suspend fun rewriteStoredUrls(rewrite: (String) -> String) {
        // One edit, so the three rewrites and the done flag commit together or not at all.
        dataStore.edit { prefs ->
            prefs[recentChannelUrlsKey]?.let { text -> prefs[recentChannelUrlsKey] = lines(text).joinToString("\n") { rewrite(it) } }
            // Only entries that start with "m:" are rewritten, with the URL after that prefix;
            // every other entry is kept unchanged.
            prefs[vodHistoryKey]?.let { text ->
                prefs[vodHistoryKey] = lines(text).joinToString("\n") { if (it.startsWith("m:")) "m:" + rewrite(it.substring(2)) else it }
            }
            // filter copies the matching keys into a new list first, so the removals and additions
            // below do not change what is being iterated.
            prefs.asMap().keys.filter { it.name.startsWith("pos_") }.forEach { key ->
                @Suppress("UNCHECKED_CAST")
                val position = prefs.remove(key as Preferences.Key<Long>)
                // substring(4) strips "pos_": "pos_abc" moves to positionKey(rewrite("abc")). If
                // two names rewrite to the same name, the one iterated later overwrites the other.
                if (position != null) prefs[positionKey(rewrite(key.name.substring(4)))] = position
            }
            prefs[credentialScrubDoneKey] = true
        }
    }

    companion object {
        @JvmStatic fun positionKey(name: String): Preferences.Key<Long> = longPreferencesKey("pos_$name")

        /** Non-empty lines of [text]. */
        @JvmStatic fun lines(text: String?): List<String> = text?.split("\n")?.filter { it.isNotEmpty() } ?: emptyList()

        /** Reads "key=value" lines of numbers; other lines are skipped. */
        @JvmStatic fun SettingsStore.parseLongMap(text: String?): Map<Long, Long> {
            // LinkedHashMap keeps the order in which ids first appear; a repeated id keeps its
            // first position but takes the last valid value.
            val map = LinkedHashMap<Long, Long>()
            for (line in lines(text)) {
                // A line with no '=' gives "" here and is skipped, as is a line whose id is not a
                // number.
                val key = line.substringBefore('=', "").toLongOrNull() ?: continue
                // The value is parsed before the assignment, so a value that is not a number skips
                // the line and leaves any earlier value alone: "5=9\n5=x" maps 5 to 9.
                map[key] = line.substringAfter('=').toLongOrNull() ?: continue
            }
            return map
        }
    }
}

/** Runs one of the Java edit steps (a SuspendLambda taking the MutablePreferences). */
suspend fun Function2<Any?, Any?, Any?>.update(prefs: MutablePreferences) {
    // Calls the step with the preferences and this coroutine's continuation. If the step returns
    // COROUTINE_SUSPENDED the caller suspends until the step resumes it; otherwise its return is
    // the result at once.
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> invoke(prefs, continuation) }
}

/** [edit] with one of the Java edit steps. */
suspend fun DataStore<Preferences>.edit(step: Function2<Any?, Any?, Any?>): Preferences = edit { step.update(it) }
