/*
 * Holds an ID3 user URL frame whose id comes from the caller, with a description and a URL, value
 * equality and Parcel support. writeToParcel stores id, description and url in that order, and the
 * Parcel constructor reads them in the same order, passing the first string to the superclass as
 * the id.
 */
package id3;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.extractor.metadata.id3.Id3Frame;

import parcel.ParcelCreator;
import app.util.RuntimeHelpers;

import java.util.Objects;

public final class UserUrlFrame extends Id3Frame {
    public static final Parcelable.Creator<UserUrlFrame> CREATOR = new ParcelCreator(23);
    public final String description;
    public final String url;

    public UserUrlFrame(String id, String description, String url) {
        super(id);
        this.description = description;
        this.url = url;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o == null || UserUrlFrame.class != o.getClass()) {
                return false;
            }
            var userUrlFrame = (UserUrlFrame) o;
            // Id, description and url all take part here, the same three values that hashCode
            // combines.
            return this.id.equals(userUrlFrame.id) && Objects.equals(this.description, userUrlFrame.description) && Objects.equals(this.url, userUrlFrame.url);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return ((RuntimeHelpers.hashCombine(527, 31, this.id) + (this.description != null ? this.description.hashCode() : 0)) * 31) + (this.url != null ? this.url.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The description is left out of the text form, so two unequal frames can print alike.
        return this.id + ": url=" + this.url;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.description);
        parcel.writeString(this.url);
    }

    public UserUrlFrame(Parcel parcel) {
        // The id must be read first because it was written first and is needed for the super call.
        super(parcel.readString());
        this.description = parcel.readString();
        this.url = parcel.readString();
    }
}
