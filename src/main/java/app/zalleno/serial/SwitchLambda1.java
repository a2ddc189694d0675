/*
 * Packs many unrelated one-argument callbacks into one Function1: each instance stores a case
 * number and a captured object, and invoke casts both that object and its argument to the types
 * the case expects. Callers must pair the case with matching types, or invoke fails with a
 * ClassCastException; any case above 19 runs the settings-dialog branch. Several cases format text
 * for descriptors and collections, some start coroutines on a captured scope, some return modified
 * copies, and the rest act on UI or deferred state and return Unit.
 */
package app.zalleno.serial;

import app.zalleno.R;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.ObjectSerializer;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonObjectBuilder;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineStart;

import okhttp3.Call;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;

import app.zalleno.data.db.NewEpisodesDao_Impl;
import app.zalleno.data.telemetry.OpenSession;
import app.zalleno.data.telemetry.PlayError;
import app.zalleno.data.telemetry.TelemetryBuffer;
import app.zalleno.ui.license.LicenseActivity;
import app.zalleno.ui.playback.PlaybackActivity;
import app.zalleno.ui.settings.SettingsActivity;

import common.FreezeFrame;
import common.LabeledOption;
import adapter.ToastHelper;
import common.OptionFormatter;

import app.zalleno.ipm.AnalyticsEvent;

import app.license.ApiResult;
import app.license.ClearOverlayContinuation;
import app.license.OverlayController;

import app.iptv.model.Credentials;
import app.iptv.model.UrlCredentialsParser;

import app.devicepin.DevicePinManager;
import pin.SyncVersionContinuation;

import player.PlaybackCompanion;

import app.maintenance.DelayedSuspendRunner;
import app.maintenance.ImportedEntry;
import app.maintenance.PortalPlaylistSync;

import settings.SettingsCompanion;
import settings.SettingsDialogAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchLambda1 implements Function1 {
    public final int caseId;
    public final Object captured;

    public SwitchLambda1(int i, Object obj) {
        this.caseId = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Returned by every branch that has no result of its own.
        Object ret2 = Unit.INSTANCE;
        switch (caseId) {
            case 0:
                int elementIndex = (Integer) obj;
                PluginSerialDescriptor descriptor = (PluginSerialDescriptor) captured;
                // Formats one element for PluginSerialDescriptor.toString, whose indexes run from
                // 0 until elementCount; e.g. element id with descriptor kotlin.Int yields id:
                // kotlin.Int.
                return descriptor.elementNameArray[elementIndex] + ": " + descriptor.elementDescriptorArray[elementIndex].getSerialName();
            case 1:
                Intrinsics.checkNotNullParameter((ClassSerialDescriptorBuilder) obj, "$this$buildSerialDescriptor");
                ((ObjectSerializer) captured).getClass();
                return ret2;
            case 2:
                int objectIndex = (Integer) obj;
                SerialDescriptor objectDescriptor = (SerialDescriptor) captured;
                // Same name: serialName format as case 0, but read through the SerialDescriptor
                // interface, so it works on any descriptor.
                return objectDescriptor.getElementName(objectIndex) + ": " + objectDescriptor.getElementDescriptor(objectIndex).getSerialName();
            case 3:
                // Suspending call: the argument is the continuation, and the result may be the
                // coroutine suspension marker rather than a value.
                return NewEpisodesDao_Impl.callPruneNonFavorites((NewEpisodesDao_Impl) captured, (Continuation) obj);
            case 4:
                JsonObjectBuilder builder = (JsonObjectBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$ipmTokenRpc");
                List events = (List) captured;
                // Maps each event to its payload in list order and stores the array under
                // p_events; an empty list stores an empty array.
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(events, 10));
                for (AnalyticsEvent event : (Iterable<AnalyticsEvent>) events) {
                    list.add(event.toPayload());
                }
                builder.put("p_events", new JsonArray(list));
                return ret2;
            case 5:
                ApiResult change = (ApiResult) obj;
                Intrinsics.checkNotNullParameter(change, "change");
                OverlayController overlayController = (OverlayController) captured;
                // Cases 5, 6 and 8 do not wait: each launches a coroutine on the captured object's
                // scope with the argument and returns right away.
                ClearOverlayContinuation clearOverlay = new ClearOverlayContinuation(overlayController, change, null);
                BuildersKt.launch(overlayController.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, clearOverlay);
                return ret2;
            case 6:
                long pinTime = (Long) obj;
                DevicePinManager devicePinManager = (DevicePinManager) captured;
                SyncVersionContinuation syncVersion = new SyncVersionContinuation(devicePinManager, pinTime, null);
                BuildersKt.launch(devicePinManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, syncVersion);
                return ret2;
            case 7:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "it");
                Long id = ((ImportedEntry) entry.getValue()).localId;
                // Filter predicate that keeps entries whose localId is not in the captured set.
                return !((Set) captured).contains(id);
            case 8:
                long syncTime = (Long) obj;
                PortalPlaylistSync portalSync = (PortalPlaylistSync) captured;
                DelayedSuspendRunner runner = new DelayedSuspendRunner(portalSync, syncTime, null);
                BuildersKt.launch(portalSync.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, runner);
                return ret2;
            case 9:
                Boolean value = (Boolean) obj;
                value.getClass();
                ((CompletableDeferred) captured).complete(value);
                return ret2;
            case 10:
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(text, "url");
                // Applies each credential's placeholders in list order, feeding each result into
                // the next; with an empty list the url comes back unchanged.
                for (Credentials credential : (ArrayList<Credentials>) captured) {
                    text = UrlCredentialsParser.applyPlaceholders(text, credential);
                }
                return text;
            case 11:
                TelemetryBuffer buffer = (TelemetryBuffer) obj;
                // The new error list is built by plus: the old errors followed by the captured
                // error.
                return TelemetryBuffer.copy(buffer, null, CollectionsKt.plus(buffer.errors, (PlayError) captured), null, 5);
            case 12:
                // Same copy path, this time carrying the captured OpenSession.
                return TelemetryBuffer.copy((TelemetryBuffer) obj, null, null, (OpenSession) captured, 3);
            case 13:
                Throwable error = (Throwable) obj;
                ((Call) captured).cancel();
                return ret2;
            case 14:
                LabeledOption option = (LabeledOption) obj;
                Intrinsics.checkNotNullParameter(option, "it");
                String label = ((Context) captured).getString(option.labelRes);
                OptionFormatter formatter = OptionFormatter.INSTANCE;
                // Example: label Quality and description Auto give Quality, two spaces, an em
                // dash, two spaces, Auto.
                return label + "  \u2014  " + OptionFormatter.describe(option);
            case 15:
                // Element formatter for a collection's string form: an element that is the
                // collection itself prints as (this Collection), which stops endless recursion.
                return obj == (kotlin.collections.AbstractCollection) captured ? "(this Collection)" : String.valueOf(obj);
            case 16:
                ((LicenseActivity) captured).dialog = (AlertDialog) obj;
                return ret2;
            case 17:
                Bitmap frame = (Bitmap) obj;
                PlaybackCompanion playbackCompanion = PlaybackActivity.Companion;
                PlaybackActivity activity = (PlaybackActivity) captured;
                // Frames that arrive after the activity started finishing or was destroyed are
                // dropped.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The frame is stored in FreezeFrame before the activity finishes, so it is
                    // held outside this activity.
                    FreezeFrame.bitmap = frame;
                    FreezeFrame.ready = true;
                    activity.finish();
                }
                return ret2;
            case 18:
                PlaybackCompanion companion = PlaybackActivity.Companion;
                ((SwitchLambda1) captured).invoke((Bitmap) obj);
                return ret2;
            case 19:
                boolean loginFailed = (Boolean) obj;
                SettingsActivity settingsActivity = (SettingsActivity) captured;
                // A failed sign-in shows a message first; navigation runs in both outcomes.
                if (loginFailed) {
                    SettingsCompanion settingsCompanion = SettingsActivity.Companion;
                    String message = settingsActivity.getString(R.string.sign_in_failed);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    ToastHelper.showMessage(settingsActivity, message, false);
                }
                SettingsActivity.navigate(settingsActivity, false, null, 3);
                return ret2;
            default:
                ((Boolean) obj).booleanValue();
                ((SettingsDialogAction) captured).invoke();
                return ret2;
        }
    }
}
