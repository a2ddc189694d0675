/*
 * A posted retry for one ItemPanel. run() acts only for kind 2, and only while the panel still
 * holds content, by calling retry(). Any other kind leaves the panel untouched.
 */
package app.zalleno.epgui;

/**
 * Posted by the live panel's player listener after a playback error (PlayerEventHandler kind 3):
 * kind 2 plays the panel's content again.
 */
public final class PanelRetryTask implements Runnable {
    public final ItemPanel panel;
    public final int kind;

    public PanelRetryTask(ItemPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A panel that was stopped meanwhile has no content and is left alone.
        if (this.kind == 2 && this.panel.content != null) {
            this.panel.retry();
        }
    }
}
