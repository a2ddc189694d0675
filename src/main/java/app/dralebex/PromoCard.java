/*
 * Builds one promo card view tree for a Target, all inside the constructor. An outer non-focusable
 * FrameLayout pins a rounded horizontal card to its bottom-end corner. The card holds a 96×54 dp
 * thumbnail and a text column with an upper-case kind label, a badge and the title. dpToPx and
 * createLabel are the shared helpers used for sizes and text. The card ends the constructor
 * transparent and shifted down.
 */
package app.dralebex;

import app.zalleno.R;
import adapter.BaseActivity;
import adapter.LocaleHelper;
import adapter.PlaybackManager;
import app.zalleno.ipm.StorageUrlsKt;
import app.zalleno.ipm.Target;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Preconditions;

/**
 * One promo card, non-focusable.
 * Layout: horizontal LinearLayout with a 96×54 image on the left and 2-line text on the right.
 */
public final class PromoCard {
    private static final PromoCompanion Companion = new PromoCompanion();
    public final BaseActivity context;
    public final Target item;
    public final FrameLayout root;
    public final LinearLayout card;

    public PromoCard(BaseActivity activity, Target item, String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.context = activity;
        this.item = item;
        FrameLayout frameLayout = new FrameLayout(activity);
        this.root = frameLayout;
        Context localizedContext = LocaleHelper.createLocalizedContext(activity);
        int themeColor = PlaybackManager.getThemeColor(activity);
        frameLayout.setClickable(false);
        frameLayout.setFocusable(false);
        // Any kind other than "event", including null, gets the activity strings and icon.
        boolean isEvent = Intrinsics.areEqual(item.kind, "event");
        LinearLayout linearLayout = new LinearLayout(activity);
        // Orientation 0 is horizontal, and gravity 16 centres children vertically. Right padding
        // is 18 dp against 10 dp elsewhere, which gives the text room from the edge.
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        linearLayout.setClipToOutline(true);
        linearLayout.setElevation(dpToPx(12));
        linearLayout.setPadding(dpToPx(10), dpToPx(10), dpToPx(18), dpToPx(10));
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(dpToPx(16));
        // Card colour with its alpha forced to 0xE0
        gradientDrawable2.setColor((activity.getColor(R.color.palette_surface) & 16777215) | (-536870912));
        gradientDrawable2.setStroke(dpToPx(1), activity.getColor(R.color.palette_panel_edge));
        linearLayout.setBackground(gradientDrawable2);
        // Screen readers hear the localized kind and the title joined by ": ".
        linearLayout.setContentDescription(localizedContext.getString(isEvent ? R.string.hotel_popup_event : R.string.hotel_popup_activity) + ": " + title);
        this.card = linearLayout;
        FrameLayout thumbnail = new FrameLayout(activity);
        thumbnail.setClipToOutline(true);
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(dpToPx(10));
        d.setColor(activity.getColor(R.color.palette_block));
        thumbnail.setBackground(d);
        // With an image path, Glide fills the thumbnail from the URL that publicMediaUrl builds,
        // center-cropped and disk-cached automatically. Loads use the application context, so they
        // are not bound to this activity's lifecycle.
        String str = item.imagePath;
        if (str != null) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Context applicationContext = activity.getApplicationContext();
            Preconditions.checkNotNull(applicationContext, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.get(applicationContext).getRequestManagerRetriever().get(applicationContext).load(StorageUrlsKt.publicMediaUrl(str)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).centerCrop();
            request.into(imageView);
            thumbnail.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            // No image: gradient from a darkened theme colour plus a centred kind icon
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TL_BR;
            int[] gradientColors = new int[2];
            float[] hsv = new float[3];
            Color.colorToHSV(themeColor, hsv);
            // Darkening scales the HSV value by 0.6, so a theme colour at value 1.0 starts the
            // gradient at 0.6 and fades to the block colour.
            hsv[2] = hsv[2] * 0.6f;
            gradientColors[0] = Color.HSVToColor(hsv);
            gradientColors[1] = activity.getColor(R.color.palette_block);
            GradientDrawable gradientDrawable3 = new GradientDrawable(orientation, gradientColors);
            gradientDrawable3.setCornerRadius(dpToPx(10));
            thumbnail.setBackground(gradientDrawable3);
            ImageView imageView2 = new ImageView(activity);
            imageView2.setImageResource(isEvent ? R.drawable.ic_popup_event : R.drawable.ic_popup_activity);
            // A colour filter of -1 tints the icon opaque white; the 26×26 dp size with gravity 17
            // centres it.
            imageView2.setColorFilter(-1);
            int iconWidth = dpToPx(26);
            int iconHeight = dpToPx(26);
            thumbnail.addView(imageView2, new FrameLayout.LayoutParams(iconWidth, iconHeight, 17));
        }
        // The thumbnail is fixed at 96×54 dp, a 16:9 box, whether it holds an image or the icon.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(96), dpToPx(54));
        linearLayout.addView(thumbnail, layoutParams);
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(1);
        String string = localizedContext.getString(isEvent ? R.string.hotel_popup_event : R.string.hotel_popup_activity);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String upperCase = string.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        // Kind label colour: theme colour kept bright and not too saturated
        float[] labelHsv = new float[3];
        Color.colorToHSV(themeColor, labelHsv);
        // Dark values are lifted and strong saturation is cut. A colour with value 0.5 and
        // saturation 0.9 becomes 0.85 and 0.6, while value 0.8 and saturation 0.5 stay unchanged.
        if (labelHsv[2] < 0.75f) {
            labelHsv[2] = 0.85f;
        }
        if (labelHsv[1] > 0.7f) {
            labelHsv[1] = 0.6f;
        }
        TextView kindLabel = createLabel(upperCase, 11.0f, Color.HSVToColor(labelHsv));
        kindLabel.setLetterSpacing(0.06f);
        linearLayout2.addView(kindLabel);
        LinearLayout linearLayout3 = new LinearLayout(activity);
        linearLayout3.setOrientation(0);
        linearLayout3.setGravity(16);
        linearLayout3.setPadding(0, dpToPx(4), 0, 0);
        String string2 = localizedContext.getString(R.string.hotel_popup_new);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // The "new" badge sits before the title on one row, with on-focus text over a
        // focus-coloured rounded pill.
        TextView badgeLabel = createLabel(string2, 12.0f, activity.getColor(R.color.palette_on_focus));
        badgeLabel.setGravity(17);
        badgeLabel.setPadding(dpToPx(8), dpToPx(1), dpToPx(8), dpToPx(1));
        GradientDrawable gradientDrawable4 = new GradientDrawable();
        gradientDrawable4.setCornerRadius(dpToPx(6));
        gradientDrawable4.setColor(activity.getColor(R.color.palette_focus));
        badgeLabel.setBackground(gradientDrawable4);
        linearLayout3.addView(badgeLabel);
        TextView titleLabel = createLabel(title, 17.0f, -1);
        // The title is capped at 260 dp and, through createLabel, kept to one line ending in an
        // ellipsis.
        titleLabel.setMaxWidth(dpToPx(260));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.setMarginStart(dpToPx(10));
        linearLayout3.addView(titleLabel, layoutParams2);
        linearLayout2.addView(linearLayout3);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams3.setMarginStart(dpToPx(14));
        linearLayout.addView(linearLayout2, layoutParams3);
        // Gravity 8388693 is bottom|end, so with 48 dp side margins and 36 dp below, the card
        // rests near the bottom-end corner of root.
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-2, -2, 8388693);
        layoutParams4.setMargins(dpToPx(48), 0, dpToPx(48), dpToPx(36));
        frameLayout.addView(linearLayout, layoutParams4);
        // Start state is invisible and 12 dp low, so nothing shows until alpha and translationY
        // are changed.
        linearLayout.setAlpha(0.0f);
        linearLayout.setTranslationY(dpToPx(12));
    }

    public final int dpToPx(int i) {
        // Multiplies by display density and truncates toward zero: 10 dp at density 1.75 gives
        // 17.5, which is stored as 17 px.
        return (int) (i * this.context.getResources().getDisplayMetrics().density);
    }

    /**
     * Text size unit 2 is sp. Labels are bold (style 1), single-line and end-ellipsized, with font
     * padding off so stacked labels sit tight.
     */
    public final TextView createLabel(String str, float f, int i) {
        TextView textView = new TextView(this.context);
        textView.setText(str);
        textView.setTextSize(2, f);
        textView.setTextColor(i);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setIncludeFontPadding(false);
        textView.setTypeface(textView.getTypeface(), 1);
        return textView;
    }
}
