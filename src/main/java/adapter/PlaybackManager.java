/*
 * Holds one ExoPlayer in static fields and creates it lazily through play and createPlayer. It
 * loads either a single URL (playUrl) or a channel's clip playlist (playChannel); both compare
 * currentUrl with the request to choose between resuming and reloading. saveResumePosition writes
 * the current clip and position of hotel streams to the "hotel_resume" preferences before a reload
 * or release, and playChannel reads that entry back to pick its start clip. releaseFor and stop
 * tear the player down for the owning activity and clear the keep-screen-on flag through
 * setKeepScreenOn. Alongside playback it builds poster and title views from the paired IPM config,
 * scrolls overflowing TextViews as a marquee, and encodes string lists into a little-endian binary
 * pool.
 */
package adapter;

import app.zalleno.ZalleNoApp;
import app.zalleno.R;
import app.db.DispatchRunnable2;
import ext.AppExtensions;
import app.zalleno.ipm.HotelChannel;
import app.zalleno.ipm.IpmConfig;
import app.zalleno.ipm.IpmManager;
import ipm.IpmManagerLambda;
import series.ChannelEntity;
import app.zalleno.telemetry.SessionOpener;
import app.zalleno.telemetry.StartTask;
import app.zalleno.telemetry.TelemetryReporter;
import app.zalleno.json.UiActionLambda;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.TextureView;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.ColorInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Shared player instance and the playback, poster and marquee helpers used by the activities.
 */
public abstract class PlaybackManager {

    /**
     * Created on the first play call and set back to null by releaseFor; playUrl, playChannel and
     * saveResumePosition do nothing while it is null.
     */
    @Nullable public static ExoPlayer player;
    @Nullable
    public static BaseActivity owner;
    /**
     * Holds either a plain URL set by playUrl or a "streamUrl#clipKey" fingerprint set by
     * playChannel, and is compared with each new request to skip reloading the same content.
     */
    public static String currentUrl;
    /**
     * Set to startFrom by playUrl and to the channel id by playChannel, even on the paths where
     * those return without reloading.
     */
    @Nullable public static Long startPosition;
    /**
     * Set to true each time playUrl or playChannel loads new media items; nothing in this class
     * resets it.
     */
    public static boolean enabled;
    /**
     * Weak so that a finished activity can still be garbage-collected; setKeepScreenOn reads it to
     * clear the flag on the previous window when another activity takes over.
     */
    public static WeakReference<Activity> activityRef;
    public static long lastTime;
    /** Time of the BACK press that warned that playback is still on (CatalogActivity). */
    public static long lastBackPress;
    @Nullable public static Bitmap lastFrame;
    public static boolean loading;
    public static final PlaybackListener playerListener = new PlaybackListener();

    /**
     * Primary colour from the paired IPM config, or the app's primary colour when it is
     * unset or cannot be parsed.
     */
    public static int getThemeColor(Context context) {
        // Stays null unless pairing is on and the config has a parseable primaryColor; for example
        // " #FF3366 " is trimmed and parsed, while a malformed value makes parseColor throw and
        // the catch leaves null, so the app colour is used.
        Integer color = null;
        if (getRepository().isPaired()) {
            IpmConfig config = (IpmConfig) getRepository().configFlow.getValue();
            if (config != null) {
                String hex = config.primaryColor;
                if (hex != null) {
                    try {
                        color = Color.parseColor(StringsKt.trim(hex).toString());
                    } catch (Throwable th) {
                        color = null;
                    }
                }
            }
        }
        return color != null ? color.intValue() : context.getColor(R.color.color_primary);
    }

    /**
     * Makes {@code activity} the owner of the shared player, creating the player on first use.
     */
    public static ExoPlayer play(BaseActivity activity, BaseActivity owner) {
        // The player is built with the second argument's context, but ownership goes to the first
        // argument, so a later releaseFor must pass that first activity.
        PlaybackManager.owner = activity;
        ExoPlayer ep = player;
        if (ep == null) {
            ep = createPlayer(owner);
            player = ep;
            currentUrl = null;
            startPosition = null;
            // Track selection parameters and the listener are attached only when the player is
            // created; a reused player keeps whatever playUrl or playChannel applied last.
            FrameStyle lms = PlayerUi.trackState;
            TrackSelectionParameters tp = ep.getTrackSelectionParameters();
            ep.setTrackSelectionParameters(PlayerUi.trackParams(tp));
            ep.addListener(playerListener);
        }
        boolean playing;
        // The screen is kept on only when the playback state is 3, playWhenReady is true and the
        // suppression reason is 0; any other state lets it sleep.
        if (ep.getPlaybackState() == 3 && ep.getPlayWhenReady()) {
            playing = ep.getPlaybackSuppressionReason() == 0;
        } else {
            playing = false;
        }
        setKeepScreenOn(activity, playing);
        return ep;
    }

    public static void showPoster(@Nullable ImageView imageView, TextView textView) {
        Bitmap loadLogo;
        // Logo is preferred and the banner is only loaded when there is no logo; without pairing
        // nothing is loaded.
        if (getRepository().isPaired()) {
            loadLogo = getRepository().loadLogo();
            if (loadLogo == null) {
                loadLogo = getRepository().loadBanner();
            }
        } else {
            loadLogo = null;
        }

        // Only show a fetched image (logo first, then banner) when one was supplied;
        // otherwise fall back to the logo + app-name title below.
        if (loadLogo != null && imageView != null) {
            imageView.setImageBitmap(loadLogo);
            imageView.setVisibility(0);
            textView.setVisibility(8);
        } else if (getChannelName() == null && imageView != null) {
            imageView.setImageResource(R.drawable.open_tivi_icon);
            imageView.setContentDescription(imageView.getContext().getString(R.string.about_description));
            imageView.setVisibility(0);
            textView.setVisibility(8);
        } else {
            if (imageView != null) {
                imageView.setVisibility(8);
            }
            textView.setVisibility(0);
            Context context = textView.getContext();
            textView.setText(buildTitle(context));
        }
    }

    @Nullable
    public static Bitmap captureFrame(@Nullable TextureView textureView, int maxWidth, int maxHeight) {
        // Downscale to fit within the given bounds.
        if (textureView == null || textureView.getWidth() <= 0 || textureView.getHeight() <= 0) {
            return null;
        }
        // The smaller ratio keeps the aspect; e.g. a 1920x1080 view with bounds 480x480 gives
        // scale min(0.25, 0.444) = 0.25 and a 480x270 bitmap.
        float scale = Math.min((float) maxWidth / textureView.getWidth(), (float) maxHeight / textureView.getHeight());
        int dstWidth = (int) (textureView.getWidth() * scale);
        int dstHeight = (int) (textureView.getHeight() * scale);
        try {
            // An unavailable surface, a side that rounds down to 0 (e.g. maxWidth 0) or an
            // exception from getBitmap all yield null instead of a frame.
            return !textureView.isAvailable() || dstWidth <= 0 || dstHeight <= 0 ? null : textureView.getBitmap(dstWidth, dstHeight);
        } catch (Throwable th) {
            return null;
        }
    }

    public static ExoPlayer createPlayer(Context context) {
        ZalleNoApp application = ZalleNoApp.Companion.getInstance();

        // Data source factory using the app's user agent
        OkHttpDataSource.Factory userAgentSource = new OkHttpDataSource.Factory(application.getHttpClient());
        userAgentSource.setUserAgent(application.userAgent);
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context.getApplicationContext(), userAgentSource);

        ExoPlayer.Builder builder = new ExoPlayer.Builder(context.getApplicationContext());

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        synchronized (extractorsFactory) {
            // Lets the MPEG-TS extractor treat non-IDR keyframes as sync points, so streams that
            // lack IDR frames can still start and seek.
            extractorsFactory.setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES);
        }

        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory);
        builder.setMediaSourceFactory(mediaSourceFactory);

        // --- Buffer profile from the app's playback settings ---
        // Values: Min Buffer (ms), Max Buffer (ms), Regular Playback Start (ms), Playback After Rebuffer (ms)
        List<Integer> configBufferValues;
        String profile = application.playbackSettings.bufferProfile;
        // Any profile string other than the three named ones, including an empty one, gets the
        // default 50 s / 50 s buffer with 1 s and 3 s start thresholds.
        switch (profile) {
            case "xl":
                configBufferValues = CollectionsKt.listOf(new Integer[]{120_000, 300_000, 5_000, 10_000});
                break;
            case "large":
                configBufferValues = CollectionsKt.listOf(new Integer[]{60_000, 120_000, 2_500, 5_000});
                break;
            case "small":
                configBufferValues = CollectionsKt.listOf(new Integer[]{5_000, 15_000, 1_000, 2_000});
                break;
            default:
                configBufferValues = CollectionsKt.listOf(new Integer[]{50_000, 50_000, 1_000, 3_000});
                break;
        }

        // The list order is fixed: index 0 min buffer, 1 max buffer, 2 start threshold, 3
        // threshold after a rebuffer, all in milliseconds.
        int minBufferMs = configBufferValues.get(0);
        int maxBufferMs = configBufferValues.get(1);
        int bufferForPlaybackMs = configBufferValues.get(2);
        int bufferForPlaybackAfterRebufferMs = configBufferValues.get(3);

        // Every profile must keep 0 <= both start thresholds <= minBuffer <= maxBuffer; these
        // pairs are checked with their names in that order.
        Assertions.checkArgument(bufferForPlaybackMs >= 0, "bufferForPlaybackMs cannot be less than 0");
        Assertions.checkArgument(bufferForPlaybackAfterRebufferMs >= 0, "bufferForPlaybackAfterRebufferMs cannot be less than 0");
        Assertions.checkArgument(minBufferMs >= bufferForPlaybackMs, "minBufferMs cannot be less than bufferForPlaybackMs");
        Assertions.checkArgument(minBufferMs >= bufferForPlaybackAfterRebufferMs, "minBufferMs cannot be less than bufferForPlaybackAfterRebufferMs");
        Assertions.checkArgument(maxBufferMs >= minBufferMs, "maxBufferMs cannot be less than minBufferMs");
        // Trimming allocator with the library's default segment size; the profile's durations then
        // cap how much of it is filled.
        DefaultAllocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator).setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs).build();
        builder.setLoadControl(loadControl);

        int sdkInt = Util.SDK_INT;
        return builder.build();
    }

    public static IpmManager getRepository() {
        // Every pairing and config check in this class goes through this accessor on the
        // application companion.
        return AppExtensions.ipmManager(ZalleNoApp.Companion);
    }

    @Nullable
    public static String getChannelName() {
        String channelName = null;
        if (getRepository().isPaired()) {
            IpmConfig config = (IpmConfig) getRepository().configFlow.getValue();
            if (config != null) {
                String displayName = config.displayName;
                // A blank name such as "  " counts as unset, so the poster and title fall back to
                // the app branding.
                if (!StringsKt.isBlank(displayName)) {
                    channelName = displayName;
                }
            }
        }
        return channelName;
    }

    /** Keep the owning activity's screen on while playing, allow it to sleep when paused. */
    public static void setKeepScreenOn(Activity activity, boolean keep) {
        Activity prev = activityRef != null ? activityRef.get() : null;
        // The flag is cleared on the earlier activity only when a different one takes over, so a
        // screen is not left awake after its activity loses playback.
        if (prev != null && prev != activity) {
            Window window = prev.getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        // Passing null (as releaseFor does) clears the previous window's flag and forgets the
        // reference without touching any new window.
        activityRef = activity != null ? new WeakReference<>(activity) : null;
        if (activity != null) {
            Window window2 = activity.getWindow();
            if (window2 != null) {
                if (keep) {
                    window2.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    window2.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        }
    }

    public static ByteBuffer allocateLittleEndian(int size) {
        // The buffer is zero-filled, and every multi-byte value encodeStrings writes into it is
        // little-endian because of this order.
        ByteBuffer order = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        return order;
    }

    /**
     * Plays a single URL. When the same URL is requested from position 0 and the player is
     * neither idle nor ended, playback is just resumed and {@code false} is returned.
     */
    public static boolean playUrl(String url, @Nullable Long startFrom, long timeoutSeconds, @Nullable ChannelEntity currentChannel, boolean isHotel) {
        ExoPlayer p = player;
        if (p == null) {
            return false;
        }
        startPosition = startFrom;
        // An unchanged URL with start position 0 on a player that is neither STATE_IDLE (1) nor
        // STATE_ENDED (4) counts as a resume, so a paused stream just continues; any other start
        // position forces a reload.
        if (timeoutSeconds == 0L && p != null && Objects.equals(currentUrl, url) && p.getPlaybackState() != 1 && p.getPlaybackState() != 4) {
            p.setPlayWhenReady(true);
            return false;
        }
        // Runs before currentUrl changes, so the outgoing hotel stream's clip and position are
        // stored under that stream's key.
        saveResumePosition();

        // A telemetry session is queued only when a channel is supplied; a bare URL plays without
        // one.
        if (currentChannel != null) {
            TelemetryReporter telemetryRepository = ZalleNoApp.Companion.getInstance().getSyncRepository();
            SessionOpener task = new SessionOpener(currentChannel, telemetryRepository, System.currentTimeMillis(), isHotel, null);
            telemetryRepository.pending.enqueue(task);
        }

        currentUrl = url;
        FrameStyle lms = PlayerUi.trackState;
        TrackSelectionParameters tp = p.getTrackSelectionParameters();
        p.setTrackSelectionParameters(PlayerUi.trackParams(tp));
        enabled = true;
        // Repeat mode 0 is REPEAT_MODE_OFF, so a single URL is not looped, unlike the channel
        // playlist below.
        p.setRepeatMode(0);
        ImmutableList singletonList = ImmutableList.of(MediaItem.fromUri(url));
        // timeoutSeconds is passed as the start position in milliseconds of the only item, index
        // 0.
        p.setMediaItems(singletonList, 0, timeoutSeconds);
        p.setPlayWhenReady(true);
        p.prepare();
        return true;
    }

    /**
     * Plays the configured clips of {@code ch} as a playlist, resuming at the last stored clip
     * and position when that clip is still part of the list.
     */
    public static boolean playChannel(ChannelEntity ch, boolean forceAndGet) {
        ExoPlayer p = player;
        if (p == null) {
            return false;
        }

        // All clip lookups below, both the config and the local files, go through this one device
        // sync manager.
        IpmManager sync = ZalleNoApp.Companion.getInstance().getDeviceSync();

        // The configured clip list is part of the fingerprint, so an edited clip list is not
        // mistaken for the one already playing.
        HotelChannel channelConfig = sync.findChannelConfig(ch);
        Object configItems;
        String configItemsKey;
        if (channelConfig == null || (configItems = channelConfig.items) == null
                || (configItemsKey = CollectionsKt.joinToString((Iterable) configItems, ",", "", "", -1, "...", new IpmManagerLambda(sync, 1))) == null) {
            configItemsKey = "";
        }
        String streamUrl = ch.streamUrl;
        String newFingerprint = streamUrl + "#" + configItemsKey;
        // Overwritten before the early returns, so callers see the channel id here even when
        // nothing reloads.
        startPosition = ch.id;
        // Unlike playUrl, only playback state 1 forces a reload here; startPosition is already
        // overwritten even when this returns early.
        if (Objects.equals(currentUrl, newFingerprint) && p.getPlaybackState() != 1) {
            // Playback state 1 is STATE_IDLE; a finished or buffering playlist with the same
            // fingerprint is kept and only its play/pause flag changes.
            p.setPlayWhenReady(forceAndGet);
            return false;
        }

        List mediaItems;
        HotelChannel configs = sync.findChannelConfig(ch);
        if (configs == null) {
            mediaItems = CollectionsKt.emptyList();
        } else {
            Object channelItems = configs.items;
            // Each configured clip becomes one Media3 MediaItem whose media id is the clip id;
            // saveResumePosition and the resume lookup below rely on that id.
            ArrayList clipItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) channelItems, 10));
            for (Object next : (Iterable) channelItems) {
                app.zalleno.ipm.MediaItem item = (app.zalleno.ipm.MediaItem) next;
                File localFile = sync.findChannelFile(item);
                MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
                UnmodifiableListIterator emptyBuilder = ImmutableList.of().listIterator();
                ImmutableList emptyList = ImmutableList.of();
                List streamKeys = Collections.emptyList();
                ImmutableList subtitleConfigs = ImmutableList.of();
                MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
                MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
                String mediaId = item.id;
                String videoPath = item.videoPath;
                Uri uri;
                // A downloaded copy found by findChannelFile wins over the public media URL built
                // from videoPath.
                if (localFile != null) {
                    uri = Uri.fromFile(localFile);
                } else {
                    uri = Uri.parse(IpmManager.Companion.publicMediaUrl(videoPath));
                }
                MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
                metadataBuilder.setTitle(item.title);
                MediaMetadata metadata = metadataBuilder.build();
                boolean isImage = Objects.equals(item.kind, "image");
                // C.TIME_UNSET, the value Media3 expects for items that are not still images.
                long imageDurationMs = -9223372036854775807L;
                String mimeType;
                if (isImage) {
                    // For example imageDurationS 1 becomes 3000 ms, null becomes 10000 ms and 900
                    // becomes 600000 ms.
                    Integer seconds = item.imageDurationS;
                    // Clamped to 3..600 seconds, 10 seconds when unset.
                    imageDurationMs = RangesKt.coerceIn(seconds != null ? seconds.intValue() : 10, 3, 600) * 1000L;
                    Assertions.checkArgument(imageDurationMs > 0L || imageDurationMs == -9223372036854775807L);
                    // The MIME type comes from the extension with the query removed:
                    // "a/photo.PNG?v=2" gives "png" and image/png, while any other extension, or
                    // none, falls back to image/jpeg.
                    String pathWithoutQuery = StringsKt.substringBefore(videoPath, '?', videoPath);
                    String lowerCase = StringsKt.substringAfterLast(pathWithoutQuery, '.', pathWithoutQuery).toLowerCase(Locale.ROOT);
                    if (lowerCase.equals("png")) {
                        mimeType = "image/png";
                    } else if (lowerCase.equals("webp")) {
                        mimeType = "image/webp";
                    } else {
                        mimeType = "image/jpeg";
                    }
                } else {
                    mimeType = null;
                }
                MediaItem.Builder localConfig;
                if (uri != null) {
                    localConfig = new MediaItem.Builder().setUri(uri).setMimeType(mimeType).setStreamKeys(streamKeys).setSubtitleConfigurations(subtitleConfigs).setImageDurationMs(imageDurationMs);
                } else {
                    localConfig = new MediaItem.Builder();
                }
                // Clipping, live and request settings are library defaults; only the id, title,
                // URI, MIME type and image duration differ between clips.
                clipItems.add(localConfig.setMediaId(mediaId).setClippingConfiguration(clippingBuilder.build()).setLiveConfiguration(liveBuilder.build()).setMediaMetadata(metadata).setRequestMetadata(requestMetadata).build());
            }
            mediaItems = clipItems;
        }
        // A channel with no config or no clips returns false without touching the player or
        // currentUrl.
        if (mediaItems.isEmpty()) {
            return false;
        }
        // Same stream with the same track ids as the current fingerprint: keep playing.
        String streamUrl2 = currentUrl != null ? StringsKt.substringBefore(currentUrl, '#', currentUrl) : null;
        if (Objects.equals(streamUrl2, streamUrl)) {
            String prevFingerprint = currentUrl;
            // For example "s#a@1,b@2" and "s#a@3,b@4" both parse to [a, b], so a change after '@'
            // alone does not restart playback unless the player is idle.
            if (prevFingerprint != null && parseTrackIds(prevFingerprint).equals(parseTrackIds(newFingerprint)) && p.getPlaybackState() != 1) {
                p.setPlayWhenReady(forceAndGet);
                return false;
            }
        }
        // Unlike playUrl, the session is always flagged as non-hotel here (false).
        final TelemetryReporter telemetryRepository = ZalleNoApp.Companion.getInstance().getSyncRepository();
        SessionOpener task = new SessionOpener(ch, telemetryRepository, System.currentTimeMillis(), false, null);
        telemetryRepository.pending.enqueue(task);
        // Saved before currentUrl is replaced so the outgoing stream keeps its own resume entry.
        saveResumePosition();

        currentUrl = newFingerprint;
        FrameStyle lms = PlayerUi.trackState;
        TrackSelectionParameters tp = p.getTrackSelectionParameters();
        p.setTrackSelectionParameters(PlayerUi.trackParams(tp));
        enabled = true;
        // Repeat mode 2 is REPEAT_MODE_ALL, so the clip list loops.
        p.setRepeatMode(2);

        // Stored as "mediaId|positionMs" under the stream URL; matched by media id.
        SharedPreferences resumePrefs = ZalleNoApp.Companion.getInstance().getSharedPreferences("hotel_resume", 0);
        Pair resume = null;
        // For example "c7|45000" gives clip "c7" at 45000 ms; a value without '|' uses the whole
        // string as both the id and the position text, so it only resumes when that text is
        // numeric.
        String savedPosition = resumePrefs.getString(streamUrl, null);
        int startIndex = -1;
        if (savedPosition != null) {
            int idIndex = StringsKt.indexOf(savedPosition, '|', 0, false);
            String savedMediaId;
            if (idIndex == -1) {
                savedMediaId = savedPosition;
            } else {
                savedMediaId = savedPosition.substring(0, idIndex);
            }
            Long position = StringsKt.toLongOrNull(StringsKt.substringAfterLast(savedPosition, '|', savedPosition));
            if (position != null) {
                resume = new Pair(savedMediaId, position);
            }
        }

        // A saved clip id that is no longer in the list leaves startIndex at -1 and the playlist
        // starts from its first clip.
        if (resume != null) {
            int index = 0;
            for (MediaItem next : (List<MediaItem>) mediaItems) {
                if (Objects.equals(next.mediaId, resume.getFirst())) {
                    startIndex = index;
                    break;
                }
                index++;
            }
        }

        if (startIndex >= 0) {
            long duration = ((Number) resume.getSecond()).longValue();
            p.setMediaItems(mediaItems, startIndex, duration);
        } else {
            // resetPosition true starts at the first item's default position instead of keeping
            // the previous playlist's position.
            p.setMediaItems(mediaItems, true);
        }
        p.setPlayWhenReady(forceAndGet);

        p.prepare();
        return true;
    }

    /** Track ids of a fingerprint: the part after '#', split at ',', each cut before '@'. */
    public static final ArrayList<String> parseTrackIds(String fingerprint) {
        Iterable parts = StringsKt.split(StringsKt.substringAfter(fingerprint, '#', fingerprint), new char[]{','}, false, 0);
        ArrayList<String> trackIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : (Iterable<String>) parts) {
            trackIds.add(StringsKt.substringBefore(part, '@', part));
        }
        return trackIds;
    }

    public static void releaseFor(BaseActivity activity) {
        // Calls from any activity that is not the current owner are ignored, so a closing activity
        // cannot release a player another activity took over.
        if (owner != activity) {
            return;
        }
        if (player != null) {
            // Telemetry is queued only when a player actually exists.
            final TelemetryReporter telemetryRepository = ZalleNoApp.Companion.getInstance().getSyncRepository();
            StartTask task = new StartTask(telemetryRepository, System.currentTimeMillis(), null, 1);
            telemetryRepository.pending.enqueue(task);
        }
        // Must run before release, since it reads the current media item and position from the
        // player.
        saveResumePosition();

        // Drops the keep-screen-on flag and the stored activity reference.
        setKeepScreenOn(null, false);
        ExoPlayer p = player;
        if (p != null) {
            p.release();
        }
        // Clearing currentUrl makes the next playUrl or playChannel reload even for the same
        // content.
        player = null;
        currentUrl = null;

        startPosition = null;
        owner = null;
    }

    public static void stop() {
        // Saves while the player still has its position; releaseFor saves again afterwards from
        // the stopped player.
        saveResumePosition();

        ExoPlayer p = player;
        if (p != null) {
            p.stop();
        }
        BaseActivity owner2 = owner;
        if (owner2 != null) {
            // Without an owner the player is only stopped and stays allocated.
            releaseFor(owner2);
        }
    }

    public static void scrollOverflowText(final MarqueeState state) {
        final TextView target = state.textView;
        // A detached view has nothing to scroll, so its marquee state is removed and the scroll
        // ends.
        if (!target.isAttachedToWindow()) {
            stopMarquee(target);
            return;
        }
        int availableWidth = (target.getWidth() - target.getTotalPaddingLeft()) - target.getTotalPaddingRight();
        int distance;
        CharSequence text;
        if (availableWidth > 0 && (text = target.getText()) != null) {
            // The scroll distance is the overflow plus one pixel; e.g. text measuring 300 px in
            // 200 px of space gives 101.
            int diff = (int) (target.getPaint().measureText(text, 0, text.length()) - availableWidth);
            distance = (diff < 0 ? 0 : diff) + 1;
        } else {
            distance = 0;
        }
        if (distance <= 0) {
            return;
        }
        // Ellipsis is turned off and horizontal scrolling on so the full line can be scrolled;
        // stopMarquee later uses the null ellipsize as the sign that these were replaced.
        target.setEllipsize(null);
        target.setHorizontallyScrolling(true);
        // Keeps the vertical gravity bits (mask 112) and replaces the horizontal part with START,
        // so the scroll begins at the text's first character.
        target.setGravity((state.gravity & 112) | 8388611);
        float density = target.getResources().getDisplayMetrics().density;
        final ValueAnimator animator = ValueAnimator.ofInt(0, distance);
        // Scrolls at 50 dp per second, at least 300 ms.
        animator.setDuration(RangesKt.coerceAtLeast((long) ((distance / (density * 50.0f)) * 1000), 300L));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new AnimationDispatcher(0, target));
        // The listener gets the shared state, so whatever it does when the animation ends applies
        // to this TextView's marquee.
        animator.addListener(new MarqueeAnimatorListener(state, 0, target));
        animator.start();
        // Stored so stopMarquee can cancel a running scroll.
        state.animator = animator;
    }

    /** Stores the current clip id and position of an "ipm://hotel" stream for resuming later. */
    public static void saveResumePosition() {
        ExoPlayer ep = player;
        if (ep == null) {
            return;
        }
        String url = currentUrl;
        if (url != null) {
            String streamUrl = StringsKt.substringBefore(url, '#', url);
            if (StringsKt.startsWith(streamUrl, "ipm://hotel", false)) {
                MediaItem info = ep.getCurrentMediaItem();
                if (info != null) {
                    String mediaId = info.mediaId;
                    // Items without a media id, such as the single URLs loaded by playUrl, are not
                    // saved.
                    if (mediaId != null && mediaId.length() > 0) {
                        ZalleNoApp.Companion.getInstance().getSharedPreferences("hotel_resume", 0).edit()
                                .putString(streamUrl, mediaId + "|" + RangesKt.coerceAtLeast(ep.getCurrentPosition(), 0L)).apply();
                    }
                }
            }
        }
    }

    public static void showDisclaimer(BaseActivity owner, Function0 onAccepted) {
        SharedPreferences prefs = owner.getSharedPreferences("legal", 0);
        // Once the flag is stored the dialog is skipped and onAccepted runs right away; a null
        // onAccepted is simply not called.
        if (prefs.getBoolean("disclaimer_ack_v1", false)) {
            if (onAccepted != null) {
                onAccepted.invoke();
                return;
            }
            return;
        }
        UiActionLambda action = new UiActionLambda(prefs, 5, onAccepted);
        // The dialog cannot be cancelled, so the only way to dismiss it is the accept button,
        // which runs the stored action.
        new AlertDialog.Builder(owner).setTitle(R.string.legal_title).setMessage(R.string.legal_disclaimer_body).setCancelable(false).setPositiveButton(R.string.legal_accept, new DialogClickListener(action, 0)).show();
    }

    public static void enableMarquee(TextView tv) {
        // Cancels any earlier marquee on this view first, so each view has at most one pending
        // start or running scroll.
        stopMarquee(tv);
        // On API 26 and newer, disabled system animations skip the marquee; older versions always
        // continue.
        if (Build.VERSION.SDK_INT >= 26 ? !ValueAnimator.areAnimatorsEnabled() : false) {
            return;
        }
        TextUtils.TruncateAt originalEllipsize = tv.getEllipsize();
        // A view with no ellipsize is given END, so stopMarquee restores an ellipsized line rather
        // than none.
        if (originalEllipsize == null) {
            originalEllipsize = TextUtils.TruncateAt.END;
        }
        MarqueeState state = new MarqueeState(tv, originalEllipsize, tv.getGravity());
        // The state is stored on the view's tag so stopMarquee can find it from the TextView
        // alone.
        tv.setTag(R.id.marquee_state, state);
        state.active = true;
        MarqueeRunnable runnable = new MarqueeRunnable(state, 0);
        DispatchRunnable2 runnable2 = new DispatchRunnable2(state, 13, runnable);
        // Kept in the state so stopMarquee can remove the pending start, which is posted to run
        // after one second.
        state.startRunnable = runnable2;
        tv.postDelayed(runnable2, 1_000L);
    }

    public static void stopMarquee(TextView tv) {
        Object tag = tv.getTag(R.id.marquee_state);
        // A view that never had a marquee, or one already stopped, has no state and is left
        // untouched.
        MarqueeState labelState = tag instanceof MarqueeState ? (MarqueeState) tag : null;
        if (labelState == null) {
            return;
        }
        tv.setTag(R.id.marquee_state, null);
        // The tag is cleared and active set to false before cleanup, so callbacks that check this
        // state see the marquee as stopped.
        labelState.active = false;

        // 1. Cancel the pending start
        DispatchRunnable2 runnable = labelState.startRunnable;
        if (runnable != null) {
            tv.removeCallbacks(runnable);
        }
        labelState.startRunnable = null;

        // 2. Animator cleanup
        ValueAnimator animator = labelState.animator;
        if (animator != null) {
            animator.cancel();
        }
        labelState.animator = null;

        // 3. UI restore (original properties when scrolling had replaced them)
        tv.scrollTo(0, 0);
        // Only a view whose ellipsize was replaced by scrollOverflowText gets its original
        // ellipsize, gravity and wrapping back; a view whose scroll never began keeps its current
        // settings.
        if (tv.getEllipsize() == null) {
            tv.setHorizontallyScrolling(false);
            tv.setEllipsize(labelState.ellipsize);
            tv.setGravity(labelState.gravity);
        }
    }

    /**
     * Encodes the strings as a little-endian UTF-8 string pool: a 28-byte header, one offset per
     * string, then each string as char count, byte count, bytes and a 0 terminator, padded to 4 bytes.
     */
    public static byte[] encodeStrings(List<String> strings) throws IOException {
        final int HEADER_SIZE = 28;

        ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

        List<Integer> indices = new ArrayList<>(strings.size());

        for (String s : strings) {
            int currentIndex = dataStream.size();
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);

            // Lengths are written as single bytes, so each string must be under 128 chars and
            // under 128 UTF-8 bytes, which rules out lengths that need more than one byte.
            if (s.length() >= 128 || bytes.length >= 128) {
                throw new IllegalArgumentException("Failed requirement.");
            }

            // Each entry is one char-count byte, one byte-count byte, the UTF-8 bytes and a 0
            // terminator; e.g. "hé" is 2, 3, 68 C3 A9, 00.
            dataStream.write(s.length());
            dataStream.write(bytes.length);
            dataStream.write(bytes);
            dataStream.write(0x00); // Null terminator

            indices.add(currentIndex);
        }

        // The string data is zero-padded to a multiple of 4 bytes before the total size is
        // computed.
        while (dataStream.size() % 4 != 0) {
            dataStream.write(0x00);
        }

        // The strings start right after the 28-byte header and one 4-byte offset per string; e.g.
        // 3 strings put them at 28 + 12 = 40, and an empty list writes offset 0.
        int stringDataOffset = strings.isEmpty() ? 0 : (strings.size() * 4) + HEADER_SIZE;
        int indexDataOffset = (strings.size() * 4) + HEADER_SIZE;
        // For example two strings of 6 and 4 data bytes: 10 is padded to 12, and 12 + 36 gives a
        // 48-byte result.
        int totalSize = dataStream.size() + indexDataOffset;

        ByteBuffer buffer = allocateLittleEndian(totalSize);

        // The header fields are written in order: type, header size, total size, string count, a
        // zero field, the flags value, string data offset and a final zero field, 28 bytes in all.
        buffer.putShort((short) 1);
        buffer.putShort((short) HEADER_SIZE);
        buffer.putInt(totalSize);
        buffer.putInt(strings.size());
        buffer.putInt(0);
        buffer.putInt(0x100);
        buffer.putInt(stringDataOffset);
        buffer.putInt(0);

        // Offsets are relative to the start of the string data, not to the start of the buffer.
        for (int index : indices) {
            buffer.putInt(index);
        }

        buffer.put(dataStream.toByteArray());

        // The array is exactly totalSize long because every byte of it was written above.
        return buffer.array();
    }

    public static boolean isSupportedResolution(boolean allowUnsupported) {
        ExoPlayer player2 = player;
        if (player2 == null) {
            // No player, or no video format yet, counts as supported.
            return true;
        }
        Format format = player2.getVideoFormat();
        if (format != null) {
            ColorInfo colorInfo = format.colorInfo;
            Integer colorTransfer = null;
            if (colorInfo != null) {
                colorTransfer = colorInfo.colorTransfer;
            }
            // Color transfers 6 and 7 (HDR) are never supported.
            if ((colorTransfer == null || colorTransfer.intValue() != 6) && (colorTransfer == null || colorTransfer.intValue() != 7)) {
                if (allowUnsupported) {
                    return true;
                }
                int width = format.width;
                int height = format.height;
                // Orientation does not matter: 1920x1080 and 1080x1920 pass, while 2560x1440 fails
                // because 1440 is more than 1088.
                if (Math.min(width, height) <= 1088 && Math.max(width, height) <= 1920) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static SpannableStringBuilder buildTitle(Context context) {
        String channelName = getChannelName();
        // A paired channel name is shown whole in the accent colour; otherwise the app name is
        // built from two spans in the primary and accent colours.
        if (channelName != null) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder().append(channelName, new ForegroundColorSpan(context.getColor(R.color.color_accent)), 0);
            return stringBuilder;
        }
        SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder();
        stringBuilder2.append("Open", new ForegroundColorSpan(context.getColor(R.color.color_primary)), 0);
        stringBuilder2.append("TiVi", new ForegroundColorSpan(context.getColor(R.color.color_accent)), 0);
        return stringBuilder2;
    }
}
