/*
 * Each instance pairs an int id with a platform AccessibilityNodeInfo.AccessibilityAction, and the
 * static initializer builds a fixed table of them once. The constructor keeps the platform action
 * it is given. When it gets null, it creates a plain action from the id, so action is never null
 * afterwards. Newer actions pass null below the API level where the platform constant exists, so
 * on older devices they fall back to an id-only action. Equality and hashing go through the
 * wrapped action. toString uses the id's symbolic name, or the action's label when the name is
 * unknown.
 */
package navRail;

import accessibility.AccessibilityHelper;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Objects;

public final class AccessibilityActionCompat {
    public static final AccessibilityActionCompat scrollForward;
    public static final AccessibilityActionCompat scrollBackward;
    public static final AccessibilityActionCompat scrollUp;
    public static final AccessibilityActionCompat scrollLeft;
    public static final AccessibilityActionCompat scrollDown;
    public static final AccessibilityActionCompat scrollRight;
    /**
     * Set from the constructor argument; toString looks names up by this, while getId asks the
     * wrapped action instead.
     */
    public final int id;
    /**
     * Kept as Object but cast to AccessibilityAction by getId and toString, so a supplied object
     * of another type fails there.
     */
    public final Object action;

    static {
        // These first entries use single-bit ids, doubling from 1 up to 2097152, and are all built
        // from the id alone.
        new AccessibilityActionCompat(null, 1, null);
        new AccessibilityActionCompat(null, 2, null);
        new AccessibilityActionCompat(null, 4, null);
        new AccessibilityActionCompat(null, 8, null);
        new AccessibilityActionCompat(null, 16, null);
        new AccessibilityActionCompat(null, 32, null);
        new AccessibilityActionCompat(null, 64, null);
        new AccessibilityActionCompat(null, 128, null);
        new AccessibilityActionCompat(null, 256, SizeOption.class);
        new AccessibilityActionCompat(null, 512, SizeOption.class);
        new AccessibilityActionCompat(null, 1024, GranularityArguments.class);
        new AccessibilityActionCompat(null, 2048, GranularityArguments.class);
        scrollForward = new AccessibilityActionCompat(null, 4096, null);
        scrollBackward = new AccessibilityActionCompat(null, 8192, null);
        new AccessibilityActionCompat(null, 16384, null);
        new AccessibilityActionCompat(null, 32768, null);
        new AccessibilityActionCompat(null, 65536, null);
        new AccessibilityActionCompat(null, 131072, SearchIndex.class);
        new AccessibilityActionCompat(null, 262144, null);
        new AccessibilityActionCompat(null, 524288, null);
        new AccessibilityActionCompat(null, 1048576, null);
        new AccessibilityActionCompat(null, 2097152, DialogHolder.class);
        // Read once and reused by each version check below; any entry whose check fails gets null
        // and so an id-only action.
        int sdkInt = Build.VERSION.SDK_INT;
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, ScrollToPositionArguments.class);
        scrollUp = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, null);
        scrollLeft = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, null);
        scrollDown = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, null);
        scrollRight = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null, android.R.id.accessibilityActionPageUp, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null, android.R.id.accessibilityActionPageDown, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null, android.R.id.accessibilityActionPageLeft, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null, android.R.id.accessibilityActionPageRight, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, null);
        new AccessibilityActionCompat(sdkInt >= 24 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS : null, android.R.id.accessibilityActionSetProgress, SetProgressArguments.class);
        new AccessibilityActionCompat(sdkInt >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null, android.R.id.accessibilityActionMoveWindow, MoveWindowArguments.class);
        new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null, android.R.id.accessibilityActionShowTooltip, null);
        new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null, android.R.id.accessibilityActionHideTooltip, null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null, android.R.id.accessibilityActionPressAndHold, null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null, android.R.id.accessibilityActionImeEnter, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null, android.R.id.accessibilityActionDragStart, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null, android.R.id.accessibilityActionDragDrop, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null, android.R.id.accessibilityActionDragCancel, null);
        new AccessibilityActionCompat(sdkInt >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null, android.R.id.accessibilityActionShowTextSuggestions, null);
        // Only API 34 and later get the action from AccessibilityHelper; below that obj stays null
        // and the constructor builds one from the id.
        Object obj = null;
        if (sdkInt >= 34) {
            obj = AccessibilityHelper.create();
        }
        new AccessibilityActionCompat(obj, android.R.id.accessibilityActionScrollInDirection, null);
    }

    /**
     * Stores obj as given when it is non-null; otherwise builds the action from the id with no
     * label.
     */
    public AccessibilityActionCompat(Object obj, int i8, Class cls) {
        this.id = i8;
        // Without a platform action, fall back to a plain action carrying only the id
        if (obj == null) {
            this.action = new AccessibilityNodeInfo.AccessibilityAction(i8, null);
        } else {
            this.action = obj;
        }
    }

    /**
     * Reads the id from the wrapped action, which matches the id field whenever the action was
     * built from that id here.
     */
    public final int getId() {
        int id;
        id = ((AccessibilityNodeInfo.AccessibilityAction) this.action).getId();
        return id;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two instances are equal when their wrapped actions are equal, whatever their id fields;
        // null or any other type is never equal.
        if (obj != null) {
            return (obj instanceof AccessibilityActionCompat) && Objects.equals(this.action, ((AccessibilityActionCompat) obj).action);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same object that equals compares, keeping the two consistent; the null branch
        // returns 0.
        Object obj = this.action;
        if (obj != null) {
            return obj.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        Object label;
        StringBuilder sb = new StringBuilder("AccessibilityActionCompat: ");
        // The symbolic name wins; only ACTION_UNKNOWN falls back to the label. An unknown id with
        // label Play prints "AccessibilityActionCompat: Play", and with no label it keeps
        // ACTION_UNKNOWN.
        String str = AccessibilityActionNames.getActionSymbolicNameCompat(this.id);
        if (str.equals("ACTION_UNKNOWN")) {
            label = this.action;
            if (((AccessibilityNodeInfo.AccessibilityAction) label).getLabel() != null) {
                str = ((AccessibilityNodeInfo.AccessibilityAction) label).getLabel().toString();
            }
        }
        sb.append(str);
        return sb.toString();
    }
}
