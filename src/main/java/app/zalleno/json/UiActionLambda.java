/*
 * Packs many small UI callbacks into one Function0: each instance holds an integer action and two
 * untyped values, subject and argument, and invoke switches on the action to cast them and run one
 * piece of work. Most cases either act directly on an activity, dialog or preference store, or
 * launch a coroutine in an activity's lifecycle scope, which ties that work to the activity's
 * lifetime. Several cases share app-wide state through AppInstanceHolder's instance, setting its
 * appLoading flow to true or replacing its routes list before playback starts. Every case returns
 * Unit.INSTANCE.
 */
package app.zalleno.json;

import app.zalleno.R;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNames;

import kotlin.collections.CollectionsKt;

import kotlin.collections.MapsKt;

import adapter.ChangelogRepository;
import adapter.BaseActivity;
import adapter.CustomItem;
import adapter.ItemRefreshTask;
import adapter.LoadResult;
import adapter.MarqueeRunnable;
import adapter.MarqueeState;
import adapter.PlaybackManager;
import adapter.ProgramMenuDialog;
import adapter.ToastHelper;

import app.db.DispatchRunnable2;

import app.guide.IntentLauncher;

import app.license.LicenseManager;

import app.zalleno.ZalleNoApp;
import app.zalleno.epgui.ItemPanel;
import app.zalleno.ipm.Target;
import app.zalleno.ipm.WhiteLabelConfig;
import app.zalleno.recording.RecordingManager;
import app.zalleno.retry.PinManager;
import kotlinx.serialization.descriptors.SerialKind;
import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.ipm.HotelSectionActivity;
import app.zalleno.ui.playback.PlaybackActivity;
import app.zalleno.ui.recordings.RecordingPlayerActivity;
import app.zalleno.ui.recordings.RecordingsActivity;
import app.zalleno.ui.search.SearchActivity;
import app.zalleno.ui.settings.SettingsActivity;
import app.zalleno.ui.vod.SeriesDetailActivity;

import app.dralebex.IconUtils;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.ui.PlayerView;

import recordings.RecordingDeleteAndFinishTask;
import recordings.RecordingPlayerCompanion;
import recordings.RecordingsDeleteCoroutine;

import app.zalleno.reminder.ReminderScheduleCoroutine;

import search.ProgramCacheWriter;
import search.SearchCompanion;
import search.UrlCacheWriter;

import settings.AwaitThenRefreshTask;
import settings.SettingsCompanion;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import updateui.CheckAndShowUpdate;
import updateui.ShowUpdateInfoDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import nowLine.LoadLambda;

import kotlin.text.StringsKt;

import series.ChannelEntity;
import series.ProgramHit;
import series.RecordingEntity;
import series.RecordingRuleEntity;
import series.SeriesEntity;
import series.VodEntity;

import startup.AppInstanceHolder;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.flow.MutableStateFlow;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kotlinx.serialization.descriptors.SerialDescriptor;

/* Runs one of several captured UI callbacks, selected by the action id. */
public final class UiActionLambda implements Function0 {
    /**
     * Selects the switch case in invoke; any id without its own case, such as 0 or anything above
     * 21, falls to the default branch.
     */
    public final int action;
    public final Object subject;
    public final Object argument;

    /**
     * Fixes action to 19, which launches an AwaitThenRefreshTask with task in the settings
     * activity's lifecycle scope.
     */
    public UiActionLambda(SettingsActivity settingsActivity, Function1 task) {
        this.action = 19;
        this.subject = settingsActivity;
        this.argument = task;
    }

    /**
     * The types of subject and argument depend on action and are checked only by the casts in
     * invoke, so a mismatch fails there with a ClassCastException rather than here.
     */
    public UiActionLambda(Object subject, int action, Object argument) {
        this.action = action;
        this.subject = subject;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 1:
                RecordingManager recordingManager = (RecordingManager) this.subject;
                // The flag is reset before showStorageWarning runs, so that call sees
                // dialogShowing as false.
                recordingManager.dialogShowing = false;
                recordingManager.showStorageWarning((Activity) this.argument);
                return Unit.INSTANCE;
            case 2:
                ProgramMenuDialog programMenuDialog = (ProgramMenuDialog) this.subject;
                // The argument is a boxed Long id; the item is removed before the dialog closes
                // and the toast shows.
                ProgramMenuDialog.getRepository().removeItem((Long) this.argument);
                programMenuDialog.dialog.dismiss();
                Handler mainHandler = ToastHelper.handler;
                ToastHelper.show(programMenuDialog.activity, R.string.recording_cancelled);
                return Unit.INSTANCE;
            case 3:
                ProgramMenuDialog programMenuDialog2 = (ProgramMenuDialog) this.subject;
                LoadResult loadResult = (LoadResult) this.argument;
                // A null message is passed here, while case 4 passes a localized one to the same
                // runAction.
                programMenuDialog2.runAction(null, new LoadLambda(programMenuDialog2, loadResult, null));
                return Unit.INSTANCE;
            case 4:
                ProgramMenuDialog programMenuDialog3 = (ProgramMenuDialog) this.subject;
                String string = programMenuDialog3.activity.getString(R.string.recording_rule_updated);
                programMenuDialog3.runAction(string, new ItemRefreshTask(programMenuDialog3, (RecordingRuleEntity) this.argument, null, 1));
                return Unit.INSTANCE;
            case 5:
                ((SharedPreferences) this.subject).edit().putBoolean("disclaimer_ack_v1", true).apply();
                // The callback is optional: a null argument only records the acknowledgement, and
                // apply writes the preference asynchronously.
                Function0 callback = (Function0) this.argument;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            case 6:
                ((TextView) this.subject).scrollTo(0, 0);
                MarqueeState marqueeState = (MarqueeState) this.argument;
                MarqueeRunnable marqueeRunnable = new MarqueeRunnable(marqueeState, 1);
                DispatchRunnable2 dispatchRunnable2 = new DispatchRunnable2(marqueeState, 13, marqueeRunnable);
                // The runnable is stored in marqueeState before it is posted with a 1000 ms delay,
                // so the state holds the pending task.
                marqueeState.runnable = dispatchRunnable2;
                marqueeState.view.postDelayed(dispatchRunnable2, 1000L);
                return Unit.INSTANCE;
            case 7:
                IntentLauncher intentLauncher = HomeActivity.Companion;
                HomeActivity launchingActivity = (HomeActivity) this.subject;
                launchingActivity.startActivity((Intent) this.argument);
                // Passing 0 and 0 turns off the enter and exit animations for this switch.
                launchingActivity.overridePendingTransition(0, 0);
                return Unit.INSTANCE;
            case 8:
                HomeActivity homeActivity = (HomeActivity) this.subject;
                PlayerView playerView = homeActivity.previewView;
                View videoSurfaceView = playerView.getVideoSurfaceView();
                // Any other surface type gives null here, and captureFrame receives that null
                // together with the transition root's size.
                TextureView textureView = videoSurfaceView instanceof TextureView ? (TextureView) videoSurfaceView : null;
                View view = homeActivity.transitionRoot;
                int width = view.getWidth();
                View view2 = homeActivity.transitionRoot;
                PlaybackManager.lastFrame = PlaybackManager.captureFrame(textureView, width, view2.getHeight());
                ((UiActionLambda) this.argument).invoke();
                return Unit.INSTANCE;
            case 9:
                ZalleNoApp app = AppInstanceHolder.getInstance();
                MutableStateFlow appLoading = app.appLoading;
                // Raises the shared app loading flag before the toast and the callback.
                appLoading.setValue(Boolean.TRUE);
                PinManager pinManager = PinManager.INSTANCE;
                BaseActivity baseActivity = (BaseActivity) this.subject;
                String string2 = baseActivity.getString(R.string.pin_accepted);
                ToastHelper.showMessage(baseActivity, string2, true);
                ((Function0) this.argument).invoke();
                return Unit.INSTANCE;
            case 10:
                ItemPanel itemPanel = (ItemPanel) this.subject;
                // Skipped entirely once the activity is finishing, which leaves launched
                // unchanged.
                if (!itemPanel.activity.isFinishing()) {
                    itemPanel.launched = true;
                    IconUtils iconUtils = HotelSectionActivity.Companion;
                    Target target = (Target) this.argument;
                    String kind = target.kind;
                    BaseActivity activity = itemPanel.activity;
                    // The intent from createLinkIntent is built from the target's kind, id and
                    // custom values, then marked with from_channel set to true.
                    activity.startActivity(IconUtils.createLinkIntent(activity, kind, target.id, target.custom).putExtra("from_channel", true));
                }
                return Unit.INSTANCE;
            case 11:
                RecordingPlayerCompanion recordingPlayerCompanion = RecordingPlayerActivity.Companion;
                // The coroutine runs in the player activity's lifecycle scope, so it is cancelled
                // if that lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((RecordingPlayerActivity) this.subject), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordingDeleteAndFinishTask((RecordingPlayerActivity) this.subject, (RecordingEntity) this.argument, null));
                return Unit.INSTANCE;
            case 12:
                RecordingsActivity recordingsActivity = (RecordingsActivity) this.subject;
                // The argument list is handed to the delete coroutine along with the activity.
                RecordingsDeleteCoroutine recordingsDeleteCoroutine = new RecordingsDeleteCoroutine(recordingsActivity, (List) this.argument, null);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(recordingsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, recordingsDeleteCoroutine);
                return Unit.INSTANCE;
            case 13:
                ZalleNoApp app2 = AppInstanceHolder.getInstance();
                MutableStateFlow appLoading2 = app2.appLoading;
                // The loading flag is raised before the reminder coroutine starts.
                appLoading2.setValue(Boolean.TRUE);
                BaseActivity baseActivity2 = (BaseActivity) this.subject;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(baseActivity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReminderScheduleCoroutine(baseActivity2, (ChannelEntity) this.argument, null));
                return Unit.INSTANCE;
            case 14:
                SearchActivity searchActivity = (SearchActivity) this.subject;
                StringBuilder sb = searchActivity.queryBuilder;
                sb.setLength(0);
                String query = (String) this.argument;
                // The query field holds at most the last 40 characters, while startSearch gets the
                // whole query trimmed: for a 50-character query the builder keeps characters 11 to
                // 50, but the search uses all 50.
                sb.append(StringsKt.takeLast(query, 40));
                searchActivity.updateQueryViews();
                // Removing the queued queryRunnable keeps a scheduled run from firing after this
                // explicit search.
                searchActivity.handler.removeCallbacks(searchActivity.queryRunnable);
                searchActivity.fetchSuggestions();
                searchActivity.suggestionsPending = true;
                searchActivity.startSearch(StringsKt.trim((CharSequence) query).toString());
                return Unit.INSTANCE;
            case 15:
                SearchCompanion searchCompanion = SearchActivity.Companion;
                // The live home screen opens with a one-channel list built from the hit, at index
                // 0.
                List listOf = CollectionsKt.listOf(((ProgramHit) this.argument).channel);
                SearchActivity searchActivity2 = (SearchActivity) this.subject;
                searchActivity2.fetchSuggestions();
                IntentLauncher.openLiveHome(searchActivity2, listOf, 0);
                return Unit.INSTANCE;
            case 16:
                SearchCompanion searchCompanion2 = SearchActivity.Companion;
                SearchActivity searchActivity3 = (SearchActivity) this.subject;
                searchActivity3.fetchSuggestions();
                SeriesEntity seriesEntity = (SeriesEntity) this.argument;
                // The cache coroutine is launched, and the series detail screen is started right
                // after without waiting for it.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(searchActivity3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProgramCacheWriter(searchActivity3, seriesEntity, null));
                searchActivity3.startActivity(new Intent(searchActivity3, SeriesDetailActivity.class).putExtra("playlist_id", seriesEntity.playlistId).putExtra("series_id", seriesEntity.seriesId).putExtra("name", seriesEntity.name));
                return Unit.INSTANCE;
            case 17:
                SearchActivity searchActivity4 = (SearchActivity) this.subject;
                VodEntity vodEntity = (VodEntity) this.argument;
                SearchCompanion searchCompanion3 = SearchActivity.Companion;
                searchActivity4.fetchSuggestions();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(searchActivity4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UrlCacheWriter(searchActivity4, vodEntity, null));
                ZalleNoApp app3 = AppInstanceHolder.getInstance();
                // A one-element route list, built from the VOD's playlist id, name, stream URL,
                // icon and category with id 0, replaces app.routes before PlaybackActivity is
                // started with extra_index 0 and extra_resumable true.
                app3.routes = CollectionsKt.listOf(new ChannelEntity(0L, vodEntity.playlistId, vodEntity.name, vodEntity.streamUrl, vodEntity.icon, vodEntity.categoryName, null, 0, false, 0, null, null, 4033));
                searchActivity4.startActivity(new Intent(searchActivity4, PlaybackActivity.class).putExtra("extra_index", 0).putExtra("extra_resumable", true));
                searchActivity4.overridePendingTransition(R.attr.keep_content_on_player_reset, R.attr.pause_icon);
                return Unit.INSTANCE;
            case 18:
                SettingsCompanion settingsCompanion = SettingsActivity.Companion;
                // Hands the activity and the item to ChangelogRepository.bindItem, and nothing
                // else happens in this case.
                ChangelogRepository.INSTANCE.bindItem((SettingsActivity) this.subject, (CustomItem) this.argument);
                return Unit.INSTANCE;
            case 19:
                SettingsCompanion settingsCompanion2 = SettingsActivity.Companion;
                SettingsActivity settingsActivity = (SettingsActivity) this.subject;
                // Paired with the two-argument constructor, which supplies the function as task.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AwaitThenRefreshTask((Function1) this.argument, settingsActivity, null));
                return Unit.INSTANCE;
            case 20:
                SettingsCompanion settingsCompanion3 = SettingsActivity.Companion;
                // Here subject is the license manager and argument is the activity, the reverse of
                // the other settings cases: a logged-in user gets the reset dialog, and otherwise
                // the license screen opens.
                if (((LicenseManager) this.subject).isLoggedIn()) {
                    ((SettingsActivity) this.argument).showResetDialog();
                } else {
                    ((SettingsActivity) this.argument).openLicense();
                }
                return Unit.INSTANCE;
            case 21:
                SettingsCompanion settingsCompanion4 = SettingsActivity.Companion;
                WhiteLabelConfig whiteLabel = (WhiteLabelConfig) this.argument;
                String channelUrl = whiteLabel.channelUrl;
                SettingsActivity settingsActivity2 = (SettingsActivity) this.subject;
                String appName = whiteLabel.appName;
                // The checking toast appears before the update coroutine is launched with the
                // white label's channel URL and app name.
                ToastHelper.show(settingsActivity2, R.string.update_checking);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowUpdateInfoDialog(channelUrl, settingsActivity2, appName, null));
                return Unit.INSTANCE;
            default:
                // Reached for every id without its own case; subject is a one-argument function,
                // which is called first with null.
                Function1 actionInvoker = (Function1) this.subject;
                actionInvoker.invoke(null);
                BaseActivity baseActivity3 = (BaseActivity) this.argument;
                // The update coroutine is launched only when the store reports that an update is
                // required, and it receives the same function.
                if (AppInstanceHolder.getInstance().getStore().isUpdateRequired()) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(baseActivity3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckAndShowUpdate(baseActivity3, null, actionInvoker, null));
                }
                return Unit.INSTANCE;
        }
    }
}
