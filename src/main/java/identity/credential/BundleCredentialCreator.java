/*
 * Parcels BundleCredential as two fields: field 1 is the type string from getType and field 2 the
 * extras Bundle from getExtras. createFromParcel reads field headers until the object's end,
 * dispatches on the field id through nested checks and skips unknown ids. It then confirms the
 * position sits exactly at the end before building the credential.
 */
package identity.credential;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

public final class BundleCredentialCreator implements Parcelable.Creator<BundleCredential> {
    static void writeToParcel(BundleCredential credential, Parcel parcel, int i) {
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, credential.getType(), false);
        SafeParcelWriter.writeBundle(parcel, 2, credential.getExtras(), false);
        SafeParcelWriter.finishObjectHeader(parcel, begin);
    }

    @Override
    public final BundleCredential createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Both locals start null, so a field absent from the parcel reaches the constructor as
        // null.
        String type = null;
        Bundle extras = null;
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            int f = SafeParcelReader.getFieldId(part);
            if (f != 1) {
                if (f != 2) {
                    SafeParcelReader.skipUnknownField(parcel, part);
                } else
                    extras = SafeParcelReader.createBundle(parcel, part);
            } else
                type = SafeParcelReader.createString(parcel, part);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BundleCredential(type, extras);
    }

    @Override
    public final BundleCredential[] newArray(int size) {
        return new BundleCredential[size];
    }
}
