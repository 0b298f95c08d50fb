/*
 * Parcels EmptyCredential, which carries no fields. writeToParcel emits an object header with
 * nothing inside. createFromParcel checks the header, skips every field before its end and returns
 * a fresh EmptyCredential, so nothing in the parcel affects the result.
 */
package identity.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

public final class EmptyCredentialCreator implements Parcelable.Creator<EmptyCredential> {
    static void writeToParcel(EmptyCredential credential, Parcel parcel, int i) {
        // The position returned by beginObjectHeader feeds finishObjectHeader directly, which
        // keeps the pair in order.
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }

    @Override
    public final EmptyCredential createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            SafeParcelReader.getFieldId(part);
            SafeParcelReader.skipUnknownField(parcel, part);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EmptyCredential();
    }

    @Override
    public final EmptyCredential[] newArray(int size) {
        return new EmptyCredential[size];
    }
}
