/*
 * Immutable bill summary pairing a currency string with a list of FolioItem lines and a double
 * total. It has value-based equals, hashCode and toString, and none of them null-checks currency
 * or items.
 */
package app.zalleno.ipm;

import java.util.List;

public final class Billing {
    public final String currency;

    public final List<FolioItem> items;

    public final double total;

    public Billing(String currency, List items, double total) {
        this.currency = currency;
        this.items = items;
        this.total = total;
    }

    @Override
	public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Billing)) {
            return false;
        }
        Billing billing = (Billing) other;
        if (!this.currency.equals(billing.currency)) {
            return false;
        }
        if (!this.items.equals(billing.items)) {
            return false;
        }
        // Double.compare, not ==, so two NaN totals are equal and 0.0 differs from -0.0, which
        // agrees with hashCode using the raw bits.
        return Double.compare(this.total, billing.total) == 0;
    }


    @Override
	public int hashCode() {
        int hashCode = ((this.currency.hashCode() * 31) + this.items.hashCode()) * 31;
        // Folds the 64-bit pattern into 32 bits by xoring the high and low halves, the same result
        // Double.hashCode gives.
        long doubleToLongBits = Double.doubleToLongBits(this.total);
        return hashCode + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)));
    }

    @Override
	public String toString() {
        return "Billing(currency=" + this.currency + ", items=" + this.items + ", total=" + this.total + ")";
    }
}
