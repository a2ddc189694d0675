package app.storage;

import Y3.r_2;
import Y3.y_2;

public final class TransformContinuation extends f3.c_2 {
    public r_2 inputFile;
    public r_2 outputFile;
    public y_2 source;
    public Object result;
    public int label;
    public final RandomAccessFileWriter owner;

    public TransformContinuation(RandomAccessFileWriter randomAccessFileWriter, f3.c_2 continuation) {
        super(continuation);
        this.owner = randomAccessFileWriter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed frame; the low bits of label keep the suspension point.
        this.label |= Integer.MIN_VALUE;
        // The null argument is ignored on resume; the input, output and source saved here are used
        // instead.
        return this.owner.writeFile(null, (TransformContinuation) this);
    }
}
