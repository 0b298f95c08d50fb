/*
 * Parcels CredentialData as three fields: the type string as 1, the id string as 2 and the extras
 * Bundle as 3. On reading, each field header's id picks the matching reader through nested checks
 * and unknown ids are skipped. The three values, null where absent, go to the constructor in the
 * order type, id, extras.
 */
package identity.credential;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

public final class CredentialDataCreator implements Parcelable.Creator<CredentialData> {
    static void writeToParcel(CredentialData data, Parcel parcel, int i) {
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, data.getType(), false);
        SafeParcelWriter.writeString(parcel, 2, data.getId(), false);
        // The ids 1 to 3 written here are the ones createFromParcel matches on, so renumbering one
        // side alone would misroute fields.
        SafeParcelWriter.writeBundle(parcel, 3, data.getExtras(), false);
        SafeParcelWriter.finishObjectHeader(parcel, begin);
    }

    @Override
    public final CredentialData createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String type = null;
        String id = null;
        Bundle extras = null;
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            int f = SafeParcelReader.getFieldId(part);
            if (f != 1) {
                if (f != 2) {
                    if (f != 3) {
                        SafeParcelReader.skipUnknownField(parcel, part);
                    } else
                        extras = SafeParcelReader.createBundle(parcel, part);
                } else
                    id = SafeParcelReader.createString(parcel, part);
            } else
                type = SafeParcelReader.createString(parcel, part);
        }
        // Throws if the reads did not end exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CredentialData(type, id, extras);
    }

    @Override
    public final CredentialData[] newArray(int size) {
        return new CredentialData[size];
    }
}
