/*
 * Holds a polynomial over a GaloisField with coefficients stored highest degree first. The
 * constructor normalises them so the leading coefficient is nonzero, and the zero polynomial is
 * {0}; isZero, degree, addOrSubtract and toString all rely on that form.
 */
package app.zalleno.galois;

public final class GaloisPoly {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        // Leading zeros are stripped: {0, 0, 5, 1} becomes {5, 1} of degree 1, and an all-zero
        // array such as {0, 0} becomes {0}.
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            int i = 1;
            while (i < coefficientsLength && coefficients[i] == 0) {
                i++;
            }
            if (i == coefficientsLength) {
                this.coefficients = new int[] { 0 };
            } else {
                this.coefficients = new int[coefficientsLength - i];
                System.arraycopy(coefficients, i, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            // Without leading zeros the caller's array is kept as is, not copied, so later writes
            // to it change this polynomial.
            this.coefficients = coefficients;
        }
    }

    public final GaloisPoly addOrSubtract(GaloisPoly other) {
        // GaloisField does not override equals, so this is an identity test: both polynomials must
        // come from the same field object.
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (this.isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, largerCoefficients.length);
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        // Addition and subtraction in a field of characteristic two are both XOR. The shorter
        // array is aligned at the constant term, so {1, 2, 3} plus {4, 5} gives {1, 6, 6}.
        for (int i = 0; i < smallerCoefficients.length; i++) {
            sumDiff[i + lengthDiff] = smallerCoefficients[i] ^ largerCoefficients[i + lengthDiff];
        }
        // The constructor normalises the result again, so {3, 1} plus {3, 2} yields {3}.
        return new GaloisPoly(field, sumDiff);
    }

    public final int degree() {
        return this.coefficients.length - 1;
    }

    public final boolean isZero() {
        // Only the normalised zero polynomial can lead with 0, because the constructor strips any
        // other leading zeros.
        return this.coefficients[0] == 0;
    }

    @Override
    public final String toString() {
        if (this.isZero()) {
            return "0";
        }
        StringBuilder result = new StringBuilder(this.degree() * 8);
        // Terms print from the highest degree down. A coefficient of 1 is written only for the
        // constant term, and other coefficients are written as a^k from logTable, so {1, 2, 1}
        // prints as x^2 + ax + 1.
        for (int degree = this.degree(); degree >= 0; degree--) {
            int coefficient = this.coefficients[this.coefficients.length - 1 - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (degree == this.degree()) {
                        result.append("-");
                    } else {
                        result.append(" - ");
                    }
                    coefficient = -coefficient;
                } else {
                    if (result.length() > 0) {
                        result.append(" + ");
                    }
                }
                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int alphaPower = field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}
