/*
 * Keeps app-wide state for the sign-in screen's extras in a singleton. A seen-version mark in a
 * private preferences file is compared with the installed versionName to decide on the changelog
 * prompt. The terms version starts at the shipped constant and is replaced once by the backend's
 * answer. Helpers draw icons and QR codes into ARGB bitmaps. refresh must run before
 * matchesVersion can reflect the backend; until then the shipped version is compared.
 */
package adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import app.zalleno.ZalleNoApp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.io.IOException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * What the sign-in screen shows besides the form: the changelog, the app icon, the QR codes, and
 * the version of the terms a user accepts there.
 */
object ChangelogRepository {
    /** The terms version the app ships with, the one an acceptance stores (SaveVersionAndTimestamp); the backend may name a newer one. */
    private const val LEGAL_VERSION = "1.6"

    /**
     * Volatile, so a value written by refresh on one thread is seen by matchesVersion on another.
     */
    @Volatile
    private var legalVersion = LEGAL_VERSION

    @Volatile
    private var refreshed = false

    /** The colour of the update prompt's panel (the dialogs' colour). */
    @JvmField
    val theme: Int = app.zalleno.R.color.palette_dialog

    /** Gives [view] the panel colour [theme]; [background] replaces that fill when given. */
    @JvmStatic
    fun applyTheme(view: android.view.View, theme: Int, background: android.graphics.drawable.Drawable?) {
        // A given drawable wins. theme is a colour resource id resolved through the view's
        // context, not a colour value.
        if (background != null) view.background = background else view.setBackgroundColor(view.context.getColor(theme))
    }

    private fun prompts() = ZalleNoApp.instance.getSharedPreferences("changelog", Context.MODE_PRIVATE)

    private fun installedVersion(): String = ZalleNoApp.instance.let {
        it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: ""
    }

    /** True until the user confirmed the prompt of the installed version. */
    @JvmStatic
    fun shouldShowChangelog(): Boolean = prompts().getString("seen_version", null) != installedVersion()

    /** Empties the app's cache folder after an update and marks the installed version's prompt as seen. */
    @JvmStatic
    fun clearCache() {
        // listFiles gives null when the folder cannot be read; then nothing is deleted, but the
        // version is still marked as seen.
        ZalleNoApp.instance.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        // Writing the installed version makes shouldShowChangelog false until versionName changes
        // with the next update.
        prompts().edit().putString("seen_version", installedVersion()).apply()
    }

    /** The releases listed under the current version on the sign-in screen, newest first. */
    @JvmField
    val entries: List<CustomItem> = emptyList()

    /** A release as shown: its version and its changes, one a line; null gives the app's version. */
    @JvmStatic
    fun formatEntry(item: CustomItem?): String {
        if (item == null) return installedVersion()
        // For example, version 2.1 with changes A and B gives three lines: 2.1, • A and • B.
        return (listOf(item.version) + item.changes.map { "• $it" }).joinToString("\n")
    }

    /** The settings' "what's new": [item]'s changes, or the app's version with every release listed. */
    @JvmStatic
    fun show(activity: android.app.Activity, item: CustomItem?) {
        // Without an item, the text is the installed version followed by every entry, separated by
        // blank lines. With entries empty it is just the version.
        val text = if (item != null) formatEntry(item) else (listOf(formatEntry(null)) + entries.map { formatEntry(it) }).joinToString("\n\n")
        android.app.AlertDialog.Builder(activity)
            .setMessage(activity.getString(app.zalleno.R.string.changelog_unreleased, text))
            .setPositiveButton(app.zalleno.R.string.ok, null)
            .show()
    }

    /**
     * Shows one release of the changelog in [activity] (a release row of the settings,
     * UiActionLambda case 18): its version as the title and its changes, one a line.
     */
    fun bindItem(activity: Activity, item: CustomItem) {
        AlertDialog.Builder(activity)
            .setTitle(item.version)
            .setMessage(item.changes.joinToString("\n") { "\u2022 $it" })
            .setPositiveButton(app.zalleno.R.string.ok, null)
            .show()
    }

    /** The terms version has not been asked of the backend yet in this process. */
    fun needsRefresh(): Boolean = !refreshed

    /** Asks the backend for the current terms version; without an answer the shipped one stays. */
    suspend fun refresh() {
        val store = ZalleNoApp.instance.store
        val reply = try {
            // Only IOException is caught. Any other failure of callRpc propagates and leaves
            // refreshed false, so needsRefresh stays true.
            store.callRpc("app_legal_v2", buildJsonObject { app.backend.Store.putClientInfo(this) })
        } catch (e: IOException) {
            null
        }
        // The previous version is kept when the reply, its version key or the key's string content
        // is missing.
        reply?.get("version")?.jsonPrimitive?.contentOrNull?.let { legalVersion = it }
        // Set even after a failed call, so the backend is asked only once per process.
        refreshed = true
    }

    /** True when [version], the accepted one, is not the current terms version. */
    fun matchesVersion(version: String?): Boolean = version != legalVersion

    /** The icon of [packageName] (null: this app) as a bitmap, or null. */
    @JvmStatic
    fun loadIcon(context: Context, packageName: String?): Bitmap? = runCatching {
        // runCatching and getOrNull turn a missing package or a drawing failure into null.
        val drawable = context.packageManager.getApplicationIcon(packageName ?: context.packageName)
        // A bitmap drawable's own bitmap is returned directly; other drawables are drawn onto a
        // new bitmap.
        if (drawable is BitmapDrawable) return@runCatching drawable.bitmap
        // Drawables with no intrinsic size report -1, and coercing to 1 keeps createBitmap from
        // rejecting it.
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvas(it))
        }
    }.getOrNull()

    /** [icon] scaled into a [size] square; an empty square when there is none. */
    @JvmStatic
    fun renderIcon(size: Int, icon: Bitmap?): Bitmap {
        val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        // Stretched to fill the square without keeping the aspect ratio: a 96x48 icon at size 64
        // is drawn 64x64.
        if (icon != null) Canvas(out).drawBitmap(icon, null, Rect(0, 0, size, size), null)
        return out
    }

    /** A QR code of [url], black on white, [size] pixels square. */
    @JvmStatic
    fun qrBitmap(size: Int, url: String): Bitmap {
        // A margin of one module keeps the quiet zone small. The writer can return a matrix larger
        // than size when the code needs more modules, so the bitmap takes the matrix's own
        // dimensions.
        val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
        // Filled row by row: index i maps to column i % width and row i / width. With width 100, i
        // = 250 is column 50, row 2.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
