/*
 * Parcels EmptyHolder as an object header with no fields. createFromParcel accepts any fields
 * present by skipping each one, then requires the position to land on the header's end before
 * returning a new EmptyHolder.
 */
package identity.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

public final class EmptyHolderCreator implements Parcelable.Creator<EmptyHolder> {
    static void writeToParcel(EmptyHolder holder, Parcel parcel, int i) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }

    @Override
    public final EmptyHolder createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // An object with no fields skips the loop entirely, since the position already equals end.
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            SafeParcelReader.getFieldId(part);
            SafeParcelReader.skipUnknownField(parcel, part);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EmptyHolder();
    }

    @Override
    public final EmptyHolder[] newArray(int size) {
        return new EmptyHolder[size];
    }
}
