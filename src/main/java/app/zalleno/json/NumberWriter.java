/*
 * Writes integer types as unsigned decimal text, in quotes when quoteNumbers is set and bare
 * otherwise. Each override masks or converts the signed value so the sign bit counts as a
 * magnitude bit, then passes the text to the inherited write or writeQuoted.
 */
package app.zalleno.json;

import kotlinx.serialization.json.internal.InternalJsonWriter;
import selectedIndex.JsonWriter;

public final class NumberWriter extends JsonWriter {
    public final boolean quoteNumbers;

    public NumberWriter(InternalJsonWriter sink, boolean quoteNumbers) {
        super(sink);
        this.quoteNumbers = quoteNumbers;
    }

    /**
     * Masking with 255 drops sign extension, so a byte of -1 is written as 255 and -128 as 128.
     */
    @Override // selectedIndex.JsonWriter
    public final void writeByte(byte b) {
        if (this.quoteNumbers) {
            writeQuoted(String.valueOf(b & 255));
        } else {
            write(String.valueOf(b & 255));
        }
    }

    @Override // selectedIndex.JsonWriter
    public final void writeInt(int i) {
        // Masking into a long keeps the low 32 bits as a non-negative value: -1 becomes
        // 4294967295, which no int can hold.
        long unsigned = i & 4294967295L;
        if (this.quoteNumbers) {
            String text = Long.toString(unsigned, 10);
            writeQuoted(text);
        } else {
            String text2 = Long.toString(unsigned, 10);
            write(text2);
        }
    }

    // Negative values are written as unsigned 64-bit decimal numbers.
    @Override // selectedIndex.JsonWriter
    public final void writeLong(long value) {
        String num;
        if (this.quoteNumbers) {
            if (value != 0) {
                if (value > 0) {
                    num = Long.toString(value, 10);
                } else {
                    char[] digits = new char[64];
                    // The unsigned shift halves the value as if it were unsigned, and dividing by
                    // 5 then gives the unsigned value divided by 10, which signed division cannot;
                    // for -1 the quotient is 1844674407370955161.
                    long quotient = (value >>> 1) / 5;
                    // The product wraps, but the difference is still the last digit: for -1,
                    // quotient*10 wraps to -6, and -1 - (-6) gives 5.
                    digits[63] = Character.forDigit((int) (value - (quotient * 10)), 10);
                    int start = 63;
                    // The quotient is now non-negative, so plain signed division fills the
                    // remaining digits from the end of the buffer toward the front.
                    while (quotient > 0) {
                        int next = start - 1;
                        digits[next] = Character.forDigit((int) (quotient % 10), 10);
                        quotient /= 10;
                        start = next;
                    }
                    // For -1 the used tail reads 18446744073709551615.
                    num = new String(digits, start, 64 - start);
                }
            } else {
                num = "0";
            }
            writeQuoted(num);
            return;
        }
        if (value != 0) {
            if (value > 0) {
                num = Long.toString(value, 10);
            } else {
                char[] digits2 = new char[64];
                long quotient2 = (value >>> 1) / 5;
                digits2[63] = Character.forDigit((int) (value - (quotient2 * 10)), 10);
                int start2 = 63;
                while (quotient2 > 0) {
                    int next2 = start2 - 1;
                    digits2[next2] = Character.forDigit((int) (quotient2 % 10), 10);
                    quotient2 /= 10;
                    start2 = next2;
                }
                num = new String(digits2, start2, 64 - start2);
            }
        } else {
            num = "0";
        }
        write(num);
    }

    /**
     * Masking with 65535 gives the unsigned value, so a short of -1 is written as 65535.
     */
    @Override // selectedIndex.JsonWriter
    public final void writeShort(short s) {
        if (this.quoteNumbers) {
            writeQuoted(String.valueOf(s & 65535));
        } else {
            write(String.valueOf(s & 65535));
        }
    }
}
