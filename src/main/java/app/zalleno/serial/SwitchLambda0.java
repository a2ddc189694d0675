/*
 * Bundles many unrelated no-argument callbacks into one Function0: the constructor stores a case
 * number and one captured object, and invoke switches on the case to cast that object and run the
 * matching action. Each caller must pair a case number with the type that case casts to, or invoke
 * fails with a ClassCastException; any number outside 0 to 17 falls to the series-trailer branch.
 * Some cases compute and return a value, such as a lazy hash code, a device identifier, an HTTP
 * client or a preferences handle, while the rest act for their side effects and return Unit.
 */
package app.zalleno.serial;

import app.zalleno.R;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;

import okhttp3.OkHttpClient;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import app.zalleno.data.recordings.RecorderService;
import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.ipm.PairActivity;
import app.zalleno.ui.ipm.WelcomeActivity;
import app.zalleno.ui.license.LicenseActivity;
import app.zalleno.ui.playback.PlaybackActivity;
import app.zalleno.ui.settings.PlaylistsActivity;
import app.zalleno.ui.settings.PlaylistsStepFragment;
import app.zalleno.ui.vod.SeriesDetailActivity;

import adapter.ToastHelper;
import adapter.FrameStyle;
import adapter.PlayerUi;
import common.SubtitlesOff;

import app.guide.IntentLauncher;

import app.zalleno.ipm.PopupScheduler;

import app.license.LicenseManager;

import app.iptv.model.ContentRepository;

import app.zalleno.epgui.TrackSelectionDialog;

import app.dralebex.PinHelper;
import prompts.PinPromptLayout;
import prompts.PinPromptStyle;
import app.dralebex.PopupManager;
import app.dralebex.SoundPlayer;
import dralebex.WelcomeCompanion;

import app.zalleno.recording.HlsDownloader;
import app.zalleno.recording.RecorderCompanion;
import app.zalleno.recording.RecordingManager;
import app.zalleno.recording.SegmentWriter;

import vod.SeriesDetailActivityCompanion;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class SwitchLambda0 implements Function0 {
    /**
     * Selects the branch in invoke and is fixed at construction.
     */
    public final int caseId;
    /**
     * The single object each branch casts and works on; its required type depends on caseId.
     */
    public final Object captured;

    public SwitchLambda0(int i, Object obj) {
        this.caseId = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        // Only case 10 uses this, filling it from preferences or falling back to an empty set.
        Set set = null;
        switch (caseId) {
            case 0:
                PluginSerialDescriptor descriptor = (PluginSerialDescriptor) captured;
                // Backs PluginSerialDescriptor.hashCodeLazy, so this runs at most once per
                // descriptor, combining its fields with the type parameter descriptors through the
                // library hash routine.
                return PluginGeneratedSerialDescriptorKt.hashCodeImpl(descriptor, descriptor.typeParameterDescriptors);
            case 1:
                // Describes kotlin.Unit as an object kind with no type parameters; the builder
                // callback is SwitchLambda1 case 1, which adds no elements.
                return SerialDescriptorsKt.buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], new SwitchLambda1(1, (ObjectSerializer) captured));
            case 2:
                LicenseManager licenseManager = (LicenseManager) captured;
                ContentResolver resolver = licenseManager.appContext.getContentResolver();
                // Reads the platform's per-device id; the branch below replaces it when it is
                // missing, blank or equal to one fixed value.
                String ANDROID_ID = Settings.Secure.getString(resolver, "android_id");
                if (ANDROID_ID == null || StringsKt.isBlank(ANDROID_ID) || Intrinsics.areEqual(ANDROID_ID, "9774d56d682e549c")) {
                    SharedPreferences sharedPrefs = licenseManager.prefs;
                    // The fallback id lives in the prefs under device_uid, so once generated the
                    // same value is returned on later calls.
                    String deviceUid = sharedPrefs.getString("device_uid", null);
                    if (deviceUid == null) {
                        // Generated only on first use and saved with apply, which writes
                        // asynchronously; the uid: prefix keeps these ids apart from the aid: ones
                        // derived from the platform.
                        deviceUid = "uid:" + UUID.randomUUID();
                        sharedPrefs.edit().putString("device_uid", deviceUid).apply();
                    }
                    ANDROID_ID = deviceUid;
                } else {
                    // Example: a platform id abc123 yields aid:abc123, while a generated id is
                    // uid: followed by a random UUID.
                    ANDROID_ID = "aid:" + ANDROID_ID;
                }
                return ANDROID_ID;
            case 3:
                RecorderCompanion companion = RecorderService.Companion;
                HlsDownloader hlsDownloader = (HlsDownloader) captured;
                SegmentWriter outputWriter = hlsDownloader.outputWriter;

                // Counts passes since the last successful download; it selects the retry delay
                // below and is reset to 0 on success.
                int failCount = 0;
                while (true) {
                    // Cancellation is checked here, after the download and before waiting, so it
                    // stops the loop at the next of these points.
                    if (hlsDownloader.isCancelled()) {
                        break;
                    }
                    try {
                        // lets the IOException thrown undeclared by download() be caught
                        if (false) {
                            throw (IOException) null;
                        }
                        boolean didDownload = hlsDownloader.download();
                        // A hard failure, full storage or cancellation ends the loop at once,
                        // without waiting.
                        if (hlsDownloader.failed || hlsDownloader.storageFull || hlsDownloader.isCancelled()) {
                            break;
                        }
                        if (didDownload) {
                            failCount = 0;
                        }
                        // Set after every pass that neither throws nor breaks, and also when an
                        // IOException is caught, so once any pass completes the final reason can
                        // fall to network.
                        hlsDownloader.finished = true;
                    } catch (IOException e) {
                        hlsDownloader.finished = true;
                    }
                    if (hlsDownloader.isCancelled()) {
                        break;
                    }
                    long[] delays = HlsDownloader.retryDelays;
                    // The index is capped at 4: after a success the wait uses retryDelays[0]; the
                    // following unsuccessful passes use indexes 1, 2 and 3, and from the fourth in
                    // a row on they stay at 4. The entry is in seconds and is converted to ms.
                    long delayMs = delays[Math.min(failCount, 4)] * 1000L;
                    Number max = (Number) hlsDownloader.progress.invoke();
                    long contentLen = max.longValue();
                    Number maxDelay = (Number) hlsDownloader.maxDelay.invoke();
                    long limit = maxDelay.longValue();
                    // The wait target is the progress value plus the delay, capped at maxDelay;
                    // e.g. progress 10000, delay 4000 and cap 12000 give 12000.
                    long waitUntil = Math.min(contentLen + delayMs, limit);
                    hlsDownloader.waitUntil(waitUntil);
                    // Each pass ends its current output part before the next download starts.
                    outputWriter.closeCurrentPart();
                    failCount++;
                }
                // Closes the part once more on exit, because the break paths skip the close inside
                // the loop.
                outputWriter.closeCurrentPart();
                // A reason already set by the downloader wins; otherwise storage beats network,
                // network beats a user cancel, and with none of them the reason stays null.
                String reason = hlsDownloader.failureReason;
                if (reason == null) {
                    if (hlsDownloader.storageFull) {
                        reason = "storage";
                    } else if (hlsDownloader.finished) {
                        reason = "network";
                    } else if ((Boolean) hlsDownloader.cancelSignal.invoke()) {
                        reason = "user";
                    }
                }
                hlsDownloader.failureReason = reason;
                return Unit.INSTANCE;
            case 4:
                // Opens the preferences file named recordings through the captured manager's app.
                return ((RecordingManager) captured).app.getSharedPreferences("recordings", 0);
            case 5:
                // Derives a client from the repository's client, leaving that client unchanged,
                // with a 120 s read timeout and a 10 min limit on each whole call.
                OkHttpClient.Builder clientBuilder = ((ContentRepository) captured).client.newBuilder();
                clientBuilder.readTimeout(120L, TimeUnit.SECONDS);
                TimeUnit unit = TimeUnit.MINUTES;
                Intrinsics.checkNotNullParameter(unit, "unit");
                clientBuilder.callTimeout(10L, unit);
                return clientBuilder.build();
            case 6:
                // Cases 6 and 7 return iterators over a captured array or list.
                return ArrayIteratorKt.iterator((Object[]) captured);
            case 7:
                Object array = ((List) captured).iterator();
                return array;
            case 8:
                IntentLauncher homeCompanion = HomeActivity.Companion;
                ((Function0) captured).invoke();
                return Unit.INSTANCE;
            case 9:
                PairActivity pairActivity = (PairActivity) captured;
                // A stay not welcomed yet opens on the welcome screen, whose Continue goes home.
                Intent intent = new Intent(pairActivity, WelcomeActivity.getAppState().isWelcomeDue() ? WelcomeActivity.class : HomeActivity.class);
                pairActivity.startActivity(intent.addFlags(268468224));
                // Finishing keeps back navigation from returning to pairing.
                pairActivity.finish();
                return Unit.INSTANCE;
            case 10:
                PinPromptStyle promptStyle = PinPromptStyle.INSTANCE;
                PinPromptLayout promptLayout = PinPromptLayout.INSTANCE;
                PopupManager popupManager;
                popupManager = (PopupManager) captured;
                // Copied into a mutable set because a set returned by SharedPreferences must not
                // be modified; a missing key gives an empty set instead.
                Set<String> stringSet = popupManager.app.settings().prefs().getStringSet("popups_shown", null);
                if (stringSet != null) {
                    set = CollectionsKt.toMutableSet(stringSet);
                }
                if (set == null) {
                    set = SetsKt.emptySet();
                }
                return new PopupScheduler(set);
            case 11:
                Function0 action = (Function0) captured;
                PinHelper pinHelper = PinHelper.INSTANCE;
                // The flag is raised before the action runs, so the action already sees
                // PinHelper.draleBexActive as true; nothing here sets it back.
                PinHelper.draleBexActive = true;
                action.invoke();
                return Unit.INSTANCE;
            case 12:
                WelcomeCompanion welcomeCompanion = WelcomeActivity.Companion;
                WelcomeActivity welcomeActivity = (WelcomeActivity) captured;
                // Creates a new SoundPlayer bound to the welcome activity on each call.
                return new SoundPlayer(welcomeActivity);
            case 13:
                LicenseActivity.openHome((LicenseActivity) captured);
                return Unit.INSTANCE;
            case 14:
                PlaybackActivity playbackActivity = (PlaybackActivity) captured;
                // Resets the freeze overlay: changes its visibility, drops its drawable and
                // restores alpha 1. Each access re-checks the lateinit field and throws if it was
                // never set.
                ImageView imageView = playbackActivity.freezeView;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("freezeView");
                    throw null;
                }
                imageView.setVisibility(8);
                ImageView imageView2 = playbackActivity.freezeView;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("freezeView");
                    throw null;
                }
                imageView2.setImageDrawable(null);
                View view = playbackActivity.freezeView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("freezeView");
                    throw null;
                }
                view.setAlpha(1.0f);
                return Unit.INSTANCE;
            case 15:
                FrameStyle previousMode = PlayerUi.trackState;
                TrackSelectionDialog trackSelectionDialog = (TrackSelectionDialog) captured;
                androidx.media3.common.Player player = trackSelectionDialog.player;
                Intrinsics.checkNotNullParameter(player, "player");
                // Assumes the dialog's player is an ExoPlayer; any other Player type throws
                // ClassCastException here.
                ExoPlayer exoPlayer = (ExoPlayer) player;
                TrackSelectionParameters parameters = exoPlayer.getTrackSelectionParameters();
                TrackSelectionParameters.Builder parametersBuilder = parameters.buildUpon();
                // Removes any explicit choice for track type 3 and disables that type, then
                // records SubtitlesOff in PlayerUi.trackState and refreshes the dialog so it shows
                // the new state.
                parametersBuilder.clearOverridesOfType(3);
                parametersBuilder.setTrackTypeDisabled(3, true);
                exoPlayer.setTrackSelectionParameters(parametersBuilder.build());
                PlayerUi.trackState = SubtitlesOff.INSTANCE;
                trackSelectionDialog.refresh(true);
                return Unit.INSTANCE;
            case 16:
                int stable = PlaylistsActivity.stable;
                PlaylistsStepFragment fragment = new PlaylistsStepFragment();
                PlaylistsActivity playlistsActivity = (PlaylistsActivity) captured;
                // Touches the decor view so the window's content container exists before the
                // fragment is placed into android.R.id.content.
                playlistsActivity.getWindow().getDecorView();
                FragmentManager fragmentManager = playlistsActivity.getSupportFragmentManager();
                // The tag check keeps a recreated activity, whose fragment manager restores the
                // earlier fragment, from adding a second copy.
                if (fragmentManager.findFragmentByTag("leanBackGuidedStepSupportFragment") == null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    fragment.setUiStyle(2);
                    transaction.replace(android.R.id.content, fragment, "leanBackGuidedStepSupportFragment");
                    transaction.commit();
                }
                return Unit.INSTANCE;
            case 17:
                PlaylistsStepFragment playlistsStepFragment;
                playlistsStepFragment = (PlaylistsStepFragment) captured;
                playlistsStepFragment.reloadPlaylists();
                return Unit.INSTANCE;
            default:
                SeriesDetailActivityCompanion seriesCompanion = SeriesDetailActivity.Companion;
                SeriesDetailActivity seriesDetailActivity = (SeriesDetailActivity) captured;
                // The default branch serves every other case number: it closes the trailer and
                // shows the trailer_unavailable message.
                seriesDetailActivity.hideTrailer();
                ToastHelper.showMessageRes(seriesDetailActivity, R.string.trailer_unavailable);
                return Unit.INSTANCE;
        }
    }
}
