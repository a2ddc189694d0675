/*
 * Drives a dependency graph of TransitionNodes. Waiting nodes sit in formats. resolve moves each
 * ready node to kinds, calls its onReady and fires its untriggered outgoing edges, which can make
 * further nodes ready. connect and connectWithTransition attach each new edge to both endpoints.
 * onTransitionReady fires completed nodes' edges that wait on a given transition and then
 * resolves. buildLabel reuses the same three lists as parallel text, placeholder-kind and format
 * arrays. In that role they hold Strings and Integers rather than nodes.
 */
package app.transition;

import events.EntranceTransition;

import java.util.ArrayList;
import java.util.Locale;

public final class TransitionGraph {
    // Registered nodes, or the literal text segments when used by buildLabel
    public final ArrayList nodes;
    // Completed nodes, or the placeholder kind of each segment for buildLabel
    public final ArrayList kinds;
    // Nodes still waiting, or the format string of each segment for buildLabel
    public final ArrayList formats;

    public TransitionGraph(ArrayList nodes, ArrayList kinds, ArrayList formats) {
        this.nodes = nodes;
        this.kinds = kinds;
        this.formats = formats;
    }

    public static void connect(TransitionNode from, TransitionNode to) {
        TransitionEdge edge = new TransitionEdge(from, to);
        to.addIncoming(edge);
        from.addOutgoing(edge);
    }

    public static void connectWithTransition(TransitionNode from, TransitionNode to, EntranceTransition t) {
        TransitionEdge edge = new TransitionEdge(from, to, t);
        to.addIncoming(edge);
        from.addOutgoing(edge);
    }

    /**
     * Repeated registrations are ignored. TransitionNode does not override equals, so contains
     * matches by identity.
     */
    public void addNode(TransitionNode node) { if (!nodes.contains(node)) nodes.add(node); }

    // Placeholder kinds: 1 = text, 2 = first long, 3 = int, 4 = second long
    public String buildLabel(String text, long firstLong, int intValue, long secondLong) {
        StringBuilder b = new StringBuilder();
        // nodes must hold one more segment than kinds. Segment i comes before placeholder i, and
        // the last segment closes the label. For example, nodes ["Ch ", " at ", ""], kinds [1, 2]
        // and formats [null, "%d"] with text "News" and firstLong 9 give "Ch News at 9". A kind
        // outside 1 to 4 adds only its segment.
        for (int i = 0; i < kinds.size(); i++) {
            b.append((String) nodes.get(i));
            if ((Integer) kinds.get(i) == 1) b.append(text);
            else if ((Integer) kinds.get(i) == 2) b.append(String.format(Locale.US, (String) formats.get(i), firstLong));
            else if ((Integer) kinds.get(i) == 3) b.append(String.format(Locale.US, (String) formats.get(i), intValue));
            else if ((Integer) kinds.get(i) == 4) b.append(String.format(Locale.US, (String) formats.get(i), secondLong));
        }
        b.append((String) nodes.get(kinds.size()));
        return b.toString();
    }

    public void onTransitionReady(EntranceTransition t) {
        // Scans only completed nodes. A node that is not fireAll and already has a fired edge is
        // skipped. Otherwise each matching edge fires, or just the first when not fireAll. The
        // match compares the transition by reference.
        for (int i = 0; i < kinds.size(); i++) {
            TransitionNode node = (TransitionNode) kinds.get(i);
            if (node.outgoing == null) continue;
            if (!node.fireAll && node.pendingCount > 0) continue;
            for (TransitionEdge edge : (ArrayList<TransitionEdge>) node.outgoing) {
                if (edge.state != 1 && edge.transition == t) {
                    edge.state = 1;
                    node.pendingCount++;
                    if (!node.fireAll) break;
                }
            }
        }
        resolve();
    }

    public void resolve() {
        for (;;) {
            boolean progress = false;

            // Iterates backwards so remove(i) shifts only indices already visited. The outer loop
            // repeats passes until one changes nothing, because a node readied late in a pass can
            // unblock one that was already passed.
            for (int i = formats.size() - 1; i >= 0; i--) {
                TransitionNode node = (TransitionNode) formats.get(i);
                if (node.state == 1) continue;
                // A node without incoming edges is ready at once
                boolean ready = true;
                if (node.incoming != null) {
                    if (node.anyMode) {
                        // Every incoming edge must have fired
                        for (TransitionEdge edge : (ArrayList<TransitionEdge>) node.incoming) {
                            if (edge.state != 1) { ready = false; break; }
                        }
                    } else {
                        // Otherwise one fired incoming edge is enough.
                        ready = false;
                        for (TransitionEdge edge : (ArrayList<TransitionEdge>) node.incoming) {
                            if (edge.state == 1) { ready = true; break; }
                        }
                    }
                }
                if (!ready) continue;

                // Marks the node done and runs its hook. It then fires the untriggered outgoing
                // edges, all of them when fireAll or only the first when not, and counts each one
                // in pendingCount.
                node.state = 1;
                node.onReady();
                if (node.outgoing != null) {
                    for (TransitionEdge edge : (ArrayList<TransitionEdge>) node.outgoing) {
                        if (edge.transition == null && edge.viewTransition == null) {
                            node.pendingCount++;
                            edge.state = 1;
                            if (!node.fireAll) break;
                        }
                    }
                }
                // Moves the node from waiting to completed, which also makes onTransitionReady
                // consider it.
                formats.remove(i);
                kinds.add(node);
                progress = true;
            }

            if (!progress) break;
        }
    }

    public TransitionGraph() {
        nodes = new ArrayList();
        kinds = new ArrayList();
        formats = new ArrayList();
    }
}
