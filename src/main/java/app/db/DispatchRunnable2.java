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
 * Runnable that carries one of many small posted actions, chosen by caseId. The owner and argument
 * fields have no fixed type: each case casts them to the types it expects, so a caseId paired with
 * the wrong objects fails with ClassCastException when run() executes, not when the runnable is
 * built.
 */
public final class DispatchRunnable2 implements Runnable {
    // Selects which posted action run() performs.
    public final int caseId;
    public final Object owner;
    public final Object argument;

    public DispatchRunnable2(Object owner, int caseId, Object argument) {
        this.caseId = caseId;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * The third parameter is discarded; only owner, argument and caseId are kept.
     */
    public DispatchRunnable2(Object owner, Object argument, Object ignored, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        View view = null;
        // Any caseId outside 0 to 28 falls through to the default branch, which treats owner as a
        // CategoryController.
        switch (caseId) {
            case 0:
                {
                    // Case 0 handles one received RTSP message, already split into lines. A first
                    // line that matches the status-line pattern makes it a response to one of our
                    // requests. Anything else is parsed as a request from the server.
                    SearchFilter searchFilter = (SearchFilter) this.owner;
                    ImmutableList lines = (ImmutableList) this.argument;
                    HomeCompanion client = (HomeCompanion) searchFilter.second;
                    Pattern requestLinePattern = MessageUtil.REQUEST_LINE_PATTERN;
                    CharSequence firstLine = (CharSequence) lines.get(0);
                    if (MessageUtil.STATUS_LINE_PATTERN.matcher(firstLine).matches()) {
                        CharSequence statusLine = (CharSequence) lines.get(0);
                        Matcher matcher = MessageUtil.STATUS_LINE_PATTERN.matcher(statusLine);
                        Assertions.checkArgument(matcher.matches());
                        String statusText = matcher.group(1);
                        int status = Integer.parseInt(statusText);
                        // A blank line ends the headers, and everything after it is the body. For
                        // ["RTSP/1.0 200 OK", "CSeq: 3", "", "v=0"], indexOf is 2, the headers are
                        // ["CSeq: 3"] and the body is "v=0". A message with no blank line is
                        // rejected here.
                        int indexOf = lines.indexOf("");
                        Assertions.checkArgument(indexOf > 0);
                        List headerLines = lines.subList(1, indexOf);
                        ChannelDbSchema headerBuilder = new ChannelDbSchema(0);
                        headerBuilder.parseHeaders(headerLines);
                        MessageHeaders headers = new MessageHeaders(headerBuilder);
                        String body = Joiner.on(MessageUtil.SEPARATOR).join(lines.subList(indexOf + 1, lines.size()));
                        ApiResult response = new ApiResult(status, headers, body);
                        MessageHeaders responseHeaders = (MessageHeaders) response.content;
                        String cSeqText = responseHeaders.getValue("CSeq");
                        // A response without a CSeq header is rejected, because CSeq is the only
                        // link back to the request it answers.
                        Assertions.checkNotNull(cSeqText);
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
                                                client.sessionListener.onRequestFailed("Redirection without new location.", null);
                                                return;
                                            }
                                            Uri uri = Uri.parse(location);
                                            // The new location is split into a URI without user
                                            // info plus the user info on its own. OPTIONS is then
                                            // sent to the new URI with the same session id.
                                            client.uri = MessageUtil.stripUserInfo(uri);
                                            client.userInfo = MessageUtil.parseUserInfo(uri);
                                            HomeCompanion.getSender(client).sendOptions(HomeCompanion.getUri(client), client.sessionId);
                                            return;
                                        }
                                        String message = MessageUtil.methodName(method) + " " + code;
                                        String transport = request.headers.getValue("Transport");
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
                                        String headerName = MessageHeaders.normalizeName("WWW-Authenticate");
                                        ImmutableList challenges = responseHeaders.values.get(headerName);
                                        if (challenges.isEmpty()) {
                                            throw ParserException.createForMalformedManifest("Missing WWW-Authenticate header in a 401 response.", null);
                                        }
                                        // The first challenge with mechanism 2 is chosen. If no
                                        // challenge has mechanism 2, the last one parsed stays in
                                        // authInfo.
                                        for (int index = 0; index < challenges.size(); index++) {
                                            client.authInfo = MessageUtil.parseAuthenticationInfo((String) challenges.get(index));
                                            if (client.authInfo.mechanism == 2) {
                                                break;
                                            }
                                        }
                                        HomeCompanion.getSender(client).retryLast();
                                        client.authRequested = true;
                                        return;
                                    }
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
                                        searchFilter.onDescribeResponse(new SearchFilter(responseHeaders, SdpParser.parse((String) response.extra)));
                                        return;
                                    case 4:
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
                                                trackTimings = rtpInfo == null ? ImmutableList.of() : TrackTimingParser.parse(HomeCompanion.getUri(client), rtpInfo);
                                            } catch (ParserException rtpInfoFailure) {
                                                // A malformed RTP-Info header does not fail the play
                                                // response. Playback goes on with no per-track
                                                // timing.
                                                trackTimings = ImmutableList.of();
                                            }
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
                            HomeCompanion.reportError(client, new SessionError(failure));
                        }
                    } else {
                        // Requests sent by the server are answered with 405 Method Not Allowed.
                        CharSequence requestLine = (CharSequence) lines.get(0);
                        Matcher matcher = MessageUtil.REQUEST_LINE_PATTERN.matcher(requestLine);
                        Assertions.checkArgument(matcher.matches());
                        String methodText = matcher.group(1);
                        MessageUtil.parseMethod(methodText);
                        String uriText = matcher.group(2);
                        Uri.parse(uriText);
                        int indexOf = lines.indexOf("");
                        Assertions.checkArgument(indexOf > 0);
                        List headerLines = lines.subList(1, indexOf);
                        ChannelDbSchema headerBuilder = new ChannelDbSchema(0);
                        headerBuilder.parseHeaders(headerLines);
                        MessageHeaders headers = headerBuilder.createRequest();
                        Joiner.on(MessageUtil.SEPARATOR).join(lines.subList(indexOf + 1, lines.size()));
                        String cSeqText = headers.getValue("CSeq");
                        int cSeq = Integer.parseInt(cSeqText);
                        ApiResult sender = client.sender;
                        HomeCompanion senderClient = (HomeCompanion) sender.extra;
                        // The 405 reply echoes the request's CSeq, adds the user agent and session
                        // id of the sending client, and has an empty body.
                        ApiResult response = new ApiResult(405, new ChannelDbSchema(cSeq, senderClient.userAgent, senderClient.sessionId).createRequest(), "");
                        MessageHeaders responseHeaders = (MessageHeaders) response.content;
                        Assertions.checkArgument(responseHeaders.getValue("CSeq") != null);
                        ImmutableList.Builder messageBuilder = ImmutableList.builder();
                        int code = response.code;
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
                        messageBuilder.add((String) response.extra);
                        ImmutableList message = messageBuilder.build();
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
            case 4:
                {
                    AppInstanceHolder companion = ZalleNoApp.Companion;
                    ZalleNoApp app = (ZalleNoApp) this.owner;
                    // The license screen opens only while an activity is resumed, and never on top
                    // of a LicenseActivity that is already showing.
                    if (app.hasResumedActivity() && !(app.getCurrentActivity() instanceof LicenseActivity)) {
                        app.startActivity(new Intent(app, LicenseActivity.class).putExtra("reason", (String) this.argument)
                                .addFlags(268468224));
                    }
                    return;
                }
            case 5:
                {
                    VideoEventRelay relay = (VideoEventRelay) this.owner;
                    int sdkInt = Util.SDK_INT;
                    PlayerCore player = relay.listener.player;
                    // The size is stored on the player before event 25 is sent, so listeners that
                    // read player.videoSize see the new value.
                    VideoSize videoSize = player.videoSize = (VideoSize) this.argument;
                    VideoSizeEvent event = new VideoSizeEvent(videoSize);
                    player.listeners.sendEvent(25, event);
                    return;
                }
            case 6:
                {
                    VideoEventRelay relay = (VideoEventRelay) this.owner;
                    int sdkInt = Util.SDK_INT;
                    PlayerCallbacks callbacks = relay.listener;
                    Format format = (Format) this.argument;
                    PlayerCore player = callbacks.player;
                    // The format is stored before the analytics event, and cleared in case 7 once
                    // the decoder is disabled.
                    player.videoFormat = format;
                    AnalyticsDispatcher dispatcher = player.analytics;
                    dispatcher.send(dispatcher.readingEventTime(), 1017, new AnalyticsAction(15));
                    return;
                }
            case 7:
                {
                    VideoEventRelay relay = (VideoEventRelay) this.owner;
                    DecoderCounters decoderStats = (DecoderCounters) this.argument;
                    synchronized (decoderStats) {}
                    PlayerCallbacks callbacks = relay.listener;
                    int sdkInt = Util.SDK_INT;
                    PlayerCore player = callbacks.player;
                    AnalyticsDispatcher dispatcher = player.analytics;
                    AnalyticsListener.EventTime eventTime = dispatcher.eventTimeFor((MediaSource.MediaPeriodId) dispatcher.queueTracker.playingPeriod);
                    dispatcher.send(eventTime, 1020, new ItemGroup(eventTime, decoderStats, 16));
                    // The video format is cleared only after analytics has received the decoder
                    // stats.
                    player.videoFormat = null;
                    return;
                }
            case 8:
                {
                    SurfaceRenderView renderView = (SurfaceRenderView) this.owner;
                    SurfaceTexture oldTexture = renderView.surfaceTexture;
                    Surface oldSurface = renderView.surface;
                    SurfaceTexture texture;
                    // A new Surface is wrapped around the incoming texture and handed to every
                    // player. Only then are the previous texture and surface released, so no
                    // player is left holding a released surface.
                    Surface surface = new Surface(texture = (SurfaceTexture) this.argument);
                    renderView.surfaceTexture = texture;
                    renderView.surface = surface;
                    // Iterating a CopyOnWriteArrayList tolerates listeners being added or removed
                    // during the loop. Those changes are not seen by this pass.
                    for (PlayerCallbacks callbacks : (CopyOnWriteArrayList<PlayerCallbacks>) renderView.listeners) {
                        callbacks.player.setOutputSurface(surface);
                    }
                    if (oldTexture != null) {
                        oldTexture.release();
                    }
                    if (oldSurface != null) {
                        oldSurface.release();
                    }
                    return;
                }
            case 9:
                {
                    Handler handler = ToastHelper.mainHandler;
                    PortalPlaylistSync playlistSync = (PortalPlaylistSync) this.owner;
                    String message = (String) this.argument;
                    ToastHelper.showToast(playlistSync.app, message, true);
                    return;
                }
            case 10:
                ((RecordingManager) this.owner).showStorageWarning((Activity) this.argument);
                return;
            case 11:
                {
                    Handler handler = ToastHelper.mainHandler;
                    ToastHelper.showToast(((PlaylistRepository) this.owner).appContext, (String) this.argument, true);
                    return;
                }
            case 12:
                {
                    ((OutcomeSink) this.owner).deliver((SyncOutcome) this.argument);
                    return;
                }
            case 13:
                // The callback runs only while the marquee is still active, so a post that arrives
                // after it stopped does nothing.
                if (((MarqueeState) this.owner).active) {
                    ((Function0) this.argument).invoke();
                }
                return;
            case 14:
                {
                    View label = (TextView) this.owner;
                    ViewPropertyAnimator animator = label.animate().alpha(0.0F);
                    Handler handler = ToastHelper.mainHandler;
                    // The label fades to transparent while sliding down 8 dp over 220 ms. The end
                    // action runs only after the animation finishes.
                    animator.translationY(ToastHelper.dpToPx((Activity) this.argument, 8)).setDuration(220L)
                            .withEndAction(new ViewTaskRunnable(10, label)).start();
                    return;
                }
            case 15:
                {
                    Ref.BooleanRef done = (Ref.BooleanRef) this.owner;
                    // The flag makes finish run at most once, even if this runnable is posted more
                    // than once.
                    if (!done.element) {
                        done.element = true;
                        ((SwitchLambda1) this.argument).invoke(null);
                    }
                    return;
                }
            case 16:
                {
                    Runnable command = (Runnable) this.owner;
                    Intrinsics.checkNotNullParameter(command, "$command");
                    TransactionExecutor executor = (TransactionExecutor) this.argument;
                    Intrinsics.checkNotNullParameter(executor, "this$0");
                    // scheduleNext sits in finally, so the executor moves on to the next command
                    // even when this one throws.
                    try {
                        command.run();
                    } finally {
                        executor.scheduleNext();
                    }
                    return;
                }
            case 17:
                if (((ProgressBadgeView) this.owner).shimmerEnabled) {
                    ((Function0) this.argument).invoke();
                }
                return;
            case 18:
                {
                    IntentLauncher launcher = HomeActivity.Companion;
                    // Focus is moved only when the activity allows it and the target does not
                    // already have focus.
                    if (((HomeActivity) this.owner).canRequestFocus()) {
                        View target = (View) this.argument;
                        if (!target.hasFocus()) {
                            target.requestFocus();
                        }
                    }
                    return;
                }
            case 19:
                {
                    IntentLauncher launcher = HomeActivity.Companion;
                    String key = ((ChannelGroup) this.argument).key;
                    // The target can be missing, for example when no view is bound for the group's
                    // key. In that case focus is left alone.
                    View target = ((HomeActivity) this.owner).findViewForKey(key);
                    if (target != null && !target.hasFocus()) {
                        target.requestFocus();
                    }
                    return;
                }
            case 20:
                {
                    String committedKey = ((app.guide.IpmRepository) this.owner).pendingKey;
                    // A null key means no category has been committed yet, so nothing opens.
                    if (committedKey != null) {
                        IntentLauncher launcher = HomeActivity.Companion;
                        ((HomeActivity) this.argument).openCategory(committedKey, false);
                    }
                    return;
                }
            case 21:
                {
                    View child = (View) this.argument;
                    Intrinsics.checkNotNull(child);
                    ProgramRowHolder holder = (ProgramRowHolder) this.owner;
                    // This keeps an expanded row's bottom edge clear of the list's bottom padding.
                    // It acts only when the row is a direct child of guideList and no layout is
                    // pending, because positions read during a pending layout can be stale.
                    if (holder.expanded) {
                        ViewParent parent = child.getParent();
                        ContentAdapter contentAdapter = holder.adapter;
                        View guideList = ((HomeActivity) contentAdapter.owner).guideList;
                        if (guideList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("guideList");
                            throw null;
                        }
                        if (parent == guideList && !guideList.isLayoutRequested()) {
                            int bottom = child.getBottom();
                            HomeActivity activity = (HomeActivity) contentAdapter.owner;
                            View heightSource = activity.guideList;
                            if (heightSource == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("guideList");
                                throw null;
                            }
                            int height = heightSource.getHeight();
                            View paddingSource = activity.guideList;
                            if (paddingSource == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("guideList");
                                throw null;
                            }
                            // For example, a bottom of 1000, a height of 1080 and a bottom padding
                            // of 120 give a visible limit of 960, so the list scrolls by 40.
                            int overflow = bottom - (height - paddingSource.getPaddingBottom());
                            if (overflow > 0) {
                                RecyclerView scrollTarget = activity.guideList;
                                if (scrollTarget == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("guideList");
                                    throw null;
                                }
                                scrollTarget.scrollBy(0, overflow);
                            }
                        }
                    }
                    return;
                }
            case 22:
                {
                    ((PromoCard) this.owner).card.animate().scaleX(1.0F).scaleY(1.0F).setDuration(90L).start();
                    ((UiActionLambda) this.argument).invoke();
                    return;
                }
            case 23:
                {
                    HotelSectionActivity activity = (HotelSectionActivity) this.owner;
                    // When an item is selected, focus returns to the last focused view. Otherwise
                    // it goes to the view tagged with the argument, and then to the first
                    // focusable view in the body.
                    if (activity.selectedItem != null) {
                        View lastFocused = activity.lastFocused;
                        if (lastFocused != null) {
                            if (!lastFocused.hasFocus()) {
                                view = lastFocused;
                            }
                            if (view != null) {
                                view.requestFocus();
                            }
                        }
                    } else {
                        String tag = (String) this.argument;
                        if (tag != null) {
                            View body = activity.body;
                            if (body == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("body");
                                throw null;
                            }
                            View tagged = body.findViewWithTag(tag);
                            if (tagged != null) {
                                tagged.requestFocus();
                                return;
                            }
                        }
                        FrameLayout layout = activity.body;
                        if (layout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("body");
                            throw null;
                        }
                        View first = HotelSectionActivity.firstFocusable(layout);
                        if (first != null) {
                            first.requestFocus();
                        }
                    }
                    return;
                }
            case 24:
                {
                    View row = (LinearLayout) this.owner;
                    int bottom = row.getBottom();
                    RecyclerView list = (RecyclerView) this.argument;
                    // The same overflow rule as case 21, but with smooth scrolling.
                    int overflow = bottom - (list.getHeight() - list.getPaddingBottom());
                    if (overflow > 0) {
                        // The scroll is capped at the row's top offset so the row's top edge stays
                        // in view. For example, an overflow of 50 with a top of 30 scrolls by 30.
                        list.smoothScrollBy(0, Math.min(overflow, row.getTop()), null);
                    }
                    return;
                }
            case 25:
                {
                    int status = ((StatusSource) this.owner).readStatus();
                    ((StatusListener) this.argument).onStatus(status);
                    return;
                }
            case 26:
                {
                    RecyclerView list = ((SettingsActivity) this.owner).list;
                    if (list == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("list");
                        throw null;
                    }
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(((Ref.IntRef) this.argument).element);
                    // No holder is returned when that position is not laid out, and then focus
                    // stays where it is.
                    if (holder != null) {
                        View itemView = holder.itemView;
                        if (itemView != null) {
                            itemView.requestFocus();
                        }
                    }
                    return;
                }
            case 27:
                {
                    CatalogActivity.Companion companion = CatalogActivity.Companion;
                    String key = ((Category) this.argument).key;
                    View target = ((CatalogActivity) this.owner).findCategoryView(key);
                    if (target != null && !target.hasFocus()) {
                        target.requestFocus();
                    }
                    return;
                }
            case 28:
                // 0 is View.VISIBLE. The view is shown only while catalog data has not arrived.
                if (((CatalogActivity) this.owner).catalogData == null) {
                    ((View) this.argument).setVisibility(0);
                }
                return;
            default:
                {
                    String committedKey = ((CategoryController) this.owner).lastCommittedKey;
                    // A null key means no category has been committed yet, so nothing is selected.
                    if (committedKey != null) {
                        CatalogActivity.Companion companion = CatalogActivity.Companion;
                        ((CatalogActivity) this.argument).selectCategory(committedKey);
                    }
                    return;
                }
        }
    }
}
