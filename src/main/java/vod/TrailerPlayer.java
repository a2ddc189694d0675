/*
 * Builds a transparent, non-focusable WebView lazily in the container and loads a page that runs
 * the YouTube IFrame player. Every loadVideo and stop increments loadToken, and the page tags each
 * state or error report with the token it was built with. Bridge callbacks run on the main handler
 * and compare that token, so reports from a replaced or stopped page do nothing. The view starts
 * at alpha 0 and fades in once playback is reported; errors stop it. If creating the WebView fails
 * once, failed stays true and later loads do nothing.
 */
package vod;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Plays a YouTube trailer inside a WebView.
public final class TrailerPlayer {
    public static final TrailerPlayerCompanion Companion = new TrailerPlayerCompanion();
    /**
     * Bound to the main looper so bridge callbacks can touch views and player state without extra
     * locking.
     */
    public final Handler handler;
    public final FrameLayout container;
    public final boolean muted;
    public final boolean compact;
    public final Function0 onStopped;

    public TrailerPlayer(FrameLayout container, boolean muted, boolean compact, Function0 onStopped) {
        super();
        this.container = container;
        this.muted = muted;
        this.compact = compact;
        this.onStopped = onStopped;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public String currentVideoId;
    public int loadToken;
    public WebView webView;
    public boolean failed;
    /**
     * Stops a second fade from being scheduled for the same load; loadVideo clears it.
     */
    public boolean fadeScheduled;

    public final void loadVideo(String videoId) {
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        // Loading the id already playing is a no-op. stop clears currentVideoId, so the same id
        // loads again after a stop.
        if (this.failed || videoId.equals(this.currentVideoId)) {
            return;
        }
        WebView view = this.webView;
        if (view == null) {
            FrameLayout parent = this.container;
            Object result;
            try {
                WebView created = new WebView(parent.getContext());
                result = created;
                created.setFocusable(false);
                created.setFocusableInTouchMode(false);
                // 393216 is FOCUS_BLOCK_DESCENDANTS; with the view not focusable, remote or
                // keyboard focus stays on the app's own views.
                created.setDescendantFocusability(393216);
                created.setClickable(false);
                // 0 is a fully transparent color, so the container shows through until the player
                // fades in.
                created.setBackgroundColor(0);
                created.setAlpha(0.0F);
                created.setVerticalScrollBarEnabled(false);
                created.setHorizontalScrollBarEnabled(false);
                created.getSettings().setJavaScriptEnabled(true);
                created.getSettings().setDomStorageEnabled(true);
                // Lets the player autoplay without a tap, which the autoplay player variable
                // depends on.
                created.getSettings().setMediaPlaybackRequiresUserGesture(false);
                created.setWebViewClient(new WebViewClient());
                created.setWebChromeClient(new WebChromeClient());
                created.addJavascriptInterface(new TrailerJsBridge(this), "OtvTrailer");
                // -1 is MATCH_PARENT for both width and height.
                parent.addView(created, new FrameLayout.LayoutParams(-1, -1));
            } catch (Throwable error) {
                result = ResultKt.createFailure(error);
            }
            Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (error != null) {
                this.failed = true;
                error.toString();
            }
            // A Result.Failure result means creation failed, and then nothing is loaded.
            view = (WebView) (result instanceof Result.Failure ? null : result);
            // On failure the field stays null and the method returns before touching token or id.
            if (view != null) {
                this.webView = view;
            } else {
                view = null;
            }
            if (view == null) {
                return;
            }
        }
        currentVideoId = videoId;
        // Compact example: trg 12 gives top -12% and height 124%, pushing 12% of the player past
        // the top and bottom edges; otherwise top 0% and height 100%.
        int trg = this.compact ? 12 : 0;
        int token = loadToken + 1;
        // Incremented before the page is built so its JavaScript callbacks carry this new token,
        // and reports still pending from the previous page fail the comparison.
        loadToken = token;
        this.fadeScheduled = false;
        view.animate().cancel();
        view.setAlpha(0.0F);
        view.setVisibility(0);
        // Undoes the onPause that stop calls on the view.
        view.onResume();

        // Player frame: top=-<trg>%, height=<100+2*trg>%
        int mute = this.muted ? 1 : 0;
        // Escape for use inside a single-quoted JavaScript string.
        String jsVideoId = videoId.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c").replace("\n", "\\n").replace("\r", "\\r");
        // With a token of 5, errors call OtvTrailer.error(5, code) and state changes call
        // OtvTrailer.state(5, e.data); the playlist set to the same id together with loop:1 makes
        // the video repeat.
        String html = StringsKt.trimIndent("\n        <!doctype html><html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">\n        <style>html,body{margin:0;width:100%;height:100%;overflow:hidden;background:transparent}\n        #p{position:absolute;left:0;top:-" + trg + "%;width:100%;height:" + (trg * 2 + 100) + "%;border:0;pointer-events:none}</style>\n        </head><body><div id=\"p\"></div>\n        <script>\n        var tag=document.createElement('script');tag.src='https://www.youtube.com/iframe_api';\n        tag.onerror=function(){OtvTrailer.error(" + token + ",-1);};document.head.appendChild(tag);\n        function onYouTubeIframeAPIReady(){\n          new YT.Player('p',{videoId:'" + jsVideoId + "',host:'https://www.youtube.com',\n            playerVars:{autoplay:1,mute:" + mute + ",controls:0,playsinline:1,rel:0,modestbranding:1,\n              iv_load_policy:3,disablekb:1,fs:0,cc_load_policy:0,loop:1,playlist:'" + jsVideoId + "',\n              origin:'https://trailers.example',widget_referrer:'https://trailers.example'},\n            events:{\n              onReady:function(e){" + (mute != 0 ? "e.target.mute();" : "e.target.unMute();") + "e.target.playVideo();},\n              onStateChange:function(e){OtvTrailer.state(" + token + ",e.data);},\n              onError:function(e){OtvTrailer.error(" + token + ",e.data);}\n            }});\n        }\n        </script></body></html>\n        ");
        // The base URL gives the page the same origin it passes to the player as origin and
        // widget_referrer.
        view.loadDataWithBaseURL("https://trailers.example/", html, "text/html", "utf-8", null);
    }

    /** The catalogue's name for loadVideo. */
    public final void play(String videoId) {
        loadVideo(videoId);
    }

    /** The video loaded now, null when stopped. */
    public final String getActiveVideo() {
        return currentVideoId;
    }

    public final void stop() {
        // With nothing loaded, the token is left unchanged and the view untouched.
        if (this.currentVideoId == null) {
            return;
        }
        currentVideoId = null;
        // Makes every callback still queued for the stopped page fail its token check.
        loadToken += 1;
        WebView view = this.webView;
        if (view != null) {
            view.animate().cancel();
            view.setAlpha(0.0F);
            // 4 is View.INVISIBLE, which keeps the view's space in the layout.
            view.setVisibility(4);
            // Loading a blank page unloads the player and ends its playback and audio.
            view.loadUrl("about:blank");
            view.onPause();
        }
    }
}
