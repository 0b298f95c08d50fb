/*
 * Parcels IxriVik2 with its getType string as field 1 and its getExtras Bundle as field 2, both
 * inside one object header. createFromParcel scans field headers up to the end from
 * validateObjectHeader, assigns fields 1 and 2 and skips any other id. It then calls ensureAtEnd
 * before constructing the object.
 */
package identity.credential;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

public final class CredentialTypeCreator implements Parcelable.Creator<IxriVik2> {
    static void writeToParcel(IxriVik2 app, Parcel parcel, int i) {
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, app.getType(), false);
        SafeParcelWriter.writeBundle(parcel, 2, app.getExtras(), false);
        SafeParcelWriter.finishObjectHeader(parcel, begin);
    }

    @Override
    public final IxriVik2 createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Null defaults mean a parcel missing either field yields an IxriVik2 with that value
        // null; a repeated field keeps its last occurrence.
        String type = null;
        Bundle extras = null;
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(part);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, part);
                } else
                    extras = SafeParcelReader.createBundle(parcel, part);
            } else
                type = SafeParcelReader.createString(parcel, part);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IxriVik2(type, extras);
    }

    @Override
    public final IxriVik2[] newArray(int size) {
        return new IxriVik2[size];
    }
}
