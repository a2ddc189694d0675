/*
 * Shows one series on a key-driven detail screen: a list of seasons, a list of that season's
 * episodes, and Play, Favorite and Trailer buttons. onCreate binds the views, attaches one
 * SeriesAdapter to each list, and launches SeriesEpisodeLoader and SeriesDetailCollector in
 * lifecycleScope. Helper classes in vod/ read and write the shared mutable fields (seasons,
 * seasonIndex, selectedEpisode and the progress maps). loadEpisodeProgress first reads the watched
 * set, then refreshEpisodeProgress works out per-episode positions and which episode the Play
 * button targets. While the trailer overlay is visible, every key except BACK is swallowed, and
 * BACK or pausing the screen closes the overlay.
 */
package app.zalleno.ui.vod

import app.prefs.prefs
import series.ChannelEntity
import app.iptv.model.ContentRepository
import app.iptv.model.Episode
import app.iptv.model.Season
import adapter.BaseActivity
import adapter.KeyNavigationListener
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.zalleno.ui.playback.PlaybackActivity
import kotlinx.coroutines.launch
import vod.FocusRequestRunnable
import vod.PlayEpisodeTask
import vod.SeriesAdapter
import vod.SeriesDetailClickListener
import vod.SeriesDetailCollector
import vod.SeriesDetailDelayedRefresh
import vod.SeriesEpisodeLoader
import vod.TrailerPlayer
import vod.SeriesDetailActivityCompanion
import app.episodes.EpisodeSyncObserver
import kotlinx.coroutines.flow.first

class SeriesDetailActivity : BaseActivity() {

    /**
     * Both getters read the current intent on every access and yield -1 when the extra is absent.
     */
    val playlistId get() = intent.getLongExtra("playlist_id", -1L)
    val seriesId get() = intent.getLongExtra("series_id", -1L)

    /** [seriesId] and [playlistId] as the Java collectors call them (ActionHandler kind 9). */
    fun seriesId(): Long = seriesId
    fun playlistId(): Long = playlistId

    /**
     * Both adapters are built with this activity during construction, before any view exists;
     * onCreate attaches the one made with 1 to seasonsList and the one made with 0 to
     * episodesList.
     */
    @JvmField
    internal val seasonAdapter = SeriesAdapter(this, 1)
    @JvmField
    internal val episodeAdapter = SeriesAdapter(this, 0)
    internal lateinit var posterView: ImageView
    internal lateinit var titleView: TextView
    internal lateinit var descriptionView: TextView
    internal lateinit var ratingView: TextView
    internal lateinit var btnPlay: TextView
    internal lateinit var btnFavorite: TextView
    internal lateinit var btnTrailer: TextView
    internal lateinit var seasonsList: RecyclerView
    internal lateinit var episodesList: RecyclerView
    internal lateinit var trailerBox: FrameLayout
    internal lateinit var trailer: TrailerPlayer
    @JvmField
    internal var seasons: List<Season> = emptyList()
    @JvmField
    internal var seasonIndex = 0
    @JvmField
    internal var seriesName: String? = null
    @JvmField
    internal var seriesImageUrl: String? = null
    @JvmField
    internal var isFavorite = false
    @JvmField
    internal var selectedEpisode: Episode? = null
    @JvmField
    internal var hasResumePoint = false
    @JvmField
    internal var watchedEpisodeIds: Set<String> = emptySet()
    @JvmField
    internal var episodeProgress: Map<String, Long> = emptyMap()

    /**
     * Truncates toward zero: 8 at density 2.0 gives 16, while 1 at density 0.75 gives 0.
     */
    fun dpToPx(value: Int): Int =
        (value * resources.displayMetrics.density).toInt()

    fun focusActionButton() {
        // Falls back to Favorite whenever Play is not VISIBLE, whether it is INVISIBLE or GONE.
        val target = if (btnPlay.visibility == View.VISIBLE) btnPlay else btnFavorite
        target.requestFocus()
    }

    fun focusSelectedEpisode() {
        val episodes = seasons.getOrNull(seasonIndex)?.episodes ?: emptyList()
        if (episodes.isEmpty()) return
        val manager = episodesList.layoutManager as LinearLayoutManager
        val selected = selectedEpisode
        // Prefer the selected episode, then the first listed in watchedEpisodeIds, then the first fully visible row.
        val index = selected?.let { current -> episodes.indexOfFirst { it.id == current.id }.takeIf { it >= 0 } }
            ?: episodes.indexOfFirst { it.id in watchedEpisodeIds }.takeIf { it >= 0 }
            ?: manager.findFirstCompletelyVisibleItemPosition().takeIf { it >= 0 }
            ?: 0
        // findViewByPosition returns null for a row that is not laid out, so the list scrolls that
        // row to the top and the focus request is handed to a posted FocusRequestRunnable instead.
        val view = manager.findViewByPosition(index)
        if (view != null) {
            view.requestFocus()
        } else {
            manager.scrollToPositionWithOffset(index, 0)
            episodesList.post(FocusRequestRunnable(manager, index, 0))
        }
    }

    suspend fun refreshEpisodeProgress() {
        // Episodes of all seasons are flattened into one list, so "next episode" below can cross
        // into the following season.
        val allEpisodes = seasons.flatMap { it.episodes }
        val progress = allEpisodes.mapNotNull { episode ->
            val key = repository.progressKey(ChannelEntity(0L, playlistId, episode.title, episode.url))
            if (key != null) {
                repository.progress.position(key).takeIf { it > 0L }?.let { episode.id to it }
            } else {
                null
            }
        }
        episodeProgress = progress.toMap()
        val lastEpisodeId = ZalleNoApp.prefs().getStoredValue(ContentRepository.lastEpisodeKey(playlistId, seriesId))
        // If the stored id is missing or matches no episode, index is -1 and the first episode of
        // the series is chosen without resume.
        val index = allEpisodes.indexOfFirst { it.id == lastEpisodeId }
        // Resume the last episode if it has progress, otherwise move on to the next one.
        val (episode, resume) = when {
            // Example with episodes a, b, c: last b with position 1200 gives b resumed; last b
            // with no position gives c; last c with no position has no next, so c again, not
            // resumed.
            index < 0 -> allEpisodes.firstOrNull() to false
            episodeProgress.containsKey(allEpisodes[index].id) -> allEpisodes[index] to true
            else -> (allEpisodes.getOrNull(index + 1) ?: allEpisodes[index]) to false
        }
        selectedEpisode = episode
        hasResumePoint = resume
        // The generic label is used when no episode is chosen or the chosen one has no episode
        // number.
        btnPlay.text = if (episode == null) {
            getString(R.string.series_play)
        } else {
            val number = episode.episodeNumber
            if (number == null) {
                getString(R.string.series_play)
            } else if (resume) {
                getString(R.string.series_resume_episode, episode.seasonNumber, number)
            } else {
                getString(R.string.series_play_episode, episode.seasonNumber, number)
            }
        }
        // Rebinds every row without changing the item count, so rows pick up the new progress map
        // and watched set.
        episodeAdapter.notifyItemRangeChanged(0, episodeAdapter.itemCount)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Consumed here before any view sees it, so focus cannot move behind the overlay; BACK
        // passes on to onKeyDown, which closes it.
        if (trailerBox.visibility == View.VISIBLE && event.keyCode != KeyEvent.KEYCODE_BACK) return true
        return super.dispatchKeyEvent(event)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series_detail)
        posterView = findViewById(R.id.series_poster)
        titleView = findViewById(R.id.series_title)
        descriptionView = findViewById(R.id.series_description)
        ratingView = findViewById(R.id.series_rating)
        btnPlay = findViewById(R.id.btn_series_play)
        btnFavorite = findViewById(R.id.btn_series_favorite)
        btnTrailer = findViewById(R.id.btn_series_trailer)
        seasonsList = findViewById(R.id.seasons_list)
        episodesList = findViewById(R.id.episodes_list)
        trailerBox = findViewById(R.id.detail_trailer_player)
        // The player's closing callback routes to hideTrailer, so its own close takes the same
        // path as BACK.
        trailer = TrailerPlayer(trailerBox, false, false) { hideTrailer() }
        titleView.text = intent.getStringExtra("name") ?: getString(R.string.series_fallback_title)
        btnPlay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_play, 0, 0, 0)
        btnTrailer.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_trailer, 0, 0, 0)
        updateFavoriteButton()
        seasonsList.layoutManager = LinearLayoutManager(this)
        seasonsList.adapter = seasonAdapter
        // With no item animator, the range and data-set notifications rebind rows in place without
        // change animations.
        seasonsList.itemAnimator = null
        episodesList.layoutManager = LinearLayoutManager(this)
        episodesList.adapter = episodeAdapter
        episodesList.itemAnimator = null
        episodesList.setItemViewCacheSize(8)
        btnPlay.setOnClickListener(SeriesDetailClickListener(this, 0))
        btnFavorite.setOnClickListener(SeriesDetailClickListener(this, 1))
        btnTrailer.setOnClickListener(SeriesDetailClickListener(this, 2))
        // A single KeyNavigationListener built with 5 is shared by all three buttons.
        val keyListener = KeyNavigationListener(5, this)
        listOf(btnPlay, btnFavorite, btnTrailer).forEach { button ->
            button.setOnKeyListener(keyListener)
        }
        // Launched last, after every lateinit view and both adapters are assigned; both jobs are
        // cancelled with the lifecycle.
        lifecycleScope.launch(block = SeriesEpisodeLoader(this, null))
        lifecycleScope.launch(block = SeriesDetailCollector(this, null))
    }

    override fun onDestroy() {
        // The WebView is detached from its container and destroyed before super, and the field is
        // nulled so the destroyed view is not reached again.
        trailer.stop()
        trailer.webView?.let {
            trailer.container.removeView(it)
            it.destroy()
        }
        trailer.webView = null
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && trailerBox.visibility == View.VISIBLE) {
            hideTrailer()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Stops trailer playback whenever the screen leaves the foreground.
        if (trailerBox.visibility == View.VISIBLE) hideTrailer()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume after onCreate, seasons is normally still empty, so this refresh
        // runs only once content has been loaded.
        if (seasons.isNotEmpty()) lifecycleScope.launch(block = SeriesDetailDelayedRefresh(this, null))
    }

    fun hideTrailer() {
        trailer.stop()
        trailerBox.visibility = View.GONE
        // Returns focus to the Trailer button so the keys have a target once the overlay is gone.
        btnTrailer.requestFocus()
    }

    fun focusSeason(index: Int) {
        val manager = seasonsList.layoutManager as LinearLayoutManager
        val view = manager.findViewByPosition(index)
        if (view != null) {
            view.requestFocus()
            return
        }
        manager.scrollToPositionWithOffset(index, 0)
        // Same deferral as focusSelectedEpisode, with FocusRequestRunnable given 1 instead of 0.
        seasonsList.post(FocusRequestRunnable(manager, index, 1))
    }

    fun playEpisode(episode: Episode) {
        val episodeSync = ZalleNoApp.graph.episodeSync
        // Marked watched before playback starts, independently of the PlayEpisodeTask launched
        // next.
        episodeSync.markWatched(playlistId, seriesId, episode.id)
        lifecycleScope.launch(block = PlayEpisodeTask(this, episode, null))
        // The queue holds only this episode, so extra_index 0 in the intent refers to it.
        ZalleNoApp.graph.playQueue = listOf(ChannelEntity(0L, playlistId, episode.title, episode.url))
        startActivity(
            Intent(this, PlaybackActivity::class.java)
                .putExtra("extra_index", 0)
                .putExtra("extra_resumable", true)
        )
        overridePendingTransition(R.attr.keep_content_on_player_reset, R.attr.pause_icon)
    }

    fun updateFavoriteButton() {
        btnFavorite.setText(if (isFavorite) R.string.detail_favorite_remove else R.string.detail_favorite_add)
        btnFavorite.setCompoundDrawablesRelativeWithIntrinsicBounds(if (isFavorite) R.drawable.ic_favorite else R.drawable.ic_favorite_border, 0, 0, 0)
    }

    fun showEpisodes(episode: Episode?) {
        // Notified first so the list reflects the current seasonIndex before scrolling; a null
        // episode or one not in this season scrolls to row 0.
        episodeAdapter.notifyDataSetChanged()
        val episodes = seasons.getOrNull(seasonIndex)?.episodes ?: emptyList()
        val index = if (episode != null) {
            episodes.indexOfFirst { it.id == episode.id }.takeIf { it >= 0 } ?: 0
        } else {
            0
        }
        (episodesList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
    }

    // The names the vod/ and app/guide classes use for the members above.
    internal val metaView: TextView get() = ratingView
    internal val plotView: TextView get() = descriptionView
    internal val backdrop: ImageView get() = posterView

    /**
     * Alias of showEpisodes under the name other classes call.
     */
    fun scrollToEpisode(episode: Episode?) = showEpisodes(episode)

    /** Reloads the new-episode marks of the series, then the resume points. */
    suspend fun loadEpisodeProgress() {
        // first() suspends until the watches flow emits once; a series with no entry under its key
        // gets an empty set.
        watchedEpisodeIds = ZalleNoApp.graph.episodeSync.watches.first()[EpisodeSyncObserver.key(playlistId, seriesId)] ?: emptySet()
        refreshEpisodeProgress()
    }

    companion object : SeriesDetailActivityCompanion {

        /**
         * Whole-string, case-insensitive match: "Season 2", "s01" and "Staffel 3" match, while
         * "Season 2 Part A" does not.
         */
        val seasonLabelPattern = Regex("(?i)^(season|temporada|saison|staffel|stagione|series|s)\\s*\\d+$")

        /**
         * Resolved from the app graph on every access rather than cached.
         */
        private val repository: ContentRepository get() = ZalleNoApp.graph.cacheRepository

        @JvmField
        val SEASON_PATTERN = seasonLabelPattern

        // The static forms the Java adapters and listeners call.
        @JvmStatic
        fun dpToPx(activity: SeriesDetailActivity, value: Int): Int = activity.dpToPx(value)

        @JvmStatic
        fun focusSelectedEpisode(activity: SeriesDetailActivity) = activity.focusSelectedEpisode()

        @JvmStatic
        fun focusPlayOrFavorite(activity: SeriesDetailActivity) = activity.focusActionButton()

        /**
         * Moving up and focusPlayOrFavorite both land on Play, or on Favorite when Play is hidden.
         */
        @JvmStatic
        fun moveFocusUp(activity: SeriesDetailActivity) = activity.focusActionButton()

        /**
         * Moving right lands on the selected episode, using the same fallback order as
         * focusSelectedEpisode.
         */
        @JvmStatic
        fun moveFocusRight(activity: SeriesDetailActivity) = activity.focusSelectedEpisode()

        /** The resumption entry of loadEpisodeProgress (SeriesDetailContinuation). */
        @JvmStatic
        suspend fun loadEpisodeProgress(activity: SeriesDetailActivity) = activity.loadEpisodeProgress()
    }
}
