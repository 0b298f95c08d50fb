/*
 * Writes GetawayEditBindingBase as an empty SafeParcelable object. It reads it back by validating
 * the object header, skipping each field up to its end and returning a new instance, so no state
 * survives the round trip.
 */
package identity.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

/**
 * SafeParcelable creator for the [GetawayEditBindingBase] class
 *
 */
public final class EmptyResultCreator implements Parcelable.Creator<GetawayEditBindingBase> {
    static void writeToParcel(GetawayEditBindingBase result, Parcel parcel, int i) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }

    @Override
    public final GetawayEditBindingBase createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            SafeParcelReader.getFieldId(part);
            SafeParcelReader.skipUnknownField(parcel, part);
        }
        // Ensures the skipped fields ended exactly at the header's end before the instance is
        // returned.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GetawayEditBindingBase();
    }

    @Override
    public final GetawayEditBindingBase[] newArray(int size) {
        return new GetawayEditBindingBase[size];
    }
}
