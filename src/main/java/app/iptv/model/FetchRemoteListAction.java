/*
 * Coroutine body that downloads one playlist over HTTP with the repository's OkHttpClient and
 * parses its lines into entries for a single source id. invoke makes a fresh instance through
 * create and runs it. invokeSuspend calls execute, which blocks the thread, then checks the status
 * and body and streams the body through a buffered reader into M3uParser.parsePlaylist. The reader
 * and then the response are closed whether parsing succeeds or throws, and any exception reaches
 * the caller.
 */
package app.iptv.model;

import app.zalleno.R;
import app.iptv.playlist.M3uParser;
import java.io.BufferedReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/** Downloads the playlist at {@link #url} and parses it for {@link #sourceId}. */
public final class FetchRemoteListAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long sourceId;
    public final ContentRepository repository;
    public final String url;

    /**
     * The 2 passed to super is the lambda's parameter count, the scope and the continuation,
     * matching Function2.
     */
    public FetchRemoteListAction(long id, ContentRepository repository, Continuation continuation, String url) {
        super(2, continuation);
        this.repository = repository;
        this.url = url;
        this.sourceId = id;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // Each call builds a new instance bound to the given continuation, so one action object
        // can be started more than once without sharing resumed state.
        return ((FetchRemoteListAction) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new FetchRemoteListAction(this.sourceId, this.repository, completion, this.url);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // If the coroutine was resumed with a failure, that failure is thrown here, before any
            // request is made.
            ResultKt.throwOnFailure(result);
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            Request request = builder.build();
            OkHttpClient client = repository.httpClient;
            client.getClass();
            // execute blocks the calling thread until the response arrives. A network failure
            // thrown here passes through rethrow unchanged.
            Response response = client.newCall(request).execute();
            Throwable responseError = null;
            try {
                // Any non-2xx status becomes an IllegalStateException with text such as HTTP 404.
                // The outer finally still closes the response.
                if (!response.isSuccessful()) {
                    String message = "HTTP " + response.code();
                    message.toString();
                    throw new IllegalStateException(message);
                }
                ResponseBody body = response.body();
                if (body == null) {
                    String message = ContentRepository.getString(R.string.empty_response);
                    message.toString();
                    throw new IllegalStateException(message);
                }
                // OkHttp's charStream decodes using the charset declared in the response, or UTF-8
                // when none is given. 8192 is the buffer size in characters.
                Reader charStream = body.charStream();
                BufferedReader reader = new BufferedReader(charStream, 8192);
                Throwable readerError = null;
                try {
                    Sequence lineSequence = TextStreamsKt.lineSequence(reader);
                    Sequence lines = lineSequence;
                    // reading the field makes sure the parser class is initialised
                    Regex attributePattern = M3uParser.ATTRIBUTE_PATTERN;
                    // The list goes back as the coroutine's result only after the reader and then
                    // the response are closed by the finally blocks.
                    ArrayList entries = M3uParser.parsePlaylist(sourceId, lines, ContentRepository.getString(R.string.channel_unnamed));
                    return entries;
                } catch (Throwable t) {
                    readerError = t;
                    throw t;
                } finally {
                    // closeFinally attaches a failure from close to the primary error as a
                    // suppressed exception rather than replacing it.
                    CloseableKt.closeFinally(reader, readerError);
                }
            } catch (Throwable t) {
                responseError = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(response, responseError);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
