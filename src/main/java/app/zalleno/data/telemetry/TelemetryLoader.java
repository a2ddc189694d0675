/*
 * Coroutine body that loads the telemetry buffer from the store's AtomicFile: it reads every byte,
 * decodes them as UTF-8 JSON with the store's Json instance and returns the resulting
 * TelemetryBuffer. Any throwable in that chain is caught and replaced by an empty buffer, whether
 * it comes from reading, from malformed JSON or from a WatchSession lacking a required field.
 */
package app.zalleno.data.telemetry;

import app.zalleno.telemetry.TelemetryStore;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.json.Json;

public final class TelemetryLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final TelemetryStore this$0;

    public TelemetryLoader(TelemetryStore telemetryStore, Continuation continuation) {
        super(2, continuation);
        this.this$0 = telemetryStore;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh instance bound to the given scope and runs the body at once
        // with Unit as the resume value.
        TelemetryLoader telemetryLoader = (TelemetryLoader) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        return telemetryLoader.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        TelemetryLoader telemetryLoader = new TelemetryLoader(this.this$0, continuation);
        telemetryLoader.L$0 = value;
        return telemetryLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope;
        // Rethrows only if the coroutine was resumed with a failure, and the Unit passed by invoke
        // lets it through.
        ResultKt.throwOnFailure(result);
        coroutineScope = (CoroutineScope) this.L$0;
        TelemetryStore telemetryStore = this.this$0;
        Object outcome;
        try {
            Json json = telemetryStore.json;
            KSerializer serializer = TelemetryBuffer.Companion.serializer();
            byte[] readFully = telemetryStore.file.readFully();
            Intrinsics.checkNotNullExpressionValue(readFully, "readFully(...)");
            String text = new String(readFully, Charsets.UTF_8);
            outcome = (TelemetryBuffer) json.decodeFromString(serializer, text);
        } catch (Throwable error) {
            outcome = ResultKt.createFailure(error);
        }
        // A missing or unreadable file yields an empty buffer.
        TelemetryBuffer telemetryBuffer = new TelemetryBuffer();
        // Captured failures are dropped here, so callers see a default buffer and no error.
        return outcome instanceof Result.Failure ? telemetryBuffer : outcome;
    }
}
