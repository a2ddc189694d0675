/*
 * Bundles four name collections produced by a storage plan and exposes them through getters whose
 * names differ from the fields: keep is getPlaced, download is getToDownload, delete is getToEvict
 * and stream is getUnplaced.
 */
package app.zalleno.ipm;

import java.util.ArrayList;
import java.util.Set;

public final class DownloadPlan {
    public final Set delete;
    public final ArrayList download;
    public final Set keep;
    public final ArrayList stream;

    /**
     * Stores the given collections as references without copying, so later changes made by the
     * caller show through the getters.
     */
    public DownloadPlan(Set keep, ArrayList download, Set delete, ArrayList stream) {
        this.keep = keep;
        this.download = download;
        this.delete = delete;
        this.stream = stream;
    }

    /** Names the storage keeps (already held or to download). */
    public final Set<String> getPlaced() {
        return this.keep;
    }

    /** Names to download, in the order planned. */
    public final ArrayList<String> getToDownload() {
        return this.download;
    }

    /** Names whose files are deleted from the storage. */
    public final Set<String> getToEvict() {
        return this.delete;
    }

    /** Names that don't fit and are streamed. */
    public final ArrayList<String> getUnplaced() {
        return this.stream;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadPlan)) {
            return false;
        }
        DownloadPlan downloadPlan = (DownloadPlan) obj;
        // The Sets compare without regard to order, while the two ArrayLists compare element by
        // element, so two plans listing the same downloads in another order are not equal.
        if (this.keep.equals(downloadPlan.keep) && this.download.equals(downloadPlan.download) && this.delete.equals(downloadPlan.delete) && this.stream.equals(downloadPlan.stream)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return this.stream.hashCode() + ((this.delete.hashCode() + ((this.download.hashCode() + (this.keep.hashCode() * 31)) * 31)) * 31);
    }

    /**
     * Prints under the label Result(...) with the field names keep, download, delete and stream.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Result(keep=");
        sb.append(this.keep);
        sb.append(", download=");
        sb.append(this.download);
        sb.append(", delete=");
        sb.append(this.delete);
        sb.append(", stream=");
        sb.append(this.stream);
        sb.append(")");
        return sb.toString();
    }
}
