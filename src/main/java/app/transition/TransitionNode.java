/*
 * A vertex of a TransitionGraph. It holds a name, two firing flags, a state that becomes 1 once
 * resolved, a count of fired outgoing edges and lazily created edge lists. Subclasses override
 * onReady to act when the graph completes the node.
 */
package app.transition;

import java.util.ArrayList;

public class TransitionNode {
    public final String name;
    public final boolean fireAll;
    public final boolean anyMode;
    public int state = 0;
    public int pendingCount = 0;
    public ArrayList incoming;
    public ArrayList outgoing;

    /**
     * Defaults: fires one outgoing edge at a time and waits for every incoming edge.
     */
    public TransitionNode(String name) { this(name, false, true); }
    public TransitionNode(String name, boolean fireAll, boolean anyMode) {
        this.name = name;
        this.fireAll = fireAll;
        this.anyMode = anyMode;
    }

    public final void addIncoming(TransitionEdge e) {
        if (incoming == null) incoming = new ArrayList();
        incoming.add(e);
    }

    public final void addOutgoing(TransitionEdge e) {
        if (outgoing == null) outgoing = new ArrayList();
        outgoing.add(e);
    }

    public void onReady() { }

    @Override public final String toString() {
        return "[" + name + " " + state + "]";
    }
}
