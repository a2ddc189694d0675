/*
 * Bundles many zero-argument callbacks into one Kotlin function reference: invoke casts the bound
 * receiver to the activity type that its id expects and runs that id's action. Id 0 returns a
 * Boolean computed from HomeActivity flags, and every other id returns Unit after acting on
 * HomeActivity, PlaybackActivity, SearchActivity, AddPlaylistActivity, PlaylistsActivity,
 * SettingsActivity or, for any unlisted id, CatalogActivity. The only state involved is the
 * receiver's own fields, some of which the branches read and set as one-shot guards. Whoever
 * builds an instance must pair each id with a receiver of the matching type, or the cast throws
 * ClassCastException.
 */
package app.guide;

import app.zalleno.R;
import adapter.Defaults;
import adapter.PixelCopyCallback;
import adapter.PlaybackManager;
import app.db.DispatchRunnable2;
import app.zalleno.ZalleNoApp;
import app.zalleno.epgui.ItemPanel;
import app.zalleno.serial.SwitchLambda1;
import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.playback.PlaybackActivity;
import app.zalleno.ui.search.SearchActivity;
import app.zalleno.ui.settings.AddPlaylistActivity;
import app.zalleno.ui.settings.PlaylistsActivity;
import app.zalleno.ui.settings.SettingsActivity;
import app.zalleno.ui.vod.CatalogActivity;
import settings.EditorActionListener;
import settings.PasswordVisibilityClickListener;
import search.SearchCompanion;
import task.ScrollTask;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import startup.AppInstanceHolder;

/**
 * The superclass keeps arity, receiver, owner, name, signature and flags, while id is kept only
 * here, so two instances with the same receiver but different ids run different code.
 */
public final class ActivityCallback extends FunctionReference implements Function0 {
    /**
     * Selects the branch in invoke: ids 0 to 15 have their own cases, and any other value,
     * negative or large, falls to the CatalogActivity default.
     */
    public final int id;

    public ActivityCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, int id) {
        super(arity, receiver, owner, name, signature, flags);
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // The receiver bound at construction; each case casts it to its own activity type before
        // use.
        Object obj = this.receiver;
        Unit unit = Unit.INSTANCE;
        switch (this.id) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) obj;
                // True only when all four flags line up, for example gridShown true, isAttached
                // false, selectionLocked false and emptyHandled true; flipping any one of them
                // gives false.
                return Boolean.valueOf(homeActivity.gridShown && !homeActivity.isAttached && !homeActivity.selectionLocked && homeActivity.emptyHandled);
            case 1:
                HomeActivity homeActivity2 = (HomeActivity) obj;
                IntentLauncher homeCompanion = HomeActivity.Companion;
                homeActivity2.getClass();
                int defaults = Defaults.DEFAULT_INDEX;
                // The loading view is shown only while the grid is not yet on screen; once
                // gridShown is true the refresh runs without it. A null loading view throws
                // UninitializedPropertyAccessException naming "loading".
                if (!homeActivity2.gridShown) {
                    View view = homeActivity2.loading;
                    if (view != null) {
                        // 0 is View.VISIBLE.
                        view.setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                }
                // Runs whether or not the loading view was shown.
                homeActivity2.refreshContent();
                return unit;
            case 2:
                HomeActivity homeActivity3 = (HomeActivity) obj;
                // A call while fadeAnimator2 is set, while an animation is pending or while the
                // guide is not visible returns Unit with no change.
                if (homeActivity3.guideVisible && homeActivity3.fadeAnimator2 == null && !homeActivity3.animationPending) {
                    ItemPanel itemPanel = homeActivity3.live;
                    if (itemPanel != null) {
                        // Stopping and then starting the live panel restarts it; each read of live
                        // is checked for null and throws if the property was never set.
                        itemPanel.stop();
                        ItemPanel itemPanel2 = homeActivity3.live;
                        if (itemPanel2 != null) {
                            itemPanel2.start();
                            // The guide view is prepared before guideRoot is made visible, so it
                            // appears already set up.
                            homeActivity3.prepareGuideView();
                            View view2 = homeActivity3.guideRoot;
                            if (view2 != null) {
                                view2.setVisibility(0);
                                // deferredScroll is cleared before scheduleRefresh, so a later run
                                // does not schedule the refresh a second time.
                                if (homeActivity3.deferredScroll) {
                                    homeActivity3.deferredScroll = false;
                                    homeActivity3.scheduleRefresh();
                                }
                                homeActivity3.updateGuideTitle();
                                homeActivity3.updatePreview();
                                TextView textView = homeActivity3.infoGroup;
                                if (textView != null) {
                                    PlaybackManager.enableMarquee(textView);
                                    // Removing hideInfoRunnable before posting it leaves at most
                                    // one pending copy on uiHandler, however often this branch
                                    // runs.
                                    Handler handler = homeActivity3.uiHandler;
                                    ScrollTask scrollTask = homeActivity3.hideInfoRunnable;
                                    handler.removeCallbacks(scrollTask);
                                    handler.post(scrollTask);
                                    // The deferred action with id 7 is posted to guideList's queue
                                    // only when there are guide items; with an empty list nothing
                                    // is posted.
                                    if (!homeActivity3.guideItems.isEmpty()) {
                                        View view3 = homeActivity3.guideList;
                                        if (view3 != null) {
                                            view3.post(new HomeDeferredAction(homeActivity3, 7));
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("guideList");
                                            throw null;
                                        }
                                    }
                                    // Without animations the guide is shown at once
                                    if ((Build.VERSION.SDK_INT >= 26 ? !ValueAnimator.areAnimatorsEnabled() : false)) {
                                        // This branch is reached only on API 26 and above with
                                        // animators disabled; below API 26 the condition is false
                                        // and the transition branch runs instead.
                                        homeActivity3.showGuideRoot();
                                        // The update dialog and the EPG attachment are skipped for
                                        // a finishing activity, and the attachment also needs the
                                        // activity to be resumed.
                                        if (!homeActivity3.isFinishing()) {
                                            homeActivity3.showUpdateDialog();
                                            if (homeActivity3.isResumed) {
                                                app.zalleno.ZalleNoApp.Companion.getClass();
                                                // The EPG repository comes from the application-wide
                                                // instance holder, not from the activity.
                                                AppInstanceHolder.getInstance().getEpgRepository().attachTo(homeActivity3);
                                            }
                                        }
                                    } else {
                                        // HomeValueProvider with id 14 is handed to runTransition
                                        // as its second argument, with null as the first.
                                        homeActivity3.runTransition(null, new HomeValueProvider(homeActivity3, 14));
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("infoGroup");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("guideRoot");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("live");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("live");
                        throw null;
                    }
                }
                return unit;
            case 3:
                HomeActivity homeActivity4 = (HomeActivity) obj;
                IntentLauncher homeCompanion2 = HomeActivity.Companion;
                homeActivity4.openPlayback();
                return unit;
            case 4:
                HomeActivity homeActivity5 = (HomeActivity) obj;
                IntentLauncher homeCompanion3 = HomeActivity.Companion;
                homeActivity5.stopGuideTimers();
                return unit;
            case 5:
                PlaybackActivity playbackActivity = (PlaybackActivity) obj;
                // Once closing is true, every later call returns at once without calling finish
                // again.
                if (!playbackActivity.closing) {
                    // The capture path is tried only for a playback opened from the guide whose
                    // screen panel is hidden; every other case goes straight to finish below.
                    if (playbackActivity.fromGuide) {
                        ItemPanel itemPanel3 = playbackActivity.screen;
                        if (itemPanel3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        } else if (!itemPanel3.isVisible) {
                            int i = Build.VERSION.SDK_INT;
                            // Animators count as enabled below API 26, where areAnimatorsEnabled
                            // is unavailable, and picture-in-picture is checked only from API 24,
                            // where isInPictureInPictureMode exists.
                            if ((i >= 26 ? ValueAnimator.areAnimatorsEnabled() : true) && (i < 24 || !playbackActivity.isInPictureInPictureMode())) {
                                // Set before the capture starts, so a second call while a copy is
                                // still pending does nothing.
                                playbackActivity.closing = true;
                                ItemPanel itemPanel4 = playbackActivity.screen;
                                if (itemPanel4 != null) {
                                    itemPanel4.stop();
                                    // Every capture path below hands onFrame, directly or through
                                    // onSurfaceFrame, either a bitmap or null, and then returns
                                    // without reaching finish at the end of this case.
                                    SwitchLambda1 onFrame = new SwitchLambda1(17, playbackActivity);
                                    PlayerView playerView = playbackActivity.playerView;
                                    if (playerView != null) {
                                        View videoSurfaceView = playerView.getVideoSurfaceView();
                                        // A TextureView is captured at once on this thread, sized
                                        // to the PlayerView's width and height rather than the
                                        // texture view's own.
                                        if (videoSurfaceView instanceof TextureView) {
                                            TextureView textureView = (TextureView) videoSurfaceView;
                                            PlayerView playerView2 = playbackActivity.playerView;
                                            if (playerView2 != null) {
                                                int width = playerView2.getWidth();
                                                PlayerView playerView3 = playbackActivity.playerView;
                                                if (playerView3 != null) {
                                                    onFrame.invoke(PlaybackManager.captureFrame(textureView, width, playerView3.getHeight()));
                                                    return unit;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("playerView");
                                            throw null;
                                        }
                                        // Any surface that is neither a TextureView nor a
                                        // SurfaceView leaves surfaceView null, which leads to
                                        // onSurfaceFrame receiving null.
                                        SurfaceView surfaceView = videoSurfaceView instanceof SurfaceView ? (SurfaceView) videoSurfaceView : null;
                                        SwitchLambda1 onSurfaceFrame = new SwitchLambda1(18, onFrame);
                                        SurfaceHolder holder = surfaceView != null ? surfaceView.getHolder() : null;
                                        Surface surface = holder != null ? holder.getSurface() : null;
                                        // PixelCopy from a SurfaceView needs API 24, a valid
                                        // surface and a positive size, and Bitmap.createBitmap
                                        // throws for a width or height of 0; failing any check
                                        // reports null at once.
                                        if (i < 24 || surfaceView == null || surface == null || !surface.isValid() || surfaceView.getWidth() <= 0 || surfaceView.getHeight() <= 0) {
                                            onSurfaceFrame.invoke(null);
                                        } else {
                                            Object bitmapOrError;
                                            try {
                                                // An allocation failure, such as an
                                                // OutOfMemoryError, is wrapped as a Result failure
                                                // and then turned into null, so it is reported as a
                                                // missing frame instead of being thrown.
                                                bitmapOrError = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
                                            } catch (Throwable e) {
                                                bitmapOrError = ResultKt.createFailure(e);
                                            }
                                            if (bitmapOrError instanceof Result.Failure) {
                                                bitmapOrError = null;
                                            }
                                            Bitmap bitmap = (Bitmap) bitmapOrError;
                                            if (bitmap == null) {
                                                onSurfaceFrame.invoke(null);
                                            } else {
                                                // The handler runs on the main looper, so the
                                                // timeout, the copy callback and the catch block
                                                // below all run on the main thread.
                                                Handler handler2 = new Handler(Looper.getMainLooper());
                                                // A flag shared by the timeout runnable, the copy
                                                // callback and the catch block below; the catch
                                                // block reports only while it is still false.
                                                Ref.BooleanRef booleanRef = new Ref.BooleanRef();
                                                // Gives up on the copy after 250 ms
                                                DispatchRunnable2 dispatchRunnable2 = new DispatchRunnable2(booleanRef, 15, onSurfaceFrame);
                                                // The timeout is posted before the request, so a
                                                // copy that never calls back still ends after 250
                                                // ms.
                                                handler2.postDelayed(dispatchRunnable2, 250);
                                                try {
                                                    // The copy result is delivered on handler2, with the
                                                    // callback holding the flag, the handler, the
                                                    // timeout runnable, the consumer and the bitmap to
                                                    // fill.
                                                    android.view.PixelCopy.request(surfaceView, bitmap, new PixelCopyCallback(booleanRef, handler2, dispatchRunnable2, onSurfaceFrame, bitmap), handler2);
                                                } catch (Exception e2) {
                                                    // If request throws and nothing has reported yet,
                                                    // the flag is set, the timeout is cancelled and null
                                                    // is reported, so the consumer is not called again
                                                    // from this path.
                                                    if (!booleanRef.element) {
                                                        booleanRef.element = true;
                                                        handler2.removeCallbacks(dispatchRunnable2);
                                                        onSurfaceFrame.invoke(null);
                                                    }
                                                }
                                            }
                                        }
                                        return unit;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("playerView");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("screen");
                                throw null;
                            }
                        }
                    }
                    // Reached when the playback was not opened from the guide, the screen panel is
                    // visible, animators are disabled or the activity is in picture-in-picture.
                    playbackActivity.finish();
                }
                return unit;
            case 6:
                // Ids 6, 7 and 8 all run the same action on the search screen.
                SearchActivity searchActivity = (SearchActivity) obj;
                SearchCompanion searchCompanion = SearchActivity.Companion;
                searchActivity.focusFirstKey();
                return unit;
            case 7:
                SearchActivity searchActivity2 = (SearchActivity) obj;
                SearchCompanion searchCompanion2 = SearchActivity.Companion;
                searchActivity2.focusFirstKey();
                return unit;
            case 8:
                SearchActivity searchActivity3 = (SearchActivity) obj;
                SearchCompanion searchCompanion3 = SearchActivity.Companion;
                searchActivity3.focusFirstKey();
                return unit;
            case 9:
                AddPlaylistActivity addPlaylistActivity = (AddPlaylistActivity) obj;
                // hasPendingSave is set before any view work, so the form is built at most once
                // per activity, and never for an activity that is finishing or destroyed.
                if (!addPlaylistActivity.isFinishing() && !addPlaylistActivity.isDestroyed() && !addPlaylistActivity.hasPendingSave) {
                    addPlaylistActivity.hasPendingSave = true;
                    // Replacing the content view drops the old views, so every view field is
                    // looked up again from the new layout before any listener is attached.
                    addPlaylistActivity.setContentView(R.layout.activity_add_playlist);
                    ImageView imageView = (ImageView) addPlaylistActivity.findViewById(R.id.pl_logo);
                    View findViewById = addPlaylistActivity.findViewById(R.id.pl_label);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    // Only pl_label is checked for null, and a missing one throws
                    // NullPointerException; the logo view is passed on as found.
                    PlaybackManager.showPoster(imageView, (TextView) findViewById);
                    addPlaylistActivity.helpText = (TextView) addPlaylistActivity.findViewById(R.id.pl_help);
                    addPlaylistActivity.typeXtream = (TextView) addPlaylistActivity.findViewById(R.id.pl_type_xtream);
                    addPlaylistActivity.typeM3u = (TextView) addPlaylistActivity.findViewById(R.id.pl_type_m3u);
                    addPlaylistActivity.urlLabel = (TextView) addPlaylistActivity.findViewById(R.id.pl_url_label);
                    addPlaylistActivity.urlField = (EditText) addPlaylistActivity.findViewById(R.id.pl_url);
                    addPlaylistActivity.xtreamFieldsView = addPlaylistActivity.findViewById(R.id.pl_xtream_fields);
                    addPlaylistActivity.userField = (EditText) addPlaylistActivity.findViewById(R.id.pl_user);
                    addPlaylistActivity.pass = (EditText) addPlaylistActivity.findViewById(R.id.pl_pass);
                    addPlaylistActivity.showPass = (TextView) addPlaylistActivity.findViewById(R.id.pl_show_pass);
                    addPlaylistActivity.more = (TextView) addPlaylistActivity.findViewById(R.id.pl_more);
                    addPlaylistActivity.moreFieldsView = addPlaylistActivity.findViewById(R.id.pl_more_fields);
                    addPlaylistActivity.nameField = (EditText) addPlaylistActivity.findViewById(R.id.pl_name);
                    addPlaylistActivity.epg = (EditText) addPlaylistActivity.findViewById(R.id.pl_epg);
                    addPlaylistActivity.errorText = (TextView) addPlaylistActivity.findViewById(R.id.pl_error);
                    addPlaylistActivity.add = (TextView) addPlaylistActivity.findViewById(R.id.pl_add);
                    addPlaylistActivity.cancel = (TextView) addPlaylistActivity.findViewById(R.id.pl_cancel);
                    addPlaylistActivity.progressBar = (ProgressBar) addPlaylistActivity.findViewById(R.id.pl_progress);
                    addPlaylistActivity.statusText = (TextView) addPlaylistActivity.findViewById(R.id.pl_status);
                    // The six views get PasswordVisibilityClickListener ids 0 to 5 in this order:
                    // typeXtream, typeM3u, showPass, more, add and cancel. A missing view throws
                    // UninitializedPropertyAccessException and leaves setup half done, with
                    // hasPendingSave already true.
                    View view4 = addPlaylistActivity.typeXtream;
                    if (view4 != null) {
                        view4.setOnClickListener(new PasswordVisibilityClickListener(addPlaylistActivity, 0));
                        View view5 = addPlaylistActivity.typeM3u;
                        if (view5 != null) {
                            view5.setOnClickListener(new PasswordVisibilityClickListener(addPlaylistActivity, 1));
                            View view6 = addPlaylistActivity.showPass;
                            if (view6 != null) {
                                view6.setOnClickListener(new PasswordVisibilityClickListener(addPlaylistActivity, 2));
                                View view7 = addPlaylistActivity.more;
                                if (view7 != null) {
                                    view7.setOnClickListener(new PasswordVisibilityClickListener(addPlaylistActivity, 3));
                                    View view8 = addPlaylistActivity.add;
                                    if (view8 != null) {
                                        view8.setOnClickListener(new PasswordVisibilityClickListener(addPlaylistActivity, 4));
                                        View view9 = addPlaylistActivity.cancel;
                                        if (view9 != null) {
                                            view9.setOnClickListener(new PasswordVisibilityClickListener(addPlaylistActivity, 5));
                                            // One listener instance serves the editor actions of
                                            // both the password and the EPG field.
                                            EditorActionListener editorActionListener = new EditorActionListener(addPlaylistActivity, 0);
                                            TextView textView2 = addPlaylistActivity.pass;
                                            if (textView2 != null) {
                                                textView2.setOnEditorActionListener(editorActionListener);
                                                TextView textView3 = addPlaylistActivity.epg;
                                                if (textView3 != null) {
                                                    textView3.setOnEditorActionListener(editorActionListener);
                                                    // The form starts in Xtream mode with the extra
                                                    // fields hidden and focus on the Xtream type button.
                                                    addPlaylistActivity.setXtreamMode(true);
                                                    addPlaylistActivity.setMoreFieldsVisible(false);
                                                    View view10 = addPlaylistActivity.typeXtream;
                                                    if (view10 != null) {
                                                        view10.requestFocus();
                                                        // Leaves the switch for the shared return of Unit at
                                                        // the end of invoke.
                                                        break;
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("typeXtream");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("epg");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("pass");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("cancel");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("add");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("more");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("showPass");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("typeM3u");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("typeXtream");
                        throw null;
                    }
                }
                return unit;
            case 10:
                ((AddPlaylistActivity) obj).finish();
                return unit;
            case 11:
                ((PlaylistsActivity) obj).finish();
                return unit;
            case 12:
                // Ids 12 and 14 both show the settings main screen, and ids 13 and 15 both finish
                // the settings activity.
                SettingsActivity.showMainScreen((SettingsActivity) obj);
                return unit;
            case 13:
                ((SettingsActivity) obj).finish();
                return unit;
            case 14:
                SettingsActivity.showMainScreen((SettingsActivity) obj);
                return unit;
            case 15:
                ((SettingsActivity) obj).finish();
                return unit;
            // Every id outside 0 to 15 lands here, so its receiver must be a CatalogActivity.
            default:
                CatalogActivity catalogActivity = (CatalogActivity) obj;
                CatalogActivity.Companion catalogCompanion = CatalogActivity.Companion;
                catalogActivity.scrollToSelectedCategory();
                break;
        }
        return unit;
    }
}
