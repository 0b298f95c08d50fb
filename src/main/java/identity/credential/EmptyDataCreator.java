/*
 * Handles EmptyData, a type without fields, in the SafeParcelable layout. Writing produces just an
 * object header and its end; reading validates that header, skips whatever fields it contains and
 * returns a new EmptyData.
 */
package identity.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

public final class EmptyDataCreator implements Parcelable.Creator<EmptyData> {
    static void writeToParcel(EmptyData data, Parcel parcel, int i) {
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.finishObjectHeader(parcel, begin);
    }

    @Override
    public final EmptyData createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each field is skipped by its declared size, so a non-empty object is still consumed to
        // its end.
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            SafeParcelReader.getFieldId(part);
            SafeParcelReader.skipUnknownField(parcel, part);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EmptyData();
    }

    @Override
    public final EmptyData[] newArray(int size) {
        return new EmptyData[size];
    }
}
