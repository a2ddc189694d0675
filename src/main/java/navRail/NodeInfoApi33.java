/*
 * Two static pass-throughs read a node's unique id and its text-selectable flag; both platform
 * methods exist only from API 33, so callers must check the level first.
 */
package navRail;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class NodeInfoApi33 {
    public static String getUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
        String uniqueId;
        uniqueId = accessibilityNodeInfo.getUniqueId();
        return uniqueId;
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        boolean isTextSelectable;
        isTextSelectable = accessibilityNodeInfo.isTextSelectable();
        return isTextSelectable;
    }
}
