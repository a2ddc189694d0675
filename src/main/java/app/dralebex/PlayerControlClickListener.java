/*
 * Click handler whose behaviour depends on kind. onClick casts target to the type that kind
 * expects and acts on it, while onTrackClick ignores kind and uses the other four fields. Kinds 4
 * and 6 and onTrackClick share one pattern: return unless d(29) holds, copy the current F0.j from
 * H() into an F0.i_2 builder, change the builder, pass a new F0.j to V, then dismiss an owner's s.
 * Kind 5 branches on an adapter position, and the default kind runs g and may start one of two
 * animators by view id.
 */
package app.dralebex;

import android.view.View;

import app.zalleno.R;

/**
 * Not built (listed in build-excludes.txt): the click code of media3's PlayerControlView (its
 * settings, speed and track pop-ups and the skip buttons), which R8 merged into NavClickListener
 * (kinds 3 and up) and HotelPickClickListener (kinds other than 0 and 1) of the shipped app. It
 * reads PlayerControlView's private members, and media3's own PlayerControlView runs this code,
 * so the project's listeners keep only their own kinds and this copy stays out of the build.
 */
final class PlayerControlClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; onTrackClick's switch has only a default branch, so every kind
     * runs the same code there.
     */
    public final int kind;
    /**
     * The only field onClick reads: t1.o_2 for kind 3, t1.e_2 for kinds 4 and 6, t1.k_2 for kind 5
     * and t1.t_2 for all others; a mismatched object throws ClassCastException.
     */
    public final Object target;
    /**
     * host, item, date and zone are read only by onTrackClick.
     */
    public final Object host;
    public final Object item;
    public final Object date;
    public final Object zone;

    PlayerControlClickListener(int kind, Object target, Object host, Object item, Object date, Object zone) {
        this.kind = kind;
        this.target = target;
        this.host = host;
        this.item = item;
        this.date = date;
        this.zone = zone;
    }

    /** Formerly NavClickListener's kinds 3 and up. */
    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (kind) {
            case 3:
                t1.o_2 toggled = (t1.o_2) obj;
                toggled.k(!toggled.t0);
                return;
            case 4:
                t1.o_2 owner = ((t1.e_2) obj).g;
                app.zalleno.data.M player = owner.r0;
                // Does nothing without a player or when player.d(29) is false. Case 6 uses the
                // same guard.
                if (player == null || !((Q0.d) player).d(29)) {
                    return;
                }
                // The builder starts from the player's current F0.j, so only what c(1) and k(1,
                // false) touch differs in the new F0.j.
                F0.j params = ((o0.C_2) owner.r0).H();
                app.zalleno.data.M playerRef = owner.r0;
                F0.i_2 builder = new F0.i_2(params);
                builder.c(1);
                // Sets slot 1 of owner.n.f to a fixed string and then closes the popup.
                builder.k(1, false);
                F0.j newParams = new F0.j(builder);
                ((o0.C_2) playerRef).V(newParams);
                String string = owner.getResources().getString(2131886245);
                // The cast requires owner.n.f to be a String array of length at least 2, or
                // writing index 1 throws.
                String[] strArr = (String[]) owner.n.f;
                strArr[1] = string;
                owner.s.dismiss();
                return;
            case 5:
                t1.k_2 holder = (t1.k_2) obj;
                // c() supplies the position that the branch below compares against 0 and 1.
                int position = holder.c();
                t1.o_2 outer = holder.x;
                View anchor = outer.H;
                // Positions 0 and 1 open submenus anchored to owner.H; any other position just
                // closes the popup.
                if (position == 0) {
                    outer.d(outer.o, anchor);
                    return;
                } else if (position == 1) {
                    outer.d(outer.q, anchor);
                    return;
                } else {
                    outer.s.dismiss();
                    return;
                }
            case 6:
                t1.o_2 owner2 = ((t1.e_2) obj).g;
                app.zalleno.data.M player2 = owner2.r0;
                if (player2 == null || !((Q0.d) player2).d(29)) {
                    return;
                }
                // This case copies the current F0.j like case 4 but sets c(3), p = -3, i(null) and
                // o = 0, and writes no string slot before the dismiss.
                F0.j params2 = ((o0.C_2) owner2.r0).H();
                app.zalleno.data.M playerRef2 = owner2.r0;
                F0.i_2 builder2 = new F0.i_2(params2);
                builder2.c(3);
                builder2.p = -3;
                builder2.i(null);
                builder2.o = 0;
                F0.j newParams2 = new F0.j(builder2);
                ((o0.C_2) playerRef2).V(newParams2);
                owner2.s.dismiss();
                return;
            default:
                // Every kind other than 3 to 6 reaches this branch, including 0 to 2, so target
                // must then be a t1.t_2.
                t1.t_2 animator = (t1.t_2) obj;
                // g() runs on every click, even when the view matches neither skip button.
                animator.g();
                // skipForward starts q and skipBackward starts r; the two ids are tested in that
                // order.
                if (view.getId() == R.id.skipForward) {
                    animator.q.start();
                    return;
                } else {
                    if (view.getId() == R.id.skipBackward) {
                        animator.r.start();
                        return;
                    }
                    return;
                }
        }
    }

    /** Formerly HotelPickClickListener's default kind. */
    public final void onTrackClick(View view) {
        Object hostObj = this.date;
        Object zoneObj = this.zone;
        Object itemObj = this.item;
        Object host = this.host;
        switch (kind) {
            default:
                // The default kind reuses the same fields with other types: host, item, date and
                // zone are cast to t1.e_2, Q0.d, app.zalleno.data.T_2 and t1.m_2.
                t1.e_2 trackAdapter = (t1.e_2) host;
                Q0.d player = (Q0.d) itemObj;
                // Does nothing unless player.d(29) returns true.
                if (!player.d(29)) {
                    return;
                }
                o0.C_2 exoPlayer = (o0.C_2) player;
                F0.j params = exoPlayer.H();
                // New parameters are built from the current ones, so settings that are not changed
                // here are kept.
                F0.i_2 builder = new F0.i_2(params);
                t1.m_2 track = (t1.m_2) zoneObj;
                // track.b goes through O2.I_2.u, and the result is paired with group in the U_2
                // given to builder.n.
                O2.b0_2 indices = O2.I_2.u(track.b);
                app.zalleno.data.T_2 group = (app.zalleno.data.T_2) hostObj;
                builder.n(new app.zalleno.data.U_2(group, indices));
                // The first argument of k comes from track.a.b.c, whereas case 4 passes a fixed 1.
                builder.k(track.a.b.c, false);
                exoPlayer.V(new F0.j(builder));
                String str = track.c;
                // The track label is recorded only when trackAdapter.f is 0, but the popup is
                // dismissed for every value.
                switch (trackAdapter.f) {
                    case 0:
                        ((String[]) trackAdapter.g.n.f)[1] = str;
                        break;
                    default:
                        break;
                }
                // The dismissal goes through trackAdapter.e.s, while the label is written through
                // trackAdapter.g.
                trackAdapter.e.s.dismiss();
                return;
        }
    }
}
