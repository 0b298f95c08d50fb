/*
 * Serializes EmptyRequest, which has no state, as a bare object header. It rebuilds it by
 * validating the header, discarding every field found before the end and constructing a new
 * EmptyRequest.
 */
package identity.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

public final class EmptyRequestCreator implements Parcelable.Creator<EmptyRequest> {
    static void writeToParcel(EmptyRequest request, Parcel parcel, int i) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }

    @Override
    public final EmptyRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            SafeParcelReader.getFieldId(part);
            SafeParcelReader.skipUnknownField(parcel, part);
        }
        // Reading past end, such as a field whose size overruns the object, is reported here as an
        // error.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EmptyRequest();
    }

    @Override
    public final EmptyRequest[] newArray(int size) {
        return new EmptyRequest[size];
    }
}
