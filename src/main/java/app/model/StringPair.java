/*
 * A Parcelable pair of two strings. Storing them and reading them back from a Parcel is handled by
 * ParcelableBase. CREATOR is a ParcelCreator built with 8.
 */
package app.model;

import base.ParcelableBase;

import parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPair extends ParcelableBase {
    public StringPair(String first, String second) { super(first, second); }
    public StringPair(Parcel in) { super(in); }

    public static final Parcelable.Creator<StringPair> CREATOR = new ParcelCreator(8);
}
