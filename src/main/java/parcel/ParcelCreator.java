/*
 * Rebuilds one of four Parcelable types from a Parcel, or allocates an array of that type, chosen
 * by kind.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.binder.BinderHolder;
import app.model.StringPair;
import id3.PrivFrame;
import id3.UserUrlFrame;

/**
 * The CREATOR of several Parcelable classes; kind selects the class: 7 BinderHolder, 8 StringPair,
 * 21 PrivFrame, any other kind UserUrlFrame (23).
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Fixed at construction, so one instance serves one class.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 7:
                return new BinderHolder(parcel);
            case 8:
                return new StringPair(parcel);
            case 21:
                return new PrivFrame(parcel);
            default:
                // Any unlisted kind falls to UserUrlFrame rather than an error.
                return new UserUrlFrame(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // This switch must pick the same class per kind as createFromParcel, or arrays and
        // elements would disagree in type.
        switch (this.kind) {
            case 7:
                return new BinderHolder[size];
            case 8:
                return new StringPair[size];
            case 21:
                return new PrivFrame[size];
            default:
                return new UserUrlFrame[size];
        }
    }
}
