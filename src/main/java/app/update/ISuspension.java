package app.update;

import f3.c_2;

public final class ISuspension extends c_2 {
    public long J$0;
    public Object result;
    public int label;
    public final UpdateManager this$0;

    public ISuspension(final UpdateManager outer, final c_2 completion) {
        super(completion);
        this.this$0 = outer;
    }

    @Override
    public final Object l(final Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        // Marks resumption via label's sign bit, then re-enters shouldPrompt with fixed null and
        // false arguments.
        return this.this$0.shouldPrompt(null, false, this);
    }
}
