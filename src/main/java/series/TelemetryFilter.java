/*
 * Applies one of two updates to a TelemetryBuffer as a Kotlin Function1, chosen by
 * switching_field, and returns a new buffer while leaving the input unchanged. Mode 3 turns an
 * OpenSession into a WatchSession through TelemetryReporter.toWatchSession and appends it to the
 * buffer's sessions. Mode 4 drops every session and error whose UTC timestamp key appears in one
 * of two sets, then re-creates the open session with this.value.
 */
package series;

import app.zalleno.data.db.ChannelDao_Impl;
import app.zalleno.data.db.SeriesDao_Impl;
import app.zalleno.data.db.VodDao_Impl;
import app.zalleno.data.telemetry.OpenSession;
import app.zalleno.data.telemetry.PlayError;
import app.zalleno.data.telemetry.TelemetryBuffer;
import app.zalleno.data.telemetry.WatchSession;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.zalleno.telemetry.TelemetryReporter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public final class TelemetryFilter implements Function1 {
    /**
     * The four fields change meaning by mode: in mode 3 target is the reporter, argument the open
     * session and value the long passed to toWatchSession; in mode 4 target holds session keys,
     * argument holds error keys and value is the long put into the rebuilt open session.
     */
    public final Object target;
    public final long value;
    public final Object argument;
    public final int switching_field;

    public TelemetryFilter(long j, Set set, Set set2) {
        // Value 4 matches no case label, so invoke takes the default branch.
        this.switching_field = 4;
        this.value = j;
        this.target = set;
        this.argument = set2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.switching_field;
        long j = this.value;
        Object objReplaceForPlaylist = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 3:
                TelemetryBuffer telemetryBuffer = (TelemetryBuffer) obj;
                Intrinsics.checkNotNullParameter(telemetryBuffer, "b");
                ((TelemetryReporter) obj2).getClass();
                List sessionList = CollectionsKt.listOf(TelemetryReporter.toWatchSession((OpenSession) objReplaceForPlaylist, j));
                // Under Kotlin's copy$default mask convention, bit 2 keeps the existing errors,
                // while sessions take the extended list and the open session takes the passed
                // null. The appended session therefore no longer stays open.
                return TelemetryBuffer.copy$default(telemetryBuffer, CollectionsKt.plus(telemetryBuffer.sessions, sessionList), null, null, 2);
            default:
                TelemetryBuffer telemetryBuffer2 = (TelemetryBuffer) obj;
                Intrinsics.checkNotNullParameter(telemetryBuffer2, "b");
                List<WatchSession> list = telemetryBuffer2.sessions;
                ArrayList arrayList = new ArrayList();
                for (Object obj3 : list) {
                    WatchSession watchSession = (WatchSession) obj3;
                    long j2 = watchSession.startedAt;
                    Locale locale = Locale.US;
                    // A fresh formatter per item keeps no shared SimpleDateFormat state; a
                    // startedAt of 0 formats as 1970-01-01T00:00:00.000Z.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale);
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String str = simpleDateFormat.format(new Date(j2));
                    Intrinsics.checkNotNullExpressionValue(str, "format(...)");
                    // Only sessions whose key is absent from the set are kept, so an empty set
                    // keeps them all.
                    if (!((Set) obj2).contains(str)) {
                        arrayList.add(obj3);
                    }
                }
                List<PlayError> list2 = telemetryBuffer2.errors;
                ArrayList arrayList2 = new ArrayList();
                for (Object obj4 : list2) {
                    PlayError playError = (PlayError) obj4;
                    long j3 = playError.at;
                    Locale locale2 = Locale.US;
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale2);
                    simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String str2 = simpleDateFormat2.format(new Date(j3));
                    Intrinsics.checkNotNullExpressionValue(str2, "format(...)");
                    // Error keys join the timestamp and code with a pipe, e.g.
                    // 1970-01-01T00:00:00.000Z|42 for code 42 at time 0.
                    if (!((Set) objReplaceForPlaylist).contains(str2 + "|" + playError.code)) {
                        arrayList2.add(obj4);
                    }
                }
                OpenSession openSession = telemetryBuffer2.openSession;
                // A buffer without an open session yields a new buffer whose open session is also
                // null.
                OpenSession copiedSession = null;
                if (openSession != null) {
                    String str3 = openSession.channelName;
                    Intrinsics.checkNotNullParameter(str3, "channelName");
                    String str4 = openSession.playlistName;
                    long j4 = this.value;
                    String str5 = openSession.channelId;
                    long j5 = openSession.startedAt;
                    // startedAt, channel id, channel name and playlist name are copied, and
                    // this.value is passed as the second long.
                    copiedSession = new OpenSession(j5, j4, str5, str3, str4);
                }
                return new TelemetryBuffer(arrayList, arrayList2, copiedSession);
        }
    }

    public TelemetryFilter(TelemetryReporter telemetryReporter, OpenSession openSession, long j) {
        // Value 3 selects the append branch in invoke.
        this.switching_field = 3;
        this.target = telemetryReporter;
        this.argument = openSession;
        this.value = j;
    }
}
