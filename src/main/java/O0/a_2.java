/*
 * Wraps one media3 Extractor, picked when the object is built, and forwards init, sniff, read and
 * seek to it by switching on field a. The two-argument constructor stores the given kind and
 * always builds a SingleSampleExtractor. The one-argument constructor fixes the kind at 2 and
 * builds either a SingleSampleExtractor or a JpegExtractor from the flags. Kinds 0 and 1 can only
 * come from the first constructor, so the casts to SingleSampleExtractor in their branches always
 * hold.
 */
package O0;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;
import androidx.media3.extractor.jpeg.JpegExtractor;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import java.io.IOException;
import java.util.List;

public final class a_2 implements Extractor {
    /**
     * Kind tag read by every switch; 0 and 1 take the cast branches, and any other value takes the
     * default branch.
     */
    public final int a;
    /**
     * Wrapped extractor, set once in a constructor and final, so every forwarded call reaches the
     * same instance.
     */
    public final Extractor b;

    // Kind 1 reads PNG, any other kind BMP; the byte only sets this constructor apart from the JPEG one.
    public a_2(int kind, byte marker) {
        this.a = kind;
        // Kind 0 lands in the default branch here, so a_2(0, b) builds the BMP extractor; kind 5,
        // for example, also gives BMP and later falls into the default branches.
        switch (kind) {
            case 1:
                this.b = new SingleSampleExtractor(35152, 2, "image/png");
                break;
            default:
                this.b = new SingleSampleExtractor(16973, 2, "image/bmp");
                break;
        }
    }

    private final void b() {
    }

    private final void d() {
    }

    @Override
    public final void release() {
        // Only the default kind (JPEG, or any kind other than 0 and 1) forwards release() to the wrapped
        // extractor; kinds 0 and 1 do nothing here.
        switch (this.a) {
            case 0:
            case 1:
                break;
            default:
                this.b.release();
                break;
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        switch (this.a) {
            case 0:
                ((SingleSampleExtractor) this.b).seek(position, timeUs);
                break;
            case 1:
                ((SingleSampleExtractor) this.b).seek(position, timeUs);
                break;
            default:
                this.b.seek(position, timeUs);
                break;
        }
    }

    @Override
    public final Extractor getUnderlyingImplementation() {
        int kind = this.a;
        // Returns this wrapper rather than b, so callers see a_2 itself as the underlying
        // implementation.
        return this;
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder holder) throws IOException {
        // Every branch returns the wrapped extractor's result code unchanged.
        switch (this.a) {
            case 0:
                return ((SingleSampleExtractor) this.b).read(input, holder);
            case 1:
                return ((SingleSampleExtractor) this.b).read(input, holder);
            default:
                return this.b.read(input, holder);
        }
    }

    @Override
    public final void init(ExtractorOutput output) {
        switch (this.a) {
            case 0:
                ((SingleSampleExtractor) this.b).init(output);
                break;
            case 1:
                ((SingleSampleExtractor) this.b).init(output);
                break;
            default:
                this.b.init(output);
                break;
        }
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        switch (this.a) {
            case 0:
                return ((SingleSampleExtractor) this.b).sniff(input);
            case 1:
                return ((SingleSampleExtractor) this.b).sniff(input);
            default:
                return this.b.sniff(input);
        }
    }

    @Override
    public final List getSniffFailureDetails() {
        // Every kind returns the same list, ImmutableList.of().
        switch (this.a) {
            case 0: {
                UnmodifiableListIterator ignored = ImmutableList.of().listIterator();
                return ImmutableList.of();
            }
            case 1: {
                UnmodifiableListIterator ignored = ImmutableList.of().listIterator();
                return ImmutableList.of();
            }
            default: {
                UnmodifiableListIterator ignored = ImmutableList.of().listIterator();
                return ImmutableList.of();
            }
        }
    }

    // JPEG: with flag bit 1 set the plain sample extractor is used, otherwise the motion photo one.
    public a_2(int flags) {
        // Kind 2 always falls into the default branches, so release() is forwarded for JPEG.
        this.a = 2;
        // Only the lowest bit is tested: flags 3 gives the single-sample extractor, while flags 2
        // gives JpegExtractor(2), which receives the full flags value.
        this.b = (flags & 1) != 0 ? new SingleSampleExtractor(65496, 2, "image/jpeg") : new JpegExtractor(flags);
    }
}
