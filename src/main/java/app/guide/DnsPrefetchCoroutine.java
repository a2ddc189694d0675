package app.guide;

import continuation.SuspendBlock;

import kotlinx.coroutines.CoroutineScope;

import java.net.InetAddress;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Resolves each host name once and throws the addresses away. Only the lookup itself is wanted.
 */
public final class DnsPrefetchCoroutine extends SuspendBlock implements Function2 {
	public Object scope;

	public DnsPrefetchCoroutine(List list, Continuation continuation) {
		super(2, continuation);
		this.hosts = list;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		CoroutineScope coroutineScope = (CoroutineScope)obj;
		DnsPrefetchCoroutine create = (DnsPrefetchCoroutine)create((Continuation)obj2, coroutineScope);
		Unit unit = Unit.INSTANCE;
		// Runs the body at once and always returns Unit.
		create.invokeSuspend(unit);
		return unit;
	}
	@Override
	public final Continuation create(Continuation continuation, Object obj) {
		DnsPrefetchCoroutine dnsPrefetchCoroutine = new DnsPrefetchCoroutine(hosts, continuation);
		dnsPrefetchCoroutine.scope = obj;
		return dnsPrefetchCoroutine;
	}
	@Override
	public final Object invokeSuspend(Object obj) {
		ResultKt.throwOnFailure(obj);
		CoroutineScope coroutineScope = (CoroutineScope)scope;
		// hosts must hold Strings; any other element fails the cast.
		for (String str : (List<String>) hosts) {
			try {
				InetAddress.getAllByName(str);
			} catch (Throwable e1) {
				// A failed lookup is dropped so that the remaining hosts are still resolved.
				ResultKt.createFailure(e1);
			}
		}
		return Unit.INSTANCE;
	}

    public final List hosts;
}
