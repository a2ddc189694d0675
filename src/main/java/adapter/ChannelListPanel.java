/*
 * Drives a side panel that slides in from the left edge and widens from a narrow icon column to a
 * full column of labelled menu items. Two fractions set its look: openFraction and expandFraction.
 * transitionTo either sets them at once or animates them with a ValueAnimator, and applyLayout
 * turns them into clip bounds, translations, scales and alphas for the child views. rebuildMenu
 * builds the menu from fixed items, section ids from collectItemIds and buildItemMap, and a
 * settings item. refreshIfChanged reruns it only when those inputs differ from the cached copies.
 * Every item view carries its id as its tag, and the focus, hint and refresh code look items up by
 * that tag.
 */
package adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalleno.ZalleNoApp;
import app.zalleno.R;

import app.license.FeatureFlags;
import app.dralebex.IconUtils;
import app.zalleno.ipm.Custom;
import app.zalleno.ipm.IpmConfig;
import app.zalleno.ipm.IpmManager;
import app.zalleno.ipm.MenuFlags;
import app.zalleno.telemetry.DispatchLambda;
import app.util.RuntimeHelpers;
import app.guide.BadgeSpan;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChannelListPanel {
    public static final PanelCompanion Companion = new PanelCompanion();
    public final BaseActivity context;
    public final View root;
    public final View column;
    public final View contentView;
    public final LinearLayout container;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView logoView;
    public final ImageView logoAltView;
    public final ImageView badgeView;
    public final ImageView iconView;
    public final View hintView;
    public final Function1 callback;
    /**
     * Id of the item whose view is marked activated in createItemView and focused by
     * focusSelectedItem.
     */
    public final int selectedId;
    public final Function0 mediator;

    /**
     * Panel width in pixels when expandFraction is 0; columnWidth is the width when it is 1.
     */
    public final int collapsedWidth;
    public final int columnWidth;
    public final int spacing;
    /**
     * Distance item views are shifted left while collapsed; scaled by (1 - expandFraction) in
     * applyLayout.
     */
    public final float offsetX;
    /**
     * Receives the current width and expandFraction from applyLayout, which invalidates it only
     * when either value changes.
     */
    public final RoundedRectDrawable backgroundDrawable;
    /**
     * Reused by every applyLayout call; only its right edge changes, and its height of 65536
     * leaves vertical content unclipped.
     */
    public final Rect clipRect = new Rect();

    /**
     * Target state, written by transitionTo before any animation starts, so it can lead the
     * fractions during an animation.
     */
    public PanelState state = PanelState.HIDDEN;
    /**
     * 0 when hidden and 1 when shown; drives the horizontal slide. expandFraction is 0 when
     * collapsed and 1 when expanded; drives width, scales and alphas.
     */
    public float openFraction;
    public float expandFraction;
    /**
     * The running transition, if any; cancelled and replaced by each transitionTo call.
     */
    public ValueAnimator animator;

    /**
     * When true, showHintText appends badge text to the welcome item and shows its tvWantMore
     * view.
     */
    public boolean showHint;
    /**
     * Line between the fixed items and the section items; null when no section items exist, so
     * applyLayout skips it.
     */
    public View divider;
    /**
     * Ids and custom-section map from the last rebuildMenu, compared by content in
     * refreshIfChanged.
     */
    public Object cachedItems;
    public Map cachedMap;
    public int lastFocusIndex;
    /**
     * Recording flag as it was at the last rebuildMenu, so a change in it also triggers a rebuild.
     */
    public boolean recordingEnabled;

    public ChannelListPanel(BaseActivity context, View root, View column, View contentView, int selectedMood, Function1 callback, Function0 mediator) {
        Intrinsics.checkNotNullParameter(column, "column");
        this.context = context;
        this.root = root;
        this.column = column;
        this.contentView = contentView;
        this.selectedId = selectedMood;
        this.callback = callback;
        this.mediator = mediator;
        // Each lookup is null-checked, so the root layout must contain all eight ids or
        // construction throws.
        View findViewById = root.findViewById(R.id.tvChannelListItems);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.container = (LinearLayout) findViewById;
        View findViewById2 = root.findViewById(R.id.tvChannelListTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.titleView = (TextView) findViewById2;
        View findViewById3 = root.findViewById(R.id.tvChannelListSubtitle);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.subtitleView = (TextView) findViewById3;
        View findViewById4 = root.findViewById(R.id.tvLogoFull);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.logoView = (ImageView) findViewById4;
        View findViewById5 = root.findViewById(R.id.tvLogoAlternate);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.logoAltView = (ImageView) findViewById5;
        View findViewById6 = root.findViewById(R.id.tvChannelBadge);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.badgeView = (ImageView) findViewById6;
        View findViewById7 = root.findViewById(R.id.tvHotelIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.iconView = (ImageView) findViewById7;
        View findViewById8 = root.findViewById(R.id.tvWelcomeHint);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.hintView = findViewById8;
        this.collapsedWidth = context.getResources().getDimensionPixelSize(R.dimen.click_space);
        this.columnWidth = context.getResources().getDimensionPixelSize(R.dimen.over_scroll);
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.content_spacing);
        Resources resources = context.getResources();
        // Only extra_low is halved before the sum. Example: high 16, low 8, extra_low 4 and
        // collapsed 48 give 16 + 8 + 2 - 24 = 2 px.
        this.offsetX = (resources.getDimension(R.dimen.grid_spacing_high) + resources.getDimension(R.dimen.grid_spacing_low) + resources.getDimension(R.dimen.grid_spacing_extra_low) / 2) - (this.collapsedWidth / 2.0f);
        this.backgroundDrawable = new RoundedRectDrawable(this);

        // The SourceCollector coroutine runs in the activity's lifecycle scope, so it stops with
        // that lifecycle.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(context), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SourceCollector(this, null));
        root.setBackground(this.backgroundDrawable);
        // The header is bound once here; later calls can rebind it when pairing or images change.
        bindHotelImage();
        root.setClickable(true);
        root.addOnLayoutChangeListener(new LayoutChangeListener(0, this));
        // Empty starting values let refreshIfChanged compare against an empty menu before
        // rebuildMenu has run.
        this.cachedItems = CollectionsKt.emptyList();
        this.cachedMap = MapsKt.emptyMap();
        this.lastFocusIndex = -1;
    }

    /**
     * Chooses one of three header modes. An image shows the logo (and the banner as well when both
     * exist); otherwise a known channel name shows title and initials; otherwise the badge and
     * icon show. Images are only loaded when the settings report a paired state.
     */
    public final void bindHotelImage() {
        IpmManager defaultSettings = RuntimeHelpers.getDefaultSettings(ZalleNoApp.Companion);
        IpmManager ipmManager = defaultSettings.isPaired() ? defaultSettings : null;
        Bitmap loadLogo = ipmManager != null ? ipmManager.loadLogo() : null;
        Bitmap loadBanner = ipmManager != null ? ipmManager.loadBanner() : null;
        // The logo wins over the banner for the main image view.
        Bitmap firstNonNull = loadLogo != null ? loadLogo : loadBanner;
        boolean z = PlaybackManager.getChannelName() != null;
        boolean z2 = firstNonNull != null;
        this.logoView.setVisibility(z2 ? 0 : 8);
        if (z2) {
            this.logoView.setImageBitmap(firstNonNull);
        }
        boolean z3 = loadLogo != null && loadBanner != null;
        this.logoAltView.setVisibility(z3 ? 0 : 8);
        if (z3) {
            this.logoAltView.setImageBitmap(loadBanner);
        } else {
            // animatePair fades logoView when both images are shown; this resets its alpha,
            // because the single-logo branch of applyLayout only scales it.
            this.logoView.setAlpha(1.0f);
        }
        boolean z4 = firstNonNull == null && !z;
        this.badgeView.setVisibility(z4 ? 0 : 8);
        this.iconView.setVisibility(z4 ? 0 : 8);
        boolean z5 = firstNonNull == null && z;
        this.titleView.setVisibility(z5 ? 0 : 8);
        this.subtitleView.setVisibility(z5 ? 0 : 8);
        if (z5) {
            populateChannelText();
        }
        updateHintVisibility();
        applyLayout();
        // Posting defers the MarginAdjuster until after the current layout pass has run on the UI
        // thread.
        this.root.post(new MarginAdjuster(this, 0));
    }

    /**
     * Sets the title from PlaybackManager and the subtitle to up to three upper-case initials. The
     * first character gets the theme accent colour and the rest the display text colour. Example:
     * "cnn-news" has no whitespace, so it is one word; its letters give "cnnnews", which is cut to
     * "CNN" and drawn as an accent "C" followed by "NN".
     */
    private final void populateChannelText() {
        Pair idValuePair;
        TextView textView = this.titleView;
        Context context = this.context;
        textView.setText(PlaybackManager.buildTitle(context));
        int color = context.getColor(R.color.text_display);
        int accentColor = PlaybackManager.getThemeColor(context);
        String channelName = PlaybackManager.getChannelName();
        if (channelName != null) {
            Pattern compile = Pattern.compile("\\s+");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
            StringsKt.requireNonNegativeLimit(0);
            Matcher matcher = compile.matcher(channelName);
            Iterable completeSplit;
            // No whitespace at all means the whole name is a single piece.
            if (!matcher.find()) {
                completeSplit = CollectionsKt.listOf(channelName.toString());
            } else {
                ArrayList parts = new ArrayList(10);
                int start = 0;
                // Each piece is the text before a whitespace run. Because \s+ merges runs, empty
                // pieces can only occur at the start or end.
                do {
                    parts.add(channelName.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                parts.add(channelName.subSequence(start, channelName.length()).toString());
                completeSplit = parts;
            }
            ArrayList arrayList = new ArrayList();
            Iterator it = completeSplit.iterator();
            // Keeps only pieces containing at least one letter or digit, which also drops the
            // empty edge pieces.
            while (it.hasNext()) {
                Object next = it.next();
                String str = (String) next;
                int i = 0;
                while (true) {
                    if (i >= str.length()) {
                        break;
                    }
                    if (Character.isLetterOrDigit(str.charAt(i))) {
                        arrayList.add(next);
                        break;
                    }
                    i++;
                }
            }
            String initials;
            if (arrayList.size() >= 2) {
                // With two or more real words, the first three are joined, each mapped by
                // DispatchLambda(9), with no separator and no truncation limit.
                initials = CollectionsKt.joinToString(CollectionsKt.take(arrayList, 3), "", "", "", -1, "...", new DispatchLambda(9));
            } else {
                // Only letters and digits of the whole name are kept
                StringBuilder builder = new StringBuilder();
                int length = channelName.length();
                for (int i = 0; i < length; i++) {
                    char charAt = channelName.charAt(i);
                    if (Character.isLetterOrDigit(charAt)) {
                        builder.append(charAt);
                    }
                }
                initials = StringsKt.take(builder.toString(), 3);
            }
            // Locale.ROOT keeps case mapping independent of the device language.
            String upperCase = initials.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            // A name with no letters or digits ends up empty here and falls back to "TV", which is
            // split into "T" and "V".
            if (upperCase.length() == 0) {
                upperCase = "TV";
            }
            idValuePair = new Pair(StringsKt.take(upperCase, 1), StringsKt.drop(upperCase, 1));
        } else {
            idValuePair = new Pair("o", "TV");
        }
        String str2 = (String) idValuePair.getFirst();
        String str3 = (String) idValuePair.getSecond();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append((CharSequence) str2, new ForegroundColorSpan(accentColor), 0);
        spannableStringBuilder.append((CharSequence) str3, new ForegroundColorSpan(color), 0);
        this.subtitleView.setText(spannableStringBuilder);
    }

    /**
     * Only acts on the child tagged 4, the welcome item built by rebuildMenu; before a menu exists
     * the method returns without changes.
     */
    public final void showHintText() {
        ViewGroup viewGroup = this.container;
        IntRange range = RangesKt.until(0, viewGroup.getChildCount());
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator it = range.iterator();
        while (it.hasNext()) {
            arrayList.add(viewGroup.getChildAt(((IntIterator) it).nextInt()));
        }
        Iterator it2 = arrayList.iterator();
        Object obj;
        while (true) {
            if (!it2.hasNext()) {
                obj = null;
                break;
            }
            obj = it2.next();
            if (Intrinsics.areEqual(((View) obj).getTag(), 4)) {
                break;
            }
        }
        View view = (View) obj;
        if (view == null) {
            return;
        }
        CharSequence string = this.context.getString(R.string.panel_welcome);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        TextView textView = (TextView) view.findViewById(R.id.tvItemTitle);
        if (this.showHint) {
            // The two spaces separate the label from the badge text, and the span starts after
            // them so only the appended text is drawn as a badge.
            SpannableStringBuilder append = new SpannableStringBuilder(string).append((CharSequence) "  ");
            int length = append.length();
            append.append((CharSequence) this.context.getString(R.string.ch_panel_want_more_title));
            PlaybackManager.getThemeColor(this.context);
            append.setSpan(new BadgeSpan(this.context.getResources().getDisplayMetrics().density, -15374912, -1), length, append.length(), 33);
            string = append;
        }
        textView.setText(string);
        view.findViewById(R.id.tvWantMore).setVisibility(this.showHint ? 0 : 8);
        // Re-runs layout so the rebuilt item text gets the current translation and alphas.
        applyLayout();
    }

    /**
     * Shows the hint only when paired and the config is either absent or has no whiteLabel. The
     * container's bottom margin is 10 dp with the hint and 34 dp without it.
     */
    public final void updateHintVisibility() {
        IpmManager defaultSettings = RuntimeHelpers.getDefaultSettings(ZalleNoApp.Companion);
        boolean z = false;
        if (defaultSettings.isPaired()) {
            IpmConfig ipmConfig = (IpmConfig) defaultSettings.configFlow.getValue();
            z = ipmConfig == null || ipmConfig.whiteLabel == null;
        }
        View view = this.hintView;
        // Returns when the hint already has the wanted visibility, so margins and layout params
        // are only touched on a real change.
        if ((view.getVisibility() == 0) == z) {
            return;
        }
        view.setVisibility(z ? 0 : 8);
        LinearLayout linearLayout = this.container;
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        // Margins can only be set when the container's params support them; otherwise only the
        // hint's visibility changes.
        if (marginLayoutParams != null) {
            marginLayoutParams.bottomMargin = dpToPx(z ? 10 : 34);
            linearLayout.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Rebuild order: four fixed items, an optional recordings item, then (if any section ids
     * exist) a divider followed by one item per id. A stretching spacer and the settings item come
     * last. Ids and the map are cached for refreshIfChanged.
     */
    public final void rebuildMenu() {
        LinearLayout linearLayout = this.container;
        linearLayout.removeAllViews();
        // The old divider view was removed above, so the reference is cleared before applyLayout
        // could touch it.
        this.divider = null;
        Context context = this.context;
        String string = context.getString(R.string.panel_home);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        Item item = new Item(1, R.drawable.ic_tab_home_clean, string);
        String string2 = context.getString(R.string.panel_rooms);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        Item item2 = new Item(2, R.drawable.ic_tab_tv_clean, string2);
        String string3 = context.getString(R.string.panel_about);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        Item item3 = new Item(3, R.drawable.ic_tab_info_clean, string3);
        String string4 = context.getString(R.string.panel_welcome);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
        Item item4 = new Item(4, R.drawable.ic_tab_welcome_clean, string4);
        ArrayList<Item> items = CollectionsKt.arrayListOf(new Item[]{item, item2, item3, item4});
        // Stored so refreshIfChanged can detect a flag change even when the ids are unchanged.
        boolean recording = FeatureFlags.isRecordingEnabled();
        this.recordingEnabled = recording;
        if (recording) {
            String string5 = context.getString(R.string.panel_recordings);
            Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
            items.add(new Item(14, R.drawable.ic_tab_rec_clean, string5));
        }
        LayoutInflater from = LayoutInflater.from(context);
        for (Item item5 : items) {
            Intrinsics.checkNotNull(from);
            linearLayout.addView(createItemView(from, item5));
        }
        this.cachedItems = collectItemIds();
        this.cachedMap = buildItemMap();
        if (!((Collection) this.cachedItems).isEmpty()) {
            View view = new View(context);
            view.setBackgroundColor(context.getColor(R.color.highlight_cream));
            view.setFocusable(false);
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing_high);
            // The divider spans the column minus the high spacing on both sides. Its height is at
            // least 1 px: at density 0.75, dpToPx(1) truncates to 0.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.columnWidth - (dimensionPixelSize * 2), Math.max(1, dpToPx(1)));
            layoutParams.setMarginStart(dimensionPixelSize);
            layoutParams.topMargin = dpToPx(2);
            layoutParams.bottomMargin = dpToPx(10);
            linearLayout.addView(view, layoutParams);
            this.divider = view;
            for (Number number : (Iterable<? extends Number>) this.cachedItems) {
                int intValue = number.intValue();
                Item item6;
                if (intValue == 9) {
                    item6 = new Item(9, R.drawable.ic_tab_arts_clean, context.getString(R.string.panel_arts_creatives));
                } else if (intValue == 10) {
                    item6 = new Item(10, R.drawable.ic_tab_fitness_clean, context.getString(R.string.panel_fitness));
                } else if (intValue == 11) {
                    item6 = new Item(11, R.drawable.ic_tab_events_clean, context.getString(R.string.panel_events));
                } else if (this.cachedMap.containsKey(intValue)) {
                    Pair entry = (Pair) MapsKt.getValue(this.cachedMap, intValue);
                    item6 = new Item(intValue, ((Number) entry.getSecond()).intValue(), (String) entry.getFirst());
                } else {
                    // Any other id gets the meetings item. collectItemIds only returns 12 outside
                    // 9, 10, 11 and map keys, so in practice this branch builds the billing id.
                    item6 = new Item(12, R.drawable.ic_tab_visit_clean, context.getString(R.string.panel_meetings));
                }
                Intrinsics.checkNotNull(from);
                linearLayout.addView(createItemView(from, item6));
            }
        }
        // Zero-length spacer with weight 1 takes the remaining space, leaving the settings item
        // after it at the end.
        linearLayout.addView(new View(context), new LinearLayout.LayoutParams(1, 0, 1.0f));
        Intrinsics.checkNotNull(from);
        String string6 = context.getString(R.string.panel_settings);
        Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
        linearLayout.addView(createItemView(from, new Item(8, R.drawable.ic_tab_settings_clean, string6)));
        // Inflated items must not take focus unless the panel is expanded; transitionTo turns
        // focus on when expanding.
        setItemsFocusable(this.state == PanelState.EXPANDED);
        applyLayout();
        showHintText();
        linearLayout.post(new MarginAdjuster(this, 1));
    }

    /**
     * Inflates one item view tagged with its Integer id. The label font is shrunk when it would
     * not fit. Example: 200 px available and a label measuring 250 px at 40 px font give 40 × 200
     * / 250 = 32 px, but never less than 12 sp.
     */
    public final View createItemView(LayoutInflater layoutInflater, Item item) {
        LinearLayout linearLayout = this.container;
        View inflate = layoutInflater.inflate(R.layout.item_channel_panel, (ViewGroup) linearLayout, false);
        inflate.setTag(Integer.valueOf(item.itemId));
        ((ImageView) inflate.findViewById(R.id.tvItemIcon)).setImageResource(item.iconRes);
        TextView textView = (TextView) inflate.findViewById(R.id.tvItemTitle);
        textView.setText(item.label);
        Resources resources = this.context.getResources();
        // Available label width is the column minus twice the high spacing, minus low and
        // extra_low spacing, minus 16 dp, 6 dp and 2 dp further.
        float f = (this.columnWidth - (resources.getDimension(R.dimen.grid_spacing_high) * 2)) - resources.getDimension(R.dimen.grid_spacing_low);
        float dimension = resources.getDimension(R.dimen.grid_spacing_extra_low);
        float dpToPx = f - dimension;
        float dpToPx2 = (dpToPx - dpToPx(16)) - dpToPx(6);
        float dpToPx3 = dpToPx2 - dpToPx(2);
        float measureText = textView.getPaint().measureText(item.label);
        if (measureText > dpToPx3) {
            textView.setTextSize(0, Math.max((textView.getTextSize() * dpToPx3) / measureText, 12.0f * resources.getDisplayMetrics().scaledDensity));
        }
        inflate.setActivated(item.itemId == this.selectedId);
        inflate.setOnClickListener(new ViewClickHandler(this, 2, item));
        inflate.setOnKeyListener(new KeyNavigationListener(0, this));
        return inflate;
    }

    /**
     * Truncates toward zero. Example: 1 dp at density 2.625 gives 2 px, and at density 0.75 gives
     * 0.
     */
    public final int dpToPx(int i) {
        return (int) (i * this.context.getResources().getDisplayMetrics().density);
    }

    /**
     * Only tagged children (the item views) change focusability; the divider and spacer have no
     * tag and stay as created.
     */
    public final void setItemsFocusable(boolean z) {
        ViewGroup viewGroup = this.container;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt.getTag() != null) {
                childAt.setFocusable(z);
            }
        }
    }

    /**
     * Compares tags with the boxed selectedId; does nothing if no item has that id, for example
     * before rebuildMenu.
     */
    public final void focusSelectedItem() {
        ViewGroup viewGroup = this.container;
        IntRange range = RangesKt.until(0, viewGroup.getChildCount());
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator it = range.iterator();
        while (it.hasNext()) {
            arrayList.add(viewGroup.getChildAt(((IntIterator) it).nextInt()));
        }
        Iterator it2 = arrayList.iterator();
        Object obj;
        while (true) {
            if (!it2.hasNext()) {
                obj = null;
                break;
            }
            obj = it2.next();
            if (Intrinsics.areEqual(((View) obj).getTag(), this.selectedId)) {
                break;
            }
        }
        View view = (View) obj;
        if (view != null) {
            view.requestFocus();
        }
    }

    /**
     * Called with i = 0 when leaving the expanded state. An expanded panel keeps its items
     * focusable. While the container still holds focus and i is below 30, the release is deferred
     * by 16 ms through DeferredAction; otherwise focusability is removed at once.
     */
    public final void scheduleFocusRelease(int i) {
        if (this.state == PanelState.EXPANDED) {
            return;
        }
        ViewGroup viewGroup = this.container;
        if (!viewGroup.hasFocus() || i >= 30) {
            setItemsFocusable(false);
        } else {
            viewGroup.postDelayed(new DeferredAction(i, 1, this), 16L);
        }
    }

    /**
     * Returns the section ids in display order: 9 (welcome) first when its flag is set, then ids
     * for the ordered keys. amenities gives 10, events 11, billing 12 (only when the config has
     * billing), and custom sections give 100 + their index. Empty when not paired.
     */
    public final List collectItemIds() {
        int i;
        IpmManager defaultSettings = RuntimeHelpers.getDefaultSettings(ZalleNoApp.Companion);
        if (!defaultSettings.isPaired()) {
            return CollectionsKt.emptyList();
        }
        IpmConfig ipmConfig = (IpmConfig) defaultSettings.configFlow.getValue();
        MenuFlags menuFlags;
        if (ipmConfig != null) {
            menuFlags = ipmConfig.menu;
        } else {
            menuFlags = new MenuFlags(true, false, false, false, false);
        }
        Map buildItemMap = buildItemMap();
        Iterable order;
        if (ipmConfig != null) {
            // Example: menuOrder ["events", "custom:b", "events", "spa"] with customs [a, b]
            // filters to ["events", "custom:b", "events"], dedupes to ["events", "custom:b"], then
            // appends ["amenities", "custom:a", "room_service", "billing"]. With all flags on and
            // billing set this yields [9, 11, 101, 10, 100, 12].
            List defaults = CollectionsKt.listOf(new String[]{"amenities", "events"});
            Iterable<Custom> iterable = ipmConfig.customs;
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Custom custom : iterable) {
                arrayList.add("custom:" + custom.id);
            }
            // Unknown keys in menuOrder are dropped, and any known key it leaves out is appended
            // in this default order.
            List known = CollectionsKt.plus(CollectionsKt.plus(defaults, arrayList), CollectionsKt.listOf(new String[]{"room_service", "billing"}));
            Iterable iterable2 = ipmConfig.menuOrder;
            ArrayList arrayList2 = new ArrayList();
            for (Object obj : iterable2) {
                if (known.contains((String) obj)) {
                    arrayList2.add(obj);
                }
            }
            List ordered = CollectionsKt.distinct(arrayList2);
            ArrayList arrayList3 = new ArrayList();
            for (Object obj2 : known) {
                if (!ordered.contains((String) obj2)) {
                    arrayList3.add(obj2);
                }
            }
            order = CollectionsKt.plus(ordered, arrayList3);
        } else {
            order = CollectionsKt.listOf(new String[]{"amenities", "events", "billing"});
        }
        Integer num = 9;
        // Welcome is placed ahead of everything else regardless of menuOrder.
        List welcome = CollectionsKt.listOfNotNull(menuFlags.welcome ? num : null);
        ArrayList arrayList4 = new ArrayList();
        Iterator it = order.iterator();
        while (true) {
            Integer num2 = null;
            if (!it.hasNext()) {
                break;
            }
            String str = (String) it.next();
            if (Intrinsics.areEqual(str, "amenities")) {
                if (menuFlags.amenities) {
                    num2 = 10;
                }
            } else if (Intrinsics.areEqual(str, "events")) {
                if (menuFlags.events) {
                    num2 = 11;
                }
            } else if (Intrinsics.areEqual(str, "billing")) {
                if (menuFlags.billing) {
                    num2 = (ipmConfig != null ? ipmConfig.billing : null) != null ? 12 : null;
                }
            } else if (!StringsKt.startsWith(str, "custom:", false) || ipmConfig == null) {
                num2 = null;
            } else {
                Iterator<Custom> it2 = ipmConfig.customs.iterator();
                int i2 = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        i = -1;
                        break;
                    }
                    if (Intrinsics.areEqual("custom:" + it2.next().id, str)) {
                        i = i2;
                        break;
                    }
                    i2++;
                }
                Integer valueOf = i < 0 ? null : Integer.valueOf(i);
                if (valueOf != null) {
                    // Custom sections are keyed by their index plus 100
                    int intValue = valueOf.intValue() + 100;
                    // A custom id is kept only if buildItemMap has an entry for it, so sections
                    // with blank titles are left out of the list.
                    if (buildItemMap.containsKey(Integer.valueOf(intValue))) {
                        num2 = Integer.valueOf(intValue);
                    }
                }
            }
            if (num2 != null) {
                arrayList4.add(num2);
            }
        }
        return CollectionsKt.plus(welcome, arrayList4);
    }

    /**
     * Maps 100 + index of each custom section to a Pair of its trimmed localized title and
     * IconUtils icon. Empty when there is no config or the settings are not paired.
     */
    public final Map buildItemMap() {
        IpmManager defaultSettings = RuntimeHelpers.getDefaultSettings(ZalleNoApp.Companion);
        IpmConfig ipmConfig = (IpmConfig) defaultSettings.configFlow.getValue();
        if (ipmConfig != null) {
            if (defaultSettings.isPaired()) {
                Iterable iterable = ipmConfig.customs;
                ArrayList arrayList = new ArrayList();
                int i = 0;
                for (Object obj : iterable) {
                    int i2 = i + 1;
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Custom custom = (Custom) obj;
                    Pair idValuePair = null;
                    String title = StringsKt.trim(app.zalleno.ipm.LocalizedText.pick(custom.title, LocaleHelper.getCurrentLanguage(this.context), (List) ipmConfig.languages)).toString();
                    // Blank titles are skipped but still advance the index, so keys stay aligned
                    // with the positions collectItemIds computes.
                    if (title.length() != 0) {
                        Integer valueOf = 100 + i;
                        Integer iconFor = IconUtils.iconFor(custom.icon);
                        idValuePair = new Pair(valueOf, new Pair(title, iconFor));
                    }
                    if (idValuePair != null) {
                        arrayList.add(idValuePair);
                    }
                    i = i2;
                }
                return MapsKt.toMap(arrayList);
            }
        }
        return MapsKt.emptyMap();
    }

    /**
     * HIDDEN targets open 0 and expand 0, EXPANDED targets 1 and 1, and any other state targets 1
     * and 0. Views are shown and items made focusable before the callback runs; focus release and
     * hiding follow. With animation, fractions move from their current values over 220 ms;
     * otherwise they are set at once.
     */
    public static void transitionTo(ChannelListPanel panel, PanelState panelState, Function0 callback, int flags) {
        // Bit 2 turns the animation on, bit 4 drops the callback
        boolean z = (flags & 2) != 0;
        Function0 callback2 = (flags & 4) != 0 ? null : callback;
        float f;
        // state changes before the animation, so scheduleFocusRelease and applyLayout callers see
        // the target state, not the visual one.
        panel.state = panelState;
        float f2 = panelState == PanelState.HIDDEN ? 0.0f : 1.0f;
        float f3 = panelState == PanelState.EXPANDED ? 1.0f : 0.0f;
        ValueAnimator valueAnimator = panel.animator;
        if (valueAnimator != null) {
            // Cancelling the previous animator keeps two animators from writing the fractions at
            // the same time.
            valueAnimator.cancel();
        }
        panel.animator = null;
        View view = panel.root;
        View view2 = panel.column;
        // Visibility is restored before any drawing, so a show animation starts from visible
        // views.
        if (panelState != PanelState.HIDDEN) {
            view.setVisibility(0);
            view2.setVisibility(0);
            ViewGroup viewGroup = view2 instanceof ViewGroup ? (ViewGroup) view2 : null;
            if (viewGroup != null) {
                viewGroup.setDescendantFocusability(262144);
            }
        }
        if (panelState == PanelState.EXPANDED) {
            panel.setItemsFocusable(true);
        }
        if (callback2 != null) {
            callback2.invoke();
        }
        if (panelState != PanelState.EXPANDED) {
            // Leaving focusability on until the container loses focus lets the focused item give
            // up focus before it becomes unfocusable.
            panel.scheduleFocusRelease(0);
        }
        if (panelState == PanelState.HIDDEN) {
            ViewGroup viewGroup2 = view2 instanceof ViewGroup ? (ViewGroup) view2 : null;
            if (viewGroup2 != null) {
                viewGroup2.setDescendantFocusability(393216);
            }
        }
        if (z) {
            float f4 = panel.openFraction;
            f = f4;
            // When the fractions already equal the targets, no animator is started and the code
            // falls through to the direct assignment.
            if (f4 != f2 || panel.expandFraction != f3) {
                float f5 = panel.expandFraction;
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat.setDuration(220L);
                ofFloat.setInterpolator(new DecelerateInterpolator(1.5f));
                // Start values are captured now, so an interrupted animation continues from where
                // the previous one stopped.
                ofFloat.addUpdateListener(new InterpolatingUpdateListener(panel, f, f2, f5, f3));
                ofFloat.addListener(new AnimatorListener(0, panel));
                ofFloat.start();
                panel.animator = ofFloat;
                return;
            }
        }
        panel.openFraction = f2;
        panel.expandFraction = f3;
        panel.applyLayout();
        // Only an immediate hide sets the views invisible here; the animated path returns earlier
        // and leaves this to its listener.
        if (panel.state == PanelState.HIDDEN) {
            view.setVisibility(4);
            view2.setVisibility(4);
        }
    }

    /**
     * Same as transitionTo: bit 2 of flags turns the animation on, bit 4 drops the callback.
     */
    public static void applyState(ChannelListPanel panel, PanelState panelState, Function0 callback, int flags) {
        transitionTo(panel, panelState, callback, flags);
    }

    /** Animates to the given state without a callback. */
    public final void setState(PanelState panelState) {
        // Flags 6 set both bits: animated, and with no callback.
        transitionTo(this, panelState, null, 6);
    }

    /** Animates to the given state and runs the callback once the items have their focusability. */
    public final void setState(PanelState panelState, Function0 callback) {
        transitionTo(this, panelState, callback, 2);
    }

    /**
     * Always refreshes the hint. Rebuilds only when ids, the custom map or the recording flag
     * differ by content from the cached values. Remembers which item held focus, because
     * removeAllViews drops it, and restores focus to the same id when expanded, falling back to
     * the selected item.
     */
    public final void refreshIfChanged() {
        updateHintVisibility();
        if (collectItemIds().equals(this.cachedItems) && buildItemMap().equals(this.cachedMap) && FeatureFlags.isRecordingEnabled() == this.recordingEnabled) {
            return;
        }
        ViewGroup viewGroup = this.container;
        IntRange range = RangesKt.until(0, viewGroup.getChildCount());
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator it = range.iterator();
        while (it.hasNext()) {
            arrayList.add(viewGroup.getChildAt(((IntIterator) it).nextInt()));
        }
        Iterator it2 = arrayList.iterator();
        Object obj;
        Object obj2;
        while (true) {
            obj = null;
            if (!it2.hasNext()) {
                obj2 = null;
                break;
            }
            obj2 = it2.next();
            // hasFocus is also true for a parent of the focused view, so this finds the item
            // containing focus.
            if (((View) obj2).hasFocus()) {
                break;
            }
        }
        View view = (View) obj2;
        Object tag = view != null ? view.getTag() : null;
        rebuildMenu();
        // Collapsed or hidden panels get no focus back; rebuildMenu has already made their items
        // unfocusable.
        if (tag == null || this.state != PanelState.EXPANDED) {
            return;
        }
        IntRange range2 = RangesKt.until(0, viewGroup.getChildCount());
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(range2, 10));
        Iterator it3 = range2.iterator();
        while (it3.hasNext()) {
            arrayList2.add(viewGroup.getChildAt(((IntIterator) it3).nextInt()));
        }
        Iterator it4 = arrayList2.iterator();
        while (true) {
            if (!it4.hasNext()) {
                break;
            }
            Object next = it4.next();
            if (Intrinsics.areEqual(((View) next).getTag(), tag)) {
                obj = next;
                break;
            }
        }
        View view2 = (View) obj;
        if (view2 != null) {
            view2.requestFocus();
        } else {
            focusSelectedItem();
        }
    }

    /**
     * Width = collapsed + (column − collapsed) × expandFraction. Example: 80 and 320 px at expand
     * 0.5 give 200 px. The root slides left by (1 − open) × width, so open 0 hides it fully. The
     * content moves right by width × open and is pulled back by the spacing while closed.
     */
    public final void applyLayout() {
        int i = this.collapsedWidth;
        int i2 = this.columnWidth;
        float f = i;
        float f2 = ((i2 - i) * this.expandFraction) + f;
        this.clipRect.set(0, 0, (int) f2, 65536);
        this.root.setClipBounds(this.clipRect);
        RoundedRectDrawable roundedRectDrawable = this.backgroundDrawable;
        float f3 = this.expandFraction;
        if (f2 != roundedRectDrawable.width || f3 != roundedRectDrawable.progress) {
            roundedRectDrawable.width = f2;
            roundedRectDrawable.progress = f3;
            roundedRectDrawable.invalidateSelf();
        }
        this.root.setTranslationX(-(1.0f - this.openFraction) * f2);
        this.contentView.setTranslationX((f2 * this.openFraction) - ((1.0f - this.openFraction) * this.spacing));
        if (this.logoView.getVisibility() == 0 && this.logoAltView.getVisibility() == 0) {
            animatePair(this.logoAltView, this.logoView, f2);
        } else if (this.logoView.getVisibility() == 0) {
            float f4 = 1.0f;
            if (this.logoView.getWidth() > 0) {
                // Collapsed logo scale fits the logo into the collapsed width minus 10 dp, capped
                // at 1. Example: 80 px collapsed, 20 px margin, 240 px logo gives 0.25, and at
                // expand 0.5 a scale of 0.625. Before the logo is measured the scale stays 1.
                f4 = (float) (i - dpToPx(10)) / this.logoView.getWidth();
                if (f4 > 1.0f) {
                    f4 = 1.0f;
                }
            }
            applyScale(this.logoView, ((1.0f - f4) * this.expandFraction) + f4, f2);
        }
        if (this.hintView.getVisibility() == 0) {
            applyScale(this.hintView, 1.0f, f2);
            // The hint stays transparent until expand 0.5, then fades in linearly to fully opaque
            // at 1.
            this.hintView.setAlpha(RangesKt.coerceIn((this.expandFraction - 0.5f) / 0.5f, 0.0f, 1.0f));
        }
        if (this.badgeView.getVisibility() == 0) {
            animatePair(this.iconView, this.badgeView, f2);
        }
        float f5 = 1.0f;
        // Subtitle grows from scale 1 to about 1.444 and is fully faded out once expand reaches
        // 0.625.
        applyScale(this.subtitleView, ((0.44444442f) * this.expandFraction) + 1.0f, f2);
        this.subtitleView.setAlpha(RangesKt.coerceIn(1.0f - (this.expandFraction * 1.6f), 0.0f, 1.0f));
        // Title grows from about 0.692 to 1 and fades in from expand 0.25 to 1.
        applyScale(this.titleView, ((0.3076923f) * this.expandFraction) + 0.6923077f, f2);
        float f6 = this.expandFraction;
        this.titleView.setAlpha(RangesKt.coerceIn((f6 - 0.25f) / 0.75f, 0.0f, 1.0f));
        View view = this.divider;
        if (view != null) {
            Integer valueOf = view.getWidth();
            Integer num = valueOf.intValue() > 0 ? valueOf : null;
            if (num != null) {
                float width = num.intValue();
                // Collapsed divider length is collapsedWidth minus 14 dp on each side. The scale
                // pivots on the left edge, and the translation moves that edge to 14 dp while
                // collapsed. Skipped until the divider is measured.
                float dpToPx = f - (dpToPx(14) * 2.0f);
                view.setPivotX(0.0f);
                float f7 = this.expandFraction;
                view.setScaleX((((width - dpToPx) * f7) + dpToPx) / width);
                view.setTranslationX((dpToPx(14) - view.getLeft()) * (1.0f - this.expandFraction));
            }
        }
        ViewGroup viewGroup = this.container;
        int childCount = viewGroup.getChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = viewGroup.getChildAt(i3);
            if (childAt.getTag() != null) {
                childAt.setTranslationX((-this.offsetX) * (f5 - this.expandFraction));
                // Squaring expand makes labels fade in late: alpha is 0.25 at half expansion.
                // tvWantMore fades the other way. Both ids exist in every tagged child, since only
                // createItemView tags views.
                childAt.findViewById(R.id.tvItemTitle).setAlpha(this.expandFraction * this.expandFraction);
                childAt.findViewById(R.id.tvWantMore).setAlpha(f5 - this.expandFraction);
            }
        }
    }

    /**
     * Cross-fades a small view (shown when collapsed) into a large one (shown when expanded).
     * Ratio r = large width / small width, or about 1.444 before measurement. The small view
     * scales 1→r and fades out by expand 0.625. The large view scales 1/r→1 so both match in size
     * when collapsed, and fades in from expand 0.25.
     */
    public final void animatePair(View view, View view2, float f) {
        float f2;
        if (view.getWidth() <= 0 || view2.getWidth() <= 0) {
            f2 = 1.4444444f;
        } else {
            f2 = (float) view2.getWidth() / view.getWidth();
        }
        applyScale(view, 1.0f + ((f2 - 1.0f) * this.expandFraction), f);
        // Added after applyScale because applyScale overwrites translationX; a collapsed panel
        // nudges the small view 2 dp right.
        view.setTranslationX(view.getTranslationX() + ((1.0f - this.expandFraction) * dpToPx(2)));
        view.setAlpha(RangesKt.coerceIn(1.0f - (this.expandFraction * 1.6f), 0.0f, 1.0f));
        float f3 = 1.0f / f2;
        applyScale(view2, f3 + ((1.0f - f3) * this.expandFraction), f);
        view2.setAlpha(RangesKt.coerceIn((this.expandFraction - 0.25f) / 0.75f, 0.0f, 1.0f));
    }

    /**
     * Scales about the view's centre and translates it so that centre sits at half the current
     * panel width. Example: panel width 200, left 40, view width 60 gives translation 100 − 40 −
     * 30 = 30, placing the centre at x = 100.
     */
    public static void applyScale(View view, float f, float f2) {
        view.setPivotX(view.getWidth() / 2.0f);
        view.setPivotY(view.getHeight() / 2.0f);
        view.setScaleX(f);
        view.setScaleY(f);
        view.setTranslationX((f2 / 2.0f) - view.getLeft() - (view.getWidth() / 2.0f));
    }
}
