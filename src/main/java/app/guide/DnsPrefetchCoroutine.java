/*
 * Resolves each host name in a list, one after another, and ignores every failure. The body has no
 * suspension point, so each blocking lookup runs on whatever thread the coroutine is dispatched
 * to.
 */
package app.guide;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import java.net.InetAddress;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class DnsPrefetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public Object scope;

	public DnsPrefetchCoroutine(List list, Continuation continuation) {
		super(2, continuation);
		this.hosts = list;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		CoroutineScope coroutineScope = (CoroutineScope)obj;
		// Builds a fresh copy bound to the scope and runs the body at once; the result is always
		// Unit.
		DnsPrefetchCoroutine create = (DnsPrefetchCoroutine)create(coroutineScope, (Continuation)obj2);
		Unit unit = Unit.INSTANCE;
		create.invokeSuspend(unit);
		return unit;
	}
	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		DnsPrefetchCoroutine dnsPrefetchCoroutine = new DnsPrefetchCoroutine(hosts, continuation);
		dnsPrefetchCoroutine.scope = obj;
		return dnsPrefetchCoroutine;
	}
	@Override
	public final Object invokeSuspend(Object obj) {
		ResultKt.throwOnFailure(obj);
		CoroutineScope coroutineScope = (CoroutineScope)scope;
		for (String str : (List<String>) hosts) {
			try {
				InetAddress.getAllByName(str);
			} catch (Throwable e1) {
				// A failed lookup is wrapped and dropped, so one bad host does not stop the
				// lookups for the remaining ones.
				ResultKt.createFailure(e1);
			}
		}
		return Unit.INSTANCE;
	}

    public final List hosts;
}
