package app.update;

import f3.c_2;

public final class CSuspension extends c_2 {
    public long J$0;
    public Object result;
    public int label;
    public final UpdateManager this$0;

    public CSuspension(final UpdateManager outer, final c_2 completion) {
        super(completion);
        this.this$0 = outer;
    }

    @Override
    public final Object l(final Object o) {
        this.result = o;
        // Setting the sign bit of label marks this as a resumption before re-entering shouldCheck.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.shouldCheck(this);
    }
}
