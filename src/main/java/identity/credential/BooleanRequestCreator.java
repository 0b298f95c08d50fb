/*
 * Writes and reads BooleanRequest in the SafeParcelable layout, with its enabled flag stored as
 * field 1 between beginObjectHeader and finishObjectHeader. Reading loops over field headers until
 * the end offset given by validateObjectHeader, takes field 1 as a boolean and steps over fields
 * with other ids.
 */
package identity.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

/**
 * SafeParcelable creator for the [BooleanRequest] class
 *
 */
public final class BooleanRequestCreator implements Parcelable.Creator<BooleanRequest> {
    static void writeToParcel(BooleanRequest result, Parcel parcel, int i) {
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, result.isEnabled());
        SafeParcelWriter.finishObjectHeader(parcel, begin);
    }

    @Override
    public final BooleanRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean enabled = false;
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(part) != 1) {
                SafeParcelReader.skipUnknownField(parcel, part);
            } else
                enabled = SafeParcelReader.readBoolean(parcel, part);
        }
        // Fails when the read position is not exactly at end, so a field that overruns the object
        // is reported rather than ignored.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BooleanRequest(enabled);
    }

    @Override
    public final BooleanRequest[] newArray(int size) {
        return new BooleanRequest[size];
    }
}
