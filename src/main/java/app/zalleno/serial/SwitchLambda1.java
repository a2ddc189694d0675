package app.zalleno.serial;

import H3.L_2;
import H3.O_2;

import I3.y_2;

import Z2.u_2;

import a3.m_2;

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
import common.Messages;
import common.OptionFormatter;

import ipm.AnalyticsEvent;

import license.ApiResult;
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

import l3.l_2;

/**
 * One-argument callback picked by caseId. captured must match the type each case casts it to.
 */
public final class SwitchLambda1 implements l_2 {
    public final int caseId;
    public final Object captured;

    public SwitchLambda1(int i, Object obj) {
        this.caseId = i;
        this.captured = obj;
    }

    @Override
    public final Object b(Object obj) {
        Object ret2 = u_2.a;
        switch (caseId) {
            case 0:
                int elementIndex = (Integer) obj;
                PluginSerialDescriptor descriptor = (PluginSerialDescriptor) captured;
                // Formats element i as "name: serialName" for toString. i must be below
                // elementCount.
                return descriptor.elementNameArray[elementIndex] + ": " + descriptor.elementDescriptorArray[elementIndex].d();
            case 1:
                // Builder callback for "kotlin.Unit". It only checks the receiver and adds no
                // elements.
                m3.g_2.e((SerialDescriptorBuilder) obj, "$this$buildSerialDescriptor");
                ((L_2) captured).getClass();
                return ret2;
            case 2:
                int objectIndex = (Integer) obj;
                O_2 objectDescriptor = (O_2) captured;
                return objectDescriptor.e[objectIndex] + ": " + objectDescriptor.h(objectIndex).d();
            case 3:
                return NewEpisodesDao_Impl.callPruneNonFavorites((NewEpisodesDao_Impl) captured, (d3.c_2) obj);
            case 4:
                y_2 builder = (y_2) obj;
                m3.g_2.e(builder, "$this$ipmTokenRpc");
                List events = (List) captured;
                // One JSON entry per event, in event order, sent under "p_events".
                ArrayList list = new ArrayList<>(m_2.f0(events, 10));
                for (AnalyticsEvent event : (Iterable<AnalyticsEvent>) events) {
                    list.add(event.toJson());
                }
                builder.b(new I3.e_2(list), "p_events");
                return ret2;
            case 5:
                ApiResult change = (ApiResult) obj;
                m3.g_2.e(change, "change");
                OverlayController overlayController = (OverlayController) captured;
                ClearOverlayContinuation clearOverlay = new ClearOverlayContinuation(overlayController, change, null);
                u3.u_2.q(overlayController.scope, null, null, clearOverlay, 3);
                return ret2;
            case 6:
                long pinTime = (Long) obj;
                DevicePinManager devicePinManager = (DevicePinManager) captured;
                SyncVersionContinuation syncVersion = new SyncVersionContinuation(devicePinManager, pinTime, null);
                u3.u_2.q(devicePinManager.scope, null, null, syncVersion, 3);
                return ret2;
            case 7:
                Map.Entry entry = (Map.Entry) obj;
                m3.g_2.e(entry, "it");
                Long id = ((ImportedEntry) entry.getValue()).id;
                // Returns true for entries whose id is not in captured.
                return !((Set) captured).contains(id);
            case 8:
                long syncTime = (Long) obj;
                PortalPlaylistSync portalSync = (PortalPlaylistSync) captured;
                DelayedSuspendRunner runner = new DelayedSuspendRunner(portalSync, syncTime, null);
                u3.u_2.q(portalSync.scope, null, null, runner, 3);
                return ret2;
            case 9:
                Boolean value = (Boolean) obj;
                value.getClass();
                ((u3.m_2) captured).R(value);
                return ret2;
            case 10:
                String text = (String) obj;
                m3.g_2.e(text, "url");
                // Credentials are applied in list order, each to the previous result. An empty
                // list returns the url unchanged.
                for (Credentials credential : (ArrayList<Credentials>) captured) {
                    text = UrlCredentialsParser.applyCredentials(text, credential);
                }
                return text;
            case 11:
                TelemetryBuffer buffer = (TelemetryBuffer) obj;
                // Appends captured to playErrors through copy.
                return TelemetryBuffer.copy(buffer, null, a3.k_2.x0(buffer.playErrors, (PlayError) captured), null, 5);
            case 12:
                return TelemetryBuffer.copy((TelemetryBuffer) obj, null, null, (OpenSession) captured, 3);
            case 13:
                Throwable error = (Throwable) obj;
                ((P3.h_2) captured).d();
                return ret2;
            case 14:
                LabeledOption option = (LabeledOption) obj;
                m3.g_2.e(option, "it");
                String label = ((Context) captured).getString(option.labelRes);
                OptionFormatter formatter = OptionFormatter.INSTANCE;
                // The label and the description are joined by an em dash padded with two spaces on
                // each side.
                return r2.h_2.b(label, "  \u2014  ", OptionFormatter.describe(option));
            case 15:
                // Printing a collection that contains itself shows a marker instead of recursing.
                return obj == (a3.d) captured ? "(this Collection)" : String.valueOf(obj);
            case 16:
                ((LicenseActivity) captured).alertDialog = (AlertDialog) obj;
                return ret2;
            case 17:
                Bitmap frame = (Bitmap) obj;
                PlaybackCompanion playbackCompanion = PlaybackActivity.Companion;
                PlaybackActivity activity = (PlaybackActivity) captured;
                // The frame is kept only while the activity is alive. bitmap is stored before
                // ready is set.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    FreezeFrame.bitmap = frame;
                    FreezeFrame.ready = true;
                    activity.finish();
                }
                return ret2;
            case 18:
                PlaybackCompanion companion = PlaybackActivity.Companion;
                ((SwitchLambda1) captured).b((Bitmap) obj);
                return ret2;
            case 19:
                boolean loginFailed = (Boolean) obj;
                SettingsActivity settingsActivity = (SettingsActivity) captured;
                // The message appears only on failure. Navigation runs either way.
                if (loginFailed) {
                    SettingsCompanion settingsCompanion = SettingsActivity.Companion;
                    String message = settingsActivity.getString(2131886760);
                    m3.g_2.d(message, "getString(...)");
                    Messages.showMessage(settingsActivity, message, false);
                }
                SettingsActivity.navigate(settingsActivity, false, null, 3);
                return ret2;
            default:
                ((Boolean) obj).booleanValue();
                ((SettingsDialogAction) captured).c();
                return ret2;
        }
    }
}
