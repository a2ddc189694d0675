/*
 * Runnable for LoadGate's deferred steps. Type 0 is the fade-out end action and takes the view out
 * of the layout. Types 1 and 2 call hide, and type 2 is the task maybeShow posts 2500 ms after a
 * preview starts. Any other type is the task posted on the ready state; it marks the gate hidden
 * and calls maybeShow.
 */
package app.guide;

import android.view.View;

public final class PreviewHideTask implements Runnable {

    public final int $handlerType;
    public final LoadGate controller;

    @Override
    public void run() {
        switch (this.$handlerType) {
            case 0:
                controller.view.setVisibility(View.GONE);
                return;
            case 1:
                controller.hide();
                return;
            case 2:
                LoadGate loadGate = controller;
                loadGate.hide();
                return;
        }

        LoadGate loadGate=controller;
        loadGate.hidden = true;
        loadGate.maybeShow();

    }

    public PreviewHideTask(LoadGate controller, int handlerType) {
        this.$handlerType = handlerType;
        this.controller = controller;
    }
}
