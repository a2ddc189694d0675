/*
 * Sends this holder across processes as one strong binder. The first writeToParcel creates the
 * EpgRefresherCompanion wrapper under the instance lock, so concurrent writes share a single
 * binder object. Later writes reuse that same binder.
 */
package app.binder;

import parcel.ParcelCreator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderHolder implements Parcelable {
    public AnalyticsEvent binder;

    public void onResult(int resultCode, Bundle resultData) {}

    @Override public final int describeContents() { return 0; }

    @Override public final void writeToParcel(Parcel dest, int flags) {
        synchronized (this) {
            if (binder == null) binder = new EpgRefresherCompanion(this);
            dest.writeStrongBinder(binder.asBinder());
        }
    }

    public static final Creator<BinderHolder> CREATOR = new ParcelCreator(7);
}
