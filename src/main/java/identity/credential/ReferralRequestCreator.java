/*
 * Parcels ReferralRequest as six fields: type string 1, data Bundle 2, options Bundle 3, nonce
 * string 4, origin string 5 and a ResultReceiver 6. writeToParcel emits them in id order inside
 * one object header. createFromParcel walks the headers in whatever order they arrive, dispatches
 * on the field id through a switch and passes all six values to the constructor.
 */
package identity.credential;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import safeparcel.SafeParcelWriter;

public final class ReferralRequestCreator implements Parcelable.Creator<ReferralRequest> {
    static void writeToParcel(ReferralRequest request, Parcel parcel, int i) {
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, request.getType(), false);
        SafeParcelWriter.writeBundle(parcel, 2, request.getData(), false);
        SafeParcelWriter.writeBundle(parcel, 3, request.getOptions(), false);
        // Nonce is field 4 and origin field 5 here, the reverse of SignInDataCreator, so each
        // class's numbering has to be checked on its own.
        SafeParcelWriter.writeString(parcel, 4, request.getNonce(), false);
        SafeParcelWriter.writeString(parcel, 5, request.getOrigin(), false);
        // The ResultReceiver, the only nested parcelable here, is written with the caller's flags
        // i.
        SafeParcelWriter.writeParcelable(parcel, 6, request.getResultReceiver(), i, false);
        SafeParcelWriter.finishObjectHeader(parcel, begin);
    }

    @Override
    public final ReferralRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Every local starts null, so any field missing from the parcel reaches the constructor as
        // null.
        String type = null;
        Bundle data = null;
        Bundle options = null;
        String nonce = null;
        String origin = null;
        ResultReceiver receiver = null;
        while (parcel.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(part)) {
                case 1:
                    type = SafeParcelReader.createString(parcel, part);
                    break;
                case 2:
                    data = SafeParcelReader.createBundle(parcel, part);
                    break;
                case 3:
                    options = SafeParcelReader.createBundle(parcel, part);
                    break;
                case 4:
                    nonce = SafeParcelReader.createString(parcel, part);
                    break;
                case 5:
                    origin = SafeParcelReader.createString(parcel, part);
                    break;
                case 6:
                    receiver = SafeParcelReader.createParcelable(parcel, part, ResultReceiver.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their declared size, so extra fields do not break
                    // parsing.
                    SafeParcelReader.skipUnknownField(parcel, part);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ReferralRequest(type, data, options, nonce, origin, receiver);
    }

    @Override
    public final ReferralRequest[] newArray(int size) {
        return new ReferralRequest[size];
    }
}
