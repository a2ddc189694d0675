package app.update;

import app.zalleno.data.update.UpdateManager$Info;
import app.util.RuntimeHelpers;

import updateui.DownloadProgressListener;

import handlers.HandlerLambda;

import mappers.MapperLambda;

import strings.StringConcat;

import l3.p_2;

import r3.o_2;

import u3.E_2;
import u3.s_2;

import Z2.u_2;

import L3.q_2;
import L3.t_2;
import L3.w_2;
import L3.y_2;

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

/**
 * Downloads info.apkUrl into a .apk.part file while hashing it, checks the SHA-256, then renames
 * it to .apk and returns that File.
 */
public final class UpdateDownloader extends f3.i_2 implements p_2 {
    public Object L$0;
    public final UpdateManager$Info info;
    public final UpdateManager this$0;
    public final DownloadProgressListener progressListener;
    public final boolean whitelist;

    public UpdateDownloader(final UpdateManager$Info info, final UpdateManager manager, final boolean whitelist, final DownloadProgressListener progressListener, final d3.c_2 continuation) {
        super(2, continuation);
        this.info = info;
        this.this$0 = manager;
        this.whitelist = whitelist;
        this.progressListener = progressListener;
    }

    @Override
    public final Object g(final Object o, final Object o2) {
        // Each invocation gets a fresh instance bound to the given scope, so runs share no state.
        return ((UpdateDownloader) this.j((d3.c_2) o2, (s_2) o)).l(u_2.a);
    }

    @Override
    public final d3.c_2 j(final d3.c_2 continuation, final Object l_0) {
        final DownloadProgressListener progressListener = this.progressListener;
        final UpdateDownloader updateDownloader = new UpdateDownloader(this.info, this.this$0, this.whitelist, progressListener, continuation);
        // The scope is kept here and read back in l for the cancellation hook.
        updateDownloader.L$0 = l_0;
        return updateDownloader;
    }

    @Override
    public final Object l(final Object o) {
        try {
            Z2.a_2.d(o);
            final s_2 scope = (s_2) this.L$0;
            final String apkUrl = this.info.apkUrl;
            L3.m_2 url = null;
            try {
                final L3.l_2 builder = new L3.l_2();
                // An unparseable URL leaves url null and ends in VerificationFailedException
                // below.
                builder.d(null, apkUrl);
                url = builder.b();
            } catch (IllegalArgumentException e) {
            }
            if (url != null) {
                // An untrusted URL is handled the same way as an unparseable one.
                if (!UpdateManager.isTrustedUrl(this.this$0, url)) {
                    url = null;
                }
                if (url != null) {
                    // Only an exact match on url.d gets the source tag.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(url.d, "streamhub.example")) {
                        // Query names and values alternate; tag the download with src=app unless a source is set.
                        final List query = url.f;
                        String source = null;
                        if (query != null) {
                            final o3.d pairs = T3.l_2.R(T3.l_2.V(0, query.size()), 2);
                            int index = pairs.i;
                            final int last = pairs.j;
                            final int step = pairs.k;
                            // The guard skips the walk when the range is empty; otherwise last is
                            // inclusive.
                            if (step > 0 && index <= last || step < 0 && last <= index) {
                                while (true) {
                                    if ("src".equals(query.get(index))) {
                                        // A src name whose value is null leaves source null, so
                                        // src=app is still added.
                                        source = (String) query.get(index + 1);
                                        break;
                                    }
                                    if (index == last) {
                                        break;
                                    }
                                    index += step;
                                }
                            }
                        }
                        if (source == null) {
                            final L3.l_2 builder = url.f();
                            builder.a("src", "app");
                            url = builder.b();
                        }
                    }
                    // The result of mkdirs is ignored; a missing directory surfaces when the part
                    // file is opened.
                    this.this$0.updateDir().mkdirs();
                    final int versionCode;
                    final String prefix;
                    // Both branches use the same versionCode; only the prefix differs, so
                    // whitelist and normal downloads of one version never share files.
                    if (this.whitelist) {
                        versionCode = this.info.versionCode;
                        prefix = "streamhub-wl-";
                    } else {
                        versionCode = this.info.versionCode;
                        prefix = "streamhub-";
                    }
                    final String baseName = RuntimeHelpers.concatInt(versionCode, prefix);
                    // partFile and apkFile share baseName and differ only in suffix.
                    final File partFile = new File(this.this$0.updateDir(), StringConcat.concat(baseName, ".apk.part"));
                    final File apkFile = new File(this.this$0.updateDir(), StringConcat.concat(baseName, ".apk"));
                    final q_2 client = this.this$0.http;
                    final Map headerMap = new LinkedHashMap<>();
                    // Unlike the info request, this one sends no extra headers.
                    final ArrayList headerValues = new ArrayList<>(20);
                    final L3.k_2 headers = new L3.k_2((String[]) headerValues.toArray(new String[0]));
                    final byte[] empty = M3.b_2.a;
                    Map tags;
                    if (headerMap.isEmpty()) {
                        tags = a3.u_2.i;
                    } else {
                        tags = Collections.unmodifiableMap(new LinkedHashMap<>(headerMap));
                    }
                    final t_2 request = new t_2(url, "GET", headers, null, tags);
                    final P3.h_2 call = new P3.h_2(client, request);
                    // Cancel the call when the coroutine's job completes.
                    final E_2 completionHandle = u3.u_2.k(scope.l()).z(new HandlerLambda(13, call));
                    try {
                        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        final w_2 response = call.e();
                        final UpdateManager manager = this.this$0;
                        final DownloadProgressListener listener = this.progressListener;
                        Throwable responseFailure = null;
                        try {
                            // response.i.c must also pass isTrustedUrl, otherwise nothing is read
                            // from the body.
                            if (!UpdateManager.isTrustedUrl(manager, (L3.m_2) response.i.c)) {
                                throw new VerificationFailedException();
                            }
                            // A non-success status fails with its code, for example "HTTP 404".
                            if (!response.b()) {
                                throw new IOException("HTTP " + response.l);
                            }
                            final y_2 body = response.o;
                            if (body == null) {
                                throw new IOException("empty body");
                            }
                            // total is zero or negative when the size is unknown, which yields
                            // percent -1.
                            final long total = body.a();
                            final InputStream stream = body.d().O();
                            Throwable streamFailure = null;
                            try {
                                final FileOutputStream out = new FileOutputStream(partFile);
                                Throwable outFailure = null;
                                try {
                                    final byte[] buffer = new byte[65536];
                                    // Starting at -2 guarantees the first chunk is reported, even
                                    // when percent is -1.
                                    int lastPercent = -2;
                                    long received = 0L;
                                    while (true) {
                                        u3.u_2.g(scope.l());
                                        final int read = stream.read(buffer);
                                        if (read < 0) {
                                            break;
                                        }
                                        out.write(buffer, 0, read);
                                        digest.update(buffer, 0, read);
                                        received += (long) read;
                                        // -1 when the size is unknown
                                        final int percent;
                                        if (total > 0L) {
                                            // The arithmetic is done in long. For example, 32768
                                            // of 65536 bytes gives 50. The listener fires only
                                            // when the value changes.
                                            percent = (int) (100 * received / total);
                                        } else {
                                            percent = -1;
                                        }
                                        if (percent != lastPercent) {
                                            listener.b(Integer.valueOf(percent));
                                            lastPercent = percent;
                                        }
                                    }
                                } catch (Throwable t) {
                                    outFailure = t;
                                    throw t;
                                } finally {
                                    // The finally blocks close out, then stream, then response,
                                    // which is the reverse of the order they were opened in.
                                    T3.l_2.l(out, outFailure);
                                }
                            } catch (Throwable t) {
                                streamFailure = t;
                                throw t;
                            } finally {
                                T3.l_2.l(stream, streamFailure);
                            }
                        } catch (Throwable t) {
                            responseFailure = t;
                            throw t;
                        } finally {
                            T3.l_2.l(response, responseFailure);
                        }
                        // The digest covers exactly the bytes written to partFile.
                        final byte[] hash = digest.digest();
                        // Compare the hex SHA-256 of the download with the expected checksum.
                        if (!r3.w_2.b0(a3.i_2.i0(hash, "", null, null, new MapperLambda(5), 30),
                                o_2.I0(this.info.sha256).toString())) {
                            throw new VerificationFailedException();
                        }
                        // Clearing any old apkFile first means renameTo does not depend on whether
                        // the target already exists.
                        apkFile.delete();
                        if (!partFile.renameTo(apkFile)) {
                            throw new IOException("rename failed");
                        }
                        // The download is recorded only after the checksum matched and the rename
                        // succeeded.
                        UpdateManager.storeDownload(this.this$0, apkFile, this.info, this.whitelist);
                        // Only non-whitelist downloads set downloadedApk.
                        if (!this.whitelist) {
                            final UpdateManager target = this.this$0;
                            final int code = this.info.versionCode;
                            target.downloadedApk = new Z2.f_2(Integer.valueOf(code), apkFile);
                        }
                    } catch (Throwable failure) {
                        try {
                            // On any failure both files are deleted, so a rejected download leaves
                            // neither behind.
                            partFile.delete();
                            apkFile.delete();
                            throw failure;
                        } finally {
                            // completionHandle.b() runs on both the failure and the success path.
                            completionHandle.b();
                        }
                    }
                    completionHandle.b();
                    return apkFile;
                }
            }
            throw new VerificationFailedException();
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unchanged, including checked ones, because l
            // declares none.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The cast to T is erased, so the throwable passes through unwrapped. The return type lets
     * callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
