/*
 * Shows a welcome screen built from the IPM config. onCreate opens it only when a config snapshot
 * exists and the device is paired; otherwise it finishes or goes to Home. bindWelcomeData fills
 * the greeting, message, clock, weather, info cards and background, running clock and weather
 * coroutines on the lifecycle scope whose jobs are kept in fields so a later bind can cancel them.
 * onResume starts looping welcome music through the lazily created SoundPlayer once audio focus is
 * granted, and onPause stops it. BACK and openHome leave for HomeActivity, or simply finish when
 * the screen was opened from the menu.
 */
package app.zalleno.ui.ipm;

import app.zalleno.R;
import adapter.BaseActivity;
import adapter.LocaleHelper;
import adapter.PlaybackManager;

import app.zalleno.ZalleNoApp;
import app.zalleno.ui.home.HomeActivity;


import kotlin.collections.CollectionsKt;

import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Pair;
import kotlin.Lazy;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

import app.zalleno.ipm.HotelConfigParser;
import app.zalleno.ipm.IpmConfig;
import app.zalleno.ipm.IpmManager;
import app.zalleno.ipm.StayInfo;

import kotlin.jvm.internal.Intrinsics;

import app.license.LicenseManager;

import app.dralebex.AudioFocusListener;
import app.dralebex.SoundPlayer;
import app.dralebex.ClockUpdater;
import app.dralebex.NavClickListener;
import app.dralebex.StopOnErrorListener;
import app.dralebex.WeatherUpdater;
import dralebex.WelcomeCompanion;
import app.dralebex.WelcomePinContinuation;

import app.zalleno.serial.SwitchLambda0;

import series.ChannelEntity;

import startup.AppInstanceHolder;

import kotlin.text.StringsKt;

import app.util.RuntimeHelpers;

import weather.Units;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dralebex.LayoutListenerLambda;
import androidx.lifecycle.LifecycleOwnerKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Welcome screen shown to hotel guests once the device is paired.
 * Starts playback of the pending channel in the background and returns to Home on BACK.
 */
public final class WelcomeActivity extends BaseActivity {

    public static final WelcomeCompanion Companion = new WelcomeCompanion();
    /**
     * Running clock coroutine; bindWelcomeData cancels it before launching a replacement, so
     * binding again does not leave an earlier updater writing to the same time and date views.
     */
    public Job clockJob;
    /**
     * Running weather coroutine; cancelled on every bind and replaced only when weather is enabled
     * and both coordinates are present.
     */
    public Job weatherJob;
    /**
     * Built by the factory on the first getValue call; onResume and onPause both read it, so the
     * player exists from the first of those calls on.
     */
    public final Lazy musicPlayer;

    /**
     * Wraps the player factory in a Kotlin lazy, so no SoundPlayer is created while the activity
     * is constructed.
     */
    public WelcomeActivity() {
        SwitchLambda0 playerFactory = new SwitchLambda0(12, this);
        musicPlayer = kotlin.LazyKt.lazy(playerFactory);
    }

    /**
     * Lifts dark colours and tones down vivid ones in HSV so accents stay readable on the dark
     * background. For example, pure blue (240°, S 1, V 1) keeps its value but saturation 1 drops
     * to 0.6, giving #6666FF; a dark grey with V near 0.25 jumps to V 0.85. HSVToColor returns an
     * opaque colour, so any input alpha is not kept.
     */
    public static int adjustForContrast(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Values under 0.75 are raised to 0.85, not clamped to 0.75, so every result has a value
        // of at least 0.75.
        if (hsv[2] < 0.75f) {
            hsv[2] = 0.85f;
        }
        if (hsv[1] > 0.7f) {
            hsv[1] = 0.6f;
        }
        return Color.HSVToColor(hsv);
    }

    /** Shrinks the texts of a card that overflow its width, down to 16sp; below that they wrap to two lines. */
    public static final void shrinkTextToFit(WelcomeActivity activity, View view) {
        TextView textView;
        // Views that are not ViewGroups are left untouched.
        ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
        if (viewGroup != null) {
            View view2 = (ViewGroup) view;
            // Inner width of the card. It is zero or less before layout, hence the early return;
            // bindWelcomeData defers cards that have not been laid out yet to a layout listener.
            int availableWidth = (view2.getWidth() - view2.getPaddingStart()) - view2.getPaddingEnd();
            if (availableWidth <= 0) {
                return;
            }
            // Lower size limit in pixels, 16sp at the current scaled density.
            float scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity * 16.0f;
            int childCount = viewGroup.getChildCount();
            // Starts at index 1 and so skips the first child. In cards built by addInfoRow that
            // child is the icon-and-title row, so only the value line and the optional second line
            // are checked.
            for (int i = 1; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt instanceof TextView) {
                    textView = (TextView) childAt;
                } else {
                    textView = null;
                }
                if (textView != null) {
                    float textWidth = textView.getPaint().measureText(textView.getText().toString());
                    if (textWidth <= availableWidth) {
                        continue;
                    } else {
                        // Scales the size down in proportion to the overflow, with a 5% margin.
                        // Example: 66px text measuring 600px in a 400px card gives 66 × 400 × 0.95
                        // / 600 ≈ 41.8px.
                        float fittedSize = ((textView.getTextSize() * availableWidth) * 0.95f) / textWidth;
                        // Unit 0 is raw pixels. The size never goes below the 16sp limit; with a
                        // 48px limit the 41.8px example is set to 48px.
                        textView.setTextSize(0, Math.max(fittedSize, scaledDensity));
                        if (fittedSize < scaledDensity) {
                            // When the limit wins, the text still does not fit on one line, so it
                            // may wrap to two lines instead of staying at the single ellipsized
                            // line set by createTextView.
                            textView.setMaxLines(2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Looked up through RuntimeHelpers on every call rather than cached in the activity.
     */
    public static IpmManager getAppState() {
        return RuntimeHelpers.getDefaultSettings(ZalleNoApp.Companion);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Snapshot of the config at creation; this instance is the one passed to bindWelcomeData.
        IpmConfig currentConfig = (IpmConfig) getAppState().configFlow.getValue();
        if (currentConfig != null && getAppState().isPaired()) {
            setContentView(R.layout.activity_welcome);
            // Marks the welcome as shown as soon as the screen is actually displayed, before the
            // views are bound.
            getAppState().markWelcomed();
            findViewById(R.id.welcome_start).setOnClickListener(new NavClickListener(0, this));
            bindWelcomeData(currentConfig);
            // Gives the start button initial focus, so key navigation begins there.
            findViewById(R.id.welcome_start).requestFocus();
            // Playback starts automatically only on a normal launch, not when the screen is
            // reopened from the menu.
            if (!isFromMenu()) {
                // The pending token is compared against each channel's streamUrl; the first equal
                // one is played, and if none matches nothing plays.
                String pendingToken = getAppState().getPendingToken(this, null);
                if (pendingToken != null) {
                    Iterator<?> it = getAppState().buildChannels(this).iterator();
                    ChannelEntity channel = null;
                    while (it.hasNext()) {
                        ChannelEntity next = (ChannelEntity) it.next();
                        if (Intrinsics.areEqual(next.streamUrl, pendingToken)) {
                            channel = next;
                            break;
                        }
                    }
                    if (channel != null) {
                        // play is called with this activity before playChannel; the false argument
                        // is passed as it stands.
                        PlaybackManager.play(this, this);
                        PlaybackManager.playChannel(channel, false);
                    }
                }
            }
            // Runs on the lifecycle scope, so the coroutine is cancelled when the activity is
            // destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WelcomePinContinuation(this, null));
            return;
        }
        // Reached when there is no config or the device is not paired.
        if (isFromMenu()) {
            finish();
        } else {
            openHome(false);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; every other key gets the default handling.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        if (isFromMenu()) {
            finish();
        } else {
            openHome(false);
        }
        // Returning true consumes BACK, so the default back handling does not also run after
        // openHome or finish.
        return true;
    }

    @Override
    public final void onPause() {
        // Undoes the keep-screen-on flag set in onResume; stopping the music follows.
        getWindow().getDecorView().setKeepScreenOn(false);
        ((SoundPlayer) musicPlayer.getValue()).stop();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reading the lazy here creates the SoundPlayer on the first resume.
        SoundPlayer player = (SoundPlayer) musicPlayer.getValue();
        IpmManager appState = getAppState();
        IpmConfig config = (IpmConfig) appState.configFlow.getValue();
        String musicName;
        File musicFile;
        // Music plays only if welcomeMusic names a non-empty regular file
        // storageDir/music/<name>.mp3.
        if (config == null || (musicName = config.welcomeMusic) == null
                || !(musicFile = new File(new File(appState.getStorageDir(), "music"), musicName.concat(".mp3"))).isFile()
                || musicFile.length() <= 0L) {
            // A missing config, no music name, a missing or non-regular file, or a zero-length
            // file all mean no music.
            musicFile = null;
        }
        if (musicFile != null) {
            // A new MediaPlayer is built only when the SoundPlayer holds none.
            if (player.mediaPlayer == null) {
                // Usage 1 is USAGE_MEDIA and content type 2 is CONTENT_TYPE_MUSIC; the same
                // attributes are used for the focus request and for the MediaPlayer.
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(1).setContentType(2).build();
                Intrinsics.checkNotNull(attributes);
                Handler handler = player.handler;
                AudioManager audioManager = player.audioManager;
                AudioFocusListener focusListener = player.focusListener;
                int focusResult;
                // From API 26 focus is requested with an AudioFocusRequest, which is stored on the
                // player so it can be abandoned later. Older versions use the listener form with
                // stream 3 (STREAM_MUSIC) and gain 1 (AUDIOFOCUS_GAIN).
                if (Build.VERSION.SDK_INT >= 26) {
                    player.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(attributes)
                            .setOnAudioFocusChangeListener(focusListener, handler).build();
                    focusResult = audioManager.requestAudioFocus(player.focusRequest);
                } else {
                    focusResult = audioManager.requestAudioFocus(focusListener, 3, 1);
                }
                // 1 is AUDIOFOCUS_REQUEST_GRANTED; any other result skips the music entirely.
                if (focusResult == 1) {
                    Object result;
                    // Any throwable during setup, such as an unreadable file or a failing prepare,
                    // turns into a Result failure instead of propagating.
                    try {
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        result = mediaPlayer;
                        mediaPlayer.setAudioAttributes(attributes);
                        mediaPlayer.setDataSource(musicFile.getPath());
                        mediaPlayer.setLooping(true);
                        // Starts muted; the player fades the volume in afterwards
                        mediaPlayer.setVolume(0.0f, 0.0f);
                        mediaPlayer.setOnErrorListener(new StopOnErrorListener(mediaPlayer));
                        // prepare is synchronous, so start runs only on a fully prepared local
                        // file.
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (Throwable e) {
                        result = ResultKt.createFailure(e);
                    }
                    // A failure leaves the player without a MediaPlayer.
                    player.mediaPlayer = (MediaPlayer) (result instanceof Result.Failure ? null : result);
                    // Without a MediaPlayer, audio focus is given back and the stored request is
                    // cleared, so the player holds no focus while nothing plays.
                    if (player.mediaPlayer == null) {
                        if (Build.VERSION.SDK_INT >= 26) {
                            AudioFocusRequest focusRequest = player.focusRequest;
                            if (focusRequest != null) {
                                audioManager.abandonAudioFocusRequest(focusRequest);
                            }
                        } else {
                            audioManager.abandonAudioFocus(focusListener);
                        }
                        player.focusRequest = null;
                    } else {
                        // Sets the tracked volume to 0 to match the muted MediaPlayer, then posts
                        // the player's fadeIn runnable on its handler.
                        player.volume = 0.0f;
                        handler.post(player.fadeIn);
                    }
                }
            }
        }
        // Keeps the display awake while the welcome screen is in the foreground.
        getWindow().getDecorView().setKeepScreenOn(true);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Passes this activity to PlaybackManager.releaseFor whenever it stops.
        PlaybackManager.releaseFor(this);
    }

    /**
     * Appends one info card to the row: a vertical layout with an icon-and-title header, the value
     * at 22sp, and an optional third line. Cards split the row width equally through weight 1 with
     * zero width. shrinkTextToFit later adjusts everything after the header.
     */
    public final void addInfoRow(LinearLayout container, int iconRes, String title, String value, String qrValue) {
        int accent = PlaybackManager.getThemeColor(this);
        LinearLayout linearLayout = new LinearLayout(this);
        // 1 is VERTICAL.
        linearLayout.setOrientation(1);
        linearLayout.setPadding(dpToPx(20), dpToPx(14), dpToPx(24), dpToPx(14));
        linearLayout.setBackgroundResource(R.drawable.bg_welcome_card);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(0);
        // Orientation 0 is HORIZONTAL; gravity 16 is CENTER_VERTICAL, which lines the icon up with
        // the title.
        linearLayout2.setGravity(16);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(iconRes);
        // The icon is tinted with the contrast-adjusted theme accent, the same adjustment
        // bindWelcomeData applies to the label and stripe.
        imageView.setColorFilter(adjustForContrast(accent));
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO; the icon is left out of accessibility, and the
        // title text carries the meaning.
        imageView.setImportantForAccessibility(2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(18), dpToPx(18));
        layoutParams.setMarginEnd(dpToPx(8));
        linearLayout2.addView(imageView, layoutParams);
        Locale defaultLocale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(defaultLocale, "getDefault(...)");
        // Uppercased with the device default locale, not the display language that bindWelcomeData
        // uses for the hotel name.
        String upperTitle = title.toUpperCase(defaultLocale);
        Intrinsics.checkNotNullExpressionValue(upperTitle, "toUpperCase(...)");
        TextView titleView = createTextView(upperTitle, 13.0f, getColor(R.color.palette_text_secondary));
        titleView.setLetterSpacing(0.14f);
        linearLayout2.addView(titleView);
        linearLayout.addView(linearLayout2);
        // -1 is opaque white.
        TextView valueView = createTextView(value, 22.0f, -1);
        valueView.setTypeface(Typeface.create("sans-serif-medium", 0));
        valueView.setPadding(0, dpToPx(6), 0, 0);
        linearLayout.addView(valueView);
        if (qrValue != null) {
            // qrValue is shown as plain text at 16sp in the block text colour.
            linearLayout.addView(createTextView(qrValue, 16.0f, getColor(R.color.palette_block_text)));
        }
        // Zero width with weight 1 and MATCH_PARENT height, so all cards share the row width
        // equally and have the same height.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -1, 1.0f);
        // Only cards after the first get a 16dp start margin, so spacing appears only between
        // cards. This relies on bindWelcomeData clearing the row first.
        if (container.getChildCount() > 0) {
            layoutParams2.setMarginStart(dpToPx(16));
        }
        container.addView(linearLayout, layoutParams2);
    }

    public final void openHome(boolean openGuide) {
        // True when a pending token exists; it gates the request to open the hotel section.
        boolean hasChannels = getAppState().getPendingToken(this, null) != null;
        // Flags 603979776 are FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_SINGLE_TOP, reusing an
        // existing HomeActivity. extra_open_hotel is true only when a guide was asked for and a
        // pending token exists.
        startActivity(new Intent(this, (Class<?>) HomeActivity.class).addFlags(603979776).putExtra("extra_welcome_done", true).putExtra("extra_open_hotel", openGuide && hasChannels));
        // Switches screens with no transition animation.
        overridePendingTransition(0, 0);
        // Finishing removes the welcome screen from the back stack.
        finish();
    }

    public final int dpToPx(int dp) {
        float f = getResources().getDisplayMetrics().density;
        // The result is truncated toward zero. For example, 14dp at density 1.5 gives 21px, and
        // 20dp at density 1.33 gives 26px, not 27.
        return (int) (dp * f);
    }

    public final boolean isFromMenu() {
        Intent intent = getIntent();
        // False when there is no intent or it lacks the from_menu extra.
        return intent != null && intent.getBooleanExtra("from_menu", false);
    }

    /**
     * Fills every welcome view from the given config and can be called again safely. It cancels
     * the earlier clock and weather jobs and clears the card row before rebuilding it. Strings
     * come from the LocaleHelper context, so they follow the app language rather than the system
     * language.
     */
    public final void bindWelcomeData(IpmConfig config) {
        StayInfo stayDetails = config.stay;
        Context localizedContext = LocaleHelper.createLocalizedContext(this);
        String currentLanguage = LocaleHelper.getCurrentLanguage(this);
        String guestName = stayDetails != null ? stayDetails.guestName : null;
        ImageView ivLogo = findViewById(R.id.welcome_logo);
        TextView tvHotelFallback = findViewById(R.id.welcome_hotel_name);
        Intrinsics.checkNotNullExpressionValue(tvHotelFallback, "findViewById(...)");
        PlaybackManager.showPoster(ivLogo, tvHotelFallback);
        ImageView imageView = findViewById(R.id.welcome_logo);
        // "large" maps to a 120dp height and 640dp max width, "medium" to 80dp and 480dp, and any
        // other value to 48dp and 320dp.
        Pair idValuePair = switch (config.welcomeLogoSize) {
            case "large" -> new Pair(120, 640);
            case "medium" -> new Pair(80, 480);
            default -> new Pair(48, 320);
        };
        int hostDp = ((Number) idValuePair.getFirst()).intValue();
        int maxDp = ((Number) idValuePair.getSecond()).intValue();
        float density = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // For example, "medium" at density 2.0 gives a 160px height and a 960px max width.
        int targetHeight = (int) (hostDp * density);
        // Layout params are set again only when the height changes, which avoids an extra layout
        // pass on a repeated bind.
        if (layoutParams.height != targetHeight) {
            layoutParams.height = targetHeight;
            imageView.setLayoutParams(layoutParams);
        }
        imageView.setMaxWidth((int) (maxDp * density));
        ((TextView) findViewById(R.id.welcome_hotel_name)).setTextSize(2, Intrinsics.areEqual(config.welcomeLogoSize, "large") ? 48.0f : Intrinsics.areEqual(config.welcomeLogoSize, "medium") ? 36.0f : 28.0f);
        TextView tvWelcome = findViewById(R.id.welcome_title);
        String displayName = config.displayName;
        // With a guest name the title greets the guest; without one it greets on behalf of the
        // hotel's display name.
        tvWelcome.setText(guestName != null ? localizedContext.getString(R.string.hotel_welcome_guest, guestName) : localizedContext.getString(R.string.hotel_welcome_hotel, displayName));
        TextView tvMessage = findViewById(R.id.welcome_message);
        Map<String, String> map = config.welcomeMessage;
        // The exact current language key is tried first.
        String message = map.get(currentLanguage);
        if (message == null) {
            // Falls back to the base language of each configured language, then to any message
            Iterator<?> it = ((Iterable<?>) config.languages).iterator();
            while (it.hasNext()) {
                // Each configured language is lowercased and cut at the first '-': "pt-BR" looks
                // up "pt", and a tag without '-' is used whole.
                String language = ((String) it.next()).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(language, "toLowerCase(...)");
                message = map.get(StringsKt.substringBefore(language, '-', language));
                if (message != null) {
                    break;
                }
            }
            if (message == null) {
                // Last resort before the default: the first value in the map's own iteration
                // order.
                message = (String) CollectionsKt.firstOrNull(map.values());
            }
        }
        if (message == null) {
            // Reached only when the message map is empty or no lookup found a value.
            message = localizedContext.getString(R.string.hotel_welcome_default_message, displayName);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        }
        // Both the {name} and {guest} placeholders, case-sensitive, are replaced by the guest
        // name, or removed when there is none.
        tvMessage.setText(StringsKt.replace(StringsKt.replace(message, "{name}", guestName == null ? "" : guestName, false), "{guest}", guestName != null ? guestName : "", false));
        ((TextView) findViewById(R.id.welcome_start)).setText(localizedContext.getString((isFromMenu() || getAppState().getPendingToken(this, null) == null) ? R.string.hotel_welcome_continue : R.string.hotel_welcome_watch));
        int accentColor = adjustForContrast(PlaybackManager.getThemeColor(this));
        TextView tvCheckinLabel = findViewById(R.id.welcome_hotel_label);
        // The hotel name is uppercased with the display language's rules, which can differ from
        // the default locale.
        Locale labelLocale = Locale.forLanguageTag(currentLanguage);
        Intrinsics.checkNotNullExpressionValue(labelLocale, "forLanguageTag(...)");
        String upperName = displayName.toUpperCase(labelLocale);
        Intrinsics.checkNotNullExpressionValue(upperName, "toUpperCase(...)");
        tvCheckinLabel.setText(upperName);
        tvCheckinLabel.setTextColor(accentColor);
        // 0 is VISIBLE and 8 is GONE. The label appears only when the title greets the guest and
        // so lacks the hotel name, and only if that name is not blank.
        tvCheckinLabel.setVisibility((guestName != null && !StringsKt.isBlank(displayName)) ? 0 : 8);
        View accentBar = findViewById(R.id.welcome_stripe);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dpToPx(2));
        gradientDrawable.setColor(accentColor);
        accentBar.setBackground(gradientDrawable);
        String timeZoneId = config.timezone;
        TimeZone timeZone;
        // TimeZone.getTimeZone returns GMT rather than null for an unknown id, so the device zone
        // is used only when no timezone is configured at all.
        if (timeZoneId == null || (timeZone = TimeZone.getTimeZone(timeZoneId)) == null) {
            timeZone = TimeZone.getDefault();
        }
        Intrinsics.checkNotNull(timeZone);
        Locale displayLocale = Locale.forLanguageTag(currentLanguage);
        Intrinsics.checkNotNullExpressionValue(displayLocale, "forLanguageTag(...)");
        // The skeleton follows the device 12/24-hour setting; getBestDateTimePattern orders the
        // fields for the display locale.
        String bestDateTimePattern = DateFormat.getBestDateTimePattern(displayLocale, DateFormat.is24HourFormat(this) ? "Hmm" : "hmma");
        SimpleDateFormat timeFormat = new SimpleDateFormat(bestDateTimePattern, displayLocale);
        timeFormat.setTimeZone(timeZone);
        // Full weekday, day and full month, ordered for the locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(displayLocale, "EEEEdMMMM"), displayLocale);
        dateFormat.setTimeZone(timeZone);
        TextView tvTime = findViewById(R.id.welcome_time);
        TextView tvDate = findViewById(R.id.welcome_date);
        // The old clock is cancelled before a new one is launched.
        Job job = this.clockJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        this.clockJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ClockUpdater(tvTime, timeFormat, tvDate, dateFormat, displayLocale, null));
        View panelBg = findViewById(R.id.welcome_weather_bg);
        View widgetRow = findViewById(R.id.welcome_weather_row);
        Job job2 = this.weatherJob;
        if (job2 != null) {
            job2.cancel((java.util.concurrent.CancellationException) null);
        }
        Double latitude;
        Double longitude;
        // Weather needs the feature enabled and both latitude and longitude; if any is missing,
        // the panels are hidden.
        if (config.weatherEnabled && (latitude = config.latitude) != null && (longitude = config.longitude) != null) {
            String unit = config.temperatureUnit.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(unit, "toLowerCase(...)");
            boolean useFahrenheit;
            // "f" and "c" are matched without regard to case; any other value, including an empty
            // one, falls through to the zone-based choice.
            if (Intrinsics.areEqual(unit, "f")) {
                useFahrenheit = true;
            } else if (Intrinsics.areEqual(unit, "c")) {
                useFahrenheit = false;
            } else {
                // No explicit unit: decide by the hotel's time zone
                useFahrenheit = false;
                if (timeZoneId != null) {
                    // The trimmed zone id is checked for an exact match in Units.usTimeZoneIds
                    // first, then against each entry of Units.usZonePrefixes as a case-sensitive
                    // prefix. Without a timezone the choice is Celsius.
                    String zone = StringsKt.trim(timeZoneId).toString();
                    if (Units.usTimeZoneIds.contains(zone)) {
                        useFahrenheit = true;
                    } else {
                        for (Object prefix : Units.usZonePrefixes) {
                            if (StringsKt.startsWith(zone, (String) prefix, false)) {
                                useFahrenheit = true;
                                break;
                            }
                        }
                    }
                }
            }
            ((TextView) findViewById(R.id.welcome_weather_label)).setText(localizedContext.getString(R.string.weather_header, localizedContext.getString(R.string.weather_today)));
            // The updater receives the resolved zone, the unit choice, the localized context and
            // both panel views.
            this.weatherJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WeatherUpdater(latitude, longitude, timeZone, this, useFahrenheit, localizedContext, panelBg, widgetRow, null));
        } else {
            // 4 is INVISIBLE, which hides the weather panels but keeps their space in the layout.
            panelBg.setVisibility(4);
            widgetRow.setVisibility(4);
        }
        LinearLayout cardRow = findViewById(R.id.welcome_cards);
        // Clearing the row first stops repeated binds from duplicating cards and keeps the
        // first-card margin rule in addInfoRow correct.
        cardRow.removeAllViews();
        // The Wi-Fi card needs an SSID; the password line is added only when a password is
        // configured.
        if (config.wifiSsid != null) {
            String wifiTitle = localizedContext.getString(R.string.hotel_wifi);
            Intrinsics.checkNotNullExpressionValue(wifiTitle, "getString(...)");
            String password = config.wifiPassword;
            String passwordLine = password != null ? localizedContext.getString(R.string.hotel_wifi_password, password) : null;
            addInfoRow(cardRow, R.drawable.ic_welcome_wifi, wifiTitle, config.wifiSsid, passwordLine);
        }
        String receptionPhone = config.receptionPhone;
        // The reception card appears only with a phone number; a configured label replaces the
        // default title.
        if (receptionPhone != null) {
            String label = config.receptionLabel;
            if (label == null) {
                label = localizedContext.getString(R.string.hotel_reception);
                Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
            }
            addInfoRow(cardRow, R.drawable.ic_welcome_phone, label, receptionPhone, null);
        }
        String unitNumber = config.roomNumber;
        // Without a configured room number, the license username is used in IPM mode; otherwise
        // there is none.
        if (unitNumber == null) {
            LicenseManager store = AppInstanceHolder.getInstance().getStore();
            if (store.isIpmMode()) {
                unitNumber = store.getUsername();
            } else {
                unitNumber = null;
            }
        }
        // A blank room number counts as missing.
        if (unitNumber == null || StringsKt.isBlank(unitNumber)) {
            unitNumber = null;
        }
        String groupKind = config.groupKind;
        boolean isUnit = Intrinsics.areEqual(groupKind, "unit");
        String groupName = config.groupName;
        // A "unit" group with a name shows a unit card in place of the room card. Otherwise a room
        // card appears only when a room number is known.
        if (isUnit && groupName != null) {
            String unitTitle = localizedContext.getString(R.string.hotel_group_unit);
            Intrinsics.checkNotNullExpressionValue(unitTitle, "getString(...)");
            addInfoRow(cardRow, R.drawable.ic_welcome_group, unitTitle, config.groupName, null);
        } else if (unitNumber != null) {
            // The group name counts as a building only when the group kind is "building".
            String building = !Intrinsics.areEqual(groupKind, "building") ? null : groupName;
            String floor = config.roomFloor;
            // Building and floor text are joined with " · " after nulls are dropped. For example,
            // building "B" and floor "3" give "B · " followed by the localized floor string; limit
            // -1 means no truncation.
            String qrString = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{building, floor != null ? localizedContext.getString(R.string.hotel_floor, floor) : null}), " · ", "", "", -1, "...", null);
            // An empty join means neither part exists, so the card gets no second line.
            if (StringsKt.isBlank(qrString)) {
                qrString = null;
            }
            String roomTitle = localizedContext.getString(R.string.hotel_room);
            Intrinsics.checkNotNullExpressionValue(roomTitle, "getString(...)");
            addInfoRow(cardRow, R.drawable.ic_welcome_room, roomTitle, unitNumber, qrString);
        }
        String checkOut = stayDetails != null ? stayDetails.checkOut : null;
        Locale checkOutLocale = Locale.forLanguageTag(currentLanguage);
        Intrinsics.checkNotNullExpressionValue(checkOutLocale, "forLanguageTag(...)");
        Pair checkOutTexts = null;
        if (checkOut != null) {
            if (StringsKt.isBlank(checkOut)) {
                checkOut = null;
            }
            if (checkOut != null) {
                // A timestamp that HotelConfigParser cannot parse yields null, and no check-out
                // card is shown.
                Long checkOutTime = HotelConfigParser.parseTimestamp(checkOut);
                if (checkOutTime != null) {
                    long checkOutMillis = checkOutTime;
                    // Abbreviated weekday, day and month, in the same zone as the clock.
                    SimpleDateFormat checkOutDateFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(checkOutLocale, "EEEdMMM"), checkOutLocale);
                    checkOutDateFormat.setTimeZone(timeZone);
                    String dateText = checkOutDateFormat.format(new Date(checkOutMillis));
                    Intrinsics.checkNotNullExpressionValue(dateText, "format(...)");
                    if (dateText.length() > 0) {
                        // Title-cases the first character with the display locale, so locales that
                        // write weekdays in lowercase still start with a capital.
                        String firstLetter = String.valueOf(kotlin.text.CharsKt.titlecase(dateText.charAt(0), checkOutLocale));
                        String rest = dateText.substring(1);
                        Intrinsics.checkNotNullExpressionValue(rest, "substring(...)");
                        dateText = firstLetter + rest;
                    }
                    // Uses the same 12/24-hour rule as the clock.
                    SimpleDateFormat checkOutTimeFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(checkOutLocale, DateFormat.is24HourFormat(this) ? "Hmm" : "hmma"), checkOutLocale);
                    checkOutTimeFormat.setTimeZone(timeZone);
                    checkOutTexts = new Pair(dateText, checkOutTimeFormat.format(new Date(checkOutMillis)));
                }
            }
        }
        if (checkOutTexts != null) {
            String dateText = (String) checkOutTexts.getFirst();
            String timeText = (String) checkOutTexts.getSecond();
            String checkOutTitle = localizedContext.getString(R.string.hotel_check_out);
            Intrinsics.checkNotNullExpressionValue(checkOutTitle, "getString(...)");
            // The date is shown as the value and the time as the second line.
            addInfoRow(cardRow, R.drawable.ic_welcome_checkout, checkOutTitle, dateText, timeText);
        }
        int childCount = cardRow.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = cardRow.getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
            // Shrinking needs final widths. Children already laid out with no pending layout are
            // handled now; the rest get a layout-change listener instead.
            if (childAt.isLaidOut() && !childAt.isLayoutRequested()) {
                shrinkTextToFit(this, childAt);
            } else {
                childAt.addOnLayoutChangeListener(new LayoutListenerLambda(3, this));
            }
        }
        ImageView ivBg = findViewById(R.id.welcome_bg);
        IpmManager appState = getAppState();
        // The background is read from configFlow, not from the config passed in.
        IpmConfig storedConfig = (IpmConfig) appState.configFlow.getValue();
        String backgroundImage;
        File backgroundFile;
        // A missing config or background path means no image, and the gradient fallback is used.
        if (storedConfig != null && (backgroundImage = storedConfig.backgroundPath) != null) {
            backgroundFile = appState.resolveImageFile(backgroundImage);
        } else {
            backgroundFile = null;
        }
        Bitmap bitmap = null;
        if (backgroundFile != null) {
            Object result;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode reads outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(backgroundFile.getPath(), options);
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // The target is at least 1920×1080 and never smaller than the screen. minWidth is
                // the largest of the screen width, the screen height and 1920; minHeight is the
                // larger of the shorter screen side and 1080.
                int minWidth = Math.max(displayMetrics.widthPixels, Math.max(displayMetrics.heightPixels, 1920));
                int minHeight = Math.max(Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels), 1080);
                // Halve the resolution as long as the image stays at least screen-sized
                int sampleSize = 1;
                while (true) {
                    int nextSampleSize = sampleSize * 2;
                    // Example: a 3840×2160 image on a 1920×1080 screen halves to 1920×1080, which
                    // still meets both minimums, so the size becomes 2; 4 would give 960 wide, so
                    // the loop stops. If the bounds are unknown (-1), the loop stops at once and
                    // the size stays 1.
                    if (options.outWidth / nextSampleSize < minWidth || options.outHeight / nextSampleSize < minHeight) {
                        break;
                    }
                    sampleSize = nextSampleSize;
                }
                String path = backgroundFile.getPath();
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inSampleSize = sampleSize;
                // decodeFile returns null for undecodable data; that null bitmap also leads to the
                // gradient fallback.
                result = BitmapFactory.decodeFile(path, decodeOptions);
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            if (!(result instanceof Result.Failure)) {
                bitmap = (Bitmap) result;
            }
        }
        if (bitmap != null) {
            ivBg.setImageBitmap(bitmap);
        } else {
            // Fallback background: a radial gradient from the theme colour through a 45% darkened
            // shade to palette_bg, overlaid by a diagonal gradient from transparent to palette_bg.
            int[] radialColors = new int[3];
            int themeColor = PlaybackManager.getThemeColor(this);
            radialColors[0] = themeColor;
            int color = getColor(R.color.palette_bg);
            GradientDrawable radialGradient = new GradientDrawable();
            // 1 is RADIAL_GRADIENT. It is centred near the top right at 82% across and 15% down,
            // with a radius of 1.05 screen widths.
            radialGradient.setGradientType(1);
            radialGradient.setGradientCenter(0.82f, 0.15f);
            radialGradient.setGradientRadius(getResources().getDisplayMetrics().widthPixels * 1.05f);
            // Each channel is scaled to 45%. For example, a theme of (200, 100, 50) gives (90, 45,
            // 22).
            radialColors[1] = Color.rgb((int) (Color.red(themeColor) * 0.45f), (int) (Color.green(themeColor) * 0.45f), (int) (Color.blue(themeColor) * 0.45f));
            radialColors[2] = color;
            radialGradient.setColors(radialColors);
            int[] linearColors = new int[3];
            // 0 is fully transparent, so the overlay starts clear at the top left.
            linearColors[0] = 0;
            // The 25% shade keeps its RGB, and its alpha is replaced with 0x66. For example, (200,
            // 100, 50) becomes 0x6632190C.
            linearColors[1] = Color.rgb((int) (Color.red(themeColor) * 0.25f), (int) (Color.green(themeColor) * 0.25f), (int) (Color.blue(themeColor) * 0.25f)) & 0xffffff | 0x66000000;
            linearColors[2] = color;
            GradientDrawable[] drawableArr = {radialGradient, new GradientDrawable(GradientDrawable.Orientation.TL_BR, linearColors)};
            ivBg.setImageDrawable(new LayerDrawable(drawableArr));
        }
    }

    /**
     * Builds a single-line label sized in sp (unit 2) that ellipsizes at the end; shrinkTextToFit
     * may later set it in pixels and allow two lines.
     */
    public final TextView createTextView(String text, float sizeSp, int color) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(2, sizeSp);
        textView.setTextColor(color);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }
}
