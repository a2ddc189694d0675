/*
 * Downloads an update APK as a coroutine body. The info's apkUrl is parsed and checked with
 * UpdateManager.isUpdateHostRequest, then streamed into a .part file under getUpdatesDir while a
 * SHA-256 digest is fed the same bytes. The digest is compared with info.sha256 before the file is
 * renamed to .apk and passed to verifyApk. The scope received in create is kept in L$0 so
 * invokeSuspend can tie the OkHttp call to the job and check for cancellation between reads; any
 * failure deletes both files and rethrows.
 */
package app.update;


import updateui.DownloadProgressListener;

import handlers.HandlerLambda;

import mappers.MapperLambda;

import kotlin.jvm.functions.Function2;

import kotlin.text.StringsKt;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UpdateDownloader extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final UpdateManager.Info info;
    public final UpdateManager this$0;
    public final DownloadProgressListener progressListener;
    /**
     * When true, selects the streamhub-wl- file prefix and skips setPendingResult after
     * verification.
     */
    public final boolean whitelist;

    public UpdateDownloader(final UpdateManager.Info info, final UpdateManager manager, final boolean whitelist, final DownloadProgressListener progressListener, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.info = info;
        this.this$0 = manager;
        this.whitelist = whitelist;
        this.progressListener = progressListener;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Each invocation builds a fresh instance through create and runs it with Unit, so every
        // run gets its own scope in L$0.
        return ((UpdateDownloader) this.create((CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object l_0, final kotlin.coroutines.Continuation continuation) {
        final DownloadProgressListener progressListener = this.progressListener;
        // Copies every constructor field into the new instance; only the scope and continuation
        // differ per run.
        final UpdateDownloader updateDownloader = new UpdateDownloader(this.info, this.this$0, this.whitelist, progressListener, continuation);
        // The scope is kept here and read back in invokeSuspend for the cancellation hook.
        updateDownloader.L$0 = l_0;
        return updateDownloader;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        try {
            // Rethrows at once if the coroutine was resumed with a failure result.
            kotlin.ResultKt.throwOnFailure(o);
            final CoroutineScope scope = (CoroutineScope) this.L$0;
            final String apkUrl = this.info.apkUrl;
            okhttp3.HttpUrl url = null;
            try {
                // HttpUrl.get throws IllegalArgumentException for a malformed URL; the empty catch
                // leaves url null, so control falls to the VerificationFailedException at the end.
                url = okhttp3.HttpUrl.get(apkUrl);
            } catch (IllegalArgumentException e) {
            }
            if (url != null) {
                // A parsed URL whose host check fails is treated the same as an unparseable one.
                if (!this.this$0.isUpdateHostRequest(url)) {
                    url = null;
                }
                if (url != null) {
                    // Only an exact match on url.host() gets the source tag.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(url.host(), "streamhub.example")) {
                        // Tag the download with src=app unless a source is set.
                        // A src name whose value is null leaves source null, so
                        // src=app is still added.
                        String source = url.queryParameter("src");
                        if (source == null) {
                            final okhttp3.HttpUrl.Builder builder = url.newBuilder();
                            builder.addQueryParameter("src", "app");
                            url = builder.build();
                        }
                    }
                    // Creates the directory before the part file is opened; if that fails,
                    // FileOutputStream throws below and the cleanup path runs.
                    this.this$0.getUpdatesDir().mkdirs();
                    final int versionCode;
                    final String prefix;
                    if (this.whitelist) {
                        versionCode = this.info.versionCode;
                        prefix = "streamhub-wl-";
                    } else {
                        versionCode = this.info.versionCode;
                        prefix = "streamhub-";
                    }
                    // For example, versionCode 512 gives streamhub-512.apk.part and
                    // streamhub-512.apk, or streamhub-wl-512 with whitelist set, so the two kinds
                    // of download never share files.
                    final String baseName = prefix + versionCode;
                    final File partFile = new File(this.this$0.getUpdatesDir(), baseName + ".apk.part");
                    final File apkFile = new File(this.this$0.getUpdatesDir(), baseName + ".apk");
                    final OkHttpClient client = this.this$0.getHttp();
                    final Map headerMap = new LinkedHashMap<>();
                    final ArrayList headerValues = new ArrayList<>(20);
                    // headerValues is empty, so the request carries no explicit headers.
                    final okhttp3.Headers headers = okhttp3.Headers.of((String[]) headerValues.toArray(new String[0]));
                    final byte[] empty = new byte[0];
                    Map tags;
                    if (headerMap.isEmpty()) {
                        tags = Collections.emptyMap();
                    } else {
                        tags = Collections.unmodifiableMap(new LinkedHashMap<>(headerMap));
                    }
                    final Request request = new Request.Builder().url(url).headers(headers).get().build();
                    final okhttp3.Call call = client.newCall(request);
                    // Cancel the call when the coroutine's job completes.
                    final DisposableHandle completionHandle = kotlinx.coroutines.JobKt.getJob(scope.getCoroutineContext()).invokeOnCompletion(new HandlerLambda(13, call));
                    try {
                        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        // execute blocks this thread until the response headers arrive.
                        final Response response = call.execute();
                        final UpdateManager manager = this.this$0;
                        final DownloadProgressListener listener = this.progressListener;
                        Throwable responseFailure = null;
                        try {
                            // response.request().url() must also pass isUpdateHostRequest, otherwise
                            // nothing is read from the body.
                            if (!manager.isUpdateHostRequest(response.request().url())) {
                                throw new VerificationFailedException();
                            }
                            // A non-2xx status aborts before anything is written, for example with
                            // the message HTTP 404.
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            final ResponseBody body = response.body();
                            if (body == null) {
                                throw new IOException("empty body");
                            }
                            // OkHttp reports -1 here when the length is unknown, which drives the
                            // percent = -1 branch below.
                            final long total = body.contentLength();
                            final InputStream stream = body.byteStream();
                            Throwable streamFailure = null;
                            try {
                                final FileOutputStream out = new FileOutputStream(partFile);
                                Throwable outFailure = null;
                                try {
                                    // Reads in 64 KiB chunks.
                                    final byte[] buffer = new byte[65536];
                                    // Starting at -2 makes the first computed value, including -1
                                    // for an unknown size, differ and therefore be reported.
                                    int lastPercent = -2;
                                    long received = 0L;
                                    while (true) {
                                        // Throws CancellationException before each read if the job
                                        // was cancelled, which then triggers the cleanup in the
                                        // outer catch.
                                        kotlinx.coroutines.JobKt.ensureActive(scope.getCoroutineContext());
                                        final int read = stream.read(buffer);
                                        if (read < 0) {
                                            break;
                                        }
                                        out.write(buffer, 0, read);
                                        // The digest sees exactly the bytes written to disk, so
                                        // the checksum covers the file contents.
                                        digest.update(buffer, 0, read);
                                        received += (long) read;
                                        // -1 when the size is unknown
                                        final int percent;
                                        if (total > 0L) {
                                            // The multiplication is done in long. For example,
                                            // 32768 bytes received of 65536 gives 100 * 32768 /
                                            // 65536 = 50.
                                            percent = (int) (100 * received / total);
                                        } else {
                                            percent = -1;
                                        }
                                        // At most one call per distinct percent value instead of
                                        // one per read.
                                        if (percent != lastPercent) {
                                            listener.b(Integer.valueOf(percent));
                                            lastPercent = percent;
                                        }
                                    }
                                } catch (Throwable t) {
                                    outFailure = t;
                                    throw t;
                                } finally {
                                    // closeFinally closes out and, when a failure was recorded,
                                    // attaches any close exception to it as suppressed; out,
                                    // stream and response close innermost first.
                                    kotlin.io.CloseableKt.closeFinally(out, outFailure);
                                }
                            } catch (Throwable t) {
                                streamFailure = t;
                                throw t;
                            } finally {
                                kotlin.io.CloseableKt.closeFinally(stream, streamFailure);
                            }
                        } catch (Throwable t) {
                            responseFailure = t;
                            throw t;
                        } finally {
                            kotlin.io.CloseableKt.closeFinally(response, responseFailure);
                        }
                        // The digest is finalized only after all three resources have been closed.
                        final byte[] hash = digest.digest();
                        // Compare the hex SHA-256 of the download with the expected checksum.
                        if (!StringsKt.equals(kotlin.collections.ArraysKt.joinToString(hash, "", "", "", -1, "...", new MapperLambda(5)),
                                StringsKt.trim(this.info.sha256).toString(), true)) {
                            throw new VerificationFailedException();
                        }
                        // Clears any earlier file with the same name, since File.renameTo can fail
                        // when the target already exists.
                        apkFile.delete();
                        if (!partFile.renameTo(apkFile)) {
                            throw new IOException("rename failed");
                        }
                        // Runs on the renamed final file; if it throws, the catch below deletes
                        // that file too.
                        this.this$0.verifyApk(apkFile, this.info, this.whitelist);
                        if (!this.whitelist) {
                            final UpdateManager target = this.this$0;
                            final int code = this.info.versionCode;
                            // Records the version code paired with the verified file.
                            target.setPendingResult(new kotlin.Pair(Integer.valueOf(code), apkFile));
                        }
                    } catch (Throwable failure) {
                        try {
                            partFile.delete();
                            apkFile.delete();
                            throw failure;
                        } finally {
                            // completionHandle.dispose() runs on both the failure and the success path.
                            completionHandle.dispose();
                        }
                    }
                    // Disposes the completion handle on the success path.
                    completionHandle.dispose();
                    // The returned File is the verified .apk.
                    return apkFile;
                }
            }
            // Reached only when apkUrl does not parse or fails the host check.
            throw new VerificationFailedException();
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unchanged, including checked ones, because
            // invokeSuspend declares none.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The cast to T is erased, so the throwable is rethrown as is; the RuntimeException return
     * type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
