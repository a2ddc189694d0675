/*
 * Coroutine body that writes a TelemetryBuffer to the store's AtomicFile as UTF-8 JSON, encoded
 * with the store's Json instance and the buffer's serializer. The bytes go to a fresh write
 * stream, which is committed with finishWrite only after the whole write succeeds and discarded
 * with failWrite otherwise. The buffer is captured at construction and passed on to every instance
 * create makes.
 */
package app.zalleno.data.telemetry;

import app.zalleno.telemetry.TelemetryStore;

import android.util.AtomicFile;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.serialization.json.Json;

import java.io.FileOutputStream;

public final class TelemetrySaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TelemetryBuffer buffer;
    public Object L$0;
    public final TelemetryStore this$0;

    public TelemetrySaver(TelemetryStore telemetryStore, TelemetryBuffer telemetryBuffer, Continuation continuation) {
        super(2, continuation);
        this.this$0 = telemetryStore;
        this.buffer = telemetryBuffer;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TelemetrySaver telemetrySaver = (TelemetrySaver) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        return telemetrySaver.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        TelemetrySaver telemetrySaver = new TelemetrySaver(this.this$0, this.buffer, continuation);
        telemetrySaver.L$0 = value;
        return telemetrySaver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope;
        ResultKt.throwOnFailure(result);
        coroutineScope = (CoroutineScope) this.L$0;
        TelemetryStore telemetryStore = this.this$0;
        TelemetryBuffer telemetryBuffer = this.buffer;
        Object outcome;
        try {
            AtomicFile atomicFile = telemetryStore.file;
            // Opened outside the inner try: if starting the write throws, there is no stream to
            // discard, and the outer catch returns the failure instead.
            FileOutputStream startWrite = atomicFile.startWrite();
            // Only Exception is caught here, so an Error thrown while encoding or writing skips
            // failWrite and reaches the outer catch.
            try {
                Json json = telemetryStore.json;
                byte[] bytes = json.encodeToString(TelemetryBuffer.Companion.serializer(), telemetryBuffer).getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                startWrite.write(bytes);
                // By AtomicFile's contract the new bytes replace the old file only on finishWrite,
                // so a reader does not see half a buffer.
                atomicFile.finishWrite(startWrite);
            } catch (Exception unused) {
                // A failed write is rolled back without being reported.
                atomicFile.failWrite(startWrite);
            }
            // Reached both after a commit and after a rolled-back write.
            outcome = Unit.INSTANCE;
        } catch (Throwable error) {
            outcome = ResultKt.createFailure(error);
        }
        // Either Unit or the captured failure, unboxed: kotlin.Result has no constructor Java can call.
        return outcome;
    }
}
