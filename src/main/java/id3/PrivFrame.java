/*
 * Holds an ID3 PRIV frame, an owner string plus raw bytes, with value equality and Parcel support.
 * The id is fixed to "PRIV", so writeToParcel stores only owner then data, and the Parcel
 * constructor must read them back in that same order.
 */
package id3;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.extractor.metadata.id3.Id3Frame;

import parcel.ParcelCreator;

import java.util.Arrays;
import java.util.Objects;

public final class PrivFrame extends Id3Frame {
    public static final Parcelable.Creator<PrivFrame> CREATOR = new ParcelCreator(21);
    public final String owner;
    public final byte[] data;

    public PrivFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o == null || PrivFrame.class != o.getClass()) {
                return false;
            }
            var privFrame2 = (PrivFrame) o;
            // Arrays.equals compares byte contents, so frames with equal but distinct arrays are
            // equal; a null owner or array matches only null.
            return Objects.equals(this.owner, privFrame2.owner) && Arrays.equals(this.data, privFrame2.data);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With a null owner and null data this gives (527 + 0) * 31 + 0 = 16337.
        return Arrays.hashCode(this.data) + ((527 + (this.owner != null ? this.owner.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return this.id + ": owner=" + this.owner;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.owner);
        parcel.writeByteArray(this.data);
    }

    public PrivFrame(Parcel parcel) {
        super("PRIV");
        this.owner = parcel.readString();
        this.data = parcel.createByteArray();
    }
}
