/*
 * Adapts one AuthDialog action to a Kotlin zero-argument function: invoke switches on the fixed
 * kind to call showConfirm, showSending, showPeople or dismiss, then returns Unit.
 */
package app.dralebex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Zero-argument callback that runs one AuthDialog action chosen by kind
public final class ActionThunk implements Function0 {
    public final int kind;
    public final AuthDialog owner;

    public ActionThunk(AuthDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Kind 0 confirms; kinds 1, 5 and 7 send; kinds 2 and 6 show people; kinds 3, 4, 8 and any
        // other value dismiss.
        switch (kind) {
            case 0: owner.showConfirm(); break;
            case 1: owner.showSending(); break;
            case 2: owner.showPeople(); break;
            case 3: owner.dismiss(); break;
            case 4: owner.dismiss(); break;
            case 5: owner.showSending(); break;
            case 6: owner.showPeople(); break;
            case 7: owner.showSending(); break;
            case 8: owner.dismiss(); break;
            default: owner.dismiss(); break;
        }
        return Unit.INSTANCE;
    }
}
