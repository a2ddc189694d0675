/*
 * Builds one app-wide dependency for ZalleNoApp each time invoke runs, chosen by the index given
 * at construction. Most cases construct a new object from the app and, where needed, from
 * repositories read through the app's getters. Case 0 instead clears stored data, case 2 returns a
 * combined flow and case 3 returns the shared Room database. Any index outside 0 to 18 falls
 * through to the last case.
 */
package startup;

import app.episodes.EpisodeSyncObserver;
import app.license.LicenseManager;
import app.license.OverlayController;
import app.iptv.model.ContentRepository;
import app.zalleno.ipm.IpmManager;
import app.zalleno.recording.RecordingManager;
import app.zalleno.sync.PlaylistRepository;
import app.zalleno.ZalleNoApp;
import app.zalleno.data.db.AppDatabase;
import app.zalleno.data.weather.WeatherApi;
import app.prefs.SettingsStore;
import app.reminder.ReminderScheduler;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import epg.EpgRefresher;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import app.devicepin.DevicePinManager;

import app.dralebex.PopupManager;

import app.maintenance.PortalPlaylistSync;

import app.zalleno.telemetry.TelemetryReporter;

import kotlin.text.StringsKt;

import app.update.UpdateManager;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class DependencyFactory implements Function0 {
    public final int index;
    public final ZalleNoApp app;

    public DependencyFactory(ZalleNoApp zalleNoApp, int i) {
        this.index = i;
        this.app = zalleNoApp;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                AppInstanceHolder companion = ZalleNoApp.Companion;
                ZalleNoApp zalleNoApp = this.app;
                // Clears the config and the setup preferences synchronously, then launches
                // ClearDataLambda on the app scope; invoke returns Unit before that coroutine
                // finishes.
                zalleNoApp.getConfig().clear();
                zalleNoApp.getSetupRepository().prefs.edit().clear().apply();
                // EmptyCoroutineContext adds nothing to the scope's context, and DEFAULT start
                // schedules the coroutine immediately.
                BuildersKt.launch(zalleNoApp.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ClearDataLambda(zalleNoApp, null));
                return Unit.INSTANCE;
            case 1:
                AppInstanceHolder companion2 = ZalleNoApp.Companion;
                return new OverlayController(this.app);
            case 2:
                AppInstanceHolder companion3 = ZalleNoApp.Companion;
                ZalleNoApp zalleNoApp2 = this.app;
                // combine emits a new ChannelFilter whenever any of the four flows emits, once
                // each has emitted at least once; the lambda in mode 0 gives the "g:" prefix.
                return FlowKt.combine(zalleNoApp2.getPlayerRepository().nameFilter, zalleNoApp2.loadingFlow, zalleNoApp2.getPlayerRepository().includeList, zalleNoApp2.getPlayerRepository().excludeList, new CacheKeyLambda(5, null, 0));
            case 3:
                Context context = this.app;
                AppInstanceHolder companion4 = ZalleNoApp.Companion;
                series.AccessibilityActionNames databaseCompanion = AppDatabase.Companion;
                databaseCompanion.getClass();
                Intrinsics.checkNotNullParameter(context, "context");
                // Double-checked creation: the unlocked read skips the lock once the database
                // exists, and the second read inside the lock stops two threads from each building
                // one.
                AppDatabase appDatabase = AppDatabase.INSTANCE;
                if (appDatabase == null) {
                    synchronized (databaseCompanion) {
                        AppDatabase appDatabase2 = AppDatabase.INSTANCE;
                        if (appDatabase2 == null) {
                            // The application context is used so that the database doesn't hold on
                            // to the caller's own context, such as an Activity.
                            Context applicationContext = context.getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                            if (StringsKt.isBlank("zalleno.db")) {
                                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                            }
                            androidx.room.RoomDatabase.Builder<AppDatabase> builder = androidx.room.Room.databaseBuilder(applicationContext, AppDatabase.class, "zalleno.db");
                            // Migrations chain one version step at a time, so a database at
                            // version 7 runs 7_8 and then each later step up to 12_13.
                            builder.addMigrations(AppDatabase.MIGRATION_5_6, AppDatabase.MIGRATION_6_7, AppDatabase.MIGRATION_7_8, AppDatabase.MIGRATION_8_9, AppDatabase.MIGRATION_9_10, AppDatabase.MIGRATION_10_11, AppDatabase.MIGRATION_11_12, AppDatabase.MIGRATION_12_13);
                            // When no chain of these migrations covers the installed version, for
                            // example version 4, Room drops and recreates the tables, losing their
                            // data.
                            builder.fallbackToDestructiveMigration();
                            appDatabase = (AppDatabase) builder.build();
                            // Stored for later calls while the lock is still held.
                            AppDatabase.INSTANCE = appDatabase;
                        } else {
                            appDatabase = appDatabase2;
                        }
                    }
                }
                // Every call after the first returns the existing instance, unlike the other
                // cases, which build a new object each time.
                return appDatabase;
            case 4:
                AppInstanceHolder companion5 = ZalleNoApp.Companion;
                return new LicenseManager(this.app, this.app.getSessionRepository());
            case 5:
                AppInstanceHolder companion6 = ZalleNoApp.Companion;
                return new SettingsStore(this.app);
            case 6:
                AppInstanceHolder companion7 = ZalleNoApp.Companion;
                // Dependencies are taken from the app's getters at construction time, so this case
                // runs those getters first.
                return new ContentRepository(this.app.getDatabase(), this.app.getSessionRepository(), this.app.getPlayerRepository());
            case 7:
                AppInstanceHolder companion8 = ZalleNoApp.Companion;
                return new TelemetryReporter(this.app);
            case 8:
                AppInstanceHolder companion9 = ZalleNoApp.Companion;
                return new PlaylistRepository(this.app);
            case 9:
                AppInstanceHolder companion10 = ZalleNoApp.Companion;
                return new EpgRefresher(this.app);
            case 10:
                AppInstanceHolder companion11 = ZalleNoApp.Companion;
                return new UpdateManager(this.app, this.app.getSessionRepository(), this.app.getPlayerRepository());
            case 11:
                AppInstanceHolder companion12 = ZalleNoApp.Companion;
                return new ReminderScheduler(this.app);
            case 12:
                AppInstanceHolder companion13 = ZalleNoApp.Companion;
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                Intrinsics.checkNotNullParameter(timeUnit, "unit");
                // The connect timeout is 15 seconds; the read and write timeouts are 30 seconds.
                clientBuilder.connectTimeout(15L, timeUnit);
                clientBuilder.readTimeout(30L, timeUnit).writeTimeout(30L, timeUnit);
                clientBuilder.retryOnConnectionFailure(true);
                // The interceptor, built with the app, runs on every call made through this
                // client.
                clientBuilder.addInterceptor(new AccessibilityActionNames(this.app));
                // A new client, with its own connection pool, is built on each invoke of this
                // case.
                return clientBuilder.build();
            case 13:
                AppInstanceHolder companion14 = ZalleNoApp.Companion;
                return new RecordingManager(this.app);
            case 14:
                AppInstanceHolder companion15 = ZalleNoApp.Companion;
                return new EpisodeSyncObserver(this.app);
            case 15:
                AppInstanceHolder companion16 = ZalleNoApp.Companion;
                return new IpmManager(this.app);
            case 16:
                AppInstanceHolder companion17 = ZalleNoApp.Companion;
                return new WeatherApi(this.app, this.app.getSessionRepository());
            case 17:
                AppInstanceHolder companion18 = ZalleNoApp.Companion;
                return new PopupManager(this.app);
            case 18:
                AppInstanceHolder companion19 = ZalleNoApp.Companion;
                return new DevicePinManager(this.app);
            default:
                AppInstanceHolder companion20 = ZalleNoApp.Companion;
                // Reached by index 19 and by any other value not matched above, including negative
                // ones.
                return new PortalPlaylistSync(this.app);
        }
    }
}
