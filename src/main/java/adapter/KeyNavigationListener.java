/*
 * Handles key presses on small controls, casting owner according to kind and acting only on
 * key-down. Returning true consumes a key. The rail consumes left, right, and up or down at its
 * ends; the count row consumes left and right after changing the count; the series buttons consume
 * down and up. The two helpers find the first and last rail children that have a tag.
 */
package adapter;

import android.view.KeyEvent;
import android.view.View;

import app.dralebex.AuthDialog;
import app.zalleno.ui.vod.SeriesDetailActivity;

import kotlin.jvm.functions.Function0;

/**
 * Key listener of a few small controls; the kind picks the owner: 0 an entry of the navigation rail
 * (ChannelListPanel), 1 the people count row of a guest-request dialog (AuthDialog), 5 the action
 * buttons of the series screen (SeriesDetailActivity).
 */
public final class KeyNavigationListener implements View.OnKeyListener {
    public final int kind;
    public final Object owner;

    public KeyNavigationListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so a held key repeats the action with each repeated down
        // event. Key-up always returns false.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (this.kind) {
            case 0: {
                ChannelListPanel panel = (ChannelListPanel) this.owner;
                // If view is not a child of the container this gives -1. That matches the helpers'
                // -1 only when no child has a tag, and then up and down are consumed.
                int index = panel.container.indexOfChild(view);
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Right leaves the rail for the screen's content.
                        ((Function0) panel.mediator).invoke();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Left is consumed with no action, so focus cannot leave the rail to the
                        // left.
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Focus stays in the rail at its first and last entries.
                        return index == firstTagged(panel);
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // For example, with tagged children at 1 to 5, down on child 5 is
                        // consumed, while on child 3 it passes on and normal focus search moves
                        // down.
                        return index == lastTagged(panel);
                    default:
                        return false;
                }
            }
            case 1: {
                AuthDialog dialog = (AuthDialog) this.owner;
                // Only left and right are handled; center, up, down and every other key return
                // false.
                int step = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : 0;
                if (step == 0) {
                    return false;
                }
                // Left and right step the count within 1..getCount().
                int count = Math.max(1, Math.min(dialog.getCount(), dialog.count + step));
                // For example, count 1 with left stays 1, and count 3 with right stays 3 when
                // getCount() is 3. If getCount() is below 1, the max wins and the count is 1.
                dialog.count = count;
                dialog.pendingText = "";
                if (dialog.pendingPicker != null) {
                    // Runs after the new count is stored, so it sees the updated value.
                    dialog.pendingPicker.run();
                }
                return true;
            }
            default: {
                // Every kind other than 0 and 1 lands here, so owner must then be a
                // SeriesDetailActivity.
                SeriesDetailActivity activity = (SeriesDetailActivity) this.owner;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Down goes from the buttons to the episode list.
                        activity.focusSelectedEpisode();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Up is consumed with no action, so focus stays on the buttons.
                        return true;
                    default:
                        return false;
                }
            }
        }
    }

    /**
     * Scans from the start and returns -1 when no child has a tag.
     */
    private static int firstTagged(ChannelListPanel panel) {
        for (int i = 0; i < panel.container.getChildCount(); i++) {
            if (panel.container.getChildAt(i).getTag() != null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans from the end, mirroring firstTagged, and returns -1 when no child has a tag.
     */
    private static int lastTagged(ChannelListPanel panel) {
        for (int i = panel.container.getChildCount() - 1; i >= 0; i--) {
            if (panel.container.getChildAt(i).getTag() != null) {
                return i;
            }
        }
        return -1;
    }
}
