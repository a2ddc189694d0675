/*
 * Turns the four latest values of a combined flow (a name, a flag, an include list and an exclude
 * list) into a ChannelFilter. invoke builds a fresh instance for each call, stores the values in
 * its fields and runs invokeSuspend at once, which never suspends. mode picks the key prefix
 * passed to the filter: 0 gives "g:", and any other value gives "c:".
 */
package startup;

import kotlin.ResultKt;
import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function5;

import kotlin.coroutines.Continuation;

import kotlin.collections.CollectionsKt;

import app.zalleno.retry.ChannelFilter;

public final class CacheKeyLambda extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public String name;
    public boolean flag;
    public List includes;
    public List excludes;
    /**
     * Fixed for each instance and copied into the per-call instance that invoke creates.
     */
    public final int mode;

    public CacheKeyLambda(int i, Continuation continuation, int i2) {
        super(i, continuation);
        this.mode = i2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                ResultKt.throwOnFailure(obj);
                String str = this.name;
                boolean z = this.flag;
                List list = this.includes;
                List list2 = this.excludes;
                // The first argument is true only for a non-empty name, e.g. "" gives false and
                // "news" gives true; toList copies both lists, so later changes to the source
                // lists don't alter the filter.
                return new ChannelFilter(str.length() > 0, z, CollectionsKt.toList(list), CollectionsKt.toList(list2), "g:");
            default:
                ResultKt.throwOnFailure(obj);
                String str2 = this.name;
                boolean z2 = this.flag;
                List list3 = this.includes;
                List list4 = this.excludes;
                return new ChannelFilter(str2.length() > 0, z2, CollectionsKt.toList(list3), CollectionsKt.toList(list4), "c:");
        }
    }

    @Override // kotlin.jvm.functions.Function5
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object listRow) {
        int i = this.mode;
        String str = (String) obj;
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        List list = (List) obj3;
        List list2 = (List) obj4;
        switch (i) {
            case 0:
                CacheKeyLambda cacheKeyLambda = new CacheKeyLambda(5, (Continuation) listRow, 0);
                cacheKeyLambda.name = str;
                cacheKeyLambda.flag = booleanValue;
                cacheKeyLambda.includes = list;
                cacheKeyLambda.excludes = list2;
                return cacheKeyLambda.invokeSuspend(Unit.INSTANCE);
            default:
                CacheKeyLambda cacheKeyLambda2 = new CacheKeyLambda(5, (Continuation) listRow, 1);
                cacheKeyLambda2.name = str;
                cacheKeyLambda2.flag = booleanValue;
                cacheKeyLambda2.includes = list;
                cacheKeyLambda2.excludes = list2;
                return cacheKeyLambda2.invokeSuspend(Unit.INSTANCE);
        }
    }
}
