package adapter;

import app.zalleno.ZalleNoApp;
import app.zalleno.R;
import app.db.DispatchRunnable2;
import ext.AppExtensions;
import ipm.ChannelClip;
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
import androidx.media3.exoplayer.ExoPlayer;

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
     * One player is shared by all activities; releaseFor sets this back to null.
     */
    @Nullable public static o0.C_2 player;
    @Nullable
    public static BaseActivity owner;
    /**
     * Either a plain URL from playUrl or a "streamUrl#clipKeys" fingerprint from playChannel;
     * saveResumePosition and playChannel cut it at the first '#' to get the stream key back.
     */
    public static String currentUrl;
    @Nullable public static Long startPosition;
    public static boolean enabled;
    public static WeakReference<Activity> activityRef;
    public static long lastTime;
    @Nullable public static Bitmap lastFrame;
    public static boolean loading;
    public static final PlaybackListener playerListener = new PlaybackListener();

    /**
     * Primary colour from the paired IPM config, or the app's primary colour when it is
     * unset or cannot be parsed.
     */
    public static int getThemeColor(Context context) {
        // Any failure while parsing the configured colour falls back to the app colour.
        Integer color = null;
        if (getRepository().isPaired()) {
            IpmConfig config = (IpmConfig) getRepository().config.h();
            if (config != null) {
                String hex = config.primaryColor;
                if (hex != null) {
                    try {
                        color = Color.parseColor(r3.o_2.I0(hex).toString());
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
        // The player is built from the second argument, but ownership and the screen flag go to
        // the first.
        PlaybackManager.owner = activity;
        o0.C_2 ep = player;
        if (ep == null) {
            ep = createPlayer(owner);
            player = ep;
            currentUrl = null;
            startPosition = null;
            FrameStyle lms = PlayerUi.style;
            F0.j tp = ep.H();
            ep.V(PlayerUi.trackParams(tp));
            // Registered only when the player is created, so the listener is never added twice to
            // the same player.
            ep.t.a(playerListener);
        }
        boolean playing;
        // The screen is kept on only when F() is 3, E() is true and q0.n is 0; any other state
        // lets it sleep.
        if (ep.F() == 3 && ep.E()) {
            ep.d0();
            playing = ep.q0.n == 0;
        } else {
            playing = false;
        }
        setKeepScreenOn(activity, playing);
        return ep;
    }

    /**
     * textView is required; when imageView is null the text title is shown, even without a channel
     * name.
     */
    public static void showPoster(@Nullable ImageView imageView, TextView textView) {
        Bitmap loadLogo;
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
            // 0 and 8 are View.VISIBLE and View.GONE.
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
        // Bounds larger than the view give a scale above 1 and enlarge the frame. Example: a
        // 1920x1080 view with bounds 320x180 gives scale 1/6 and a 320x180 bitmap.
        float scale = Math.min((float) maxWidth / textureView.getWidth(), (float) maxHeight / textureView.getHeight());
        int dstWidth = (int) (textureView.getWidth() * scale);
        int dstHeight = (int) (textureView.getHeight() * scale);
        try {
            return !textureView.isAvailable() || dstWidth <= 0 || dstHeight <= 0 ? null : textureView.getBitmap(dstWidth, dstHeight);
        } catch (Throwable th) {
            return null;
        }
    }

    public static o0.C_2 createPlayer(Context context) {
        ZalleNoApp application = ZalleNoApp.Companion.getInstance();

        // Data source factory using the app's user agent
        C0.d userAgentSource = new C0.d(application.getHttpClient());
        userAgentSource.l = application.userAgent;
        i.k_2 dataSourceFactory = new i.k_2(context.getApplicationContext(), userAgentSource);

        o0.n_2 builder = new o0.n_2(context.getApplicationContext());

        K0.n_2 extractorsFactory = new K0.n_2();
        synchronized (extractorsFactory) {
            extractorsFactory.d_2 = 1;
        }

        C0.w_2 mediaSourceFactory = new C0.w_2(dataSourceFactory, extractorsFactory);
        j0.j.j(!builder.u);
        builder.d = new C0.u_2(2, mediaSourceFactory);

        // --- Buffer profile from the app's playback settings ---
        // Values: Min Buffer (ms), Max Buffer (ms), Regular Playback Start (ms), Playback After Rebuffer (ms)
        List<Integer> configBufferValues;
        String profile = application.playbackSettings.bufferProfile;
        // Any other profile name uses the default values.
        switch (profile) {
            case "xl":
                configBufferValues = a3.l_2.a0(new Integer[]{120_000, 300_000, 5_000, 10_000});
                break;
            case "large":
                configBufferValues = a3.l_2.a0(new Integer[]{60_000, 120_000, 2_500, 5_000});
                break;
            case "small":
                configBufferValues = a3.l_2.a0(new Integer[]{5_000, 15_000, 1_000, 2_000});
                break;
            default:
                configBufferValues = a3.l_2.a0(new Integer[]{50_000, 50_000, 1_000, 3_000});
                break;
        }

        int minBufferMs = configBufferValues.get(0);
        int maxBufferMs = configBufferValues.get(1);
        int bufferForPlaybackMs = configBufferValues.get(2);
        int bufferForPlaybackAfterRebufferMs = configBufferValues.get(3);

        // Every profile must keep 0 <= both start thresholds <= minBuffer <= maxBuffer; these
        // pairs are passed to o0.j.a with their names in that order.
        o0.j.a(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0");
        o0.j.a(bufferForPlaybackAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0");
        o0.j.a(minBufferMs, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs");
        o0.j.a(minBufferMs, bufferForPlaybackAfterRebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        o0.j.a(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs");
        G0.e_2 allocator = new G0.e_2();
        o0.j loadControl = new o0.j(allocator, minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs);
        j0.j.j(!builder.u);
        builder.f = new C0.u_2(1, loadControl);

        j0.j.j(!builder.u);
        builder.u = true;
        int sdkInt = j0.v_2.a_3;
        return new o0.C_2(builder);
    }

    public static IpmManager getRepository() {
        return AppExtensions.ipmManager(ZalleNoApp.Companion);
    }

    @Nullable
    public static String getChannelName() {
        String channelName = null;
        if (getRepository().isPaired()) {
            IpmConfig config = (IpmConfig) getRepository().configFlow.h();
            if (config != null) {
                String displayName = config.displayName;
                if (!r3.o_2.p0(displayName)) {
                    channelName = displayName;
                }
            }
        }
        return channelName;
    }

    /** Keep the owning activity's screen on while playing, allow it to sleep when paused. */
    public static void setKeepScreenOn(Activity activity, boolean keep) {
        Activity prev = activityRef != null ? activityRef.get() : null;
        // A different activity taking over loses its keep-screen-on flag, so the screen cannot
        // stay on for an activity that no longer shows playback.
        if (prev != null && prev != activity) {
            Window window = prev.getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        // Held weakly so a finished activity is not retained by this static field.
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
        ByteBuffer order = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        return order;
    }

    /**
     * Plays a single URL. When the same URL is requested from position 0 and the player is
     * neither idle nor ended, playback is just resumed and {@code false} is returned.
     */
    public static boolean playUrl(String url, @Nullable Long startFrom, long timeoutSeconds, @Nullable ChannelEntity currentChannel, boolean isHotel) {
        o0.C_2 p = player;
        if (p == null) {
            return false;
        }
        startPosition = startFrom;
        // Resume only applies with timeoutSeconds 0; any other value reloads the URL even when it
        // is the one already playing.
        if (timeoutSeconds == 0L && p != null && Objects.equals(currentUrl, url) && p.F() != 1 && p.F() != 4) {
            p.T(true);
            return false;
        }
        // Must run before currentUrl is replaced below: it keys the stored position on currentUrl,
        // so running it later would file the old clip's position under the new URL.
        saveResumePosition();

        if (currentChannel != null) {
            TelemetryReporter telemetryRepository = ZalleNoApp.Companion.getInstance().getSyncRepository();
            SessionOpener task = new SessionOpener(currentChannel, telemetryRepository, System.currentTimeMillis(), isHotel, null);
            telemetryRepository.pending.enqueue(task);
        }

        currentUrl = url;
        FrameStyle lms = PlayerUi.style;
        F0.j tp = p.H();
        p.V(PlayerUi.trackParams(tp));
        enabled = true;
        p.U(0);
        O2.b0_2 singletonList = O2.I_2.u(g0.y_2.b(url));
        p.d0();
        ArrayList sources = p.r(singletonList);
        p.d0();
        p.R(sources, 0, timeoutSeconds, false);
        p.T(true);
        p.M();
        return true;
    }

    /**
     * Plays the configured clips of {@code ch} as a playlist, resuming at the last stored clip
     * and position when that clip is still part of the list.
     */
    public static boolean playChannel(ChannelEntity ch, boolean forceAndGet) {
        o0.C_2 p = player;
        if (p == null) {
            return false;
        }

        IpmManager sync = ZalleNoApp.Companion.getInstance().getDeviceSync();

        // The configured clip list is part of the fingerprint, so an edited clip list is not
        // mistaken for the one already playing.
        HotelChannel channelConfig = sync.findChannelConfig(ch);
        Object configItems;
        String configItemsKey;
        if (channelConfig == null || (configItems = channelConfig.items) == null
                || (configItemsKey = a3.k_2.s0((Iterable) configItems, ",", null, null, new IpmManagerLambda(sync, 1), 30)) == null) {
            configItemsKey = "";
        }
        String streamUrl = ch.streamUrl;
        // With no configured clips the key is empty, so the fingerprint ends in a bare '#'.
        String newFingerprint = streamUrl + "#" + configItemsKey;
        startPosition = ch.id;
        // Unlike playUrl, only F() value 1 forces a reload here; startPosition is already
        // overwritten even when this returns early.
        if (Objects.equals(currentUrl, newFingerprint) && p.F() != 1) {
            p.T(forceAndGet);
            return false;
        }

        List mediaItems;
        HotelChannel configs = sync.findChannelConfig(ch);
        if (configs == null) {
            mediaItems = a3.t_2.i;
        } else {
            Object channelItems = configs.items;
            ArrayList clipItems = new ArrayList<>(a3.m_2.f0((Iterable) channelItems, 10));
            for (Object next : (Iterable) channelItems) {
                ChannelClip item = (ChannelClip) next;
                File localFile = sync.findChannelFile(item);
                K0.u_2 clippingBuilder = new K0.u_2();
                O2.G_2 emptyBuilder = O2.I_2.j;
                O2.b0_2 emptyList = O2.b0_2.m;
                List streamKeys = Collections.emptyList();
                O2.b0_2 subtitleConfigs = O2.b0_2.m;
                g0.t_2 liveBuilder = new g0.t_2();
                g0.w_2 requestMetadata = g0.w_2.a;
                String mediaId = item.id;
                String videoPath = item.videoPath;
                Uri uri;
                // A downloaded copy is preferred over the public media URL.
                if (localFile != null) {
                    uri = Uri.fromFile(localFile);
                } else {
                    uri = Uri.parse(IpmManager.Companion.publicMediaUrl(videoPath));
                }
                app.zalleno.data.A_2 metadataBuilder = new app.zalleno.data.A_2();
                metadataBuilder.a = item.title;
                app.zalleno.data.B_2 metadata = new app.zalleno.data.B_2(metadataBuilder);
                boolean isImage = Objects.equals(item.kind, "image");
                long imageDurationMs = -9223372036854775807L;
                String mimeType;
                if (isImage) {
                    Integer seconds = item.imageDurationS;
                    // Clamped to 3..600 seconds, 10 seconds when unset.
                    imageDurationMs = T3.l_2.p(seconds != null ? seconds.intValue() : 10, 3, 600) * 1000L;
                    j0.j.d(imageDurationMs > 0L || imageDurationMs == -9223372036854775807L);
                    String pathWithoutQuery = r3.o_2.E0(videoPath, '?', videoPath);
                    // Lower-cased with Locale.ROOT so the match does not depend on the device
                    // locale; an extension other than png or webp, or none, is sent as image/jpeg.
                    String lowerCase = r3.o_2.D0(pathWithoutQuery, '.', pathWithoutQuery).toLowerCase(Locale.ROOT);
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
                g0.v_2 localConfig;
                if (uri != null) {
                    localConfig = new g0.v_2(uri, mimeType, null, streamKeys, subtitleConfigs, imageDurationMs);
                } else {
                    localConfig = null;
                }
                clipItems.add(new g0.y_2(mediaId, new g0.s_2(clippingBuilder), localConfig, new g0.u_2(liveBuilder), metadata, requestMetadata));
            }
            mediaItems = clipItems;
        }
        if (mediaItems.isEmpty()) {
            return false;
        }
        // Same stream with the same track ids as the current fingerprint: keep playing.
        String streamUrl2 = currentUrl != null ? r3.o_2.E0(currentUrl, '#', currentUrl) : null;
        if (Objects.equals(streamUrl2, streamUrl)) {
            String prevFingerprint = currentUrl;
            if (prevFingerprint != null && parseTrackIds(prevFingerprint).equals(parseTrackIds(newFingerprint)) && p.F() != 1) {
                p.T(forceAndGet);
                return false;
            }
        }
        final TelemetryReporter telemetryRepository = ZalleNoApp.Companion.getInstance().getSyncRepository();
        SessionOpener task = new SessionOpener(ch, telemetryRepository, System.currentTimeMillis(), false, null);
        telemetryRepository.pending.enqueue(task);
        // Saved before currentUrl takes the new fingerprint, for the same reason as in playUrl; a
        // channel with no clips returns earlier and leaves currentUrl untouched.
        saveResumePosition();

        currentUrl = newFingerprint;
        FrameStyle lms = PlayerUi.style;
        F0.j tp = p.H();
        p.V(PlayerUi.trackParams(tp));
        enabled = true;
        p.U(2);

        // Stored as "mediaId|positionMs" under the stream URL; matched by media id.
        SharedPreferences resumePrefs = ZalleNoApp.Companion.getInstance().getSharedPreferences("hotel_resume", 0);
        Z2.f_2 resume = null;
        String savedPosition = resumePrefs.getString(streamUrl, null);
        int startIndex = -1;
        if (savedPosition != null) {
            // "clipA|4500" resumes clipA at 4500 ms; when the position part does not parse,
            // nothing is resumed and playback starts with the first clip.
            int idIndex = r3.o_2.s0(savedPosition, '|', 0, 6);
            String savedMediaId;
            if (idIndex == -1) {
                savedMediaId = savedPosition;
            } else {
                savedMediaId = savedPosition.substring(0, idIndex);
            }
            Long position = r3.v_2.Y(r3.o_2.D0(savedPosition, '|', savedPosition));
            if (position != null) {
                resume = new Z2.f_2(savedMediaId, position);
            }
        }

        if (resume != null) {
            int index = 0;
            for (g0.y_2 next : (List<g0.y_2>) mediaItems) {
                if (Objects.equals(next.a, resume.i)) {
                    startIndex = index;
                    break;
                }
                index++;
            }
        }

        // The stored entry is not removed here, so it is used again until saveResumePosition
        // overwrites it.
        if (startIndex >= 0) {
            long duration = ((Number) resume.j).longValue();
            p.d0();
            ArrayList sources = p.r(mediaItems);
            p.d0();
            p.R(sources, startIndex, duration, false);
        } else {
            p.d0();
            ArrayList sources = p.r(mediaItems);
            p.d0();
            p.R(sources, -1, -9223372036854775807L, true);
        }
        p.T(forceAndGet);

        p.M();
        return true;
    }

    /** Track ids of a fingerprint: the part after '#', split at ',', each cut before '@'. */
    public static final ArrayList<String> parseTrackIds(String fingerprint) {
        Iterable parts = r3.o_2.z0(r3.o_2.B0(fingerprint, '#', fingerprint), new char[]{','});
        ArrayList<String> trackIds = new ArrayList<>(a3.m_2.f0(parts, 10));
        for (String part : (Iterable<String>) parts) {
            trackIds.add(r3.o_2.E0(part, '@', part));
        }
        return trackIds;
    }

    public static void releaseFor(BaseActivity activity) {
        // Only the activity that currently owns the player can release it, so teardown of an
        // activity that has lost ownership leaves playback running.
        if (owner != activity) {
            return;
        }
        if (player != null) {
            final TelemetryReporter telemetryRepository = ZalleNoApp.Companion.getInstance().getSyncRepository();
            StartTask task = new StartTask(telemetryRepository, System.currentTimeMillis(), null, 1);
            telemetryRepository.pending.enqueue(task);
        }
        // Runs while player and currentUrl are still set; once they are nulled, saveResumePosition
        // returns without storing anything.
        saveResumePosition();

        // Null clears the keep-screen-on flag on the last remembered activity and forgets it.
        setKeepScreenOn(null, false);
        o0.C_2 p = player;
        if (p != null) {
            p.N();
        }
        player = null;
        currentUrl = null;

        startPosition = null;
        owner = null;
    }

    public static void stop() {
        saveResumePosition();

        o0.C_2 p = player;
        if (p != null) {
            p.d0();
            p.J.c(1, p.E());
            p.Y(null);
            Object emptyCues = i0.c_2.b;
            O2.b0_2 noCues = O2.b0_2.m;
            long positionUs = p.q0.s;
            p.k0 = new i0.c_2(noCues);
        }
        BaseActivity owner2 = owner;
        // When no activity owns the player, it is stopped but not released and stays in player.
        if (owner2 != null) {
            releaseFor(owner2);
        }
    }

    public static void scrollOverflowText(final MarqueeState state) {
        final TextView target = state.textView;
        // A detached view gets no animation and its marquee state is dropped.
        if (!target.isAttachedToWindow()) {
            stopMarquee(target);
            return;
        }
        int availableWidth = (target.getWidth() - target.getTotalPaddingLeft()) - target.getTotalPaddingRight();
        int distance;
        CharSequence text;
        if (availableWidth > 0 && (text = target.getText()) != null) {
            int diff = (int) (target.getPaint().measureText(text, 0, text.length()) - availableWidth);
            distance = (diff < 0 ? 0 : diff) + 1;
        } else {
            distance = 0;
        }
        if (distance <= 0) {
            return;
        }
        target.setEllipsize(null);
        target.setHorizontallyScrolling(true);
        // Keeps the vertical gravity bits (112 is Gravity.VERTICAL_GRAVITY_MASK) and aligns
        // horizontally to the start (Gravity.START), so scrolling begins at the first character.
        target.setGravity((state.gravity & 112) | 8388611);
        float density = target.getResources().getDisplayMetrics().density;
        final ValueAnimator animator = ValueAnimator.ofInt(0, distance);
        // Scrolls at 50 dp per second, at least 300 ms.
        animator.setDuration(T3.l_2.n((long) ((distance / (density * 50.0f)) * 1000), 300L));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new AnimationDispatcher(0, target));
        animator.addListener(new MarqueeAnimatorListener(state, 0, target));
        animator.start();
        state.animator = animator;
    }

    /** Stores the current clip id and position of an "ipm://hotel" stream for resuming later. */
    public static void saveResumePosition() {
        o0.C_2 ep = player;
        if (ep == null) {
            return;
        }
        String url = currentUrl;
        if (url != null) {
            String streamUrl = r3.o_2.E0(url, '#', url);
            if (r3.w_2.f0(streamUrl, "ipm://hotel", false)) {
                g0.y_2 info = ep.b();
                if (info != null) {
                    String mediaId = info.a;
                    // Clips without a media id leave the previous entry unchanged.
                    if (mediaId != null && mediaId.length() > 0) {
                        ZalleNoApp.Companion.getInstance().getSharedPreferences("hotel_resume", 0).edit()
                                .putString(streamUrl, mediaId + "|" + T3.l_2.n(ep.y(), 0L)).apply();
                    }
                }
            }
        }
    }

    public static void showDisclaimer(BaseActivity owner, l3.a_2 onAccepted) {
        SharedPreferences prefs = owner.getSharedPreferences("legal", 0);
        // Changing this key shows the disclaimer again to every user who already accepted it.
        if (prefs.getBoolean("disclaimer_ack_v1", false)) {
            if (onAccepted != null) {
                onAccepted.c();
                return;
            }
            return;
        }
        UiActionLambda action = new UiActionLambda(prefs, 5, onAccepted);
        // Not cancelable, so accepting is the only way to close the dialog.
        new AlertDialog.Builder(owner).setTitle(R.string.legal_title).setMessage(R.string.legal_disclaimer_body).setCancelable(false).setPositiveButton(R.string.legal_accept, new DialogClickListener(action, 0)).show();
    }

    public static void enableMarquee(TextView tv) {
        // Clears any earlier state first, so a view has at most one marquee pending or running.
        stopMarquee(tv);
        // Nothing scrolls when the system has animators turned off (API 26 and later).
        if (Build.VERSION.SDK_INT >= 26 ? !ValueAnimator.areAnimatorsEnabled() : false) {
            return;
        }
        TextUtils.TruncateAt originalEllipsize = tv.getEllipsize();
        if (originalEllipsize == null) {
            originalEllipsize = TextUtils.TruncateAt.END;
        }
        // Original ellipsize (END when none) and gravity are kept so stopMarquee can put them
        // back.
        MarqueeState state = new MarqueeState(tv, originalEllipsize, tv.getGravity());
        tv.setTag(R.id.marquee_state, state);
        state.active = true;
        MarqueeRunnable runnable = new MarqueeRunnable(state, 0);
        DispatchRunnable2 runnable2 = new DispatchRunnable2(state, 13, runnable);
        state.startRunnable = runnable2;
        tv.postDelayed(runnable2, 1_000L);
    }

    public static void stopMarquee(TextView tv) {
        Object tag = tv.getTag(R.id.marquee_state);
        MarqueeState labelState = tag instanceof MarqueeState ? (MarqueeState) tag : null;
        if (labelState == null) {
            return;
        }
        // The tag is cleared first, so a second call returns at once.
        tv.setTag(R.id.marquee_state, null);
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
        // A null ellipsize means scrolling replaced the original properties; otherwise they were
        // never changed and stay as they are.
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

            // Counts are written as single bytes, and write(int) keeps only the low byte, so both
            // the char count and the UTF-8 byte count must stay below 128.
            if (s.length() >= 128 || bytes.length >= 128) {
                throw new IllegalArgumentException("Failed requirement.");
            }

            dataStream.write(s.length());
            dataStream.write(bytes.length);
            dataStream.write(bytes);
            dataStream.write(0x00); // Null terminator

            // Offsets are relative to the start of the string data, not to the start of the
            // buffer.
            indices.add(currentIndex);
        }

        while (dataStream.size() % 4 != 0) {
            dataStream.write(0x00);
        }

        // For ["ab"]: the data is 2, 2, 'a', 'b', 0, padded from 5 to 8 bytes, the index starts
        // after the 28-byte header, the data offset is 28 + 4 = 32 and the total is 40. With an
        // empty list the data offset is 0 and the result is the 28-byte header only.
        int stringDataOffset = strings.isEmpty() ? 0 : (strings.size() * 4) + HEADER_SIZE;
        int indexDataOffset = (strings.size() * 4) + HEADER_SIZE;
        int totalSize = dataStream.size() + indexDataOffset;

        ByteBuffer buffer = allocateLittleEndian(totalSize);

        buffer.putShort((short) 1);
        buffer.putShort((short) HEADER_SIZE);
        buffer.putInt(totalSize);
        buffer.putInt(strings.size());
        buffer.putInt(0);
        buffer.putInt(0x100);
        buffer.putInt(stringDataOffset);
        buffer.putInt(0);

        for (int index : indices) {
            buffer.putInt(index);
        }

        buffer.put(dataStream.toByteArray());

        return buffer.array();
    }

    public static boolean isSupportedResolution(boolean allowUnsupported) {
        o0.C_2 player2 = player;
        if (player2 == null) {
            return true;
        }
        player2.d0();
        g0.o_2 format = player2.X;
        if (format != null) {
            g0.g_2 colorInfo = format.B_3;
            Integer colorTransfer = null;
            if (colorInfo != null) {
                colorTransfer = colorInfo.c;
            }
            // Color transfers 6 and 7 (HDR) are never supported.
            if ((colorTransfer == null || colorTransfer.intValue() != 6) && (colorTransfer == null || colorTransfer.intValue() != 7)) {
                if (allowUnsupported) {
                    return true;
                }
                int width = format.u;
                int height = format.v;
                if (Math.min(width, height) <= 1088 && Math.max(width, height) <= 1920) {
                    return true;
                }
            }
            return false;
        }
        // With no player or no current format, the resolution counts as supported.
        return true;
    }

    public static SpannableStringBuilder buildTitle(Context context) {
        String channelName = getChannelName();
        // A configured channel name is drawn in the accent colour; otherwise the app name is drawn
        // in primary and accent colours.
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
