/*
 * Runs a deferred action chosen by kind. Kind 3 treats target as an audio-focus holder and maps
 * the change in position to calls on its controller. Any other kind treats target as an o0.I_2 and
 * sends event 1033 through its dispatcher. The only constructor shown fixes kind 4, so run takes
 * the default branch and position indexes the target's i array.
 */
package adapter;

/**
 * The kinds of DeferredAction that R8 merged in from Media3: kind 3 is the audio-focus change of
 * AudioFocusManager, kind 4 an analytics event of ExoPlayerImplInternal. They use Media3 internals
 * (o0.*, p0.*), which the public API does not offer, and nothing in the app creates them, so this
 * file stays out of the build (README).
 */
public final class DeferredActionMedia3 implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * The focus-change type for kind 3, or an index into the target's i array for the default
     * kind.
     */
    public final int position;

    /**
     * Always kind 4, so run() takes the default branch and target must be an o0.I_2.
     */
    public DeferredActionMedia3(o0.I_2 target, int position, boolean unused) {
        this.kind = 4;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3 -> {
                o0.d focusController = ((o0.c_2) this.target).b;
                // getClass throws NullPointerException when b is null, before any branch runs.
                focusController.getClass();
                int i2 = this.position;
                // Branches by position: -3 calls b(4). -2 calls a0(0, 1, …) then b(3). -1 calls
                // a0(-1, 2, …), then a(), then b(1). 1 calls b(2) then a0(1, 1, …). Any other
                // value goes to B.h_2.B with the message. The a0 calls are skipped when there is
                // no session.
                if (i2 != -3 && i2 != -2) {
                    if (i2 != -1) {
                        if (i2 != 1) {
                            // Unknown values make no call on the controller; only the message and
                            // the value go to B.h_2.B.
                            B.h_2.B("Unknown focus change type: ", i2);
                        } else {
                            focusController.b(2);
                            o0.z_2 session = focusController.c;
                            if (session != null) {
                                o0.C_2 player2 = session.i;
                                player2.a0(1, 1, player2.E());
                            }
                        }
                    } else {
                        o0.z_2 session = focusController.c;
                        if (session != null) {
                            o0.C_2 player2 = session.i;
                            player2.a0(-1, 2, player2.E());
                        }
                        focusController.a();
                        focusController.b(1);
                    }
                } else if (i2 != -2) {
                    // Reached only for -3, because -2 goes to the else branch.
                    focusController.b(4);
                } else {
                    o0.z_2 session = focusController.c;
                    if (session != null) {
                        o0.C_2 player2 = session.i;
                        player2.a0(0, 1, player2.E());
                    }
                    focusController.b(3);
                }
            }
            default -> {
                o0.I_2 itemSlots = (o0.I_2) this.target;
                // Indexing i with position throws ArrayIndexOutOfBoundsException when position is
                // outside the array, before anything is dispatched.
                int value = itemSlots.i[this.position].j_2;
                p0.d eventDispatcher = itemSlots.F;
                // The event carries L()'s result and a new p0.b_2(9), so position does not change
                // what is dispatched.
                eventDispatcher.M(eventDispatcher.L(), 1033, new p0.b_2(9));
            }
        }
    }
}
