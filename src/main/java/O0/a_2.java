package O0;

import K0.G_2;
import K0.q_2;
import K0.r_2;
import K0.s_2;
import K0.u_2;

import O2.I_2;
import O2.b0_2;

import java.io.IOException;
import java.util.List;

/**
 * Wraps one extractor chosen at construction and forwards each call to it; kind selects which
 * switch branch runs.
 */
public final class a_2 implements q_2 {
    public final int a;
    public final q_2 b;

    // Kind 1 reads PNG, any other kind BMP; the byte only sets this constructor apart from the JPEG one.
    public a_2(int kind, byte marker) {
        this.a = kind;
        switch (kind) {
            case 1:
                this.b = new G_2(35152, 2, "image/png");
                break;
            default:
                this.b = new G_2(16973, 2, "image/bmp");
                break;
        }
    }

    private final void b() {
    }

    private final void d() {
    }

    @Override
    public final void a() {
        // Only the default kind (JPEG, or any kind other than 0 and 1) forwards a() to the wrapped
        // extractor; kinds 0 and 1 do nothing here.
        switch (this.a) {
            case 0:
            case 1:
                break;
            default:
                this.b.a();
                break;
        }
    }

    @Override
    public final void c(long position, long timeUs) {
        switch (this.a) {
            case 0:
                ((G_2) this.b).c(position, timeUs);
                break;
            case 1:
                ((G_2) this.b).c(position, timeUs);
                break;
            default:
                this.b.c(position, timeUs);
                break;
        }
    }

    @Override
    public final q_2 e() {
        int kind = this.a;
        // Always returns this wrapper, never the wrapped extractor.
        return this;
    }

    @Override
    public final int f(r_2 input, u_2 holder) throws IOException {
        // The return value is whatever the wrapped extractor returns, unchanged.
        switch (this.a) {
            case 0:
                return ((G_2) this.b).f(input, holder);
            case 1:
                return ((G_2) this.b).f(input, holder);
            default:
                return this.b.f(input, holder);
        }
    }

    @Override
    public final void g(s_2 output) {
        switch (this.a) {
            case 0:
                ((G_2) this.b).g(output);
                break;
            case 1:
                ((G_2) this.b).g(output);
                break;
            default:
                this.b.g(output);
                break;
        }
    }

    @Override
    public final boolean l(r_2 input) {
        switch (this.a) {
            case 0:
                return ((G_2) this.b).l(input);
            case 1:
                return ((G_2) this.b).l(input);
            default:
                return this.b.l(input);
        }
    }

    @Override
    public final List m() {
        // Every kind returns the same list, b0_2.m.
        switch (this.a) {
            case 0: {
                O2.G_2 ignored = I_2.j;
                return b0_2.m;
            }
            case 1: {
                O2.G_2 ignored = I_2.j;
                return b0_2.m;
            }
            default: {
                O2.G_2 ignored = I_2.j;
                return b0_2.m;
            }
        }
    }

    // JPEG: with flag bit 1 set the plain sample extractor is used, otherwise the motion photo one.
    public a_2(int flags) {
        // Kind 2 always falls into the default branches, so a() is forwarded for JPEG.
        this.a = 2;
        this.b = (flags & 1) != 0 ? new G_2(65496, 2, "image/jpeg") : new S0.a_2();
    }
}
