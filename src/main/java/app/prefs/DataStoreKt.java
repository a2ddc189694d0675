package app.prefs;

import android.content.Context;

import java.util.List;

import m3.Intrinsics;
import u3.l0_2;

/**
 * Holds the single process-wide preferences store, which is built on the first getDataStore call.
 */
public abstract class DataStoreKt {
    public static final p3.c_2[] delegatedProperties;
    public static final O.c_2 dataStoreHolder;

    static {
        // Built once during static initialization, so every getDataStore call shares the same
        // holder and scope.
        m3.j dataStoreProperty = new m3.j(m3.a_2.i, DataStoreKt.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        m3.p_2.a.getClass();
        delegatedProperties = new p3.c_2[]{dataStoreProperty};
        O.a_2 produceMigrations = O.a_2.j;
        B3.e_2 dispatcher = u3.C_2.a;
        B3.d ioDispatcher = B3.d.k;
        l0_2 job = u3.u_2.c();
        ioDispatcher.getClass();
        z3.c_2 scope = u3.u_2.b(a.a_2.N(ioDispatcher, job));
        dataStoreHolder = new O.c_2(produceMigrations, scope);
    }

    public static final A0.s_2 getDataStore(Context context) {
        O.c_2 holder = DataStoreKt.dataStoreHolder;
        p3.c_2 property = delegatedProperties[0];
        holder.getClass();
        Intrinsics.checkNotNullParameter(context, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        A0.s_2 instance = holder.d;
        // Fast path without the lock. Once the instance exists, later calls never enter the
        // synchronized block.
        if (instance == null) {
            // double-checked creation of the single store instance
            synchronized (holder.c) {
                // Checked again under the lock, because two threads that both saw null must not
                // each build a store.
                if (holder.d == null) {
                    // The application context is used instead of the one passed in, so the store
                    // does not keep a short-lived context alive.
                    Context applicationContext = context.getApplicationContext();
                    l3.Function1 migrationsProducer = holder.a;
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    List migrations = (List) migrationsProducer.invoke(applicationContext);
                    u3.s_2 storeScope = holder.b;
                    O.b_2 produceFile = new O.b_2(applicationContext, holder);
                    Intrinsics.checkNotNullParameter(migrations, "migrations");
                    Object storageLock = N.f_2.e;
                    Y3.s_2 fileSystem = Y3.n_2.a;
                    B1.h_2 producePath = new B1.h_2(3, produceFile);
                    N.f_2 storage = new N.f_2(fileSystem, producePath);
                    A0.V_2 corruptionHandler = new A0.V_2(22);
                    List initTasks = a.a_2.H(new L.d(migrations, null));
                    L.P_2 store = new L.P_2(storage, initTasks, corruptionHandler, storeScope);
                    A0.s_2 delegate = new A0.s_2(27, store);
                    holder.d = new A0.s_2(27, delegate);
                }
                instance = holder.d;
                Intrinsics.checkNotNull(instance);
            }
        }
        // Later calls return this same instance whatever context they pass.
        return instance;
    }
}
