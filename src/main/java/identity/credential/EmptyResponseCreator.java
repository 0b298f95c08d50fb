/*
 * Parcels the field-less AppEvents of this package. writeToParcel writes only an object header;
 * createFromParcel validates it, steps over any fields up to its end, checks the end was reached
 * exactly and returns a new AppEvents.
 */
package identity.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

public final class EmptyResponseCreator implements Parcelable.Creator<AppEvents> {
    static void writeToParcel(AppEvents result, Parcel parcel, int i) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }

    @Override
    public final AppEvents createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The result never depends on the parcel's fields; they are read only to advance past
        // them.
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            SafeParcelReader.getFieldId(part);
            SafeParcelReader.skipUnknownField(parcel, part);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AppEvents();
    }

    @Override
    public final AppEvents[] newArray(int size) {
        return new AppEvents[size];
    }
}
