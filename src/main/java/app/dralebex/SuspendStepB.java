package app.dralebex;

// Continuation state for PinHelper.loadStoredPin
public final class SuspendStepB extends f3.c_2 {
    public Object result;
    public final PinHelper owner;
    public int state;

    public SuspendStepB(PinHelper delegate, f3.c_2 cont) {
        super(cont);
        this.owner = delegate;
    }

    @Override
    public final Object l(Object $result) {
        this.result = $result;
        // The sign bit marks this call as a resume, so loadStoredPin continues from the saved
        // state.
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadStoredPin(this);
    }
}
