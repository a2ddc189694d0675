/*
 * Function0 whose kind selects an action on a ProgramMenuDialog. Kind 0 rebuilds the menu, kinds 1
 * and 3 launch a coroutine that sets the flipped favorite flag, and kind 2 and any other kind go
 * back. It always returns Unit.
 */
package adapter;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SearchActionCallback implements Function0 {

    public final int kind;
    public final ProgramMenuDialog owner;

    public SearchActionCallback(ProgramMenuDialog program, int kind) {
        this.kind = kind;
        this.owner = program;
    }

    @Override
    public final Object invoke() {
        // Kinds other than 0 to 3 behave exactly like kind 2.
        switch (kind) {
            case 0: {
                owner.buildMenu(0);
                break;
            }
            case 1: {
                // The new value is the negation of the owner's favorite flag as read at the moment
                // of the call.
                boolean isFav = !owner.favorite;
                SetFavoriteCoroutine setFavorite = new SetFavoriteCoroutine(owner, isFav, null);
                // The scope and the SetFavoriteCoroutine are handed to launch. No state changes here.
                BuildersKt.launch(owner.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, setFavorite);
                break;
            }
            case 2: {
                Function0 callback = owner.onBack;
                // When an onBack callback is set, the dialog is dismissed before the callback
                // runs. Without one, the dialog reloads itself through loadAndShow(0) instead.
                if (callback != null) {
                    owner.dialog.dismiss();
                    callback.invoke();
                } else {
                    owner.loadAndShow(0);
                }
                break;
            }
            case 3: {
                boolean isFav = !owner.favorite;
                SetFavoriteCoroutine setFavorite = new SetFavoriteCoroutine(owner, isFav, null);
                BuildersKt.launch(owner.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, setFavorite);
                break;
            }
            default: {
                Function0 callback = owner.onBack;
                if (callback != null) {
                    owner.dialog.dismiss();
                    callback.invoke();
                } else {
                    owner.loadAndShow(0);
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
