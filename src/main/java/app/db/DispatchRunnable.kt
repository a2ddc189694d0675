package app.db

import android.view.SurfaceView
import androidx.recyclerview.widget.LinearLayoutManager
import app.zalleno.ui.settings.SettingsActivity
import com.google.common.collect.ImmutableList
import android.window.SurfaceSyncGroup
import emoji.FontConfigLoader
import font.FontMetadataLoader
import font.LoadCallback
import androidx.emoji2.text.EmojiCompat
import android.view.SurfaceControl
import androidx.media3.common.Timeline
import playback.ControllerImpl
import playback.Queue
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.media3.exoplayer.source.MediaSource
import surface.SurfaceHost
import tracking.QueueTracker
import androidx.media3.common.util.Assertions
import kotlin.jvm.internal.Ref
import java.util.concurrent.ThreadPoolExecutor

/**
 * Each caseId expects its own argument types, and each case casts target, extra and extraTwo to
 * those types. A mismatch fails with ClassCastException when run is called, not when the object is
 * built.
 */
class DispatchRunnable(
    val target: Any?,
    val extra: Any?,
    val extraTwo: Any?,
    val caseId: Int
) : Runnable {

    override fun run() {
        val a: Any? = target
        val b: Any? = extra
        val c: Any? = extraTwo
        // Any id other than 0..3 runs the surface sync task.
        when (caseId) {
            0 -> run_case_0(a, b, c)
            1 -> run_case_1(a, b, c)
            2 -> run_case_2(a, b, c)
            3 -> run_case_3(a, b, c)
            else -> run_case_4(a, b, c)
        }
    }

    // Stores the loaded text on the row; when a result is available it is
    // cached under its item id and the span is marked dirty before refreshing.
    // target = SizeOption, extra = String, extraTwo = AnalyticsBatch
    private fun run_case_0(a: Any?, b: Any?, c: Any?) {
        val k = (a as SizeOption).group
        val loadedName = b as String
        val headerRow = k.target as HeaderRow
        val span = headerRow.span
        headerRow.text = loadedName
        val loading = c as AnalyticsBatch
        val value = loading.getResult()
        if (value != null) {
            val itemId = loading.getItemId()
            val host = span.host
            host.entries.map.put(itemId, value)
            span.dirty = true
        }
        // The refresh runs even when no result arrived, so the new text is shown either way. The
        // cache entry and the dirty flag change only when there is a result.
        span.refresh()
    }

    // Loads the font metadata on the given executor; any failure is reported
    // to the listener and the executor is shut down.
    // target = FontConfigLoader, extra = listener, extraTwo = ThreadPoolExecutor
    private fun run_case_1(a: Any?, b: Any?, c: Any?) {
        val service = a as FontConfigLoader
        val listener = b as android.support.v4.media.session.b_2
        val executor = c as ThreadPoolExecutor
        try {
            val helper = DefaultEmojiCompatConfig.create(service.context)
                ?: throw RuntimeException(
                    "EmojiCompat font provider not available on this device."
                )
            val loader = helper.loader as FontMetadataLoader
            // The executor is set under the loader's own lock before load starts, so the loader
            // has it in place before the callback is created.
            synchronized(loader.lock) { loader.executor = executor }
            (helper.loader as EmojiCompat.MetadataRepoLoader).load(LoadCallback(listener, executor))
        } catch (throwable: Throwable) {
            // This catches everything, including the missing-provider RuntimeException. The
            // listener is told first and then the executor is shut down. On success the executor
            // is left running.
            listener.I(throwable)
            executor.shutdown()
        }
    }

    // Scrolls the settings list to the saved position, using the offset when
    // one was captured, then posts a follow-up task on the list.
    // target = SettingsActivity, extra = offset holder, extraTwo = position holder
    private fun run_case_2(a: Any?, b: Any?, c: Any?) {
        val activity = a as SettingsActivity
        val manager = activity.list.layoutManager as LinearLayoutManager
        val offset = (b as Ref.ObjectRef<*>).element
        val target = c as Ref.IntRef
        // A captured offset is read as a Number and truncated to Int. When no offset was captured,
        // only the position is used.
        if (offset != null) {
            manager.scrollToPositionWithOffset(target.element, (offset as Number).toInt())
        } else {
            activity.list.scrollToPosition(target.element)
        }
        // The follow-up is posted rather than run now, so it runs after the scroll request has
        // been handled.
        activity.list.post(DispatchRunnable2(activity, 26, target))
    }

    // Adds the view's root surface control to a new sync group, runs the
    // callback and applies a fresh transaction to the root surface control.
    // target = SurfaceHost, extra = SurfaceView, extraTwo = SyncCallback2
    private fun run_case_4(a: Any?, b: Any?, c: Any?) {
        val wallpaperService = a as SurfaceHost
        val sourceView = b as SurfaceView
        val rootSurfaceControl = sourceView.rootSurfaceControl
        // The root surface control is null while the view has no window. In that case no group is
        // made and the callback does not run.
        if (rootSurfaceControl != null) {
            val syncGroup = SurfaceSyncGroup("exo-sync-b-334901521")
            wallpaperService.syncGroup = syncGroup
            Assertions.checkState(syncGroup.add(rootSurfaceControl, Runnable {}))
            (c as SyncCallback2).run()
            rootSurfaceControl.applyTransactionOnDraw(SurfaceControl.Transaction())
        }
    }

    // Hands the built queue and the selected item to the tracker, resolves the
    // current item if none is set yet, then updates the tracker.
    // target = Queue, extra = OptionsDialog (builder), extraTwo = ItemId
    private fun run_case_3(a: Any?, b: Any?, c: Any?) {
        val field = a as Queue
        val builder = b as ImmutableList.Builder<*>
        val payload = builder.build()
        val config = c as MediaSource.MediaPeriodId?
        val collector = field.collector
        val lock = collector.controller
        val state = collector.tracker
        state.items = ImmutableList.copyOf(payload)
        // An empty payload still replaces the items but keeps the old head and selected item.
        if (payload.isNotEmpty()) {
            state.head = payload[0] as MediaSource.MediaPeriodId?
            state.selected = config
        }
        // An existing current item is kept, and the lookup runs only when none is set.
        if (state.current == null) {
            state.current = QueueTracker.findCurrent(
                lock,
                state.items as ImmutableList<*>?,
                state.head as MediaSource.MediaPeriodId?,
                state.segment as Timeline.Period?
            )
        }
        state.update((lock as ControllerImpl).currentState())
    }
}
