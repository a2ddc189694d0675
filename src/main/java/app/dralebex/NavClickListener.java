package app.dralebex;

import android.view.View;

import app.zalleno.R;
import app.zalleno.ui.ipm.WelcomeActivity;
import app.zalleno.ui.settings.SettingsActivity;
import settings.SettingsCompanion;
import settings.SettingsItem;

public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        // target's type depends on kind, so a kind paired with the wrong target throws
        // ClassCastException.
        switch (kind) {
            case 0:
                WelcomeCompanion welcomeCompanion = WelcomeActivity.Companion;
                WelcomeActivity welcomeActivity = (WelcomeActivity) obj;
                // Either closes the welcome screen or moves to its next page.
                if (welcomeActivity.shouldFinish()) {
                    welcomeActivity.finish();
                } else {
                    welcomeActivity.showNext(true);
                }
                return;
            case 1:
                SettingsCompanion settingsCompanion = SettingsActivity.Companion;
                ((SettingsActivity) obj).finish();
                return;
            case 2:
                ((SettingsItem) obj).action.invoke();
                return;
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
                F0.j params = ((o0.C_2) owner.r0).H();
                app.zalleno.data.M playerRef = owner.r0;
                F0.i_2 builder = new F0.i_2(params);
                builder.c(1);
                // Sets slot 1 of owner.n.f to a fixed string and then closes the popup.
                builder.k(1, false);
                F0.j newParams = new F0.j(builder);
                ((o0.C_2) playerRef).V(newParams);
                String string = owner.getResources().getString(2131886245);
                String[] strArr = (String[]) owner.n.f;
                strArr[1] = string;
                owner.s.dismiss();
                return;
            case 5:
                t1.k_2 holder = (t1.k_2) obj;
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
                t1.t_2 animator = (t1.t_2) obj;
                // g() runs on every click, even when the view matches neither skip button.
                animator.g();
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
}
