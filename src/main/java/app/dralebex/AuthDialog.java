/*
 * Builds and runs a modal dialog in code that takes a guest through confirming an action, choosing
 * a number of people, sending, and seeing an error. The layout is built once: a kicker label, a
 * title, a message line, a content area (buttonsParent) and a row of buttons (actionRow). Each
 * show method sets state and cancelability, replaces the message text, refills the content area
 * and passes label/action pairs to setButtons, which rebuilds the button row. showSending launches
 * a coroutine in the activity's lifecycle scope. A lifecycle observer, plus key and dismiss
 * listeners, route events back to this instance.
 */
package app.dralebex;

import app.zalleno.R;
import adapter.ClickActionListener;
import adapter.DialogKeyListener;
import adapter.DismissListener;
import adapter.KeyNavigationListener;
import adapter.LocaleHelper;
import adapter.PlaybackManager;
import app.zalleno.ipm.ActionType;
import app.zalleno.ipm.GuestAction;
import app.zalleno.ipm.ItemKind;
import holders.ClickSpec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;
import kotlin.ResultKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Lifecycle;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class AuthDialog {
    public final Activity activity;
    public final ItemKind session;
    public final String message;
    public final GuestAction stage;
    public final String title;
    public final Context context;
    public final Function1 invoker;
    public final int accentColor;
    public final Dialog dialog;
    public final LinearLayout rootLayout;
    public final TextView messageView;
    public final LinearLayout buttonsParent;
    public final LinearLayout actionRow;

    /**
     * Current screen. setButtons reads it to decide focus, and showSending returns early when it
     * is already SENDING.
     */
    public SendState state;
    /**
     * Starts at 1 and is passed as both the quantity and the format argument of the plural message
     * in showConfirm.
     */
    public int count;
    public String pendingText;
    /**
     * Holds the ClickSpec that showPeople builds; showConfirm resets it to null.
     */
    public ClickSpec pendingPicker;
    public boolean dismissed;

    /**
     * Kept as one instance because removeCallbacks only removes a Runnable that is the same object
     * that was posted; a fresh method reference in dismiss would not match.
     */
    public final Runnable dismissTask;

    public static AuthDialog sInstance;

    public static final DialogHelper Companion = new DialogHelper();

    public AuthDialog(
            Activity activity,
            ItemKind session,
            String title,
            String stageKicker,
            GuestAction stage,
            String message,
            Function1 invoker) {
        this.activity = activity;
        this.session = session;
        this.title = title;
        this.stage = stage;
        this.message = message;
        this.invoker = invoker;

        // The localized context supplies every string; the activity itself is used to build views,
        // drawables and colors.
        context = LocaleHelper.getLocalizedContext(activity);
        accentColor = PlaybackManager.getThemeColor(activity);

        dialog = new Dialog(activity, R.style.RequestDialogTheme);
        rootLayout = new LinearLayout(activity);
        messageView = new TextView(activity);
        buttonsParent = new LinearLayout(activity);
        actionRow = new LinearLayout(activity);

        // The message view and button row stay empty until one of the show methods fills them.
        state = SendState.CONFIRM;
        count = 1;
        pendingText = "";
        dismissTask = this::dismiss;

        // Runs after every field is assigned, because buildLayout reads message, accentColor and
        // activity.
        buildLayout(stageKicker);
        setupDialog();
    }

    private final void buildLayout(String stageKicker) {
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackground(activity.getDrawable(R.drawable.bg_request_dialog));
        rootLayout.setPadding(dp(36), dp(30), dp(36), dp(30));
        rootLayout.setMinimumWidth(dp(560));

        // The kicker shows the message argument upper-cased with the locale of the app's current
        // language, so case mapping follows that language rather than the device default.
        String upperStage = message.toUpperCase(
                Locale.forLanguageTag(LocaleHelper.getCurrentLanguage(activity)));
        // flags 16 has no bit 8, so the kicker stays bold and fits on one line.
        TextView kickerLabel = createStyledLabel(this, upperStage, 13f, tuneColor(accentColor), true, 16);
        kickerLabel.setLetterSpacing(0.1f);
        rootLayout.addView(kickerLabel);

        // The title shows the stageKicker argument in white (-1 is 0xFFFFFFFF), at most two lines,
        // and is ellipsized past that.
        TextView titleLabel = createTextView(stageKicker, 26f, -1, true, 2);
        titleLabel.setPadding(0, dp(6), 0, 0);
        titleLabel.setMaxWidth(dp(620));
        rootLayout.addView(titleLabel);

        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
        messageView.setTextColor(activity.getColor(R.color.palette_block_text));
        messageView.setLineSpacing(0f, 1.15f);
        messageView.setMaxWidth(dp(620));
        messageView.setPadding(0, dp(14), 0, 0);
        rootLayout.addView(messageView);

        buttonsParent.setOrientation(LinearLayout.VERTICAL);
        buttonsParent.setGravity(Gravity.START);
        // Width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT), so the content area spans the
        // dialog and grows with whatever a show method adds.
        rootLayout.addView(buttonsParent, new LinearLayout.LayoutParams(-1, -2));

        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        actionRow.setPadding(0, dp(26), 0, 0);
        rootLayout.addView(actionRow);
    }

    private final void setupDialog() {
        dialog.setContentView(rootLayout);
        // Touches outside never close the dialog; the back key still can whenever a show method
        // has made it cancelable.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener(new DialogKeyListener(3, this));
        dialog.setOnDismissListener(new DismissListener(1, this));

        // The observer is registered only when the activity is a LifecycleOwner; otherwise no
        // lifecycle events reach this dialog.
        LifecycleOwner lifecycleOwner =
                activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
        if (lifecycleOwner != null) {
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(new OwnerLifecycleObserver(this));
            }
        }
    }

    /**
     * Brightens dark colors and softens strong ones so they stay readable. Example: HSV (h, 0.9,
     * 0.5) becomes (h, 0.6, 0.85). Values between 0.75 and 0.85 are left as they are.
     */
    public static int tuneColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (hsv[2] < 0.75f) hsv[2] = 0.85f;
        if (hsv[1] > 0.7f) hsv[1] = 0.6f;
        return Color.HSVToColor(hsv);
    }

    public static void showError(AuthDialog dlg, String text, boolean showOk, boolean showRetry, int flags) {
        // Bits 2 and 4 of flags fall back to false for the two optional buttons.
        if ((flags & 2) != 0) showOk = false;
        if ((flags & 4) != 0) showRetry = false;

        // The error screen is cancelable, so back closes it, unlike the sending screen.
        dlg.state = SendState.ERROR;
        dlg.dialog.setCancelable(true);
        dlg.messageView.setText(text);
        dlg.buttonsParent.removeAllViews();

        // A 56dp warning icon, tinted with the danger color, takes the place of the spinner or
        // people picker.
        ImageView errorIcon = dlg.createIcon(
                R.drawable.ic_hotel_warning, dlg.activity.getColor(R.color.palette_danger_text));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dlg.dp(56), dlg.dp(56));
        iconParams.topMargin = dlg.dp(18);
        dlg.buttonsParent.addView(errorIcon, iconParams);

        String closeText = dlg.context.getString(R.string.hotel_close);
        Pair closePair = new Pair(closeText, new ActionThunk(dlg, 9));

        // showOk takes precedence over showRetry, and Close is always last. Example: flags 6
        // clears both, leaving only Close.
        if (showOk) {
            String okText = dlg.context.getString(R.string.guest_retry);
            dlg.setButtons(new Pair(okText, new ActionThunk(dlg, 1)), closePair);
        } else if (showRetry) {
            String retryText = dlg.context.getString(R.string.guest_change_people);
            dlg.setButtons(new Pair(retryText, new ActionThunk(dlg, 2)), closePair);
        } else {
            dlg.setButtons(closePair);
        }
    }

    /**
     * Example: flags 24 includes bit 8, so the label is not bold; flags 16 keeps isBold as given.
     */
    public static TextView createStyledLabel(
            AuthDialog dlg, String text, float size, int color, boolean isBold, int flags) {
        // Bit 8 of flags drops the bold style; the label is always one line.
        return dlg.createTextView(text, size, color, (flags & 8) != 0 ? false : isBold, 1);
    }

    /**
     * Builds a round icon: the tint applies to the image, and the 12dp padding leaves a ring of
     * the surface color around it.
     */
    public final ImageView createIcon(int resId, int color) {
        ImageView icon = new ImageView(activity);
        icon.setImageResource(resId);
        icon.setColorFilter(color);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setPadding(dp(12), dp(12), dp(12), dp(12));

        GradientDrawable rippleBg = new GradientDrawable();
        rippleBg.setShape(GradientDrawable.OVAL);
        rippleBg.setColor(activity.getColor(R.color.palette_surface_hi));
        icon.setBackground(rippleBg);
        return icon;
    }

    /**
     * Can be called repeatedly: each call removes any pending dismissTask, but the dialog is
     * dismissed only while it is showing.
     */
    public final void dismiss() {
        rootLayout.removeCallbacks(dismissTask);
        if (dialog.isShowing()) {
            try {
                // Throwables from dismiss are passed to ResultKt.createFailure rather than allowed to propagate.
                dialog.dismiss();
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
    }

    public final boolean shouldShowCount() {
        // True only for SIGNUP stages with askPeople set and a maximum above 1.
        if (stage.type != ActionType.SIGNUP || !stage.askPeople) {
            return false;
        }
        return getCount() > 1;
    }

    public final int getCount() {
        // Returns the stage's maximum people, floored at 1. Example: maxPeople 0 or -3 gives 1,
        // and 4 gives 4.
        return stage.maxPeople >= 1 ? stage.maxPeople : 1;
    }

    public final void showSending() {
        // Guards against a second send starting while one is running.
        if (state == SendState.SENDING) return;
        state = SendState.SENDING;
        // Back cannot close the dialog while the request is in flight.
        dialog.setCancelable(false);

        messageView.setText(context.getString(R.string.guest_sending));
        buttonsParent.removeAllViews();

        ProgressBar spinner = new ProgressBar(activity);
        spinner.setIndeterminate(true);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(tuneColor(accentColor)));
        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(dp(44), dp(44));
        spinnerParams.topMargin = dp(18);
        buttonsParent.addView(spinner, spinnerParams);

        // Clearing the buttons removes the focused view, so the root is made focusable to take
        // focus and keep receiving key events.
        actionRow.removeAllViews();
        rootLayout.setFocusable(true);
        rootLayout.requestFocus();

        LifecycleOwner lifecycleOwner =
                activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
        // Without a LifecycleOwner no request is launched, and the dialog remains on the sending
        // screen.
        if (lifecycleOwner == null) return;

        // The language is read here, at launch time, and passed into the coroutine.
        String currentLang = LocaleHelper.getCurrentLanguage(activity);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new PinRequestContinuation(this, currentLang, null));
    }

    /**
     * Each config carries the label in first and the click action in second. Every button after the first
     * gets a 14dp start margin.
     */
    public final void setButtons(Pair... configs) {
        actionRow.removeAllViews();

        int index = 0;
        for (Pair config : configs) {
            int currentIndex = index + 1;
            String text = (String) config.getFirst();
            Function0 action = (Function0) config.getSecond();

            Context ctx = activity;
            View btn = DialogHelper.createButton(ctx, text);
            btn.setBackground(ctx.getDrawable(R.drawable.bg_dialog_button));

            btn.setOnClickListener(new ClickActionListener(action, 1));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, dp(48));
            if (index > 0) {
                params.setMarginStart(dp(14));
            }
            actionRow.addView(btn, params);
            index = currentIndex;
        }

        // The people screen requests focus on its picker row after calling this, so the first
        // button is not focused then.
        if (state != SendState.PEOPLE) {
            View firstChild = actionRow.getChildAt(0);
            if (firstChild != null) {
                firstChild.requestFocus();
            }
        }
    }

    public final void showConfirm() {
        state = SendState.CONFIRM;
        pendingPicker = null;
        dialog.setCancelable(true);

        // REQUEST stages use a fixed text. Signups with a people choice use the plural for count
        // (for example, count 3 selects the "other" form). All other cases use the plain signup
        // text.
        messageView.setText(stage.type == ActionType.REQUEST
                ? context.getString(R.string.guest_confirm_request)
                : shouldShowCount()
                        ? context.getResources().getQuantityString(R.plurals.guest_confirm_signup_count,
                                count, count)
                        : context.getString(R.string.guest_confirm_signup));

        buttonsParent.removeAllViews();

        // For non-request stages the primary button is labelled with the message argument, the
        // same text the kicker shows.
        String primaryLabel = stage.type == ActionType.REQUEST
                ? context.getString(R.string.guest_send_request)
                : message;
        // Throws NullPointerException if message is null on a non-request stage.
        Intrinsics.checkNotNull(primaryLabel);

        // When people can be chosen, the second button leads to changing the count (code 6);
        // otherwise it is Back (code 8). The primary actions differ as well (5 vs 7).
        if (shouldShowCount()) {
            Pair confirmBtn = new Pair(primaryLabel, new ActionThunk(this, 5));
            String yesText = context.getString(R.string.guest_change_people);
            setButtons(confirmBtn, new Pair(yesText, new ActionThunk(this, 6)));
        } else {
            Pair confirmBtn = new Pair(primaryLabel, new ActionThunk(this, 7));
            String backText = context.getString(R.string.back);
            setButtons(confirmBtn, new Pair(backText, new ActionThunk(this, 8)));
        }
    }

    public final void showPeople() {
        Activity ctx = activity;
        state = SendState.PEOPLE;
        // Clears pendingText each time the picker opens.
        pendingText = "";
        dialog.setCancelable(true);
        messageView.setText(context.getString(R.string.guest_people_prompt));
        buttonsParent.removeAllViews();

        // The ClickSpec collects the owner, count label, both icons and the row, so that refresh
        // and the focus listener can update them together.
        ClickSpec spinner = new ClickSpec(0);
        spinner.owner = this;

        String initialCount = "";
        // Starts empty; the visible number is left to spinner.refresh.
        TextView countLabel = createStyledLabel(this, initialCount, 40f, -1, true, 16);
        countLabel.setGravity(Gravity.CENTER);
        countLabel.setMinWidth(dp(96));
        spinner.countView = countLabel;

        ImageView upIcon = new ImageView(ctx);
        upIcon.setImageResource(R.drawable.ic_minus);
        upIcon.setColorFilter(ctx.getColor(R.color.palette_text_secondary));
        upIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        spinner.leftIcon = upIcon;

        ImageView downIcon = new ImageView(ctx);
        downIcon.setImageResource(R.drawable.ic_plus);
        downIcon.setColorFilter(ctx.getColor(R.color.palette_text_secondary));
        downIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        spinner.rightIcon = downIcon;

        LinearLayout spinnerRow = new LinearLayout(ctx);
        spinnerRow.setOrientation(LinearLayout.HORIZONTAL);
        spinnerRow.setGravity(Gravity.CENTER_VERTICAL);
        spinnerRow.setFocusable(true);
        spinnerRow.setPadding(dp(14), dp(8), dp(14), dp(8));

        spinnerRow.addView(upIcon, new LinearLayout.LayoutParams(dp(36), dp(36)));
        spinnerRow.addView(countLabel, new LinearLayout.LayoutParams(-2, -2));
        spinnerRow.addView(downIcon, new LinearLayout.LayoutParams(dp(36), dp(36)));

        // The focus listener receives the spinner, while the key listener receives this dialog.
        spinnerRow.setOnFocusChangeListener(new FocusListener(0, spinner));
        spinnerRow.setOnKeyListener(new KeyNavigationListener(1, this));

        spinner.row = spinnerRow;
        // Called only after row and every other part have been assigned.
        spinner.refresh();

        View spinnerView = (LinearLayout) spinner.row;
        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(-2, -2);
        spinnerParams.topMargin = dp(18);
        buttonsParent.addView(spinnerView, spinnerParams);

        // Shows getCount, the floored maximum, as the upper limit.
        String countMsg = context.getString(R.string.guest_people_max, getCount());
        // flags 24 includes bit 8, so bold is dropped.
        TextView maxLabel = createStyledLabel(this, countMsg, 14f, ctx.getColor(R.color.palette_text_dim), false, 24);
        maxLabel.setPadding(dp(4), dp(10), 0, 0);
        buttonsParent.addView(maxLabel);

        String nextText = context.getString(R.string.guest_next);
        Pair nextBtn = new Pair(nextText, new ActionThunk(this, 0));
        String backText = context.getString(R.string.back);
        // The state is already PEOPLE, so setButtons leaves focus alone and the next line moves it
        // to the picker row.
        setButtons(nextBtn, new Pair(backText, new ActionThunk(this, 4)));

        spinnerView.requestFocus();
        // Set last, after the picker is built and focused.
        pendingPicker = spinner;
    }

    /**
     * Text longer than maxLines is cut with an ellipsis at the end; bold keeps the current
     * typeface family.
     */
    public final TextView createTextView(
            String text, float size, int color, boolean bold, int maxLines) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        tv.setTextColor(color);
        tv.setMaxLines(maxLines);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        if (bold) {
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        }
        return tv;
    }

    /**
     * Casting truncates toward zero. Example: density 1.5 gives dp(13) = 19, and density 2.0 gives
     * dp(36) = 72.
     */
    public final int dp(int i) {
        return (int) (i * activity.getResources().getDisplayMetrics().density);
    }
}
