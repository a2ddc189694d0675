package app.dralebex;

// Dismisses the dialog when its lifecycle owner is destroyed
public final class OwnerLifecycleObserver implements androidx.lifecycle.d {
    public final AuthDialog owner;

    public OwnerLifecycleObserver(AuthDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void a(androidx.lifecycle.t_2 lifecycleOwner) {
    }

    @Override
    public final void b(androidx.lifecycle.t_2 lifecycleOwner) {
    }

    @Override
    public final void d(androidx.lifecycle.t_2 lifecycleOwner) {
    }

    /**
     * Only destroy is handled. Stop and start leave the dialog open, and it closes just when its
     * owner is destroyed.
     */
    @Override
    public final void onDestroy(androidx.lifecycle.t_2 lifecycleOwner) {
        this.owner.dismiss();
    }

    @Override
    public final void onStart(androidx.lifecycle.t_2 lifecycleOwner) {
    }

    @Override
    public final void onStop(androidx.lifecycle.t_2 lifecycleOwner) {
    }
}
