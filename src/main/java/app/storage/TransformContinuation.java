/*
 * Suspension frame for RandomAccessFileWriter.writeFile, holding inputFile, outputFile and source
 * across suspension. On resumption it saves the result, sets the high bit of label, and calls
 * writeFile again with null and this frame.
 */
package app.storage;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import Y3.r_2;
import okio.BufferedSource;

public final class TransformContinuation extends ContinuationImpl {
    public r_2 inputFile;
    public r_2 outputFile;
    public BufferedSource source;
    public Object result;
    public int label;
    public final RandomAccessFileWriter owner;

    public TransformContinuation(RandomAccessFileWriter randomAccessFileWriter, ContinuationImpl continuation) {
        super(continuation);
        this.owner = randomAccessFileWriter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.writeFile(null, (TransformContinuation) this);
    }
}
