package app.maintenance;

import Z2.u_2;

import adapter.LocaleHelper;

import android.content.res.Resources;
import android.widget.TextView;

import app.db.windowStart;
import app.zalleno.ZalleNoApp;
import app.zalleno.ui.license.LicenseActivity;

import java.util.Arrays;

import u3.W_2;
import u3.d0_2;

import y3.A_2;

// Kind 0 reports a playlist import outcome, kind 1 shows a license error,
// any other kind counts context elements for the flow invariant check.
public final class LicenseMessageHandler implements l3.p_2 {

    public final int kind;

    public final Object result;

    public LicenseMessageHandler(int kind, Object result) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                String str = (String) obj;
                Z2.h_2 outcome = (Z2.h_2) obj2;
                m3.g_2.e(str, "name");
                PortalPlaylistSync portalPlaylistSync = (PortalPlaylistSync) this.result;
                ZalleNoApp zalleNoApp = portalPlaylistSync.app;
                String text;
                // A null outcome gets the message that takes only the playlist name.
                if (outcome == null) {
                    text = LocaleHelper.getLocalizedString(zalleNoApp, 2131886765, Arrays.copyOf(new Object[]{str}, 1));
                } else {
                    Object value = outcome.i;
                    // Any value other than Z2.g_2 is read as a Number count; getQuantityString
                    // picks the plural form from it and also receives name and count as format
                    // arguments.
                    if (!(value instanceof Z2.g_2)) {
                        Resources resources = LocaleHelper.getLocalizedContext(zalleNoApp).getResources();
                        int iIntValue = ((Number) value).intValue();
                        text = resources.getQuantityString(2131755019, iIntValue, str, value);
                    } else {
                        Throwable error = Z2.h_2.a(value);
                        String reason = "";
                        String message;
                        // The reason falls back from the exception message to its class's simple
                        // name, then to an empty string.
                        if (error != null && (message = error.getMessage()) != null) {
                            reason = message;
                        } else if (error != null) {
                            String simpleName = error.getClass().getSimpleName();
                            if (simpleName != null) {
                                reason = simpleName;
                            }
                        }
                        text = LocaleHelper.getLocalizedString(zalleNoApp, 2131886764, Arrays.copyOf(new Object[]{str, reason}, 2));
                    }
                }
                // The text is posted to the sync's handler, not shown from this call.
                portalPlaylistSync.handler.post(new app.db.DispatchRunnable2(portalPlaylistSync, 9, text));
                return u_2.a;
            }
            case 1: {
                String str2 = (String) obj;
                String str3 = (String) obj2;
                LicenseActivity licenseActivity = (LicenseActivity) this.result;
                TextView textView = licenseActivity.error;
                // The error view must be set before a message arrives; otherwise this call ends
                // with an exception.
                if (textView == null) {
                    m3.g_2.h("error");
                    throw null;
                }
                // A null message clears the view to empty text.
                if (str2 == null) {
                    str2 = "";
                }
                textView.setText(str2);
                // Only the "UPDATE_REQUIRED" code also opens the QR sign-in; any other code just
                // shows the message.
                if (m3.g_2.a(str3, "UPDATE_REQUIRED")) {
                    licenseActivity.showQrSignIn();
                }
                return u_2.a;
            }
            default: {
                int iIntValue2 = (Integer) obj;
                d3.f_2 element = (d3.f_2) obj2;
                d3.g_2 key = element.getKey();
                d3.f_2 collectElement = ((A_2) this.result).m.s(key);
                int next;
                // The job element is compared by walking the emitter's parent chain, not by
                // identity.
                if (key == u3.r_2.j) {
                    W_2 collectJob = (W_2) collectElement;
                    W_2 job = (W_2) element;
                    Object emissionParent = null;
                    // Walk up through scope coroutines to the job that actually emits.
                    while (job != null) {
                        if (job == collectJob || !(job instanceof z3.r_2)) {
                            emissionParent = job;
                            break;
                        }
                        u3.j handle = (u3.j) d0_2.j_2.get((z3.r_2) job);
                        if (handle != null) {
                            job = handle.getParent();
                            continue;
                        }
                        // A scope coroutine with no parent handle ends the walk at null, which
                        // fails the check below unless the collect context also has no job.
                        job = null;
                    }
                    // Any emitter whose first non-scope ancestor is not the collecting job throws,
                    // so emissions must stay in the collector's coroutine.
                    if (emissionParent != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParent + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // The count rises only when the collect context holds a job.
                    next = collectJob != null ? iIntValue2 + 1 : iIntValue2;
                } else {
                    // Other elements must be the very same instance; a mismatch yields
                    // Integer.MIN_VALUE, and later +1 steps from there stay far negative, below
                    // any real count.
                    next = element != collectElement ? Integer.MIN_VALUE : iIntValue2 + 1;
                }
                return Integer.valueOf(next);
            }
        }
    }
}
