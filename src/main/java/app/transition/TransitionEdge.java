/*
 * A directed link between two TransitionNodes with at most one trigger: none, an
 * EntranceTransition, or an e_2 value. TransitionGraph.resolve fires untriggered edges when the
 * source completes, and onTransitionReady fires edges whose transition matches. state becomes 1
 * once the edge has fired, and the graph reads it to decide when the target is ready.
 */
package app.transition;

import events.EntranceTransition;

import androidx.leanback.app.e_2;

public final class TransitionEdge {
    public final TransitionNode from;
    public final TransitionNode to;
    public final EntranceTransition transition;
    public final e_2 viewTransition;
    public int state = 0;

    // Fires as soon as the source node is done
    public TransitionEdge(TransitionNode from, TransitionNode to) {
        this.from = from;
        this.to = to;
        transition = null;
        viewTransition = null;
    }

    // Fires when the given transition is signalled
    public TransitionEdge(TransitionNode from, TransitionNode to, EntranceTransition t) {
        if (t == null) throw new IllegalArgumentException();
        this.from = from;
        this.to = to;
        transition = t;
        viewTransition = null;
    }

    public TransitionEdge(TransitionNode from, TransitionNode to, e_2 t) {
        if (t == null) throw new IllegalArgumentException();
        this.from = from;
        this.to = to;
        transition = null;
        viewTransition = t;
    }

    @Override
    public final String toString() {
        // An edge with neither trigger is labelled auto.
        String kind = transition != null ? transition.name
                : viewTransition != null ? "EntranceTransitionNotSupport" : "auto";
        return "[" + from.name + " -> " + to.name + " <" + kind + ">]";
    }
}
