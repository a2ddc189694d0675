/*
 * Drives a D-pad catalog screen for movies or series. It has a navigation rail, a category list,
 * an item grid and a hero area with backdrop, details and trailer. Coroutines started in onCreate
 * deliver CatalogSnapshot objects to showCatalog, which builds the category rows. selectCategory
 * then fills the grid, and showHero with loadAndShowDetails fills the hero. The screen field
 * (CATEGORIES, GRID, MENU) picks the active area: setScreen moves the rail to match, and Back
 * steps from GRID to CATEGORIES to MENU and then exits. A non-null focusedCategory means a
 * category is being reordered; closeFocusedCategory saves the new order. Companion maps keyed by
 * isSeries keep scroll state and expanded playlists across instances.
 */
package app.zalleno.ui.vod

import adapter.BaseActivity
import adapter.ContentAdapter
import adapter.ChannelListPanel
import adapter.ItemPickerDialog
import adapter.MenuItem2
import adapter.PanelState
import adapter.PlaybackManager
import adapter.RelayoutRunnable
import adapter.ToastHelper
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zalleno.ZalleNoApp
import app.zalleno.R
import vod.CatalogCallback
import vod.CatalogCompanion
import vod.CatalogItem
import catalog.CatalogLoadCoroutine
import vod.CatalogMode
import catalog.CatalogObserveCoroutine
import vod.CatalogSnapshot
import vod.Category
import catalog.CategoryActionRunnable
import catalog.CategoryOrderCoroutine
import vod.HeroUpdateCoroutine
import vod.ItemAction
import catalog.ItemMenuAction
import vod.ScrollPosition
import vod.TrailerPlayer
import com.bumptech.glide.Glide
import dialogs.DialogClickAction
import app.zalleno.retry.ChannelFilter
import focus.CategoryFocusTask
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import navigation.NavSelectCallback
import app.iptv.model.ContentRepository
import sorting.PositionSelector
import startup.AppInstanceHolder
import app.guide.CategoryController
import app.guide.ChannelOrderMapper
import app.guide.ScreenLaunchTask
import app.guide.ScrollToPositionTask
import app.guide.SortComparator

class CatalogActivity : BaseActivity() {

    /**
     * Rail panel whose state (EXPANDED, COLLAPSED, HIDDEN) setScreen keeps in step with the
     * current screen mode.
     */
    lateinit var navRail: ChannelListPanel

    lateinit var categoriesList: RecyclerView
    lateinit var grid: RecyclerView
    lateinit var heroTitle: TextView
    lateinit var heroRating: TextView
    lateinit var heroMeta: TextView
    lateinit var heroPlot: TextView
    lateinit var gridTitle: TextView
    lateinit var gridCount: TextView
    lateinit var backdrop: ImageView
    /**
     * Only plays while the grid is showing: setScreen stops it for any other mode, onPause stops
     * it, and onDestroy tears down its WebView.
     */
    lateinit var trailer: TrailerPlayer
    /**
     * Coroutine loading the hero details of the current item; each loadAndShowDetails call cancels
     * the previous one, so only the latest item's details can land.
     */
    @JvmField
    var detailJob: Job? = null
    /**
     * Item currently shown in the hero; onResume reloads its details when the trailer was active
     * or the grid is showing.
     */
    var selectedItem: CatalogItem? = null
    /**
     * Written in onPause, read and cleared in onResume.
     */
    var trailerWasPlaying = false

    /**
     * True when the intent extra "extra_mode" is "series"; also the key into both companion maps,
     * so movies and series keep separate state.
     */
    @JvmField
    var isSeries = false
    @JvmField
    var screen = CatalogMode.CATEGORIES
    /**
     * When true, the next showCatalog clears it and posts ItemAction(this, 4).
     */
    var needsCategoryScroll = false
    @JvmField
    var categories: List<Category> = emptyList()
    /**
     * Stays null until the first showCatalog selects a category; that null state is how
     * showCatalog detects its first render.
     */
    @JvmField
    var selectedCategory: Category? = null
    /**
     * Default only; onCreate replaces it with the number of columns that fit the screen width.
     */
    @JvmField
    var gridColumns = 7
    /**
     * True while focusCurrentCategory is waiting for a category row to be laid out; cleared once
     * the row takes focus or the retries run out.
     */
    @JvmField
    var categoryScrollPending = false
    /**
     * Saved sequence of "c:" rules; when empty, applyCategoryOrder returns categories in build
     * order.
     */
    var categoryOrder: List<String> = emptyList()
    /** Raw catalog snapshot — needed for the long-press item menu state. */
    @JvmField
    var catalogData: CatalogSnapshot? = null
    /**
     * Key of the category being reordered; non-null means reorder mode, which Back and
     * closeFocusedCategory end.
     */
    @JvmField
    var focusedCategory: String? = null
    @JvmField
    var focusAnimator: ValueAnimator? = null
    @JvmField
    var pendingRefresh = false
    /**
     * Open menu dialog; both menu methods return early while it is non-null, so only one menu is
     * open at a time.
     */
    @JvmField
    var contextMenu: ItemPickerDialog? = null
    /**
     * A category to open once it exists and is unlocked; showCatalog consumes it and switches to
     * the grid when it has items.
     */
    @JvmField
    var pendingCategoryKey: String? = null
    /**
     * When true, the next showCatalog clears it and, on the categories screen, posts
     * ItemAction(this, 2).
     */
    var scrollOnNextLoad = false
    /**
     * Uptime of the last accepted reorder step; held-key repeats are limited to one move per 100
     * ms.
     */
    var lastScrollUptime = 0L

    val lockIcon by lazy(CatalogCallback(this, 6))
    val restrictedIcon by lazy(CatalogCallback(this, 7))
    val newIcon by lazy(CatalogCallback(this, 8))
    val expandIcon by lazy(CatalogCallback(this, 9))
    val collapseIcon by lazy(CatalogCallback(this, 10))

    /**
     * categoryAdapter.selectRunnable is removed from this handler before focus moves or a category
     * menu opens.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /** Index of the grid item that needs focus after a row jump. */
    var focusedGridIndex: Int = -1
    /**
     * Frames activateSavedFocus has waited for the target row; dispatchKeyEvent resets it on every
     * jump and 60 is the limit.
     */
    var focusRetries = 0
    /**
     * Posted every 16 ms by activateSavedFocus until the target grid item can take focus.
     */
    val focusRetryRunnable = ItemAction(this, 1)

    @JvmField
    val categoryAdapter = CategoryController(this)
    val gridAdapter = ContentAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_catalog)

        // Any other value, or no extra at all, opens the movies mode.
        isSeries = intent.getStringExtra("extra_mode") == "series"

        categoriesList = findViewById(R.id.catalogCategoriesList)
        grid = findViewById(R.id.catalogGrid)
        heroTitle = findViewById(R.id.catalogHeroTitle)
        heroRating = findViewById(R.id.catalogHeroRating)
        heroMeta = findViewById(R.id.catalogHeroMeta)
        heroPlot = findViewById(R.id.catalogHeroPlot)
        gridTitle = findViewById(R.id.catalogGridTitle)
        gridCount = findViewById(R.id.catalogGridCount)
        backdrop = findViewById(R.id.catalogBackdrop)
        trailer = TrailerPlayer(findViewById<FrameLayout>(R.id.catalogTrailerContainer), true, true, null)

        // The right zone is exactly one screen wide and full height (-1 is MATCH_PARENT).
        val screenW = resources.displayMetrics.widthPixels
        findViewById<View>(R.id.catalogZoneRight).layoutParams =
            LinearLayout.LayoutParams(screenW, -1)
        // Rail container is one screen plus the sidebar width.
        val railContainer = findViewById<View>(R.id.hotelRailContainer)
        // Rail container width is the sidebar width plus one screen width.
        railContainer.layoutParams = railContainer.layoutParams.also { lp ->
            lp.width = resources.getDimensionPixelSize(R.dimen.sidebar_width) + screenW
        }

        // Number of 131dp grid columns that fit the screen width.
        run {
            // Example: with screenW 1920 and density 2.0, dp(22) is 44 and dp(131) is 262, so
            // (1920 - 44) / 262 = 7 columns. A screen narrower than one column still gets 1.
            val horizontalPadding = dp(22)
            val outerW = (screenW - horizontalPadding) / dp(131)
            gridColumns = if (outerW < 1) 1 else outerW
        }

        navRail = ChannelListPanel(
            this,
            findViewById(R.id.hotelRailSidebar),
            categoriesList,
            railContainer,
            if (isSeries) 4 else 3,
            NavSelectCallback(1, this, CatalogActivity::class.java, "onNav", "onNav(I)V", 0, 4),
            CatalogCallback(this, 5)
        )
        navRail.rebuildMenu()

        // Opened from the menu: start with the navigation rail expanded.
        val fromMenu = intent.getBooleanExtra("extra_from_menu", false)
        // From the menu the screen starts in MENU with the rail expanded and its selected item
        // focused; otherwise the rail starts collapsed.
        if (fromMenu) {
            screen = CatalogMode.MENU
            navRail.setState(PanelState.EXPANDED)
            navRail.focusSelectedItem()
            categoriesList.postDelayed(ItemAction(this, 7), 200)
        } else {
            navRail.setState(PanelState.COLLAPSED)
        }

        categoriesList.layoutManager = LinearLayoutManager(this)
        categoriesList.adapter = categoryAdapter
        // No animator by default; moveFocusedCategory installs one only for single-step moves.
        categoriesList.itemAnimator = null

        grid.layoutManager = GridLayoutManager(this, gridColumns)
        grid.adapter = gridAdapter
        grid.itemAnimator = null
        grid.setHasFixedSize(true)

        // Both run on lifecycleScope, so they are cancelled when the activity is destroyed.
        lifecycleScope.launch(block = CatalogLoadCoroutine(this, null))
        lifecycleScope.launch(block = CatalogObserveCoroutine(this, null))

        // The empty view takes focus 400 ms after creation; showCatalog hides it once a snapshot
        // arrives.
        val emptyView = findViewById<View>(R.id.catalogEmpty)
        emptyView.postDelayed({
            emptyView.requestFocus()
        }, 400)
    }

    override fun onDestroy() {
        // The WebView is detached from its container before destroy() and the reference is
        // cleared, so nothing later touches a destroyed view.
        trailer.stop()
        trailer.webView?.let { wv ->
            trailer.container.removeView(wv)
            wv.destroy()
        }
        trailer.webView = null
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is always consumed. Reorder mode is left first, then the screen steps back, and
        // only from MENU does the activity exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Category focused: un-focus → back to browsing categories
            if (focusedCategory != null) {
                closeFocusedCategory()
                return true
            }
            when (screen) {
                CatalogMode.CATEGORIES -> {
                    setScreen(CatalogMode.MENU)
                }
                CatalogMode.GRID -> {
                    setScreen(CatalogMode.CATEGORIES)
                }
                CatalogMode.MENU -> {
                    // Back button while playing in background
                    val now = System.currentTimeMillis()
                    // Example: with playback running, a first press at time t stores t and shows a
                    // warning. A second press before t + 2000 ms stops playback and exits; a later
                    // one warns again and stores the new time.
                    if (PlaybackManager.player?.isPlaying == true && now - PlaybackManager.lastBackPress < 2000) {
                        // Second press - stop playback and exit
                        PlaybackManager.lastBackPress = 0
                        PlaybackManager.stop()
                        // Closes every activity below this one in the same task affinity, with a
                        // fade-out.
                        finishAffinity()
                        overridePendingTransition(0, android.R.anim.fade_out)
                    } else if (PlaybackManager.player?.isPlaying == true) {
                        // First press - warn user
                        PlaybackManager.lastBackPress = now
                        ToastHelper.showMessage(this, R.string.playback_active_warning)
                    } else {
                        // No playback - exit
                        PlaybackManager.lastBackPress = 0
                        PlaybackManager.stop()
                        finishAffinity()
                        overridePendingTransition(0, android.R.anim.fade_out)
                    }
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Save scroll position and trailer state
        val cat = selectedCategory
        // Scroll state is saved only when a category is selected, keyed by mode, so the next
        // instance in this process can restore it on first render.
        if (cat?.key != null) {
            val cursor = categoriesList.layoutManager as LinearLayoutManager
            val listPos = cursor.findFirstVisibleItemPosition()
            if (listPos >= 0) {
                // The offset is stored relative to the list's top padding. For example, a first
                // row at top 12 with paddingTop 20 is saved as -8.
                val listOffset = cursor.findViewByPosition(listPos)?.top ?: categoriesList.paddingTop
                // findFirstVisibleItemPosition returns -1 for an empty grid, so it is clamped to
                // 0.
                val gridPos = (grid.layoutManager as GridLayoutManager).findFirstVisibleItemPosition().coerceAtLeast(0)
                savedCategoryStates[isSeries] = ScrollPosition(listPos, listOffset - categoriesList.paddingTop, gridPos, cat.key)
            }
        }
        // Save trailer state
        trailerWasPlaying = trailer.activeVideo != null || detailJob?.isActive == true
        detailJob?.cancel()
        trailer.stop()
    }

    override fun onRestart() {
        super.onRestart()
        // Returning to the activity from the menu state lands on the category list.
        if (screen == CatalogMode.MENU) setScreen(CatalogMode.CATEGORIES)
    }

    override fun onResume() {
        super.onResume()
        // Restore trailer state
        if (trailerWasPlaying || screen == CatalogMode.GRID) {
            // resumePlay true keeps the meta and plot views visible while details reload.
            selectedItem?.let { loadAndShowDetails(it, true) }
        }
        trailerWasPlaying = false
    }

    /** Focus the grid item we've been waiting for after a row jump. */
    fun activateSavedFocus() {
        val idx = focusedGridIndex
        // A jump target is only honoured while the grid is showing; otherwise it is dropped.
        if (idx == -1 || screen != CatalogMode.GRID) {
            focusedGridIndex = -1
            return
        }
        // The holder is looked up only when no layout or adapter update is pending, since the
        // position lookup can miss or be stale until those settle.
        val vh = if (!grid.isLayoutRequested && !grid.hasPendingAdapterUpdates()) {
            grid.findViewHolderForAdapterPosition(idx)
        } else null
        if (vh != null) {
            focusedGridIndex = -1
            vh.itemView.requestFocus()
        } else if (focusRetries++ < 60) {
            grid.postDelayed(focusRetryRunnable, 16L)
        } else {
            focusedGridIndex = -1
        }
    }

    /** Moves grid focus a full row up or down, scrolling the target row into view first. */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
            && screen == CatalogMode.GRID && grid.hasFocus()
        ) {
            // Key-up of a handled vertical move is consumed too, so the default focus search never
            // sees either half of the press.
            if (event.action != KeyEvent.ACTION_DOWN) return true
            val delta = if (keyCode == KeyEvent.KEYCODE_DPAD_UP) -1 else 1
            val count = gridAdapter.itemCount
            if (count == 0) return true
            // A target still waiting for focus counts as the current position, so quick repeated
            // presses chain from it rather than from the view that still holds focus.
            val cur = focusedGridIndex.takeIf { it != -1 } ?: grid.findFocus()
                ?.let { grid.findContainingItemView(it) }?.let { grid.getChildViewHolder(it) }
                ?.absoluteAdapterPosition ?: return true
            if (cur < 0) return true
            // Example: with 7 columns, item 10 moves down to 17 and up to 3; an upward target
            // below 0 is ignored.
            var target = cur + delta * gridColumns
            if (target < 0) return true
            if (target >= count) {
                target = count - 1
                // Example: count 20, 7 columns, from 15 down gives 22, clamped to 19. Both sit in
                // row 2, so the press is ignored. From 9 with count 15, target 14 is in the next
                // row and focus moves there.
                if (cur / gridColumns == target / gridColumns) return true
            }

            focusedGridIndex = target
            val lm = grid.layoutManager as GridLayoutManager
            val top = grid.paddingTop
            val bottom = grid.height - grid.paddingBottom
            val child = lm.findViewByPosition(target)
            if (child != null && !grid.isLayoutRequested) {
                // A laid-out target row is nudged just enough to bring its decorated edge inside
                // the padding, by a negative shift above or a positive one below.
                val shift = when {
                    lm.getDecoratedTop(child) < top -> lm.getDecoratedTop(child) - top
                    lm.getDecoratedBottom(child) > bottom -> lm.getDecoratedBottom(child) - bottom
                    else -> 0
                }
                if (shift != 0) grid.scrollBy(0, shift)
            } else {
                val focused = grid.findFocus()
                val extraHeight = focused?.let { grid.findContainingItemView(it) }
                    ?.let { lm.getDecoratedMeasuredHeight(it) } ?: 0
                // An unlaid row is scrolled to: moving down it lands one row-height above the
                // bottom edge, moving up it lands at the top. Example: 900 px visible and 300 px
                // rows give offset 600.
                val offset = if (delta > 0) (bottom - top - extraHeight).takeIf { it >= 0 } ?: 0 else 0
                lm.scrollToPositionWithOffset(target, offset)
            }

            // Retries restart for the new target, and any retry still queued for an older target
            // is removed before focus is tried now.
            focusRetries = 0
            grid.removeCallbacks(focusRetryRunnable)
            activateSavedFocus()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    fun setScreen(target: CatalogMode) {
        screen = target
        // The trailer is stopped before every mode change except into GRID.
        if (target != CatalogMode.GRID) trailer.stop()
        when (target) {
            CatalogMode.CATEGORIES -> {
                // Focus the selected category once the rail has collapsed
                navRail.setState(PanelState.COLLAPSED, ::focusCurrentCategory)
            }
            CatalogMode.GRID -> {
                navRail.setState(PanelState.HIDDEN)
                grid.post(ItemAction(this, 0))
            }
            CatalogMode.MENU -> { navRail.setState(PanelState.EXPANDED); navRail.focusSelectedItem() }
        }
    }

    // ---- Categories ----

    /** Moves focus to the selected category row, scrolling it into view when needed. */
    fun focusCurrentCategory() {
        // If the selected category is no longer in the list, focus falls back to row 0.
        var index = categories.indexOfFirst { it.key == selectedCategory?.key }
        if (index < 0) index = 0
        categoryScrollPending = true
        val manager = categoriesList.layoutManager as LinearLayoutManager
        (categoryAdapter.activity as CatalogActivity).mainHandler.removeCallbacks(categoryAdapter.selectRunnable as Runnable)
        // A row is focused directly only when it is fully inside the list; a partly visible or
        // detached row goes through the scroll path.
        val row = manager.findViewByPosition(index)
            ?.takeIf { it.top >= 0 && it.bottom <= categoriesList.height }
        if (row != null) {
            row.requestFocus()
            categoryScrollPending = false
            return
        }
        // The row is scrolled to the top and focus is requested from a posted task;
        // categoryScrollPending stays true here.
        manager.scrollToPositionWithOffset(index, 0)
        categoriesList.post(CategoryFocusTask(manager, index, this, 3))
    }

    fun getApp(): ZalleNoApp {
        return AppInstanceHolder.getInstance()
    }

    fun getRepository(): ContentRepository {
        return AppInstanceHolder.getInstance().cacheRepository
    }

    /** Moves the category being reordered by [delta] rows within its playlist. */
    fun moveFocusedCategory(delta: Int, repeatCount: Int) {
        val now = SystemClock.uptimeMillis()
        // The first press always passes; repeats of a held key are dropped within 100 ms of the
        // previous move.
        if (repeatCount > 0 && now - lastScrollUptime < 100L) return
        val from = categories.indexOfFirst { it.key == focusedCategory }
        val to = from + delta
        if (from < 0) return
        val target = categories.getOrNull(to)
        // The neighbour must be a "c:" row with the same playlistId, otherwise nothing moves. This
        // also covers moving past either end, where getOrNull gives null.
        if (target == null || !target.rule.startsWith("c:") || target.playlistId != categories[from].playlistId) return

        lastScrollUptime = now
        categoriesList.stopScroll()
        categoriesList.itemAnimator?.endAnimations()
        // Held-key moves skip animation so the list keeps up; a single press gets a 170 ms move
        // animation without change animations.
        if (repeatCount > 0) {
            categoriesList.itemAnimator = null
        } else if (categoriesList.itemAnimator == null) {
            categoriesList.itemAnimator = DefaultItemAnimator().apply {
                moveDuration = 170L
                supportsChangeAnimations = false
            }
        }
        val manager = categoriesList.layoutManager as LinearLayoutManager
        val focusedView = findCategoryView(focusedCategory)
        // If the row view is missing or not yet measured, a 38dp row height is assumed.
        val rowHeight = focusedView?.height?.takeIf { it > 0 } ?: dp(38)
        val top = focusedView?.top ?: categoriesList.paddingTop
        val targetTop = delta * rowHeight + top
        val minTop = categoriesList.paddingTop + rowHeight
        // The target top is kept between one row below the top padding and two rows above the
        // bottom. Example: height 800, no padding, 40 px rows gives a range of 40 to 720. A row at
        // 700 moving down reaches 740 and is scrolled back to 720.
        val maxTop = categoriesList.height - categoriesList.paddingBottom - rowHeight * 2
        val reordered = categories.toMutableList()
        // removeAt then add at the target index moves one element and shifts the rows between by
        // one.
        reordered.add(to, reordered.removeAt(from))
        categories = reordered
        categoryAdapter.notifyItemMoved(from, to)
        if (repeatCount > 0 || focusedView == null || targetTop < minTop || targetTop > maxTop) {
            // maxOf keeps the range valid when the list is shorter than three rows, since coerceIn
            // throws when its maximum is below its minimum.
            val clamped = targetTop.coerceIn(minTop, maxOf(minTop, maxTop))
            manager.scrollToPositionWithOffset(to, clamped - categoriesList.paddingTop)
        }
        categoriesList.post(ItemAction(this, 5))
    }

    fun showCategoryMenu(pos: Int) {
        // No category menu opens while another menu is open, while reordering, or outside the
        // categories screen.
        if (contextMenu != null || focusedCategory != null || screen != CatalogMode.CATEGORIES) return
        val cat = categories.getOrNull(pos) ?: return

        // The history row offers only a remove action.
        if (cat.key == "history") {
            (categoryAdapter.activity as CatalogActivity).mainHandler.removeCallbacks(categoryAdapter.selectRunnable as Runnable)
            ItemPickerDialog(
                this,
                cat.title,
                getString(R.string.vod_history_remove_hint),
                listOf(MenuItem2(R.drawable.ic_delete, getString(R.string.vod_history_remove), CatalogCallback(this, 0))),
                findCategoryView(cat.key),
                true,
                CatalogCallback(this, 1)
            ).also { contextMenu = it }.resize()
        } else if (cat.isSource) {
            ToastHelper.show(this, getString(R.string.vod_category_mark_seen_gesture), withSpeak = false)
        } else {
            val ruleRef = cat.rule
            // Rows whose rule does not start with "c:" get a toast instead of a menu.
            if (!ruleRef.startsWith("c:")) {
                ToastHelper.show(this, getString(R.string.vod_category_root_only, getString(if (isSeries) R.string.vod_mode_series else R.string.vod_mode_movies)), withSpeak = false)
            } else {
                (categoryAdapter.activity as CatalogActivity).mainHandler.removeCallbacks(categoryAdapter.selectRunnable as Runnable)
                // The lock item's label and icon flip depending on whether this rule is already in
                // lockedKeys.
                val hidden = catalogData?.filter?.lockedKeys.orEmpty()
                val isHidden = ruleRef in hidden
                val isDemo = AppInstanceHolder.getInstance().getDeviceSync().isPaired()
                val items = buildList {
                    add(MenuItem2(R.drawable.ic_vod_visibility_off, getString(R.string.vod_category_hide), CategoryActionRunnable(this@CatalogActivity, cat, 0)))
                    // The lock or unlock entry is left out when isPaired() returns true.
                    if (!isDemo) {
                        val lockLabel = if (isHidden) R.string.vod_category_unlock else R.string.vod_category_lock
                        val lockIcon = if (isHidden) R.drawable.ic_vod_lock_open else R.drawable.ic_vod_lock
                        add(MenuItem2(lockIcon, getString(lockLabel), ScreenLaunchTask(this@CatalogActivity, cat, isHidden, 1)))
                    }
                    add(MenuItem2(R.drawable.ic_vod_reorder, getString(R.string.vod_category_reorder), CategoryActionRunnable(this@CatalogActivity, cat, 1)))
                }
                ItemPickerDialog(
                    this,
                    cat.title,
                    getString(R.string.vod_history_remove_hint),
                    items,
                    findCategoryView(cat.key),
                    true,
                    CatalogCallback(this, 2)
                ).also { contextMenu = it }.resize()
            }
        }
    }

    fun showItemMenu(item: CatalogItem, view: View?, allowClose: Boolean) {
        if (contextMenu != null) return
        // The history remove entry appears only when this item's key is in the snapshot history.
        val inHistory = catalogData?.history?.contains(item.key) == true
        val items = buildList {
            val label = if (item.inMyList) R.string.vod_my_list_remove else R.string.vod_my_list_add
            val icon = if (item.inMyList) R.drawable.ic_vod_my_list_remove else R.drawable.ic_vod_my_list_add
            add(MenuItem2(icon, getString(label), ItemMenuAction(this@CatalogActivity, item, 0)))
            if (inHistory) {
                add(MenuItem2(R.drawable.ic_vod_history, getString(R.string.vod_history_remove_item), ItemMenuAction(this@CatalogActivity, item, 1)))
            }
            // Offer clearing the history when it holds entries of the current mode
            if (catalogData?.history?.any { it.startsWith(if (isSeries) "s:" else "m:") } == true) {
                add(MenuItem2(R.drawable.ic_delete, getString(R.string.vod_history_clear), CatalogCallback(this@CatalogActivity, 3)))
            }
        }
        ItemPickerDialog(
            this,
            item.title,
            null,
            items,
            view,
            allowClose,
            CatalogCallback(this, 4)
        ).also { contextMenu = it }.resize()
    }

    /** Renders a full catalog snapshot into the category list and grid. */
    fun showCatalog(catalog: CatalogSnapshot) {
        // RelayoutRunnable(2) is posted only for the first snapshot this activity receives.
        if (catalogData == null) grid.post(RelayoutRunnable(2))
        catalogData = catalog
        findViewById<View>(R.id.catalogEmpty).visibility = View.GONE
        val modeTitle = getString(if (isSeries) R.string.vod_mode_series else R.string.vod_mode_movies)
        val unknMap = getString(R.string.unknown_category)
        val filter = catalog.filter
        // The filter is applied once here, and every category, including the fixed ones, draws
        // from this visible list.
        val visibleItems = catalog.items.filterTo(ArrayList()) { filter.matches(it.category, it.title, unknMap) }
        val byKey = visibleItems.associateBy { it.key }
        val oldKeys = categories.map { it.key }
        val specs = mutableListOf<Category>()
        val myList = visibleItems.filter { it.inMyList }
        // The first three rows are always mylist, history and all, in that order, even when they
        // are empty.
        specs.add(Category("mylist", getString(R.string.mylist_category), myList,
            hasNew = myList.any { it.isNew }))
        // History keeps its own order and drops keys whose item is filtered out or no longer in
        // the catalog.
        val historyItems = catalog.history.mapNotNull { byKey[it] }
        specs.add(Category("history", getString(R.string.vod_history), historyItems))
        specs.add(Category("all", modeTitle, visibleItems))

        // Playlists are counted from all items, not only visible ones. With fewer than two,
        // categories are listed flat without headers and their keys carry no "pl:" prefix.
        val providers = catalog.items.mapTo(HashSet()) { it.playlistId }
        if (providers.size < 2) {
            specs.addAll(buildCategoryTree(visibleItems, catalog.items, filter, null))
        } else {
            // Headers follow catalog.playlists order. A playlist with no items or an empty tree
            // gets no header, and its category rows appear only when its id is expanded for this
            // mode.
            catalog.playlists.forEach { (pid, pname) ->
                if (pid !in providers) return@forEach
                val providerItems = visibleItems.filterTo(ArrayList()) { it.playlistId == pid }
                val providerCatalog = catalog.items.filter { it.playlistId == pid }
                val tree = buildCategoryTree(
                    providerItems,
                    providerCatalog,
                    filter,
                    pid
                )
                if (tree.isEmpty()) return@forEach
                specs.add(Category("pl:$pid", pname, providerItems, playlistId = pid, isSource = true))
                val expanded = expandedPlaylistIds[isSeries] ?: emptySet()
                if (pid in expanded) {
                    specs.addAll(tree)
                }
            }
        }
        categories = specs.toList()

        // With the same key sequence, rows are only rebound with the "activated" payload; any
        // other change rebinds the whole list.
        if (categories.map { it.key } == oldKeys) {
            categoryAdapter.notifyItemRangeChanged(0, categories.size, "activated")
        } else {
            categoryAdapter.notifyDataSetChanged()
        }

        if (scrollOnNextLoad) {
            scrollOnNextLoad = false
            if (screen == CatalogMode.CATEGORIES) categoriesList.post(ItemAction(this, 2))
        }

        // On first load, restore saved position (if any) before focusing categories
        val firstRender = selectedCategory == null
        // Saved scroll state is used only on the first render; later snapshots keep the live
        // selection.
        val saved = if (firstRender) savedCategoryStates[isSeries] else null
        val deep = selectedCategory?.key ?: saved?.key
        // For a key such as "pl:5/c:Drama" the part after the last '/' is "c:Drama", which matches
        // when the catalog now has one playlist. A key without '/' stays whole.
        val deepSection = deep?.takeIf { it.startsWith("pl:") }
            ?.substringAfterLast('/', deep)
        // Selection tries the current or saved key, then that section key, and otherwise falls
        // back to "all"; locked rows are skipped.
        selectCategory(sequenceOf(deep, deepSection)
            .filterNotNull()
            .firstOrNull { key -> categories.any { it.key == key && !it.locked } } ?: "all")

        // Restore saved list + grid scroll position
        if (saved != null && selectedCategory?.key == saved.key) {
            val lm = categoriesList.layoutManager as LinearLayoutManager
            lm.scrollToPositionWithOffset(saved.listPos, saved.listOffset)
            if (saved.gridPos > 0) grid.scrollToPosition(saved.gridPos)
        }

        // Deferred category focus
        pendingCategoryKey?.let { key ->
            if (categories.any { it.key == key && !it.locked }) {
                pendingCategoryKey = null
                selectCategory(key)
                if ((selectedCategory?.items?.size ?: 0) > 0) {
                    setScreen(CatalogMode.GRID)
                }
            }
        }
        // If the grid is showing but the current category is now empty, go back to categories
        if (screen == CatalogMode.GRID && selectedCategory?.items.isNullOrEmpty()) {
            setScreen(CatalogMode.CATEGORIES)
        }
        if (visibleItems.isEmpty()) {
            heroTitle.text = getString(if (isSeries) R.string.vod_no_series else R.string.vod_no_movies)
            gridTitle.text = ""; gridCount.text = ""
        }
        // The first render on the categories screen posts ItemAction(this, 3).
        if (firstRender && screen == CatalogMode.CATEGORIES) {
            categoriesList.post(ItemAction(this, 3))
        }
        if (needsCategoryScroll) {
            needsCategoryScroll = false
            categoriesList.post(ItemAction(this, 4))
        }
    }

    /** Sorts categories by the saved order, or by the current order while one is being moved. */
    fun applyCategoryOrder(p: List<Category>): List<Category> {
        // While a row is being moved, the on-screen order is the reference, so rebuilding
        // categories mid-move keeps rows where the user put them.
        val reordering = focusedCategory != null
        val order = if (reordering) categories.map { it.key } else categoryOrder
        if (order.isEmpty()) return p
        // Maps each key in the order to its index, used by the first comparator key.
        val idx = order.withIndex().associateTo(LinkedHashMap()) { (i, k) -> k to i }
        // Two comparator keys apply in turn; each sees the category together with its index in the
        // input list.
        return p.withIndex()
            .sortedWith(compareBy<IndexedValue<Category>>(ChannelOrderMapper(idx, reordering, 1) as (IndexedValue<Category>) -> Comparable<*>?, PositionSelector(26) as (IndexedValue<Category>) -> Comparable<*>?))
            .map { it.value }
    }

    /** Update the grid title/count and populate it when the category changes. */
    fun selectCategory(key: String) {
        val cat = categories.find { it.key == key } ?: return
        // Unknown or locked keys leave the selection unchanged.
        if (cat.locked) return
        val categoryChanged = cat.key != selectedCategory?.key
        // Items are compared by identity, so a new snapshot counts as changed even when the
        // category key stays the same.
        val dataChanged = categoryChanged || cat.items !== selectedCategory?.items
        selectedCategory = cat
        // Every row is rebound with the "activated" payload, even when only the selection flag
        // moved.
        categoryAdapter.notifyItemRangeChanged(0, categoryAdapter.itemCount, "activated") // refresh the activated state of every row

        // Skip grid work when neither the category nor its items changed.
        if (!dataChanged) {
            return
        }

        // Only a title change resets the grid to the top and shows its first item in the hero;
        // refreshed data under the same title keeps scroll and hero.
        val countChanged = gridTitle.text != cat.title
        gridTitle.text = cat.title
        val count = cat.items.size
        gridCount.text = if (cat.items.isEmpty()) "" else {
            // The count uses the configured locale's digits and the plural form for the count; for
            // example, 1234 in en-US becomes "1,234".
            val locale = ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.getDefault()
            resources.getQuantityString(
                if (isSeries) R.plurals.series_count else R.plurals.movie_count,
                count,
                NumberFormat.getIntegerInstance(locale).format(count)
            )
        }
        gridAdapter.notifyDataSetChanged()
        if (countChanged) {
            grid.scrollToPosition(0)
            cat.items.firstOrNull()?.let { showHero(it) }
        }
        // Empty category: clear the hero.
        if (cat.items.isEmpty()) {
            heroTitle.text = when (cat.key) {
                "mylist" -> getString(R.string.vod_empty_my_list)
                "history" -> getString(R.string.vod_empty_history)
                else -> ""
            }
            heroRating.visibility = View.GONE
            detailJob?.cancel()
            selectedItem = null
            trailer.stop()
            heroMeta.visibility = View.GONE
            heroPlot.visibility = View.GONE
            backdrop.setImageDrawable(null)
        }
    }

    fun showHero(item: CatalogItem) {
        // The trailer is stopped only when a different item is shown, so re-showing the same item
        // keeps it running.
        if (item.key != selectedItem?.key) trailer.stop()
        selectedItem = item
        heroTitle.text = item.title
        val r = item.rating
        heroRating.visibility = if (r != null) View.VISIBLE else View.GONE
        // Locale.US keeps "." as the decimal separator, so 8 becomes "8.0" in any locale.
        if (r != null) heroRating.text = String.format(java.util.Locale.US, "%.1f", r)
        val url = item.image
        // A null or blank image URL clears the backdrop instead of keeping the previous item's
        // picture.
        if (!url.isNullOrBlank()) Glide.with(backdrop).load(url).centerCrop().into(backdrop) else backdrop.setImageDrawable(null)
        loadAndShowDetails(item, false)
    }

    fun loadAndShowDetails(item: CatalogItem, resumePlay: Boolean) {
        detailJob?.cancel()
        // A fresh load hides meta and plot until the coroutine fills them; resumePlay leaves them
        // visible.
        if (!resumePlay) {
            heroMeta.visibility = View.GONE
            heroPlot.visibility = View.GONE
        }
        val launchedAt = SystemClock.uptimeMillis()
        detailJob = lifecycleScope.launch(block = HeroUpdateCoroutine(item, this, launchedAt, null))
    }

    /** Builds one category per item category name, plus placeholders for locked categories without visible items. */
    fun buildCategoryTree(items: ArrayList<CatalogItem>, allItems: List<CatalogItem>, filter: ChannelFilter, playlistId: Long?): List<Category> {
        val fallback = getString(R.string.unknown_category)
        // LinkedHashMap keeps categories in first-appearance order; items without a category go
        // under the fallback name.
        val groups = LinkedHashMap<String, MutableList<CatalogItem>>()
        for (item in items) {
            groups.getOrPut(item.category ?: fallback) { ArrayList() }.add(item)
        }
        val present = ArrayList<Category>(groups.size)
        for ((name, group) in groups) {
            present.add(buildCategory(fallback, playlistId, filter, name, group, false))
        }
        val lockedKeys = filter.lockedKeys
        // Names from all items are gathered only when the filter is active and something is
        // locked.
        val names: List<String> = if (filter.isActive() && lockedKeys.isNotEmpty()) {
            allItems.mapTo(LinkedHashSet()) { it.category ?: fallback }.toList()
        } else {
            emptyList()
        }
        // A placeholder is added for a name whose rule is locked, is not hidden and has no visible
        // items, so locked categories still show as rows.
        val missing = names.filter { name ->
            val rule = "c:$name"
            rule in lockedKeys && rule !in filter.hiddenKeys && !groups.containsKey(name)
        }
        // Without placeholders, the saved order is applied to the present rows directly.
        if (missing.isEmpty()) {
            return applyCategoryOrder(present)
        }
        // Each name's first-appearance index in all items; the merged rows are sorted with it
        // before the saved order is applied.
        val order = names.withIndex().associateTo(LinkedHashMap()) { (i, name) -> name to i }
        val placeholders = ArrayList<Category>(missing.size)
        for (name in missing) {
            placeholders.add(buildCategory(fallback, playlistId, filter, name, emptyList(), true))
        }
        return applyCategoryOrder((present + placeholders).sortedWith(SortComparator(1, order)))
    }

    fun findCategoryView(key: String?): View? {
        if (key == null) return null
        // The lookup uses item id key.hashCode(), so a row is found only if the adapter reports
        // that id for it and the row is currently attached.
        return categoriesList.findViewHolderForItemId(key.hashCode().toLong())?.itemView
    }

    fun confirmClearHistory() {
        // A null negative listener just dismisses the dialog.
        AlertDialog.Builder(this).setTitle(R.string.vod_history_remove)
            .setMessage(if (isSeries) R.string.vod_history_clear_confirm_series else R.string.vod_history_clear_confirm_movies)
            .setPositiveButton(R.string.vod_history_remove, DialogClickAction(8, this))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    fun tintedIcon(resId: Int): Drawable {
        // mutate() gives this drawable its own state, so the tint does not spread to other uses of
        // the same resource; a missing resource throws.
        val drawable = getDrawable(resId)!!.mutate()
        drawable.setTintList(ContextCompat.getColorStateList(this, R.color.catalog_icon_tint))
        // Bounds are set here because compound drawables need explicit bounds to draw.
        drawable.setBounds(0, 0, dp(18), dp(18))
        return drawable
    }

    /**
     * The result is truncated: at density 1.5, dp(131) is 196, not 197.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /** Ends category reordering and persists the resulting order. */
    fun closeFocusedCategory() {
        // Does nothing unless a category is being reordered.
        val key = focusedCategory ?: return
        focusAnimator?.cancel()
        focusAnimator = null
        // The row's rotation, translation, alpha and scale go back to identity.
        findCategoryView(key)?.let { resetTransform(it) }
        focusedCategory = null
        val index = categories.indexOfFirst { it.key == key }
        if (index >= 0) {
            categoryAdapter.notifyItemChanged(index, "activated")
        }
        // ItemAction(this, 6) is posted 220 ms after reorder mode ends.
        categoriesList.postDelayed(ItemAction(this, 6), 220L)
        // distinct() is needed because rows of different playlists share a rule: "pl:1/c:News" and
        // "pl:2/c:News" both have "c:News".
        val rules = categories.filter { it.rule.startsWith("c:") }.map { it.rule }.distinct()
        val present = rules.toSet()
        val order = rules.toMutableList()
        // Keep rules missing from the current list right after their previous neighbour
        var previous: String? = null
        // Rules absent from the current list keep their place after the rule that preceded them.
        // Example: old order [c:A, c:X, c:B] and current [c:B, c:A] merge to [c:B, c:A, c:X].
        for (rule in categoryOrder) {
            if (rule !in present) {
                order.add(if (previous != null) order.indexOf(previous) + 1 else 0, rule)
            }
            previous = rule
        }
        categoryOrder = order
        // The in-memory order changes first, then the coroutine receives the merged list.
        lifecycleScope.launch(block = CategoryOrderCoroutine(this, order, null))
    }

    // The names the vod/ and app/guide classes use for the members above.
    @get:JvmName("repositoryValue")
    val repository: ContentRepository get() = getRepository()
    /**
     * Each alias returns the same state as the field or method it wraps.
     */
    val seriesMode: Boolean get() = isSeries
    val mode: CatalogMode get() = screen
    val focusArea: CatalogMode get() = screen
    val currentCategory: Category? get() = selectedCategory

    /** Set when the categories should take focus once they have loaded. */
    var pendingCategoriesFocus = false

    fun focusGridItem() = activateSavedFocus()
    fun focusCategories() = focusCurrentCategory()
    fun scrollToSelectedCategory() = focusCurrentCategory()
    fun switchFocusArea(target: CatalogMode) = setScreen(target)
    fun findCategoryView(category: Category?): View? = findCategoryView(category?.key)
    fun dpToPx(value: Int): Int = dp(value)
    fun getTintedDrawable(resId: Int): Drawable = tintedIcon(resId)
    fun showClearHistoryDialog() = confirmClearHistory()
    fun applyCatalog(catalog: CatalogSnapshot) = showCatalog(catalog)
    /** [showCatalog] under the name the Java collector of the category order calls (ActionHandler kind 8). */
    fun showSnapshot(catalog: CatalogSnapshot) = showCatalog(catalog)

    companion object : CatalogCompanion {
        // Lives in the companion, so it outlasts activity instances within the process; the key is
        // isSeries.
        @JvmField
        val savedCategoryStates = HashMap<Boolean, ScrollPosition>()

        // Ids of playlists whose categories are shown expanded, per mode; showCatalog adds a
        // playlist's tree only when its id is in this set.
        @JvmField
        val expandedPlaylistIds = HashMap<Boolean, Set<Long>>()

        // The static forms the Java listeners call.
        @JvmStatic
        fun showItemMenu(activity: CatalogActivity, item: CatalogItem, view: View?, allowClose: Boolean) = activity.showItemMenu(item, view, allowClose)

        @JvmStatic
        fun showCategoryMenu(activity: CatalogActivity, pos: Int) = activity.showCategoryMenu(pos)

        @JvmStatic
        fun moveCategoryBy(activity: CatalogActivity, delta: Int, repeatCount: Int) = activity.moveFocusedCategory(delta, repeatCount)

        /** ScrollToPositionTask's retry of [focusCategoryRow]. */
        @JvmStatic
        fun scrollCategoriesTo(manager: LinearLayoutManager, position: Int, activity: CatalogActivity, attempt: Int) =
            focusCategoryRow(manager, position, activity, attempt)

        /** Focuses the category row at [position], retrying every frame until it is laid out. */
        @JvmStatic
        fun focusCategoryRow(manager: LinearLayoutManager, position: Int, activity: CatalogActivity, attempt: Int) {
            // Focus is retried 16 ms apart for up to 20 attempts (about 320 ms). The pending flag
            // is cleared whether the row takes focus or the attempts run out.
            val view = manager.findViewByPosition(position)
            if (view != null) {
                view.requestFocus()
                activity.categoryScrollPending = false
            } else if (attempt < 20) {
                activity.categoriesList.postDelayed(ScrollToPositionTask(attempt, manager, position, activity, 2), 16L)
            } else {
                activity.categoryScrollPending = false
            }
        }

        @JvmStatic
        fun resetTransform(view: View) {
            view.rotation = 0.0f
            view.translationX = 0.0f
            view.translationY = 0.0f
            view.alpha = 1.0f
            view.scaleX = 1.0f
            view.scaleY = 1.0f
        }

        @JvmStatic
        fun buildCategory(
            fallbackName: String,
            playlistId: Long?,
            filter: ChannelFilter,
            name: String?,
            items: List<CatalogItem>,
            placeholder: Boolean
        ): Category {
            // Example: name "Drama" in playlist 5 gives rule "c:Drama" and key "pl:5/c:Drama";
            // with no playlist the key is just "c:Drama". A null name uses the fallback.
            val rule = "c:" + (name ?: fallbackName)
            val key = playlistId?.let { "pl:$it/$rule" } ?: rule
            // && binds tighter than ||: placeholders are always restricted, other rows only when
            // the filter is active and the rule is locked.
            val restricted = placeholder || filter.active && filter.lockedKeys.contains(rule)
            // Only placeholders are locked, and selectCategory refuses locked rows.
            return Category(
                key,
                name,
                items,
                locked = placeholder,
                restricted = restricted,
                rule = rule,
                playlistId = playlistId
            )
        }
    }
}
