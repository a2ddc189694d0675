package app.zalleno.ui.settings

import adapter.BaseActivity
import adapter.ContentAdapter
import adapter.LocaleHelper
import adapter.SettingsActionCallback
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.guide.HomeTaskSupplier
import app.prefs.SettingsStore
import app.prefs.settingsFlow
import app.zalleno.R
import app.zalleno.ZalleNoApp
import app.zalleno.json.UiActionLambda
import app.zalleno.telemetry.DispatchLambda
import app.zalleno.ui.license.LicenseActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import settings.ConfirmAndStartTask
import settings.HeaderRow
import settings.IpmUseCase
import settings.ItemGroup
import settings.SettingsClickAction
import settings.SettingsCompanion
import settings.SettingsConfirmAction
import settings.SettingsDialogAction
import settings.SettingsDialogClickListener
import settings.SettingsItem
import settings.SettingsSourceAction
import settings.SettingsToggleAction
import settings.SettingsUpdateAction
import settings.disableListSetting
import settings.enableListSetting
import settings.savePreference
import settings.scrollToPlaylist
import settings.updateList
import startup.AppInstanceHolder

/**
 * The settings: a stack of list screens ([IpmUseCase], MAIN at the bottom) shown in one list. Each
 * row runs one of the settings actions (SettingsClickAction, SettingsDialogAction...). With a
 * parental PIN set, the screens open only after it is entered.
 */
class SettingsActivity : BaseActivity() {
    val app: ZalleNoApp get() = AppInstanceHolder.getInstance()
    val prefs: SettingsStore get() = app.playerRepository

    lateinit var list: RecyclerView
    private lateinit var titleView: TextView
    val adapter = ContentAdapter(5, this)
    var items: List<SettingsItem> = emptyList()
    val screenStack = ArrayList<IpmUseCase>()

    /** Where each screen below the top one was left, to focus that row again on the way back. */
    private val leftAt = HashMap<IpmUseCase, HeaderRow?>()

    /** Set while the debug toggle runs, so a second click does nothing. */
    @JvmField
    var debugEnabled = false
    var debugToggleInProgress: Boolean
        get() = debugEnabled
        set(value) { debugEnabled = value }

    private val screen: IpmUseCase get() = screenStack.lastOrNull() ?: IpmUseCase.MAIN

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_settings)
        titleView = requireViewById<TextView>(R.id.settings_title)
        list = requireViewById<RecyclerView>(R.id.settings_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        list.itemAnimator = null
        lifecycleScope.launch { ConfirmAndStartTask(this@SettingsActivity).run() }
    }

    @Deprecated("BACK leaves the top screen first")
    override fun onBackPressed() = popScreen()

    fun showMainScreen() {
        screenStack.clear()
        leftAt.clear()
        show(null, false, null)
    }

    fun pushScreen(next: IpmUseCase) {
        leftAt[screen] = focusedRow()
        screenStack.add(next)
        show(null, false, null)
    }

    /** Back to the screen below, on the row it was left at; from MAIN the settings close. */
    fun popScreen() {
        if (screenStack.isEmpty()) return finish()
        screenStack.removeAt(screenStack.size - 1)
        show(leftAt.remove(screen), false, null)
    }

    /** Builds the top screen again, keeping the focused row ([password]: the PIN row). */
    fun navigate(password: Boolean = false, marker: HeaderRow? = null) = show(marker, password, focusedRow())

    fun refresh() = navigate()

    fun reloadSettings() = navigate()

    fun appComponent(): SettingsActivity = this

    fun refreshUi() = navigate()

    private fun show(marker: HeaderRow?, password: Boolean, at: HeaderRow?) {
        titleView.text = getString(titles[screen.ordinal])
        lifecycleScope.launch { scrollToPlaylist(this@SettingsActivity, screen, marker, password, at) }
    }

    private fun focusedRow(): HeaderRow? {
        val view = list.focusedChild ?: return null
        val position = list.getChildAdapterPosition(view)
        return HeaderRow(items.getOrNull(position)?.title, position, view.top)
    }

    fun runAsync(task: suspend () -> Any?) {
        lifecycleScope.launch { task() }
    }

    /** The sign-in screen, in a new task: the settings and the screens below them close. */
    fun openLicense() {
        startActivity(Intent(this, LicenseActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    /** Asks before signing out; the sign-out then opens the sign-in screen. */
    fun showResetDialog() {
        AlertDialog.Builder(this).setTitle(R.string.settings_sign_out).setMessage(R.string.settings_sign_out_message)
            .setPositiveButton(R.string.settings_sign_out, SettingsDialogClickListener(this, 0))
            .setNegativeButton(R.string.action_cancel, null).show()
    }

    /** The guide row's subtitle: when a guide was last loaded, or null before the first one. */
    suspend fun getLastRecordingLabel(): String? =
        prefs.epgLastFetched.first().values.maxOrNull()?.let { getString(R.string.settings_guide_loaded, date(it)) }

    /** The hidden-groups and locked-groups rows, with how many each list holds. */
    suspend fun buildCountLabels(): List<SettingsItem> = listOf(
        SettingsItem(getString(R.string.settings_hidden_groups), count(hiddenGroups()), SettingsClickAction(this, 25)),
        SettingsItem(getString(R.string.settings_locked_groups), count(lockedGroups()), SettingsClickAction(this, 26)),
    )

    /** The update-check row, with the time of the last check. */
    suspend fun buildUpdateItem(): SettingsItem {
        val checked = prefs.getLastUpdateCheck().first
        return row(R.string.settings_check_update, SettingsClickAction(this, 22), if (checked > 0L) getString(R.string.settings_update_checked, date(checked)) else null)
    }

    private fun date(millis: Long) = DateUtils.formatDateTime(this, millis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)

    private fun count(groups: List<ItemGroup>) = groups.sumOf { it.items.size }.let { if (it == 0) null else it.toString() }

    private suspend fun hiddenGroups() = listOf(ItemGroup(prefs.guideHiddenGroupsFlow.first()) { prefs.saveList(prefs.guideHiddenGroupsKey, it) })

    private suspend fun lockedGroups() = listOf(
        ItemGroup(prefs.guideLockedGroupsFlow.first()) { updateList(it) },
        ItemGroup(prefs.categoryIds(false).first()) { disableListSetting(it) },
        ItemGroup(prefs.categoryIds(true).first()) { enableListSetting(it) },
    )

    private fun row(title: Int, action: Function0<*>?, subtitle: String? = null, checked: Boolean? = null, icon: Int = 0) =
        SettingsItem(getString(title), subtitle, action, icon, checked)

    private fun header(title: Int) = SettingsItem(getString(title), header = true)

    private fun language(tag: String) = if (tag == "auto") getString(R.string.language_auto) else LocaleHelper.getLanguageDisplayName(this, tag)

    /** A choice screen: picking a value stores it under [kind] (SettingsPreferenceWriter) and goes back. */
    private fun choices(kind: Int, current: String, values: List<String>, label: (String) -> String = { it.replaceFirstChar(Char::uppercase) }) =
        values.map { value ->
            SettingsItem(label(value), null, { lifecycleScope.launch { savePreference(kind, value); popScreen() } }, 0, value == current)
        }

    /** The keys of [groups], each removed on click, and a row that empties them all. */
    private fun groupRows(groups: List<ItemGroup>, cleared: Int): List<SettingsItem> {
        val keys = groups.flatMap { group -> group.items.map { group to it } }
        if (keys.isEmpty()) return listOf(header(R.string.settings_list_empty))
        return keys.map { (group, key) ->
            SettingsItem(DispatchLambda(25).invoke(key) as String, null, SettingsUpdateAction(this, group, key, R.string.dialog_group_removed, DispatchLambda(25)))
        } + row(R.string.settings_clear_all, HomeTaskSupplier(this, ArrayList(groups), cleared, 1))
    }

    private suspend fun rows(screen: IpmUseCase): List<SettingsItem> {
        val s = prefs.settingsFlow.first()
        val languages = listOf("auto") + LocaleHelper.supportedLanguages.map { it as String }.filter { it.isNotEmpty() }
        return when (screen) {
            IpmUseCase.MAIN -> listOf(
                header(R.string.settings_header_playback),
                row(R.string.settings_subtitle_language, SettingsClickAction(this, 0), language(s.subLang)),
                row(R.string.settings_audio_language, SettingsClickAction(this, 1), language(s.audioLang)),
                row(R.string.settings_subtitle_size, SettingsClickAction(this, 3), s.subSize),
                row(R.string.settings_subtitle_background, SettingsClickAction(this, 4), s.subBg),
                row(R.string.settings_playback, SettingsClickAction(this, 12)),
                header(R.string.settings_header_content),
                row(R.string.settings_playlists, SettingsClickAction(this, 9)),
                row(R.string.settings_guide, SettingsClickAction(this, 2), getLastRecordingLabel()),
                buildCountLabels()[0],
                header(R.string.settings_header_general),
                row(R.string.settings_parental, SettingsClickAction(this, 14)),
                row(R.string.settings_language, SettingsClickAction(this, 17), LocaleHelper.getLanguageDisplayName(this, LocaleHelper.getStoredLanguageTag(this))),
                row(R.string.settings_general, SettingsClickAction(this, 15)),
                row(R.string.settings_account, SettingsClickAction(this, 21), app.store.getUsername()),
                row(R.string.settings_about, SettingsClickAction(this, 16)),
            )
            IpmUseCase.SUB_LANG -> choices(2, s.subLang, languages, ::language)
            IpmUseCase.AUDIO_LANG -> choices(3, s.audioLang, languages, ::language)
            IpmUseCase.SUB_SIZE -> choices(4, s.subSize, listOf("small", "normal", "large"))
            IpmUseCase.SUB_BG -> choices(5, s.subBg, listOf("none", "black", "transparent"))
            IpmUseCase.BUFFER -> choices(0, s.buffer, listOf("small", "normal", "large", "xl"))
            IpmUseCase.RESIZE -> choices(1, s.resize, listOf("fit", "fill", "zoom"))
            IpmUseCase.PLAYBACK -> listOf(
                row(R.string.settings_buffer, SettingsDialogAction(this, 13), s.buffer),
                row(R.string.settings_resize, SettingsDialogAction(this, 14), s.resize),
                row(R.string.settings_confirm_exit, SettingsSourceAction(this, s, 1), checked = s.confirmExit),
                row(R.string.settings_hero_trailers, SettingsSourceAction(this, s, 2), checked = s.heroTrailers),
                row(R.string.settings_auto_start, SettingsToggleAction(this, s.autoStartLast), checked = s.autoStartLast),
                row(R.string.parental_settings_title, SettingsDialogAction(this, 0), app.userAgent),
            )
            IpmUseCase.EPG -> listOf(
                row(R.string.dialog_update_epg_title, SettingsConfirmAction(app.getEpgRepository(), this), getLastRecordingLabel()),
                row(R.string.settings_reload_playlists, SettingsConfirmAction(this, app.getEpgRepository())),
                row(R.string.dialog_filter_today_string_title, SettingsDialogAction(this, 1)),
                row(R.string.dialog_convert_m3u_title, SettingsDialogAction(this, 2)),
                row(R.string.dialog_convert_logo_title, SettingsDialogAction(this, 3)),
            )
            IpmUseCase.PARENTAL -> {
                val hasPin = prefs.pinHash.first().isNotEmpty()
                listOf(
                    row(R.string.settings_pin, SettingsToggleAction(hasPin, this), checked = hasPin, icon = R.drawable.ic_settings_pin),
                    row(R.string.settings_unlock, SettingsClickAction(this, 6)),
                ) + buildCountLabels() + if (hasPin) listOf(row(R.string.label_reset_pin_title, SettingsClickAction(this, 8))) else emptyList()
            }
            IpmUseCase.GENERAL -> listOf(
                row(R.string.settings_overlay_permission, SettingsClickAction(this, 18)),
                row(R.string.menu_backup_restore, SettingsClickAction(this, 5)),
                row(R.string.settings_reset_history, SettingsDialogAction(this, 7)),
                row(R.string.dialog_reset_config_title, SettingsClickAction(this, 28)),
            )
            IpmUseCase.ACCOUNT -> {
                val syncNow: suspend () -> Unit = { app.getEpgRepository().syncNow(true) }
                listOf(
                    row(R.string.settings_account, UiActionLambda(app.store, 20, this), app.store.getUsername() ?: getString(R.string.settings_signed_out)),
                    row(R.string.settings_sign_in, SettingsClickAction(this, 24)),
                    row(R.string.settings_sync_now, UiActionLambda(this, syncNow as Function1<*, *>)),
                    row(R.string.settings_sync_off, { app.getEpgRepository().turnOff { runOnUiThread { navigate() } } }),
                )
            }
            IpmUseCase.ABOUT -> listOf(
                row(R.string.settings_version, SettingsClickAction(this, 13), packageManager.getPackageInfo(packageName, 0).versionName),
                buildUpdateItem(),
                row(R.string.legal_title, SettingsClickAction(this, 11)),
                row(R.string.settings_debug, SettingsClickAction(this, 27)),
            )
            IpmUseCase.LEGAL -> listOf(header(R.string.legal_disclaimer_body))
            IpmUseCase.LANGUAGE -> {
                val current = LocaleHelper.getStoredLanguageTag(this)
                LocaleHelper.supportedLanguages.map { tag ->
                    SettingsItem(LocaleHelper.getLanguageDisplayName(this, tag as String), null, SettingsActionCallback(tag, current, this, 1), 0, tag == current)
                }
            }
            IpmUseCase.HIDDEN -> groupRows(hiddenGroups(), R.string.settings_hidden_cleared)
            IpmUseCase.LOCKED -> groupRows(lockedGroups(), R.string.settings_locked_cleared)
        }
    }

    companion object : SettingsCompanion() {
        private val titles = intArrayOf(
            R.string.settings_title, R.string.settings_subtitle_language, R.string.settings_audio_language, R.string.settings_guide,
            R.string.settings_subtitle_size, R.string.settings_subtitle_background, R.string.legal_title, R.string.settings_playback,
            R.string.settings_parental, R.string.settings_general, R.string.settings_about, R.string.settings_language,
            R.string.settings_account, R.string.settings_hidden_groups, R.string.settings_locked_groups, R.string.settings_buffer,
            R.string.settings_resize,
        )

        @get:JvmName("store")
        val prefs: SettingsStore get() = ZalleNoApp.instance.playerRepository

        fun getPrefs(): SettingsStore = prefs

        fun prefs(): SettingsStore = prefs

        fun app(activity: SettingsActivity): SettingsActivity = activity

        @JvmStatic
        suspend fun buildItems(activity: SettingsActivity, screen: IpmUseCase): List<SettingsItem> = activity.rows(screen)

        @JvmStatic
        fun showMainScreen(activity: SettingsActivity) = activity.showMainScreen()

        /** navigate with Kotlin's default mask: bit 1 leaves out [password], bit 2 [marker]. */
        @JvmStatic
        fun navigate(activity: SettingsActivity, password: Boolean, marker: HeaderRow?, mask: Int) =
            activity.navigate(password && mask and 1 == 0, if (mask and 2 == 0) marker else null)

        @JvmStatic
        fun `navigate$default`(activity: SettingsActivity, password: Boolean, marker: HeaderRow?, mask: Int) = navigate(activity, password, marker, mask)
    }
}
