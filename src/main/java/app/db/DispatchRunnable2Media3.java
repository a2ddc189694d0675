/*
 * Performs one of several actions chosen by caseId, casting owner and argument to the types that
 * case expects. Case 0 parses one incoming RTSP message. A response is matched to a pending
 * request by CSeq and becomes a success callback on searchFilter, an authenticated retry, a
 * redirect or an error report on the client. A request from the server gets a 405 reply written
 * through the sender's channel. Case 1 writes raw bytes to an output stream, and cases 2 and 3
 * hand the argument to a dispatcher or a layout config. Cases 5 to 7 store video size, format and
 * decoder counters on the player and emit listener and analytics events, and case 8 moves every
 * player onto a new output surface.
 */
package app.db;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import app.zalleno.recording.RecordingManager;
import adapter.ContentAdapter;
import adapter.MarqueeState;
import adapter.ToastHelper;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.TransactionExecutor;
import app.zalleno.ZalleNoApp;
import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.ipm.HotelSectionActivity;
import app.zalleno.ui.license.LicenseActivity;
import app.zalleno.ui.settings.SettingsActivity;
import app.zalleno.ui.vod.CatalogActivity;
import com.google.common.base.Joiner;
import base.PositionMap;
import vod.Category;
import startup.AppInstanceHolder;
import androidx.media3.exoplayer.DecoderCounters;
import engine.PlayerCallbacks;
import engine.PlayerCore;
import engine.VideoSizeEvent;
import flow.OutcomeSink;
import kotlin.jvm.functions.Function0;
import gl.SurfaceRenderView;
import app.guide.CategoryController;
import app.guide.ChannelGroup;
import app.guide.IntentLauncher;
import app.guide.ProgramRowHolder;
import app.guide.ProgressBadgeView;
import app.maintenance.PortalPlaylistSync;
import androidx.media3.common.VideoSize;
import androidx.media3.common.ParserException;
import androidx.media3.common.Format;
import app.dralebex.PromoCard;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import app.zalleno.serial.SwitchLambda1;
import source.LayoutConfig;
import androidx.media3.exoplayer.source.MediaSource;
import state.StatusListener;
import stats.AnalyticsAction;
import stats.AnalyticsDispatcher;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import app.zalleno.sync.PlaylistRepository;
import app.zalleno.sync.SyncOutcome;
import app.zalleno.json.UiActionLambda;
import androidx.media3.common.util.Assertions;
import util.MessageDispatcher;
import androidx.media3.common.util.Util;
import util.StatusSource;
import video.VideoEventRelay;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Media3 pieces that R8 merged into DispatchRunnable2 (cases 0 to 3 and 5 to 8: the RTSP
 * client, ExoPlayerImpl's video and analytics relays, the surface render view). They copy
 * library-internal code and stay out of the build; the project's cases are DispatchRunnable2.
 */
final class DispatchRunnable2Media3 implements Runnable {
    /**
     * Picks the branch that run takes. A value outside 0 to 3 and 5 to 8 matches no case, so run
     * returns without doing anything.
     */
    public final int caseId;
    /**
     * The object the chosen case acts on. Its runtime type must match that case's cast, or run
     * throws ClassCastException before any work is done.
     */
    public final Object owner;
    /**
     * The per-case payload: the message lines for case 0, a byte array for case 1, a VideoSize,
     * Format or DecoderCounters for cases 5 to 7, and a SurfaceTexture for case 8.
     */
    public final Object argument;

    /**
     * The parameters come in the order owner, caseId, argument, which differs from the field
     * order, so callers must pass the owner first.
     */
    DispatchRunnable2Media3(Object owner, int caseId, Object argument) {
        this.caseId = caseId;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each case returns at its end, so no case falls through into the next.
        switch (caseId) {
            case 0:
                {
                    // Case 0 handles one received RTSP message, already split into lines. A first
                    // line that matches the status-line pattern makes it a response to one of our
                    // requests. Anything else is parsed as a request from the server.
                    SearchFilter searchFilter = (SearchFilter) this.owner;
                    // The list must hold at least one line, because lines.get(0) on an empty
                    // ImmutableList throws IndexOutOfBoundsException.
                    ImmutableList lines = (ImmutableList) this.argument;
                    // The client holds the pending-request map, the connection state, the
                    // credentials and the sender that this case reads and updates.
                    HomeCompanion client = (HomeCompanion) searchFilter.second;
                    Pattern requestLinePattern = MessageUtil.REQUEST_LINE_PATTERN;
                    CharSequence firstLine = (CharSequence) lines.get(0);
                    // Only the first line decides the branch. Later lines are never tested against
                    // either pattern.
                    if (MessageUtil.STATUS_LINE_PATTERN.matcher(firstLine).matches()) {
                        CharSequence statusLine = (CharSequence) lines.get(0);
                        Matcher matcher = MessageUtil.STATUS_LINE_PATTERN.matcher(statusLine);
                        // matches() must run before group(1) can be read, and wrapping the call in
                        // checkArgument does both. It always passes here because the same line
                        // matched just above.
                        Assertions.checkArgument(matcher.matches());
                        String statusText = matcher.group(1);
                        // This parse sits outside the try below. If the captured text is not a
                        // valid int, NumberFormatException leaves run instead of being reported as
                        // a SessionError.
                        int status = Integer.parseInt(statusText);
                        // A blank line ends the headers, and everything after it is the body. For
                        // ["RTSP/1.0 200 OK", "CSeq: 3", "", "v=0"], indexOf is 2, the headers are
                        // ["CSeq: 3"] and the body is "v=0". A message with no blank line is
                        // rejected here.
                        int indexOf = lines.indexOf("");
                        Assertions.checkArgument(indexOf > 0);
                        // Index 0 is the status line and indexOf is the blank line, so only the
                        // lines between them are treated as headers.
                        List headerLines = lines.subList(1, indexOf);
                        // The builder collects the header lines, and MessageHeaders is built from
                        // it. The same two-step pattern is used again in the request branch.
                        ChannelDbSchema headerBuilder = new ChannelDbSchema(0);
                        headerBuilder.parseHeaders(headerLines);
                        MessageHeaders headers = new MessageHeaders(headerBuilder);
                        // For the body, a blank line at the very end gives an empty sublist, so
                        // the body is "". For example, with three lines and indexOf 2, subList(3,
                        // 3) is empty.
                        String body = Joiner.on(MessageUtil.SEPARATOR).join(lines.subList(indexOf + 1, lines.size()));
                        ApiResult response = new ApiResult(status, headers, body);
                        // The response keeps its headers in content and its body in extra. Later
                        // steps read them back from there, as in the method 2 branch, which parses
                        // response.extra.
                        MessageHeaders responseHeaders = (MessageHeaders) response.content;
                        String cSeqText = responseHeaders.getValue("CSeq");
                        // A response without a CSeq header is rejected, because CSeq is the only
                        // link back to the request it answers.
                        Assertions.checkNotNull(cSeqText);
                        // Like the status code, this parse runs outside the try. A CSeq that is
                        // not a number ends run with NumberFormatException.
                        int cSeq = Integer.parseInt(cSeqText);
                        // A response whose CSeq matches no pending request is dropped without any
                        // error.
                        PendingRequest request = (PendingRequest) HomeCompanion.getPendingRequests(client).get(cSeq);
                        if (request != null) {
                            // The entry is removed before the response is handled, so a second
                            // response with the same CSeq is ignored.
                            HomeCompanion.getPendingRequests(client).remove(cSeq);
                            int code = response.code;
                            int method = request.method;
                            // Set only by the two catch blocks below. Every path through the try
                            // returns on its own.
                            Exception failure;
                            try {
                                // Codes are tested in this order: 200 is success, 401 may trigger
                                // an authenticated retry, 461 is a transport rejection, and 301 or
                                // 302 is a redirect. Every other code is reported as a
                                // SessionError naming the method and the code.
                                if (code != 200) {
                                    if (code != 401) {
                                        if (code != 461) {
                                            if (code != 301 && code != 302) {
                                                // Returning here skips the shared error report at
                                                // the end, so each failure is reported exactly once.
                                                HomeCompanion.reportError(client, new SessionError(MessageUtil.methodName(method) + " " + code));
                                                return;
                                            }
                                            // A state of -1 is left unchanged. Any other state is
                                            // reset to 0 before the client follows the redirect.
                                            if (client.state != -1) {
                                                client.state = 0;
                                            }
                                            String location = responseHeaders.getValue("Location");
                                            // A redirect response that has no Location header
                                            // fails the request and is not retried.
                                            if (location == null) {
                                                // This path passes a null cause and goes to
                                                // sessionListener directly instead of through
                                                // reportError.
                                                client.sessionListener.onRequestFailed("Redirection without new location.", null);
                                                return;
                                            }
                                            Uri uri = Uri.parse(location);
                                            // The new location is split into a URI without user
                                            // info plus the user info on its own. OPTIONS is then
                                            // sent to the new URI with the same session id.
                                            client.uri = MessageUtil.stripUserInfo(uri);
                                            client.userInfo = MessageUtil.parseUserInfo(uri);
                                            // uri and userInfo are assigned before this call, so
                                            // anything that sendOptions or getUri reads from the
                                            // client already sees the redirect target.
                                            HomeCompanion.getSender(client).sendOptions(HomeCompanion.getUri(client), client.sessionId);
                                            return;
                                        }
                                        String message = MessageUtil.methodName(method) + " " + code;
                                        // The Transport value comes from the headers of the
                                        // original request, not from the response.
                                        String transport = request.headers.getValue("Transport");
                                        // A request without a Transport header throws
                                        // NullPointerException here. That is neither of the two
                                        // exception types caught below, so it leaves run.
                                        Assertions.checkNotNull(transport);
                                        // A 461 rejection of method 10 over a transport that does
                                        // not contain "TCP" is reported as RecordContinuation.
                                        // Every other 461 is reported as SessionError.
                                        HomeCompanion.reportError(client, method == 10 && !transport.contains("TCP") ? new RecordContinuation(message) : new SessionError(message));
                                        return;
                                    }
                                    // Authentication is retried at most once. It needs
                                    // credentials, and authRequested must still be false. A second
                                    // 401, or a 401 when no user info is held, is reported as an
                                    // error.
                                    if (client.userInfo != null && !client.authRequested) {
                                        // The name is normalized first because lookups into values
                                        // use the normalized form. An unnormalized key could miss
                                        // a header that is present.
                                        String headerName = MessageHeaders.normalizeName("WWW-Authenticate");
                                        ImmutableList challenges = responseHeaders.values.get(headerName);
                                        if (challenges.isEmpty()) {
                                            // The ParserException is caught below and reported
                                            // through reportError as a SessionError wrapping it.
                                            throw ParserException.createForMalformedManifest("Missing WWW-Authenticate header in a 401 response.", null);
                                        }
                                        // The first challenge with mechanism 2 is chosen. If no
                                        // challenge has mechanism 2, the last one parsed stays in
                                        // authInfo.
                                        for (int index = 0; index < challenges.size(); index++) {
                                            // Each pass overwrites authInfo, so after the loop it
                                            // holds either the first challenge with mechanism 2 or
                                            // the last challenge in the list.
                                            client.authInfo = MessageUtil.parseAuthenticationInfo((String) challenges.get(index));
                                            if (client.authInfo.mechanism == 2) {
                                                break;
                                            }
                                        }
                                        // The retry happens before the flag is set. If retryLast
                                        // throws, authRequested stays false and a later 401 may
                                        // try again.
                                        HomeCompanion.getSender(client).retryLast();
                                        // Once this is true, any further 401 skips the retry block
                                        // and is reported through the call that follows it.
                                        client.authRequested = true;
                                        return;
                                    }
                                    // Reached on a 401 when no user info is held or a retry has
                                    // already been made.
                                    HomeCompanion.reportError(client, new SessionError(MessageUtil.methodName(method) + " " + code));
                                    return;
                                }
                                // These methods need no handling on success. Only methods 2, 4, 5,
                                // 6 and 10 hand a parsed result back to searchFilter.
                                switch (method) {
                                    case 1:
                                    case 3:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 11:
                                    case 12:
                                        return;
                                    case 2:
                                        // The headers and the parsed body are paired in a new
                                        // SearchFilter and handed to the describe callback.
                                        searchFilter.onDescribeResponse(new SearchFilter(responseHeaders, SdpParser.parse((String) response.extra)));
                                        return;
                                    case 4:
                                        // The Public header lists the methods the server supports.
                                        // Its parsed form is wrapped in a ChannelDbSchema for the
                                        // options callback.
                                        searchFilter.onOptionsResponse(new ChannelDbSchema(MessageUtil.parsePublicHeader(responseHeaders.getValue("Public"))));
                                        return;
                                    case 5:
                                        searchFilter.onPauseResponse();
                                        return;
                                    case 6:
                                        {
                                            String rangeValue = responseHeaders.getValue("Range");
                                            // If the Range header is absent, the default timing is
                                            // used.
                                            PlaybackTiming timing = rangeValue == null ? PlaybackTiming.DEFAULT_TIMING : PlaybackTiming.parse(rangeValue);
                                            ImmutableList trackTimings;
                                            try {
                                                if (false) {
                                                    throw (ParserException) null;
                                                }
                                                String rtpInfo = responseHeaders.getValue("RTP-Info");
                                                // With no RTP-Info header the track list is empty,
                                                // the same result a malformed header gives in the
                                                // catch below.
                                                trackTimings = rtpInfo == null ? ImmutableList.of() : TrackTimingParser.parse(HomeCompanion.getUri(client), rtpInfo);
                                            } catch (ParserException rtpInfoFailure) {
                                                // A malformed RTP-Info header does not fail the play
                                                // response. Playback goes on with no per-track
                                                // timing.
                                                trackTimings = ImmutableList.of();
                                            }
                                            // The play result carries the range timing in first
                                            // and a copied list of per-track timings in second.
                                            SearchFilter playResponse = new SearchFilter();
                                            playResponse.first = timing;
                                            playResponse.second = ImmutableList.copyOf(trackTimings);
                                            searchFilter.onPlayResponse(playResponse);
                                            return;
                                        }
                                    case 10:
                                        {
                                            String sessionValue = responseHeaders.getValue("Session");
                                            String transportValue = responseHeaders.getValue("Transport");
                                            // A setup response must carry both Session and
                                            // Transport, or it is reported as malformed.
                                            if (sessionValue == null || transportValue == null) {
                                                throw ParserException.createForMalformedManifest("Missing mandatory session or transport header", null);
                                            }
                                            // A Session value that fails to parse throws out of
                                            // here. If that is a ParserException or
                                            // IllegalArgumentException, it is reported as a
                                            // SessionError.
                                            SessionHeader sessionHeader = MessageUtil.parseSessionHeader(sessionValue);
                                            searchFilter.onSetupResponse(new ChannelDbSchema(5, sessionHeader));
                                            return;
                                        }
                                    default:
                                        throw new IllegalStateException();
                                }
                            } catch (ParserException parsingException) {
                                failure = parsingException;
                            } catch (IllegalArgumentException illegalArgument) {
                                failure = illegalArgument;
                            }
                            // Only runs after one of the catches, because every branch inside the
                            // try ends with a return.
                            HomeCompanion.reportError(client, new SessionError(failure));
                        }
                    } else {
                        // Requests sent by the server are answered with 405 Method Not Allowed.
                        CharSequence requestLine = (CharSequence) lines.get(0);
                        Matcher matcher = MessageUtil.REQUEST_LINE_PATTERN.matcher(requestLine);
                        // A first line that matches neither pattern fails here with
                        // IllegalArgumentException, which leaves run because this branch has no
                        // try.
                        Assertions.checkArgument(matcher.matches());
                        String methodText = matcher.group(1);
                        MessageUtil.parseMethod(methodText);
                        String uriText = matcher.group(2);
                        Uri.parse(uriText);
                        int indexOf = lines.indexOf("");
                        // As in the response branch, a request without a blank line ending its
                        // headers is rejected before any reply is built.
                        Assertions.checkArgument(indexOf > 0);
                        List headerLines = lines.subList(1, indexOf);
                        ChannelDbSchema headerBuilder = new ChannelDbSchema(0);
                        headerBuilder.parseHeaders(headerLines);
                        // Unlike the response branch, the headers here are built with
                        // createRequest rather than by passing the builder to MessageHeaders.
                        MessageHeaders headers = headerBuilder.createRequest();
                        Joiner.on(MessageUtil.SEPARATOR).join(lines.subList(indexOf + 1, lines.size()));
                        String cSeqText = headers.getValue("CSeq");
                        // A request without a CSeq header passes null to parseInt, which throws
                        // NumberFormatException. No reply can be sent without a CSeq to echo.
                        int cSeq = Integer.parseInt(cSeqText);
                        ApiResult sender = client.sender;
                        // The reply's user agent, session id and outgoing channel all come from
                        // the client stored in sender.extra.
                        HomeCompanion senderClient = (HomeCompanion) sender.extra;
                        // The 405 reply echoes the request's CSeq, adds the user agent and session
                        // id of the sending client, and has an empty body.
                        ApiResult response = new ApiResult(405, new ChannelDbSchema(cSeq, senderClient.userAgent, senderClient.sessionId).createRequest(), "");
                        MessageHeaders responseHeaders = (MessageHeaders) response.content;
                        // The reply must carry a CSeq, which the ChannelDbSchema constructor above
                        // supplies from the incoming request.
                        Assertions.checkArgument(responseHeaders.getValue("CSeq") != null);
                        ImmutableList.Builder messageBuilder = ImmutableList.builder();
                        int code = response.code;
                        // The code is boxed so it can be passed as one of formatInvariant's Object
                        // arguments.
                        Integer boxedCode = code;
                        String reason;
                        // Reason-phrase table for the status line. Any code that is not in it and
                        // is not 200 throws IllegalArgumentException, so a new status code sent
                        // from here must be added to the table.
                        switch (code) {
                            case 301:
                                reason = "Move Permanently";
                                break;
                            case 302:
                                reason = "Move Temporarily";
                                break;
                            case 400:
                                reason = "Bad Request";
                                break;
                            case 401:
                                reason = "Unauthorized";
                                break;
                            case 404:
                                reason = "Not Found";
                                break;
                            case 405:
                                reason = "Method Not Allowed";
                                break;
                            case 454:
                                reason = "Session Not Found";
                                break;
                            case 455:
                                reason = "Method Not Valid In This State";
                                break;
                            case 456:
                                reason = "Header Field Not Valid";
                                break;
                            case 457:
                                reason = "Invalid Range";
                                break;
                            case 461:
                                reason = "Unsupported Transport";
                                break;
                            case 500:
                                reason = "Internal Server Error";
                                break;
                            case 505:
                                reason = "RTSP Version Not Supported";
                                break;
                            default:
                                if (code == 200) {
                                    reason = "OK";
                                    break;
                                } else {
                                    throw new IllegalArgumentException();
                                }
                        }
                        // The result looks like "RTSP/1.0 405 Method Not Allowed".
                        messageBuilder.add(Util.formatInvariant("%s %s %s", "RTSP/1.0", boxedCode, reason));
                        ImmutableListMultimap headerMap = responseHeaders.asMultimap();
                        // ImmutableListMultimap keeps its keys in first-insertion order, so
                        // headers go out in the order they were added.
                        Iterator iterator = headerMap.keySet().iterator();
                        while (iterator.hasNext()) {
                            String name = (String) iterator.next();
                            ImmutableList headerValues = headerMap.get(name);
                            // Each value of a header gets its own "Name: value" line, so a header
                            // with several values produces several lines.
                            for (int index = 0; index < headerValues.size(); index++) {
                                messageBuilder.add(Util.formatInvariant("%s: %s", name, headerValues.get(index)));
                            }
                        }
                        // A blank line ends the headers, and the body follows it.
                        messageBuilder.add("");
                        // The body here is "", so the message ends with two empty strings, for
                        // example ["RTSP/1.0 405 Method Not Allowed", "CSeq: 7", ..., "", ""].
                        messageBuilder.add((String) response.extra);
                        ImmutableList message = messageBuilder.build();
                        // The reply goes out as a list of lines, and the channel joins them into
                        // the bytes sent.
                        senderClient.channel.send(message);
                        // Raises sender.code above the incoming CSeq and never lowers it. For
                        // example, code 5 with CSeq 7 becomes 8, and code 9 with CSeq 7 stays 9.
                        sender.code = Math.max(sender.code, cSeq + 1);
                    }
                    return;
                }
            case 1:
                {
                    MessageWriter writer = (MessageWriter) this.owner;
                    byte[] data = (byte[]) this.argument;
                    // The whole array is written in one call. Any exception from the write is
                    // caught, so it never leaves run.
                    try {
                        writer.output.write(data);
                    } catch (Exception e) {
                        if (!writer.channel.closed) {
                            SearchFilter listener = writer.channel.listener;
                        }
                    }
                    return;
                }
            case 2:
                ((MessageDispatcher) this.owner).dispatch(this.argument);
                return;
            case 3:
                ((LayoutConfig) this.owner).apply((PositionMap) this.argument);
                return;
            case 5:
                {
                    VideoEventRelay relay = (VideoEventRelay) this.owner;
                    int sdkInt = Util.SDK_INT;
                    // The player is reached through the relay's listener, the same path cases 6
                    // and 7 use.
                    PlayerCore player = relay.listener.player;
                    // The size is stored on the player before event 25 is sent, so listeners that
                    // read player.videoSize see the new value.
                    VideoSize videoSize = player.videoSize = (VideoSize) this.argument;
                    VideoSizeEvent event = new VideoSizeEvent(videoSize);
                    // The event object wraps the same VideoSize instance that was just stored on
                    // the player.
                    player.listeners.sendEvent(25, event);
                    return;
                }
            case 6:
                {
                    VideoEventRelay relay = (VideoEventRelay) this.owner;
                    int sdkInt = Util.SDK_INT;
                    PlayerCallbacks callbacks = relay.listener;
                    // The argument must be a Format, or the cast throws before the player is
                    // changed.
                    Format format = (Format) this.argument;
                    PlayerCore player = callbacks.player;
                    // The format is stored before the analytics event, and cleared in case 7 once
                    // the decoder is disabled.
                    player.videoFormat = format;
                    AnalyticsDispatcher dispatcher = player.analytics;
                    // This event is timed with readingEventTime, while case 7 uses the event time
                    // of the queue's playing period.
                    dispatcher.send(dispatcher.readingEventTime(), 1017, new AnalyticsAction(15));
                    return;
                }
            case 7:
                {
                    VideoEventRelay relay = (VideoEventRelay) this.owner;
                    DecoderCounters decoderStats = (DecoderCounters) this.argument;
                    // Entering and leaving the counters' monitor makes updates another thread made
                    // under that lock visible before the counters are read.
                    synchronized (decoderStats) {}
                    PlayerCallbacks callbacks = relay.listener;
                    int sdkInt = Util.SDK_INT;
                    PlayerCore player = callbacks.player;
                    AnalyticsDispatcher dispatcher = player.analytics;
                    AnalyticsListener.EventTime eventTime = dispatcher.eventTimeFor((MediaSource.MediaPeriodId) dispatcher.queueTracker.playingPeriod);
                    // The analytics action wraps the event time, the decoder counters and the
                    // value 16 in an ItemGroup.
                    dispatcher.send(eventTime, 1020, new ItemGroup(eventTime, decoderStats, 16));
                    // The video format is cleared only after analytics has received the decoder
                    // stats.
                    player.videoFormat = null;
                    return;
                }
            case 8:
                {
                    SurfaceRenderView renderView = (SurfaceRenderView) this.owner;
                    // The old texture and surface are read before the fields are replaced, so they
                    // can still be released after every player has switched.
                    SurfaceTexture oldTexture = renderView.surfaceTexture;
                    Surface oldSurface = renderView.surface;
                    SurfaceTexture texture;
                    // A new Surface is wrapped around the incoming texture and handed to every
                    // player. Only then are the previous texture and surface released, so no
                    // player is left holding a released surface.
                    Surface surface = new Surface(texture = (SurfaceTexture) this.argument);
                    renderView.surfaceTexture = texture;
                    // The view's fields are updated before the loop, so the view already holds the
                    // new surface while the players are told about it.
                    renderView.surface = surface;
                    // Iterating a CopyOnWriteArrayList tolerates listeners being added or removed
                    // during the loop. Those changes are not seen by this pass.
                    for (PlayerCallbacks callbacks : (CopyOnWriteArrayList<PlayerCallbacks>) renderView.listeners) {
                        // Each player gets the same Surface instance. No player gets its own copy.
                        callbacks.player.setOutputSurface(surface);
                    }
                    // Both old values are null on the first call, so nothing is released then.
                    if (oldTexture != null) {
                        oldTexture.release();
                    }
                    if (oldSurface != null) {
                        oldSurface.release();
                    }
                    return;
                }
        }
    }
}
