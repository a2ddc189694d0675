/*
 * Serves as a two-argument callback whose behaviour depends on kind, with result holding the
 * object each branch works on: a PortalPlaylistSync, a LicenseActivity or a SafeCollector. Kind 0
 * builds a localized message and posts a toast through the sync's handler. Kind 1 writes a message
 * into the activity's error text and may switch the activity to QR sign-in. Other kinds fold one
 * context element into a running count. Result and both arguments are cast without checks, so a
 * kind paired with the wrong argument types throws ClassCastException.
 */
package app.maintenance;

import app.zalleno.R;
import kotlin.Unit;

import adapter.LocaleHelper;

import android.content.res.Resources;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import app.zalleno.ZalleNoApp;
import app.zalleno.ui.license.LicenseActivity;

import java.util.Arrays;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.ScopeCoroutine;

import kotlinx.coroutines.flow.internal.SafeCollector;

// Kind 0 reports a playlist import outcome (a count, a Throwable or null), kind 1 shows a license error,
// any other kind counts context elements for the flow invariant check.
public final class LicenseMessageHandler implements kotlin.jvm.functions.Function2 {

    public final int kind;

    public final Object result;

    public LicenseMessageHandler(int kind, Object result) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                String str = (String) obj;
                Object outcome = obj2;
                Intrinsics.checkNotNullParameter(str, "name");
                PortalPlaylistSync portalPlaylistSync = (PortalPlaylistSync) this.result;
                ZalleNoApp zalleNoApp = portalPlaylistSync.app;
                String text;
                // A null outcome means nothing changed and selects the unchanged string, formatted
                // with the name alone.
                if (outcome == null) {
                    text = LocaleHelper.getLocalizedString(zalleNoApp, R.string.sync_playlist_unchanged, Arrays.copyOf(new Object[]{str}, 1));
                } else {
                    Object value = outcome;
                    // Any value other than a Throwable is read as a Number count; getQuantityString
                    // picks the plural form from it and also receives name and count as format
                    // arguments.
                    if (!(value instanceof Throwable)) {
                        Resources resources = LocaleHelper.getLocalizedContext(zalleNoApp).getResources();
                        int iIntValue = ((Number) value).intValue();
                        text = resources.getQuantityString(R.plurals.sync_playlist_done, iIntValue, str, value);
                    } else {
                        Throwable error = (Throwable) value;
                        String reason = "";
                        String message;
                        // The reason prefers the message, then the class's simple name, and falls
                        // back to empty; for example, an IOException with no message reports
                        // IOException.
                        if (error != null && (message = error.getMessage()) != null) {
                            reason = message;
                        } else if (error != null) {
                            String simpleName = error.getClass().getSimpleName();
                            if (simpleName != null) {
                                reason = simpleName;
                            }
                        }
                        text = LocaleHelper.getLocalizedString(zalleNoApp, R.string.sync_playlist_failed, Arrays.copyOf(new Object[]{str, reason}, 2));
                    }
                }
                // The toast is shown from a Runnable posted to the sync's handler, not directly
                // within this call.
                portalPlaylistSync.handler.post(() -> adapter.ToastHelper.showToast(zalleNoApp, text, true));
                return Unit.INSTANCE;
            }
            case 1: {
                String str2 = (String) obj;
                String str3 = (String) obj2;
                LicenseActivity licenseActivity = (LicenseActivity) this.result;
                TextView textView = licenseActivity.errorText;
                // An unset errorText throws, naming the property error, before anything is shown.
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("error");
                    throw null;
                }
                if (str2 == null) {
                    str2 = "";
                }
                textView.setText(str2);
                // Only the exact code UPDATE_REQUIRED triggers QR sign-in; a null code or any
                // other code only sets the text.
                if (Intrinsics.areEqual(str3, "UPDATE_REQUIRED")) {
                    licenseActivity.showQrSignIn();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Fold step: obj is the count so far and obj2 is the next element of the emission
                // context, which is compared with the element under the same key in
                // collectContext.
                int iIntValue2 = (Integer) obj;
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) obj2;
                kotlin.coroutines.CoroutineContext.Key key = element.getKey();
                kotlin.coroutines.CoroutineContext.Element collectElement = ((SafeCollector) this.result).collectContext.get(key);
                int next;
                if (key == Job.Key) {
                    Job collectJob = (Job) collectElement;
                    Job job = (Job) element;
                    Object emissionParent = null;
                    // Walk up through scope coroutines to the job that actually emits.
                    while (job != null) {
                        // The walk stops at the collecting job or at the first job that is not a
                        // ScopeCoroutine; reaching a job with no parent leaves emissionParent
                        // null.
                        if (job == collectJob || !(job instanceof ScopeCoroutine)) {
                            emissionParent = job;
                            break;
                        }
                        Job handle = job.getParent();
                        if (handle != null) {
                            job = handle;
                            continue;
                        }
                        job = null;
                    }
                    if (emissionParent != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParent + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // When collectJob is null, the check passes only if the walk reached a root,
                    // and the count is not raised.
                    next = collectJob != null ? iIntValue2 + 1 : iIntValue2;
                } else {
                    // A differing element makes the result Integer.MIN_VALUE, and later increments
                    // keep it negative; for example, MIN_VALUE followed by two matches gives
                    // MIN_VALUE + 2.
                    next = element != collectElement ? Integer.MIN_VALUE : iIntValue2 + 1;
                }
                return Integer.valueOf(next);
            }
        }
    }
}
