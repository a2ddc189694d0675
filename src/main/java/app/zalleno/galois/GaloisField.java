/*
 * Builds log and antilog tables for a field of size elements, where size is a power of two, and
 * multiplies elements through them. The constructor fills expTable by repeated doubling reduced
 * with primitivePoly, inverts it into logTable, and then makes the field's zero polynomial.
 */
package app.zalleno.galois;

public final class GaloisField {
    public static final GaloisField QR_CODE_FIELD;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final int primitivePoly;
    public final int size;
    public final GaloisPoly zero;

    public GaloisField(int primitivePoly, int size, int generatorBase) {
        this.primitivePoly = primitivePoly;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // Builds the exponent table, then the logarithm table from it.
        int value = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = value;
            value *= 2;
            // Example with size 16 and primitivePoly 19: the values run 1, 2, 4, 8, then 16
            // becomes (16 ^ 19) & 15 = 3.
            if (value >= size) {
                value = (value ^ primitivePoly) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zero = new GaloisPoly(this, new int[] { 0 });
    }

    public final int multiply(int a, int b) {
        // Zero has no logarithm, so it is handled before the table lookup.
        if (a == 0 || b == 0) {
            return 0;
        }
        return this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        return "GF(0x" + Integer.toHexString(this.primitivePoly) + ',' + this.size + ')';
    }

    static {
        new GaloisField(4201, 4096, 1);
        new GaloisField(1033, 1024, 1);
        new GaloisField(67, 64, 1);
        new GaloisField(19, 16, 1);
        QR_CODE_FIELD = new GaloisField(285, 256, 0);
        new GaloisField(301, 256, 1);
    }
}
