/*
 * Positions a popup dialog window next to an anchor view. getAnchorRect turns the view into a
 * screen rectangle or null, and positionPopup then sizes the list, picks the window x and y, and
 * places and tints the arrow. A null rectangle centres the popup with no arrow. Distances are
 * given in dp and turned into pixels by dpToPx at the activity's density.
 */
package adapter;

import app.zalleno.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class PopupUtils {
    /**
     * Returns the view's on-screen bounds only when it is attached, laid out with nonzero width
     * and shorter than half the display height; a taller anchor returns null, so the popup is
     * centred instead.
     */
    public static Rect getAnchorRect(Activity activity, View view) {
        int[] iArr;
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (view != null) {
            View it = (view.isAttachedToWindow() && view.getWidth() > 0) ? view : null;
            if (it != null) {
                iArr = new int[]{0, 0};
                it.getLocationOnScreen(iArr);
                Rect rect = new Rect(iArr[0], iArr[1], it.getWidth() + iArr[0], it.getHeight() + iArr[1]);
                if (rect.height() < activity.getResources().getDisplayMetrics().heightPixels / 2) {
                    return rect;
                }
                return null;
            }
        }
        return null;
    }

    public static void positionPopup(Activity activity, Dialog dialog, View root, RecyclerView list, View arrow, Rect rect, int popupMaxWidth) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(root, "root");
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(arrow, "arrow");
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // The shadow takes 14dp on each side around the content, so window coordinates are offset
        // by it; 12dp is the margin kept from the screen edges.
        int shadowPadding = dpToPx(activity, 14);
        int margin = dpToPx(activity, 12);
        ViewGroup.LayoutParams layoutParams = list.getLayoutParams();
        // -2 is WRAP_CONTENT: the list goes back to its natural height before measuring, undoing
        // any cap set by an earlier call.
        layoutParams.height = -2;
        list.setLayoutParams(layoutParams);
        // 1073741824 is MeasureSpec.EXACTLY and 0 is UNSPECIFIED, so the width is fixed at
        // popupMaxWidth and the measured height is the full content height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(popupMaxWidth, 1073741824);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        root.measure(widthSpec, heightSpec);
        int maxHeight = (int) (screenHeight * 0.8f);
        // Caps the popup at 80% of the screen. On a 1000px screen with root measured at 950px, the
        // list loses 150px, though it never drops below 96dp; root is then measured again so the
        // final height reflects the cap.
        if (root.getMeasuredHeight() > maxHeight) {
            // Shrink the list so the whole popup fits, but keep a minimum list height
            ViewGroup.LayoutParams listParams = list.getLayoutParams();
            int newListHeight = list.getMeasuredHeight() - (root.getMeasuredHeight() - maxHeight);
            ItemPickerDialog.Companion.getClass();
            int dpToPx = dpToPx(activity, 96);
            if (newListHeight < dpToPx) {
                newListHeight = dpToPx;
            }
            listParams.height = newListHeight;
            list.setLayoutParams(listParams);
            int width = popupMaxWidth;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
        }
        int totalHeight = root.getMeasuredHeight();

        // Height without the top and bottom shadow padding, used for fitting and for arrow
        // placement.
        int contentHeight = totalHeight - shadowPadding * 2;
        WindowManager.LayoutParams layoutParams2 = window.getAttributes();
        // Without an anchor the popup is centred, with y clamped at 0 when it is taller than the
        // screen, and the arrow is hidden (4 is INVISIBLE).
        if (rect == null) {
            layoutParams2.x = (screenWidth - popupMaxWidth) / 2;
            int y = (screenHeight - totalHeight) / 2;
            layoutParams2.y = y >= 0 ? y : 0;
            arrow.setVisibility(4);
        } else {
            int flipArrow;
            int anchorCenter = rect.centerX();
            // The arrow aims at the anchor's centre, but no more than 110dp from its left edge, so
            // a wide anchor gets an arrow near its left.
            int anchorCenter2 = Math.min(anchorCenter, rect.left + dpToPx(activity, 110));
            // The clamp keeps the visible content 12dp inside the screen while the shadow may
            // overhang: with density 1, screen 1920 and width 600, x lies in [-2, 1322]. coerceIn
            // throws if the lower bound exceeds the upper, so popupMaxWidth must not exceed the
            // screen width by more than 4dp.
            layoutParams2.x = RangesKt.coerceIn(anchorCenter2 - popupMaxWidth / 2, margin - shadowPadding, (screenWidth - popupMaxWidth) - margin + shadowPadding);
            int gap = dpToPx(activity, 6);
            int below = gap + rect.bottom;
            int above = rect.top - gap - contentHeight;
            int maxY = screenHeight - margin;
            // Place below the anchor unless it only fits above
            boolean flip = below + contentHeight <= maxY || above < margin;
            // Below the anchor, y is the spot under the gap, or is pulled up to maxY -
            // contentHeight when that would pass the bottom margin. Example: screen 1000, margin
            // 12, content 400, anchor from 300 to 700 gives above -106 and below+content 1106;
            // neither fits, so y is 588 and the popup overlaps the anchor.
            if (flip) {
                int maxY2 = maxY - contentHeight;
                above = maxY2;
                if (below <= maxY2) {
                    above = below;
                }
            }
            // The window origin includes the shadow, so it starts shadowPadding above the content.
            layoutParams2.y = above - shadowPadding;
            int arrowSize = dpToPx(activity, 18);
            // 0 is VISIBLE and 4 INVISIBLE: the arrow is hidden only when the below placement was
            // pulled up from its natural spot.
            arrow.setVisibility(!flip || above >= below ? 0 : 4);
            // Anchor point relative to the window's left edge; the arrow is centred on it but kept
            // 18dp plus the shadow away from either side of the popup.
            float xOffset = anchorCenter2 - layoutParams2.x;
            float arrowHalf = arrowSize / 2.0f;
            float arrowXStart = xOffset - arrowHalf;
            int arrowMinX = dpToPx(activity, 18) + shadowPadding;
            int arrowMaxX = popupMaxWidth - shadowPadding - dpToPx(activity, 18) - arrowSize;
            arrow.setTranslationX(RangesKt.coerceIn(arrowXStart, arrowMinX, arrowMaxX));
            if (flip) {
                flipArrow = 1;
            } else {
                flipArrow = 0;
            }
            if (flipArrow != 0) {
                // Below the anchor the arrow straddles the content's top edge; above it, the
                // bottom edge.
                arrow.setTranslationY(shadowPadding - arrowHalf);
            } else {
                arrow.setTranslationY((contentHeight + shadowPadding) - arrowHalf);
            }
            // The tint follows the side: palette_surface_hi below the anchor, palette_surface
            // above it.
            arrow.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(flipArrow != 0 ? R.color.palette_surface_hi : R.color.palette_surface)));
        }
        window.setAttributes(layoutParams2);
    }

    /**
     * Truncates toward zero: 14dp at density 1.5 gives 21px, and 5dp at 1.5 gives 7 (7.5
     * truncated).
     */
    public static int dpToPx(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }
}
