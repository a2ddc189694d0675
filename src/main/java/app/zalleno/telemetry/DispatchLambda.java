/*
 * Bundles many unrelated one-argument function bodies in one Function1 type; invoke switches on
 * the id given at construction, and any id outside 0 to 28 runs the default body. The bodies
 * format bytes as hex, configure JSON builders, reset or close out a TelemetryBuffer, pull keys
 * from channels, search results and settings keys, and show reminder popups. Only body 2 reads the
 * reporter field.
 */
package app.zalleno.telemetry;

import series.ChannelEntity;
import series.ChannelWithNow;
import series.SeriesEntity;
import series.VodEntity;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.serialization.json.JsonBuilder;

import app.zalleno.ipm.IpmManager;
import app.zalleno.ipm.StorageUrlsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

import adapter.BaseActivity;

import app.guide.IntentLauncher;

import app.zalleno.ZalleNoApp;
import app.zalleno.data.reminders.ReminderManager;
import app.zalleno.data.telemetry.OpenSession;
import app.zalleno.data.telemetry.TelemetryBuffer;
import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.search.SearchActivity;
import app.zalleno.ui.settings.SettingsActivity;
import app.zalleno.ui.vod.CatalogActivity;

import app.zalleno.reminder.ReminderNotifier;

import startup.AppInstanceHolder;

import search.ChannelProgramEntry;
import search.SearchCompanion;
import search.SearchLabeledValue;

import settings.SettingsCompanion;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

import android.app.Activity;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

// Several small lambdas share this class; $id selects which body runs.
public final class DispatchLambda implements Function1 {
    public final int $id;
    /**
     * Set only by the second constructor. An instance made with new DispatchLambda(2) leaves it
     * null, and body 2 then throws once a buffer has an open session.
     */
    public TelemetryReporter reporter;

    public DispatchLambda(int id) {
        this.$id = id;
    }

    /**
     * The reporter is kept for body 2, which this instance always runs.
     */
    public DispatchLambda(TelemetryReporter telemetryReporter) {
        this.$id = 2;
        this.reporter = telemetryReporter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.$id){
            case 0: {
                // Bodies 0, 5, 8 and 15 render one byte as two lowercase hex digits. A Byte
                // argument prints unsigned, so 10 gives 0a and -1 gives ff. A null argument fails
                // at the unboxing call.
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
            }
            case 1:
                Intrinsics.checkNotNullParameter((TelemetryBuffer) obj, "it");
                // The incoming buffer is only null-checked and then dropped in favour of a newly
                // constructed one.
                return new TelemetryBuffer();
            case 2: {
                TelemetryBuffer buffer = (TelemetryBuffer) obj;
                OpenSession openSession = buffer.openSession;
                if (openSession != null) {
                    // Moves the open session into the session list and clears it.
                    obj = this.reporter.toWatchSession(openSession, openSession.lastAlive);
                    List listOf = CollectionsKt.listOf(obj);
                    // plus builds a new list, so neither the incoming buffer nor its session list
                    // is modified; the caller gets a copy.
                    return TelemetryBuffer.copy$default(buffer, CollectionsKt.plus(buffer.sessions, listOf), null, null, 2);
                }
                // With no open session, the same buffer object comes back.
                return buffer;
            }
            case 3: {
                JsonBuilder Json = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(Json, "$this$Json");
                // Builder block for kotlinx.serialization Json: unknown keys in input are ignored,
                // and here properties at their default values are also left out of the output.
                Json.setIgnoreUnknownKeys(true);
                Json.setEncodeDefaults(false);
                return Unit.INSTANCE;
            }
            case 4: {
                JsonBuilder Json = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(Json, "$this$Json");
                // Bodies 4, 6 and 7 set only ignoreUnknownKeys.
                Json.setIgnoreUnknownKeys(true);
                return Unit.INSTANCE;
            }
            case 5: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
            }
            case 6: {
                JsonBuilder Json = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(Json, "$this$Json");
                Json.setIgnoreUnknownKeys(true);
                return Unit.INSTANCE;
            }
            case 7: {
                JsonBuilder Json = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(Json, "$this$Json");
                Json.setIgnoreUnknownKeys(true);
                return Unit.INSTANCE;
            }
            case 8: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
            }
            case 9: {
                String w = (String) obj;
                Intrinsics.checkNotNullParameter(w, "w");
                // Returns the first letter or digit of w as a one-character string, so "--x1"
                // gives "x". An empty string, or one with no such character, throws
                // NoSuchElementException.
                int i = 0;
                while (true) {
                    if (i >= w.length()) {
                        throw new NoSuchElementException("Char sequence contains no character matching the predicate.");
                    }
                    char charAt = w.charAt(i);
                    if (Character.isLetterOrDigit(charAt)) {
                        return String.valueOf(charAt);
                    }
                    i++;
                }
            }
            case 10: {
                ChannelEntity it = (ChannelEntity) obj;
                IntentLauncher Companion = HomeActivity.Companion;
                Intrinsics.checkNotNullParameter(it, "it");
                Object host;
                // Any exception from parsing, including one from a null streamUrl, is caught and
                // turned into null. A URI with no host part also yields null from getHost.
                try { host = new URI(it.streamUrl).getHost(); } catch (Throwable e) { host = ResultKt.createFailure(e); }
                return (String) (!(host instanceof Result.Failure) ? host : null);
            }
            case 11: {
                ChannelWithNow it = (ChannelWithNow) obj;
                IntentLauncher Companion = HomeActivity.Companion;
                Intrinsics.checkNotNullParameter(it, "it");
                return it.channel;
            }
            case 12: {
                ChannelEntity ch = (ChannelEntity) obj;
                IntentLauncher Companion = HomeActivity.Companion;
                Intrinsics.checkNotNullParameter(ch, "it");
                IpmManager.Companion.getClass();
                return StorageUrlsKt.isBeforeCutoff(ch);
            }
            case 13: {
                IndexedValue it = (IndexedValue) obj;
                IntentLauncher Companion = HomeActivity.Companion;
                Intrinsics.checkNotNullParameter(it, "it");
                // Bodies 13 and 26 return the element's position as a boxed Integer and discard
                // its value.
                return it.getIndex();
            }
            case 14:
                ((Boolean) obj).booleanValue();
                return Unit.INSTANCE;
            case 15: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
            }
            case 16: {
                ChannelEntity it = (ChannelEntity) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return it.id;
            }
            case 17: {
                ReminderManager.Reminder r = (ReminderManager.Reminder) obj;
                Intrinsics.checkNotNullParameter(r, "r");
                ZalleNoApp.Companion.getClass();
                Activity activity = AppInstanceHolder.getInstance().getCurrentActivity();
                // The popup is shown only when the foreground activity is a BaseActivity;
                // otherwise nothing is shown.
                BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
                if (baseActivity != null) {
                    // The flag is true when fewer than 30000 ms, that is 30 seconds, have passed
                    // since r.start. A start 10 s ago gives true, 45 s ago gives false, and a
                    // start still in the future gives a negative difference and true.
                    ReminderNotifier.INSTANCE.showReminderPopup(baseActivity, r, System.currentTimeMillis() - r.start < 30000);
                }
                return Unit.INSTANCE;
            }
            case 18: {
                Pair existing = (Pair) obj;
                SearchCompanion Companion = SearchActivity.Companion;
                Intrinsics.checkNotNullParameter(existing, "it");
                // Bodies 18 to 23 supply keys from search results. Each casts without checking, so
                // a Pair whose second value is not a String, or a SearchLabeledValue wrapping
                // another entity type, throws ClassCastException.
                return (Comparable) existing.getFirst();
            }
            case 19: {
                Pair existing = (Pair) obj;
                SearchCompanion Companion = SearchActivity.Companion;
                Intrinsics.checkNotNullParameter(existing, "it");
                return Integer.valueOf(((String) existing.getSecond()).length());
            }
            case 20:
                return Integer.valueOf(((ChannelEntity) ((SearchLabeledValue) obj).value).name.length());
            case 21:
                return ((ChannelEntity) ((SearchLabeledValue) obj).value).name;
            case 22:
                return ((VodEntity) ((SearchLabeledValue) obj).value).name;
            case 23:
                return ((SeriesEntity) ((SearchLabeledValue) obj).value).name;
            case 24: {
                List channels = (List) obj;
                // The capacity is the list's size, because a List is a Collection; the 10 applies
                // only to iterables that are not collections. Entries keep the input order.
                ArrayList entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(channels, 10));
                Iterator it$ = channels.iterator();
                while (it$.hasNext()) {
                    ChannelWithNow r = (ChannelWithNow) it$.next();
                    entries.add(new ChannelProgramEntry(r.channel, r.nowTitle, r.nowStart, r.nowStop));
                }
                return entries;
            }
            case 25: {
                String k = (String) obj;
                SettingsCompanion Companion = SettingsActivity.Companion;
                Intrinsics.checkNotNullParameter(k, "k");
                // Strips g: first and then c:, so g:c:news becomes news but c:g:news becomes
                // g:news; each prefix is removed at most once.
                return StringsKt.removePrefix(StringsKt.removePrefix(k, "g:"), "c:");
            }
            case 26: {
                IndexedValue it = (IndexedValue) obj;
                CatalogActivity.Companion Companion = CatalogActivity.Companion;
                Intrinsics.checkNotNullParameter(it, "it");
                return it.getIndex();
            }
            case 27:
                // Body 27 tests for null, and body 28 returns its argument unchanged.
                return obj == null;
            case 28:
                return obj;
            default: {
                CoroutineContext.Element element = (CoroutineContext.Element) obj;
                // Any other id picks the CoroutineDispatcher out of a context element, or returns
                // null when the element is some other kind.
                return element instanceof CoroutineDispatcher ? (CoroutineDispatcher) element : null;
            }
        }
    }
}
