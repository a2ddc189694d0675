/*
 * Ties an AuthDialog to a lifecycle. Only the destroy event acts and dismisses the owner; the
 * other five callbacks are left empty.
 */
package app.dralebex;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

// Dismisses the dialog when its lifecycle owner is destroyed
public final class OwnerLifecycleObserver implements DefaultLifecycleObserver {
    public final AuthDialog owner;

    public OwnerLifecycleObserver(AuthDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        // Dismissing here keeps the dialog from staying up after its lifecycle owner has been
        // destroyed.
        this.owner.dismiss();
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
    }
}
