/*
 * Runs the search screen: keyboard keys append to a query buffer, and a main-thread handler runs
 * the query 150 ms after the last key. Short queries go through startSuggestionSearch and longer
 * ones through startSearch, which first waits for the search index to be built. Both bump one
 * shared generation counter, so only the newest run may draw. The companion's static helpers take
 * the activity as a parameter and replace the result sections and the suggestion list. Focus moves
 * between keys and results through findKeyAt, focusFirstResult and focusAdjacentResult.
 */
package app.zalleno.ui.search

import adapter.BaseActivity
import adapter.ClickActionListener
import adapter.ChannelListPanel
import adapter.PanelState
import adapter.ViewClickHandler
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dralebex.KeyHandler
import app.guide.StyleFocusListener
import app.iptv.model.ContentRepository
import app.iptv.model.TextNormalizer
import app.zalleno.R
import app.zalleno.ipm.NavigationAction
import app.zalleno.json.UiActionLambda
import app.zalleno.retry.ChannelFilter
import com.bumptech.glide.Glide
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import search.SearchCharInputAction
import search.SearchCompanion
import search.SearchExecutor
import search.SearchIndex
import search.SearchMenuAction
import search.SearchPagerAdapter
import search.SearchPrefetcher
import search.SearchQueryRunnable
import search.SearchResultRowFactory
import search.SearchResultsPresenter
import search.SearchResultsState
import search.SearchSectionViews
import search.SearchViewHolderFactory
import search.SuggestionCell
import series.ProgramHit
import startup.AppInstanceHolder

/**
 * The search screen (rail entry 1). On the left an on-screen keyboard with the query above it and
 * the suggestions below; on the right the results. While the query is shorter than two characters
 * the results show a browse page of channels and favourites with the recent searches
 * (SearchResultsPresenter); a longer query lists the channels, movies and series whose names hold
 * it and the programmes whose titles do (SearchExecutor). Each search has a generation number, and
 * a run whose number is no longer current changes nothing.
 */
class SearchActivity : BaseActivity() {

    /**
     * The side menu. onCreate collapses it, and expandNavRail opens it with the current entry
     * focused.
     */
    lateinit var navRail: ChannelListPanel
    /**
     * These views are bound from the layout in onCreate; reading any of them before that throws,
     * since they are lateinit.
     */
    lateinit var queryView: TextView
    lateinit var keyboard: LinearLayout
    lateinit var suggestionsTitle: TextView
    lateinit var suggestions: ViewGroup
    lateinit var resultsScroll: NestedScrollView
    lateinit var results: LinearLayout

    /**
     * The query as typed, untrimmed. appendChar adds to it and updateQueryViews copies it into
     * queryView, while fetchSuggestions and the clear-history row read it trimmed.
     */
    @JvmField
    val queryBuilder = StringBuilder()

    /**
     * Main-thread handler that delays queryRunnable; onDestroy removes the pending run so it can't
     * fire after the screen is gone.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** Runs the typed query 150 ms after the last key (SearchMenuAction, appendChar). */
    @JvmField
    val queryRunnable = SearchQueryRunnable(this, 0)

    /**
     * Shared by startSearch and startSuggestionSearch, and each increments it before launching, so
     * a suggestion run makes an earlier full search stale and the reverse. For example, a key
     * typed while run 5 is searching starts run 6, and run 5 then changes nothing.
     */
    @JvmField
    var searchGeneration = 0

    /** Set while the browse sections are shown, so that a new short query keeps them. */
    @JvmField
    var restartSearchPending = false

    /** Set when a suggestion was picked: focus goes to the results once they are shown. */
    @JvmField
    var suggestionsPending = false

    /** The keys of the keyboard. */
    val keys = ArrayList<SuggestionCell>()

    /** Number of key rows. */
    @JvmField
    var keyCount = 0

    /** The column that up and down moves on the keyboard keep. */
    @JvmField
    var keyRowCount = 0

    /**
     * The key focusFirstKey returns to; while it is null, the first key built, the one for 'a', is
     * used.
     */
    @JvmField
    var lastFocusedKey: SuggestionCell? = null

    /** The result sections, top to bottom. */
    val sections = ArrayList<SearchSectionViews>()

    /** The search index, there once SearchIndexLoader has built it. */
    val index = CompletableDeferred<SearchIndex>()
    /**
     * Ensures SearchMenuAction case 1 is invoked only once, however many searches arrive before
     * the index completes.
     */
    private var indexRequested = false

    /**
     * Built by SearchMenuAction case 3 for the first programme card, then reused for every start
     * and stop time.
     */
    @Suppress("UNCHECKED_CAST")
    private val timeFormat by lazy(SearchMenuAction(this, 3) as () -> DateFormat)

    /**
     * Returns the builder itself rather than a copy, so a caller holding it sees later keys and
     * deletions.
     */
    val queryText: CharSequence get() = queryBuilder

    /**
     * Looked up on each access; the companion's repository() reaches the same object without an
     * activity.
     */
    val repository: ContentRepository get() = AppInstanceHolder.getInstance().cacheRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // The !! makes a view missing from activity_search fail right here rather than at a later
        // null access.
        queryView = findViewById(R.id.searchQuery)!!
        keyboard = findViewById(R.id.searchKeyboard)!!
        suggestionsTitle = findViewById(R.id.searchSuggestionsTitle)!!
        suggestions = findViewById(R.id.searchSuggestions)!!
        resultsScroll = findViewById(R.id.searchResultsScroll)!!
        results = findViewById(R.id.searchResults)!!

        // As in the catalogue: the content is one screen wide and the rail container one screen
        // plus the sidebar.
        val screenW = resources.displayMetrics.widthPixels
        findViewById<View>(R.id.searchZone)!!.layoutParams = LinearLayout.LayoutParams(screenW, -1)
        val railContainer = findViewById<View>(R.id.hotelRailContainer)!!
        // With a 1920 px screen and a 240 px sidebar, the container is 2160 px wide while the zone
        // stays 1920 px.
        railContainer.layoutParams = railContainer.layoutParams.also { lp ->
            lp.width = resources.getDimensionPixelSize(R.dimen.sidebar_width) + screenW
        }
        navRail = ChannelListPanel(
            this,
            findViewById(R.id.hotelRailSidebar)!!,
            keyboard,
            railContainer,
            1,
            NavigationAction(1, this, SearchActivity::class.java, "onNav", "onNav(I)V", 0, 3),
            SearchMenuAction(this, 2)
        )
        navRail.rebuildMenu()
        // Collapsed so the screen opens on the keyboard rather than on the menu.
        navRail.setState(PanelState.COLLAPSED)

        // The keys must exist before focusFirstKey runs, or it finds nothing to focus.
        buildKeyboard()
        updateQueryViews()
        // An empty query fills the browse page and the full search history before any key is
        // pressed.
        startSuggestionSearch("")
        focusFirstKey()
    }

    override fun onDestroy() {
        // Drops a query still waiting out its 150 ms delay, so no search starts on a destroyed
        // activity.
        handler.removeCallbacks(queryRunnable)
        super.onDestroy()
    }

    private fun buildKeyboard() {
        // Each character row becomes one horizontal line of single-width keys, and row and column
        // are the grid position findKeyAt matches against.
        KEY_ROWS.forEachIndexed { row, chars ->
            val line = LinearLayout(this)
            chars.forEachIndexed { column, c -> addKey(line, row, column, 1, c.toString(), SearchCharInputAction(this, c)) }
            keyboard.addView(line)
        }
        // The command row is index 6, below the six character rows. Its three double-width keys at
        // columns 0, 2 and 4 line up under the six columns above.
        val row = KEY_ROWS.size
        val line = LinearLayout(this)
        addKey(line, row, 0, 2, getString(R.string.search_key_space), SearchMenuAction(this, 4))
        addKey(line, row, 2, 2, getString(R.string.search_key_delete), SearchMenuAction(this, 5))
        addKey(line, row, 4, 2, getString(R.string.search_key_clear), SearchMenuAction(this, 0))
        keyboard.addView(line)
        keyCount = row + 1
    }

    /**
     * span is in key widths: findKeyAt treats the key as covering columns column to column + span
     * - 1.
     */
    private fun addKey(line: LinearLayout, row: Int, column: Int, span: Int, label: String, action: Function0<*>) {
        val key = TextView(this)
        key.text = label
        key.gravity = Gravity.CENTER
        key.isFocusable = true
        key.setTextColor(getColor(R.color.palette_text))
        key.setBackgroundResource(R.drawable.rounded_background)
        val cell = SuggestionCell(key, row, column, span)
        keys.add(cell)
        key.setOnClickListener(ClickActionListener(action, 2))
        // The key and focus listeners get the cell, not just the view, so they can use its row,
        // column and span.
        key.setOnKeyListener(KeyHandler(this, cell, 2))
        key.onFocusChangeListener = StyleFocusListener(this, cell, 2)
        // A wide key also covers the gaps inside it. At density 1, span 2 is 40 * 2 + 4 * 1 = 84
        // px: two keys plus the 4 px between them.
        val params = LinearLayout.LayoutParams(dp(KEY_SIZE) * span + dp(2 * KEY_MARGIN) * (span - 1), dp(KEY_SIZE))
        params.setMargins(dp(KEY_MARGIN), dp(KEY_MARGIN), dp(KEY_MARGIN), dp(KEY_MARGIN))
        line.addView(key, params)
    }

    /** The key in [row] that covers [column], or null. */
    fun findKeyAt(row: Int, column: Int): SuggestionCell? =
        keys.firstOrNull { it.row == row && column >= it.column && column < it.column + it.span }

    /** Focuses the key focused last, or the first key. */
    fun focusFirstKey() {
        (lastFocusedKey ?: keys.firstOrNull())?.view?.requestFocus()
    }

    fun focusKeyboard() = focusFirstKey()

    fun expandNavRail() {
        navRail.setState(PanelState.EXPANDED)
        navRail.focusSelectedItem()
    }

    /** Focuses the first result; false when there is none. */
    fun focusFirstResult(): Boolean {
        // Each grid item is a wrapper whose first child is the focusable card. A missing section,
        // item or child returns false without moving focus.
        val first = sections.firstOrNull()?.list?.getChildAt(0) as? ViewGroup ?: return false
        return first.getChildAt(0)?.requestFocus() == true
    }

    /**
     * Finds the wrapper by adapter position; a row not laid out yet has no view holder, and then
     * focus stays where it is.
     */
    private fun focusResult(list: RecyclerView, position: Int) {
        (list.findViewHolderForAdapterPosition(position)?.itemView as? ViewGroup)?.getChildAt(0)?.requestFocus()
    }

    fun appendChar(c: Char) {
        queryBuilder.append(c)
        updateQueryViews()
        // Removing the pending run first restarts the delay, so keys typed within 150 ms of each
        // other lead to one search.
        handler.removeCallbacks(queryRunnable)
        handler.postDelayed(queryRunnable, 150L)
    }

    fun updateQueryViews() {
        queryView.text = queryBuilder.toString()
    }

    /**
     * Searches for [query]. The first search builds the index (SearchMenuAction 1 runs
     * SearchIndexLoader), which then searches for the query typed by that time.
     */
    fun startSearch(query: String) {
        // Before the index exists, no generation is taken, so these calls never make a running
        // search stale.
        if (!index.isCompleted) {
            if (!indexRequested) {
                indexRequested = true
                SearchMenuAction(this, 1).invoke()
            }
            return
        }
        // Pre-increment: the run gets the new value, which stays current until the next search of
        // either kind.
        val generation = ++searchGeneration
        // Tied to lifecycleScope, so the run is cancelled when the activity is destroyed.
        lifecycleScope.launch { SearchExecutor(this@SearchActivity, generation, query).run() }
    }

    /** Shows the recent searches that fit [query] and, once, the browse sections. */
    fun startSuggestionSearch(query: String) {
        // Takes a generation too, so browse or history results supersede any full search still
        // running.
        val generation = ++searchGeneration
        lifecycleScope.launch { SearchResultsPresenter(this@SearchActivity, generation, query).run() }
    }

    fun onIndexReady() {
        // CompletableDeferred.complete has no effect after the first call, so a second ready
        // signal keeps the first index.
        index.complete(repository.indexStore.index)
    }

    /** Keeps the query in the search history as a result is opened. */
    fun fetchSuggestions() {
        // Trimmed, so a query of spaces alone stores nothing.
        val query = queryBuilder.toString().trim()
        if (query.isNotEmpty()) {
            // Launched on the application-wide scope, not lifecycleScope, so opening a result and
            // leaving this screen does not cancel the save.
            AppInstanceHolder.getInstance().scope.launch { SearchPrefetcher(this@SearchActivity, query).run() }
        }
    }

    /**
     * The programmes still to end whose titles hold [query] (ContentRepository.searchPrograms:
     * airing first, then by start), on channels the filter allows.
     */
    suspend fun searchAll(query: String, channelFilter: ChannelFilter, filterText: String): List<ProgramHit> =
        repository.searchPrograms(query, PROGRAM_LIMIT).map { it as ProgramHit }
            .filter { channelFilter.allows(it.channel.groupTitle, it.channel.name, filterText) }

    fun clearResults() {
        // Both are cleared together: focusAdjacentResult finds sections by their RecyclerView, and
        // a leftover entry would point at a removed list.
        results.removeAllViews()
        sections.clear()
    }

    /** A title line over the results; [emptyState] dims it, as for a search without results. */
    fun addResultHeader(title: String, subtitle: String, emptyState: Boolean) {
        // The title is 22 sp and the optional subtitle 14 sp; an empty subtitle adds no view.
        results.addView(label(title, 22f, if (emptyState) R.color.palette_text_dim else R.color.palette_text))
        if (subtitle.isNotEmpty()) results.addView(label(subtitle, 14f, R.color.palette_text_secondary))
    }

    /** A section of [shown] results of [total], each built by [factory] (parent, position). */
    fun addResultSection(title: String, shown: Int, total: Int, factory: Function2<ViewGroup, Int, Any?>) {
        val container = LinearLayout(this)
        container.orientation = LinearLayout.VERTICAL
        container.setPadding(0, dp(12), 0, 0)
        // The heading carries the total, not the shown count: a section showing 12 of 57 is headed
        // with (57).
        container.addView(label("$title ($total)", 18f, R.color.palette_text))
        val list = RecyclerView(this)
        // The same RESULT_COLUMNS goes to the layout manager and the adapter, so both agree on
        // three columns.
        list.layoutManager = GridLayoutManager(this, RESULT_COLUMNS)
        // With nested scrolling off and the list wrapping its content (-2 below), the outer
        // NestedScrollView does all the scrolling.
        list.isNestedScrollingEnabled = false
        list.itemAnimator = null
        // The factory's result is cast to View, so a factory returning anything else fails here
        // with a ClassCastException.
        list.adapter = SearchPagerAdapter(this, RESULT_COLUMNS, shown) { parent, position -> factory.invoke(parent, position) as View }
        container.addView(list, LinearLayout.LayoutParams(-1, -2))
        results.addView(container)
        // Kept in screen order, which focusAdjacentResult relies on to step to the previous or
        // next section.
        sections.add(SearchSectionViews(container, list))
    }

    /** A programme card: its title, its channel and times, and how far it has aired. */
    fun createAiringCard(parent: ViewGroup, hit: ProgramHit): View {
        val card = LayoutInflater.from(this).inflate(R.layout.item_search_channel, parent, false)
        val program = hit.program
        card.findViewById<TextView>(R.id.channel_row_name)!!.text = program.title
        // The channel name, two spaces, then the start and stop times in timeFormat.
        card.findViewById<TextView>(R.id.channel_row_program)!!.text =
            hit.channel.name + "  " + timeFormat.format(Date(program.start)) + " – " + timeFormat.format(Date(program.stop))
        val progress = card.findViewById<ProgressBar>(R.id.channel_row_progress)!!
        val now = System.currentTimeMillis()
        // Only a programme airing now shows progress, in thousandths of its length: 15 minutes
        // into a 60-minute show gives 1000 * 15 / 60 = 250. INVISIBLE keeps the bar's space, so
        // other cards keep the same layout.
        if (program.start <= now && now < program.stop) {
            progress.progress = (1000 * (now - program.start) / (program.stop - program.start)).toInt()
        } else {
            progress.visibility = View.INVISIBLE
        }
        val logo = card.findViewById<ImageView>(R.id.channel_row_logo)!!
        // A null or blank logo address shows the placeholder; otherwise Glide loads the logo
        // scaled to fit.
        if (hit.channel.logoUrl.isNullOrBlank()) {
            logo.setImageResource(R.drawable.ic_channel_placeholder)
        } else {
            Glide.with(logo).load(hit.channel.logoUrl).fitCenter().into(logo)
        }
        card.setOnClickListener(ViewClickHandler(this, 11, hit))
        return card
    }

    /** A poster card of a movie or series that runs [action] when clicked. */
    fun createShowCard(parent: ViewGroup, name: String, image: String?, rating: Double?, action: Function0<*>): View {
        val card = LayoutInflater.from(this).inflate(R.layout.item_catalog, parent, false)
        card.findViewById<TextView>(R.id.title)!!.text = name
        // A missing or zero rating leaves the rating view as the layout sets it. A positive one
        // gets one decimal in Locale.ROOT, so 7.46 shows as 7.5 with a dot in every locale.
        if (rating != null && rating > 0.0) {
            val ratingView = card.findViewById<TextView>(R.id.rating)!!
            ratingView.text = String.format(Locale.ROOT, "%.1f", rating)
            ratingView.visibility = View.VISIBLE
        }
        val thumbnail = card.findViewById<ImageView>(R.id.thumbnail)!!
        if (!image.isNullOrBlank()) {
            Glide.with(thumbnail).load(image).centerCrop().into(thumbnail)
        }
        card.setOnClickListener(ClickActionListener(action, 3))
        return card
    }

    /**
     * Shared by headers, section titles and suggestion rows; size is in sp, which
     * TextView.textSize takes.
     */
    private fun label(text: String, size: Float, color: Int): TextView {
        val view = TextView(this)
        view.text = text
        view.textSize = size
        view.setTextColor(getColor(color))
        view.setPadding(dp(4), dp(4), dp(4), dp(4))
        return view
    }

    /**
     * Truncates toward zero: at density 1.5, dp(40) is 60; at 1.75, dp(2) is 3.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    companion object : SearchCompanion() {
        // Six rows of six characters give grid columns 0 to 5, which the command row's three
        // double keys also cover.
        private val KEY_ROWS = listOf("abcdef", "ghijkl", "mnopqr", "stuvwx", "yz1234", "567890")
        private const val KEY_SIZE = 40
        private const val KEY_MARGIN = 2
        private const val RESULT_COLUMNS = 3
        // Caps the programmes fetched before the channel filter, so the filtered list can be
        // shorter than 100.
        private const val PROGRAM_LIMIT = 100

        @JvmStatic
        fun repository(): ContentRepository = AppInstanceHolder.getInstance().cacheRepository

        /** 0 when the label starts with the query, 1 at a word start, 2 inside a word, 3 not at all. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun matchPosition(activity: SearchActivity, label: String, query: String): Int = TextNormalizer.matchKind(label, query)

        // Static bridge to searchAll; the programmes come back already filtered by channel.
        @JvmStatic
        suspend fun filterResults(activity: SearchActivity, query: String, filter: ChannelFilter, filterText: String): List<ProgramHit> =
            activity.searchAll(query, filter, filterText)

        /** Replaces the results by the sections of [state], or by the empty state when it has none. */
        @JvmStatic
        fun showResults(activity: SearchActivity, query: String, state: SearchResultsState) {
            activity.clearResults()
            // The dimmed no-results header, with the query in its text, shows only when all four
            // lists are empty.
            if (state.channels.isEmpty() && state.movies.isEmpty() && state.series.isEmpty() && state.items.isEmpty()) {
                activity.addResultHeader(activity.getString(R.string.search_no_results, query), "", true)
                return
            }
            if (state.channels.isNotEmpty()) {
                // Each section shows its list size out of a separate total count, so a capped list
                // still reports the full number.
                activity.addResultSection(activity.getString(R.string.search_channels), state.channels.size, state.channelCount, SearchResultRowFactory(activity, state.channels, 0))
            }
            if (state.movies.isNotEmpty()) {
                activity.addResultSection(activity.getString(R.string.search_top_results), state.movies.size, state.movieCount, SearchViewHolderFactory(activity, state))
            }
            if (state.series.isNotEmpty()) {
                activity.addResultSection(activity.getString(R.string.movies), state.series.size, state.seriesCount, SearchViewHolderFactory(state, activity, 1))
            }
            if (state.items.isNotEmpty()) {
                activity.addResultSection(activity.getString(R.string.vod_mode_series), state.items.size, state.itemCount, SearchViewHolderFactory(state, activity, 2))
            }
        }

        /**
         * Shows [items] under [title] below the keyboard; a picked one becomes the query
         * (UiActionLambda 14). An empty list leaves the shown suggestions unless [clearResults].
         * [showPopularWhenEmpty] is set when the whole search history is shown, which can then be
         * cleared.
         */
        @JvmStatic
        fun showSuggestions(activity: SearchActivity, title: String, items: List<*>, clearResults: Boolean, showPopularWhenEmpty: Boolean) {
            // An empty list with clearResults false returns before the title or rows change, so
            // the earlier suggestions stay up.
            if (items.isEmpty() && !clearResults) return
            activity.suggestionsTitle.text = title
            val box = activity.suggestions
            box.removeAllViews()
            for (item in items) {
                // Each row shows the item's toString, and the same item goes to UiActionLambda
                // case 14 for the click.
                val view = activity.label(item.toString(), 18f, R.color.palette_text)
                view.isFocusable = true
                view.setBackgroundResource(R.drawable.rounded_background)
                view.setOnClickListener(ClickActionListener(UiActionLambda(activity, 14, item), 3))
                box.addView(view)
            }
            if (showPopularWhenEmpty) {
                val clear = activity.label(activity.getString(R.string.search_clear_history), 14f, R.color.palette_text_secondary)
                clear.isFocusable = true
                clear.setBackgroundResource(R.drawable.rounded_background)
                clear.setOnClickListener {
                    // The suggestion search reruns only after clearing has finished, so the list
                    // redraws from the emptied history.
                    activity.lifecycleScope.launch {
                        activity.repository.settings.clearSearchHistory()
                        activity.startSuggestionSearch(activity.queryBuilder.toString().trim())
                    }
                }
                box.addView(clear)
            }
        }

        /**
         * Moves the focus from the result [view] one row up ([direction] -1) or down (1) in a
         * grid of [columns]; past the first or last row it goes to the previous or next section,
         * in the same column where that has one.
         */
        @JvmStatic
        fun focusAdjacentResult(activity: SearchActivity, columns: Int, direction: Int, view: View) {
            // The focused view sits in an item wrapper whose parent is the RecyclerView; any other
            // shape returns without moving focus.
            val holder = view.parent as? View ?: return
            val list = holder.parent as? RecyclerView ?: return
            val position = list.getChildAdapterPosition(holder)
            // One row is one grid width: with 3 columns, position 4 targets 1 going up and 7 going
            // down.
            val target = position + direction * columns
            if (target >= 0 && target < (list.adapter?.itemCount ?: 0)) {
                activity.focusResult(list, target)
                return
            }
            // Past this list's edge, the section is found by identity and its neighbour taken in
            // the given direction. There is none before the first or after the last section, and
            // then focus stays.
            val section = activity.sections.indexOfFirst { it.list === list }
            val next = activity.sections.getOrNull(section + direction) ?: return
            val count = next.list.adapter?.itemCount ?: return
            val column = position % columns
            // Down lands in the same column of the next section's first row. Up lands in the same
            // column of its last row, clamped to the last item: with 3 columns, leaving position 1
            // upward into 7 items gives (7 - 1) / 3 * 3 + 1 = 7, clamped to 6.
            val nextPosition = if (direction > 0) column else (count - 1) / columns * columns + column
            activity.focusResult(next.list, minOf(nextPosition, count - 1))
        }
    }
}
