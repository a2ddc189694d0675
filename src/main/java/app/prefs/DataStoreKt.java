/*
 * Defines one process-wide preferences DataStore named "settings" and a getter that returns it for
 * a Context. The static block builds the delegate once, with no migrations and a scope that runs
 * on the IO dispatcher. getDataStore hands the Context and the reflected property to that
 * delegate.
 */
package app.prefs;

import android.content.Context;

import java.util.List;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class DataStoreKt {
    public static final KProperty[] delegatedProperties;
    public static final ReadOnlyProperty dataStoreHolder;

    static {
        // Reference to the dataStore getter, passed as the property argument that the delegate's
        // getValue expects.
        PropertyReference1Impl dataStoreProperty = new PropertyReference1Impl(DataStoreKt.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        Reflection.property1(dataStoreProperty);
        delegatedProperties = new KProperty[]{dataStoreProperty};
        // The migration factory returns an empty list for every context, so no migrations run.
        Function1 produceMigrations = context -> CollectionsKt.emptyList();
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        // SupervisorJob stops a failure in one child of the scope from cancelling the other
        // children.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        // Throws NullPointerException if the IO dispatcher is null.
        ioDispatcher.getClass();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ioDispatcher.plus(job));
        // Every caller of getDataStore shares this one delegate and so the one store named
        // "settings".
        dataStoreHolder = PreferenceDataStoreDelegateKt.preferencesDataStore("settings", null, produceMigrations, scope);
    }

    public static final DataStore<Preferences> getDataStore(Context context) {
        ReadOnlyProperty holder = DataStoreKt.dataStoreHolder;
        KProperty property = delegatedProperties[0];
        holder.getClass();
        // A null context is rejected here, before the delegate is reached.
        Intrinsics.checkNotNullParameter(context, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        // The delegate builds the single store on the first call, from the application context,
        // and later calls return this same instance whatever context they pass.
        return (DataStore) holder.getValue(context, property);
    }
}
