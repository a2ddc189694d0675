/*
 * Holds one folio detail line: a label with an optional quantity and amount, with value equality
 * over all three.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;

public final class FolioDetail {
    /**
     * qty and amount are nullable; equality goes through Double.equals, so NaN equals NaN but 0.0
     * and -0.0 differ.
     */
    public final Double amount;
    public final String label;
    public final Double qty;

    public FolioDetail(String label, Double qty, Double amount) {
        this.label = label;
        this.qty = qty;
        this.amount = amount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FolioDetail)) {
            return false;
        }
        FolioDetail folioDetail = (FolioDetail) obj;
        if (!Intrinsics.areEqual(this.label, folioDetail.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.qty, folioDetail.qty)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.amount, folioDetail.amount)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // label is hashed directly and must be non-null here; a null qty or amount adds 0 before
        // the next multiply by 31.
        int labelHash = this.label.hashCode() * 31;
        Double qty = this.qty;
        int withQty = (labelHash + (qty == null ? 0 : qty.hashCode())) * 31;
        Double amount = this.amount;
        return withQty + (amount != null ? amount.hashCode() : 0);
    }

    public final String toString() {
        // Output looks like FolioDetail(label=x, qty=null, amount=2.5).
        StringBuilder sb = new StringBuilder("FolioDetail(label=");
        sb.append(this.label);
        sb.append(", qty=");
        sb.append(this.qty);
        sb.append(", amount=");
        sb.append(this.amount);
        sb.append(")");
        return sb.toString();
    }
}
