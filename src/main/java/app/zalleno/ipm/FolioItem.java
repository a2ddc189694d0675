/*
 * Represents one posted folio entry with an id, posting time, description, amount and its list of
 * FolioDetail lines, compared and hashed by value.
 */
package app.zalleno.ipm;

import java.util.List;
import app.util.RuntimeHelpers;

public final class FolioItem {
    public final double amount;
    /**
     * Compared with List.equals, so the same details in another order make a different item.
     */
    public final List<FolioDetail> details;
    public final String description;
    public final String id;
    public final long postedAt;

    public FolioItem(String id, long postedAt, String description, double amount, List details) {
        this.id = id;
        this.postedAt = postedAt;
        this.description = description;
        this.amount = amount;
        this.details = details;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FolioItem)) {
            return false;
        }
        FolioItem folioItem = (FolioItem) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits hash below.
        if (!this.id.equals(folioItem.id) || this.postedAt != folioItem.postedAt || !this.description.equals(folioItem.description) || Double.compare(this.amount, folioItem.amount) != 0 || !this.details.equals(folioItem.details)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // id is dereferenced directly, so it must be non-null for hashCode, as it is for equals.
        int idHash = this.id.hashCode() * 31;
        long postedAt = this.postedAt;
        int withDescription = RuntimeHelpers.INSTANCE.hashCombine((((int) (postedAt ^ (postedAt >>> 32))) + idHash) * 31, 31, this.description);
        // Hashing the raw bits keeps hashCode consistent with the Double.compare test in equals.
        long doubleToLongBits = Double.doubleToLongBits(this.amount);
        return this.details.hashCode() + ((((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) + withDescription) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FolioItem(id=");
        sb.append(this.id);
        sb.append(", postedAt=");
        sb.append(this.postedAt);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", amount=");
        sb.append(this.amount);
        sb.append(", details=");
        sb.append(this.details);
        sb.append(")");
        return sb.toString();
    }
}
